/*
 * Handles an error event carried as a Pair of OMErrorNotify and optional OMNotifyData; any other
 * data is ignored. It takes the newest queued callback, launches a notify task on the manager's
 * scope, then removes that callback from the queue.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.launch

/** Handles an onError event: notifies the latest pending callback and removes it from the queue. */
class OnErrorHandler2(private val manager: OnboardingManagerImpl) {
    suspend fun execute(data: Any?) {
        OMUtility.writeLogD(TAG, "onError(..)")
        if (data is Pair<*, *>) {
            // A first element that is not OMErrorNotify throws ClassCastException; the second uses
            // a safe cast, so a wrong type becomes null.
            val errorNotify = data.first as OMErrorNotify
            OMUtility.writeLogD(TAG, "errorNotify: ${errorNotify}")
            val notifyData = (data.second as? OMNotifyData)
            // With an empty queue this is null, and the notify task still runs with a null
            // callback.
            val originCallback = manager.callbackQueue.peekLast()
            OMUtility.writeLogD(TAG, "originCallback is ${when (originCallback == null) {
                true -> "null"
                else -> "not null"
            }}")

            manager.scope.launch(m7.Z_2.c()) { OnErrorNotifyTask(originCallback = originCallback, errorNotify = errorNotify, notifyData = notifyData).execute() }
            // Removal happens right after the launch, without waiting for the task to finish.
            if (originCallback != null) {
                manager.callbackQueue.remove(originCallback)

            }

        }

    }
}
