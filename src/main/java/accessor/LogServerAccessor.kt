/*
 * Sends one batch of onboarding log data per call and turns the HTTP outcome into a
 * LogServerCallResult. The result is success or error with the response status, or timeout or
 * error without a status when the call throws. One OkHttp client is reused by every call.
 */
package accessor

import com.google.gson.Gson
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.log.server.model.LogServerCallResult
import com.zennolor.onboardingmanager.log.server.model.LogServerCallResultType
import com.zennolor.onboardingmanager.log.server.model.SendLogDataBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * Posts onboarding logs to the log server as JSON ({"logs": ...}), authorised by the user's
 * access token.
 */
class LogServerAccessor {
    /**
     * A read that stalls for more than 30 seconds ends in the SocketTimeoutException branch below.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .build()

    fun sendLog(
        accessToken: String,
        appName: String,
        userAgent: String,
        body: SendLogDataBody
    ): LogServerCallResult {
        val request = Request.Builder()
            .url(LOG_SERVER_URL)
            .header("Authorization", "Bearer $accessToken")
            .header("User-Agent", userAgent)
            .header("X-App-Name", appName)
            .post(Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        return try {
            // execute() blocks the calling thread until the exchange ends, and use closes the
            // response on every path. Any status outside 200 to 299, for example 401, gives ERROR
            // carrying that code.
            client.newCall(request).execute().use { response ->
                LogServerCallResult(
                    if (response.isSuccessful) LogServerCallResultType.SUCCESS else LogServerCallResultType.ERROR,
                    response.code
                )
            }
        } catch (e: SocketTimeoutException) {
            // This catch must stay before the IOException one. SocketTimeoutException is an
            // IOException, so otherwise a timeout would be reported as ERROR.
            OMUtility.writeLog("sendLog timeout: $e", false)
            LogServerCallResult(LogServerCallResultType.TIMEOUT)
        } catch (e: IOException) {
            OMUtility.writeLog("sendLog failed: $e", false)
            LogServerCallResult(LogServerCallResultType.ERROR)
        }
    }

    companion object {
        const val LOG_SERVER_URL = "https://log.onboarding.example/v1/logs"
    }
}
