/*
 * Bundles the HTTP, Wi-Fi and BLE parts derived from one QR code, plus a mutable id, with value
 * equality over all four.
 */
package qrcode

class QrCodeModel(
    val http: QrCodeHttpModel,
    val wifi: QrCodeWiFiModel,
    val ble: QrCodeBleModel,

) {

    /**
     * Defaults to 0 and is set outside the constructor, yet equals and hashCode include it, so two
     * models with identical parts but different ids are unequal.
     */
    var id: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodeModel) return false

        if (id != other.id) return false
        if (http != other.http) return false
        if (wifi != other.wifi) return false
        if (ble != other.ble) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + http.hashCode()
        result = 31 * result + wifi.hashCode()
        result = 31 * result + ble.hashCode()
        return result
    }

    override fun toString(): String {
        return "QrCodeModel(id=$id, http=$http, wifi=$wifi, ble=$ble)"
    }
}
