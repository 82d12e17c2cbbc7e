/*
 * Handles a status pair by handing it, with the newest queued callback, to StatusNotifyAction on a
 * background coroutine, then dequeuing that callback unless the status is ServerConnected.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun statusChangedHandler(manager: OnboardingManagerImpl): suspend (Any?) -> Unit = { input ->
    manager.run {

        OMUtility.writeLogD(TAG, "condition: Status changed notification in [$currentState]")
        OMUtility.writeLogD(TAG, "onStatusChanged(..)")

        (input as? Pair<*, *>)?.let { (statusValue, dataValue) ->
            val status = statusValue as OMStatusNotify
            OMUtility.writeLogD(TAG, "statusNotify: $status")
            // A data value of another type becomes null instead of throwing.
            val data = dataValue as? OMNotifyData
            val originCallback = callbackQueue.peekLast()
            OMUtility.writeLogD(TAG, "originCallback is " + if (originCallback != null) "not null" else "null")
            // Not awaited, so the removal below may happen before the action runs.
            scope.launch(Dispatchers.Default) {
                StatusNotifyAction(
                        originCallback = originCallback, // possibly null
                        status = status,
                        data = data
                )
            }

            // ServerConnected keeps the callback for later notifications; other statuses remove
            // it, e.g. queue [A, B] becomes [A].
            when (status) {
                OMStatusNotify.ServerConnected -> {
                    // the callback stays queued
                }
                else -> originCallback?.let { callbackQueue.remove(it) }
            }
        }
    }
}
