package com.zennolor.onboardingmanager.applink.model

/**
 * Data model for storing Uri Information.
 */
data class UriInformation (
    val uri: String,
    val packageName: String
)
