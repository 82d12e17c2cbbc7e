package exception

/**
 * The phone could not rejoin the module's soft AP after the module was given the router's SSID
 * and key.
 */
class SsidPskSetupReconnectException : Exception()
