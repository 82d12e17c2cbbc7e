/*
 * Logs the send-parameter result, then resumes the suspended caller with it; this must happen only
 * once per continuation.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import app.status.CallResult
import com.zennolor.onboardingmanager.iotModule.ble.BleAuthHelper.logCommunicationResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SendParameterCallback(
    private val continuation: Continuation<CallResult>
) : (CallResult) -> Unit {
    override fun invoke(result: CallResult) {
        logCommunicationResult("sendParameter", result)
        continuation.resume(result)
    }
}
