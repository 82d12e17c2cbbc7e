/*
 * Immutable Wi-Fi network details; encryption defaults to "WPA", rssi to -65535 and frequency to
 * UNKNOWN.
 */
package com.zennolor.onboardingmanager.model

data class OMWiFiData(
    val frequency: OMFrequency = OMFrequency.UNKNOWN,
            val ssid: String = "",
        val password: String = "",
      val encryption: String = "WPA",
            val rssi: Int = -65535,
           val bssid: String = ""
)
