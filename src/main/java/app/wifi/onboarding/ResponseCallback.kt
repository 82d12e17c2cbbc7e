/*
 * Bridges a Retrofit callback into a coroutine channel by turning each outcome into one Triple and
 * offering it to the producer scope. A response of any HTTP code sends the data, meta and header
 * values built by the supplied mappers. A failure sends the mapped error followed by two nulls,
 * and a cancellation sends nothing.
 */
package app.wifi.onboarding

import com.zennolor.onboardingmanager.OMUtility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ProducerScope
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class ResponseCallback(
    val dataMapper: (Response<*>) -> Any?,
    val metaMapper: (Response<*>) -> Any?,
    val headerMapper: (Response<*>) -> Any?,
    val channel: ProducerScope<Triple<Any?, Any?, Any?>>,
    val errorMapper: (Throwable, String?) -> Any?
): Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        OMUtility.writeLogW(ScanLogTags.TAG, t.toString())
        // TimeoutCancellationException extends CancellationException, so the timeout branch has to
        // come first; in the other order, timeouts would be dropped as cancellations.
        val error = when (t) {
            is SocketTimeoutException, is TimeoutCancellationException -> {
                OMUtility.writeLogW(ScanLogTags.TAG, "Timeout")
                errorMapper(t, "Response timed out")
            }
            is CancellationException -> {
                OMUtility.writeLogW(ScanLogTags.TAG, "Connection cancelled")
                return
            }
            else -> {
                errorMapper(t, t.message)
            }
        }
        // trySend does not suspend; if the channel is already closed, the value is dropped.
        channel.trySend(Triple(error, null, null)).isSuccess
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val data = dataMapper(response)
        val meta = metaMapper(response)
        val headers = headerMapper(response)

        channel.trySend(Triple(data, meta, headers)).isSuccess
    }
}
