/*
 * Holds the SSID and password derived for a Wi-Fi network plus a type string that defaults to
 * empty; equality and hashing cover all three fields.
 */
package qrcode

class QrCodeWiFiModel(
    val ssid: String,
    val wifiPassword: String,
    val type: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodeWiFiModel) return false

        if (ssid != other.ssid) return false
        if (wifiPassword != other.wifiPassword) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines the three field hashes with the multiplier 31, so the same values placed in
     * different fields give a different hash.
     */
    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + wifiPassword.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "QrCodeWiFiModel(ssid=$ssid, wifiPassword=$wifiPassword, type=$type)"
    }
}
