package app.status

/**
 * Outcome of one request to the Wi-Fi module, over BLE or the module's soft AP.
 */
enum class ResultStatus {
    SUCCESS,
    ERROR,
    TIMEOUT,
    NOT_FOUND,
    EXCEPTION,
    AUTHENTICATION_FAILURE,
    UNKNOWN,
}
