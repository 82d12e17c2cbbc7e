/*
 * Holds one Wi-Fi network's SSID, CryptString key, frequency and encryption, and maps it to and
 * from ContentValues under the keys ssid, key, frequency and encryption. Neither conversion writes
 * or reads id.
 */
package com.zennolor.onboardingmanager.datashare.model

import android.content.ContentValues
import com.zennolor.onboardingmanager.datashare.db.CryptString

data class WiFiNetwork(val ssid: String, val key: CryptString, val frequency: String, val encryption: String) {
    var id: Long = 0
    companion object {

        fun fromContentValues(
            value: ContentValues?
        ): WiFiNetwork? {
            value ?: return null
            val ssid = value.getAsString("ssid")
            val key = value.getAsString("key")
            val frequency = value.getAsString("frequency")
            val encryption = value.getAsString("encryption")
            // A missing or empty ssid yields null, but a missing key, frequency or encryption
            // throws at the !! below.
            if (ssid.isNullOrEmpty()) return null
            return WiFiNetwork(
                ssid,
                CryptString(key!!),
                frequency!!,
                encryption!!
            )
        }

        fun fromEntity(obj: WiFiNetwork) = ContentValues().also {
            it.put("ssid", obj.ssid)
            it.put("key", obj.key.value)
            it.put("frequency", obj.frequency)
            it.put("encryption", obj.encryption)
        }
    }
}
