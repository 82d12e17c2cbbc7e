package com.zennolor.onboardingmanager.datashare.db

/**
 * To manage the string data required for encryption.
 */
data class CryptString(val value: String)
