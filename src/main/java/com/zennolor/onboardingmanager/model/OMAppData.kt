/*
 * Immutable holder for a single access token string.
 */
package com.zennolor.onboardingmanager.model

data class OMAppData(
    val accessToken:  String = ""
)
