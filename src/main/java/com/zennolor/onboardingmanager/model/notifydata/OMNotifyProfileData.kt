/*
 * Notification payload of three identifier strings, each defaulting to an empty string.
 */
package com.zennolor.onboardingmanager.model.notifydata

data class OMNotifyProfileData(
    val hashGUID: String = "",
    val partId: String = "",
    val commId: String = ""
) : OMNotifyData()
