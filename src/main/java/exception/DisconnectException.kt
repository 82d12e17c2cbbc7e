package exception

/**
 * The link to the module was lost (or timed out) during a request.
 */
class DisconnectException : Exception()
