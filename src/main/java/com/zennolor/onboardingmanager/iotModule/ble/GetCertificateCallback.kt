/*
 * Bridges the certificate request's callback to a suspended caller: it logs the outcome, then
 * resumes the continuation with the result and data pair. Because a continuation can be resumed
 * only once, it must be invoked only once.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import app.status.CallResult
import com.zennolor.onboardingmanager.iotModule.ble.BleAuthHelper.logCommunicationResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetCertificateCallback(
    private val continuation: Continuation<Pair<CallResult, Map<String, String>?>>
) : (CallResult, Map<String, String>?) -> Unit {
    override fun invoke(result: CallResult, data: Map<String, String>?) {
        logCommunicationResult("getCertificate", result)
        continuation.resume(Pair(result, data))
    }
}
