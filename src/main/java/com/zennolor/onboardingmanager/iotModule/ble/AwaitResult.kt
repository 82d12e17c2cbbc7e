/*
 * Waits for one response with the requested action, decodes its JSON data and hands the outcome to
 * a completion callback. The wait runs under a timeout, and every failure is turned into a value
 * through errorResult, except cancellation, which returns without calling completion. The two
 * param extractors and the result builder all read the same decoded data, and their outputs reach
 * completion together.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import logging.LogTagProvider
import java.lang.reflect.Type
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun <R : Any, T1 : Any, T2 : Any> BleServiceProvider.awaitResult(
    scope: CoroutineScope,
    action: String,
    responseType: Type,
    timeout: Long,
    errorResult: (exception: Throwable, error: String?, traceback: String?, data: Any?) -> R,
    param1: (data: Any?) -> T1?,
    param2: (data: Any?) -> T2?,
    result: (data: Any?, error: Any?) -> R,
    completion: (result: R?, param1: T1?, param2: T2?) -> Unit) {
    val tag = LogTagProvider.tagFor(scope)
    var p1: T1? = null
    var p2: T2? = null
    var error: String? = null
    var traceback: String? = null
    val r = runCatching {
        // withTimeout throws TimeoutCancellationException if no matching message arrives within
        // timeout milliseconds.
        val response = withTimeout(timeout) { awaitMessage(scope, action) }
        error = response.getExtra("EXTRA_MODULE_ERROR")
        traceback = response.getExtra("EXTRA_DECRYPT_ERROR")
        val json: String? = response.getExtra("EXTRA_DATA")
        // Data stays null when the response has no EXTRA_DATA, so param1, param2 and result then
        // receive null.
        val data = json?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<Any?>(responseType).fromJson(it) }
        p1 = param1.invoke(data)
        p2 = param2.invoke(data)
        result.invoke(data, error)
    }.getOrElse { e ->
        OMUtility.writeLogW(tag, e.toString())
        // With no traceback, a timeout yields errorData "TimeoutCancellationException".
        val errorData = traceback ?: e.javaClass.simpleName
        // TimeoutCancellationException is a subclass of CancellationException, so it must be
        // tested first to avoid being treated as a plain cancellation.
        when (e) {
            is TimeoutCancellationException -> errorResult.invoke(e, "Response timed out", errorData, error)
            is CancellationException -> {
                OMUtility.writeLogD(tag, "Cancelled")
                // Returns from awaitResult itself, so completion is never invoked for a cancelled
                // wait.
                return
            }
            is NoSuchElementException -> errorResult.invoke(e, "Disconnected", errorData, error)
            else -> errorResult.invoke(e, e.message, errorData, error)
        }
    }
    OMUtility.writeLogD(tag, "result: $r, param1: $p1, param2: $p2", false)
    completion.invoke(r, p1, p2)
}
