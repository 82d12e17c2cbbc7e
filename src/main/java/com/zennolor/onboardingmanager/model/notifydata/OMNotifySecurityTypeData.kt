/*
 * Notification payload saying whether an encryption type is supported, defaulting to unsupported
 * and empty.
 */
package com.zennolor.onboardingmanager.model.notifydata

data class OMNotifySecurityTypeData(
    val isSupported: Boolean = false,
    val encryption: String = ""
) : OMNotifyData()
