/*
 * Wraps the URL taken from a QR code; equality, hash and text form all depend on that single
 * string.
 */
package qrcode

class QrCodeHttpModel(val url: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodeHttpModel) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "QrCodeHttpModel(url=$url)"
    }
}
