package crypto

/**
 * Stored Wi-Fi data could not be encrypted or decrypted.
 */
class CryptException(message: String, cause: Throwable? = null) : Exception(message, cause)
