/*
 * Handles an error event passed as a Pair of an OMErrorNotify and optional notify data. It logs
 * the error, takes the newest callback from the manager's callbackQueue, launches onErrorNotify on
 * the manager's scope and then drops that callback from the queue.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorNotifyJob(private val manager: OnboardingManagerImpl) {
    suspend fun run(s: Any?) {
        OMUtility.writeLogD(TAG, "onError(..)")
        // Any argument that is not a Pair, including null, is ignored apart from the first log
        // line.
        if (s is Pair<*, *>) {

            // A first element that is not an OMErrorNotify throws ClassCastException, while a
            // wrong second element just becomes null through as?.
            val first = s.first as OMErrorNotify
            OMUtility.writeLogD(TAG, "errorNotify: $first")

            val second = s.second as? OMNotifyData
            val originCallback = manager.callbackQueue.peekLast()

            OMUtility.writeLogD(TAG, "originCallback is ${if (originCallback != null) "not null" else "null"}")
            manager.scope.launch(Dispatchers.c()) {
                onErrorNotify(originCallback, first, second)
            }
            // Removal runs right after launch rather than inside the coroutine, because the
            // launched block already holds its own reference to originCallback.
            originCallback?.let { manager.callbackQueue.remove(it) }
        }
    }
}
