/*
 * Normalises encryption strings to WPA, WEP or OPEN, and returns null for blank or unrecognised
 * input.
 */
package com.zennolor.onboardingmanager.model

class OMEncryption {
    companion object {
        const val WPA: String = "WPA"
        const val WEP: String = "WEP"
        const val OPEN: String = "OPEN"
        val ENCRYPTION_LIST: List<String> = listOf(WPA, WEP, OPEN)

        fun roundingEncryption(encryption: String?): String? {
            return if (encryption.isNullOrBlank()) {
               null
            } else if (encryption.contains(WPA)) {
                WPA
            } else {
                // This is a case-sensitive exact match, so "wep" yields null.
                ENCRYPTION_LIST.firstOrNull { it == encryption }
            }
        }
    }
}
