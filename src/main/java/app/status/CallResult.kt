/*
 * Holds the outcome of a call, defaulting each field to unknown or absent; isSuccess depends only
 * on appResult.
 */
package app.status

data class CallResult(
    val appResult: ResultStatus = ResultStatus.UNKNOWN,
    val statusCode: Int? = null,
    val authErrorCode: String = "UNKNOWN",
    val massage: String = "UNKNOWN_MESSAGE",
    val moduleError: String? = null,
    val exceptionName: String? = null,
) {
    val isSuccess: Boolean
        get() = appResult == ResultStatus.SUCCESS
}
