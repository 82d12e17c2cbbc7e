package app.throttle

import android.os.Handler
import android.os.SystemClock

/**
 * Обмежує кількість запитів у межах часового вікна.
 */
class Throttler(
    private val handler: Handler,
    private val maxCount: Int = 200,
    private val windowMillis: Long = 60_000L
) {
    /**
     * The counter is only raised by recordRequest, lowered by releaseLater and reset by
     * canRequest.
     */
    private var requestCount = 0
    private var lastRequestTime = getNow()

    /**
     * @return true - ліміт не перевищено.
     * Лічильник скидається, якщо з останнього запиту минуло два вікна.
     * */
    fun canRequest(): Boolean {
        // Reset only if the last recorded request is older than two windows. With the default
        // 60_000 ms window, that is 120_000 ms.
        val now = getNow()
        val nowWithOffset = now - windowMillis * 2

        if (lastRequestTime < nowWithOffset) {
            requestCount = 0
        }

        return requestCount <= maxCount
    }

    fun recordRequest(count: Int) {
        requestCount = requestCount + count
        lastRequestTime = getNow()
    }

    /**
     * Через одне вікно зменшує лічильник на count і викликає callback.
     */
    fun releaseLater(
        count: Int,
        callback: (() -> Unit)?
    ) {
        handler.postDelayed(
            Runnable {
                // Clamped at zero because the count may have been reset since it was recorded, so
                // the release could otherwise push it negative.
                requestCount =  requestCount  - count

                if (requestCount < 0) {
                    requestCount = 0
                }

                callback?.invoke()
            },
            windowMillis
        )
    }

    /**
     * Milliseconds since boot, so a change of the wall clock does not move the window.
     */
    private fun getNow(): Long = SystemClock.elapsedRealtime()
}
