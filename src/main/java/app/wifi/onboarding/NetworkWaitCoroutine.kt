/*
 * Starts a NetworkValidationPoller of 15 attempts in the manager's scope, handing it the caller's
 * continuation wrapped in a BooleanContinuationHandler, and returns without waiting for it.
 */
package app.wifi.onboarding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NetworkWaitCoroutine(
    private val manager: WifiConnectionManager,
    private val continuation: Continuation<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pollerCallback = BooleanContinuationHandler(continuation)
        manager.launch(block = NetworkValidationPoller(15, manager, pollerCallback))
    }
}
