/*
 * Holds a BLE passkey string; equality, hashing and the text form all depend on that one value, so
 * two instances with equal text are equal.
 */
package qrcode

class QrCodeBleModel(val password: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodeBleModel) return false

        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        return password.hashCode()
    }

    override fun toString(): String {
        return "QrCodeBleModel(password=$password)"
    }
}
