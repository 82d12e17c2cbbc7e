/*
 * Handles a status-change message sent as a Pair of OMStatusNotify and optional OMNotifyData. It
 * launches OnStatusChangedAction on the manager's scope for the newest queued callback, then drops
 * that callback from callbackQueue.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility.writeLogD
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.launch

internal suspend fun OnboardingManagerImpl.statusChangedAlwaysRemoveHandler(
    message: Any?,
) {
    writeLogD(TAG, "onStatusChanged(..)")
    (message as? Pair<*, *>)?.let {
        // A pair whose first item is not an OMStatusNotify throws ClassCastException here. A
        // message that is not a Pair is ignored, and a second item of another type becomes null.
        val statusNotify: OMStatusNotify =
            it.first as OMStatusNotify
        writeLogD(TAG, "statusNotify: $statusNotify")
        val omNotifyData: OMNotifyData? =
            it.second as? OMNotifyData
        // The newest queued callback receives this notification and is then removed. An empty
        // queue passes null on and removes nothing.
        val originCallback = callbackQueue.peekLast()
        writeLogD(
            TAG,
            "originCallback is ${if (originCallback != null) "not null" else "null"}"
        )
        scope.launch(
            m7.Z_2.c(),
            block = OnStatusChangedAction(
                originCallback = originCallback,
                statusNotify = statusNotify,
                omNotifyData = omNotifyData
            )
        )
        // The callback is removed right after the launch, without waiting for the action to run.
        originCallback?.let { omCallback ->
            callbackQueue.remove(omCallback)
        }
    }
}
