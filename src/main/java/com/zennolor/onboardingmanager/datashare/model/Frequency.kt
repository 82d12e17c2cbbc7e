/*
 * Lists the two Wi-Fi bands, each with its band label string.
 */
package com.zennolor.onboardingmanager.datashare.model

enum class Frequency(val value: String) {
    BAND_24GHZ("2.4"),
    BAND_5GHZ("5"),
}
