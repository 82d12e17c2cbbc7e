/*
 * Enumerates Wi-Fi security modes, each carrying its string form as value.
 */
package com.zennolor.onboardingmanager.datashare.model

enum class Encryption(val value: String) {
    OPEN("OPEN"),
    WEP("WEP"),
    WPA("WPA"),
}
