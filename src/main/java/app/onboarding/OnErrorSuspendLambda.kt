/*
 * Handles an error result from the state machine. A Pair of an OMErrorNotify and optional
 * OMNotifyData is passed to onErrorNotifyBlock on the IO dispatcher, together with the most
 * recently queued callback, and that callback is then taken out of callbackQueue. A result that is
 * not a Pair is only logged.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnErrorSuspendLambda(
    private val manager: OnboardingManagerImpl
) {
    suspend operator fun invoke(result: Any?) {
        OMUtility.writeLogD(TAG, "onError(..)")
        (result as? Pair<*, *>)?.also { resultPair ->
            val errorNotify = resultPair.first as OMErrorNotify
            OMUtility.writeLogD(TAG, "errorNotify: $errorNotify")
            val finishEvent = resultPair.second as? OMNotifyData
            val originCallback: OMCallback? = manager.callbackQueue.peekLast()
            OMUtility.writeLogD(TAG, "originCallback is ${if (originCallback != null) "not null" else "null"}")
            // The block is launched, not awaited, so the removal below runs without waiting for
            // it. The callback was already captured for the block.
            manager.scope.launch(Dispatchers.IO) {
                onErrorNotifyBlock(originCallback, errorNotify, finishEvent)
            }
            if (originCallback != null) {
                manager.callbackQueue.remove(originCallback)
            }
        }
    }
}
