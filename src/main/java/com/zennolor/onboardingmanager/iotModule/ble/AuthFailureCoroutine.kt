/*
 * Runs the BLE authentication handshake after a connect and turns its outcome into a single
 * completion call: success passes the connect result on, a BleAuthException becomes
 * AUTHENTICATION_FAILURE, and other errors become ERROR.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import app.status.CallResult
import app.status.ResultStatus
import com.zennolor.onboardingmanager.DelayProvider
import java.util.concurrent.CancellationException

internal suspend fun BleOnboardingManager.authFailureCoroutine(
    completion: (CallResult) -> Unit,
    result: CallResult,
) {
    val authException = try {
        BleAuthHelper.authenticate(
            eventListener = this,
            algo = this.bleProvider,
        )
        null
    } catch (error: Throwable) {
        error
    }
    if (authException == null) {
        completion.invoke(result)
    } else {
        // Every failure, cancellation included, disconnects and waits 500 ms first; a cancellation
        // then ends without calling completion.
        this.bleProvider.disconnect()
        DelayProvider.delay(500L)
        when (authException) {
            is BleAuthException -> completion.invoke(
                CallResult(ResultStatus.AUTHENTICATION_FAILURE)
            )
            is CancellationException -> { /* Ignore cancellation */
            }
            else -> completion.invoke(CallResult(ResultStatus.ERROR))
        }
    }
}
