/*
 * Takes a status and data pair from scope and reads the last queued callback. It delivers the
 * status in a block launched on the main dispatcher, then removes that callback from the queue. A
 * scope that is not a Pair does nothing after the first log line.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.OnStatusChangedBlock
import com.zennolor.onboardingmanager.SuspendAction
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StatusChangedAction(
    private val manager: OnboardingManagerImpl,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        OMUtility.writeLogD(TAG, "onStatusChanged(..)")
        (scope as? Pair<*, *>)?.let { (status, data) ->
            val statusNotify = status as OMStatusNotify
            OMUtility.writeLogD(TAG, "statusNotify: $statusNotify")
            // Unlike status, whose hard cast throws for any other type, data becomes null when it
            // is not an OMNotifyData.
            val statusData = data as? OMNotifyData
            // peekLast reads without removing; an empty queue gives null, which is still passed to
            // OnStatusChangedBlock.
            val originCallback = manager.callbackQueue.peekLast()
            OMUtility.writeLogD(
                TAG,
                "originCallback is " + if (originCallback != null) "not null" else "null"
            )
            // launch returns at once, so the removal below may run before the block does; the
            // block has already captured originCallback.
            manager.scope.launch(Dispatchers.Main) {
                OnStatusChangedBlock(originCallback, statusNotify, statusData)(this)
            }
            // Removes one instance of that callback; when it is null the queue is left untouched.
            originCallback?.let(manager.callbackQueue::remove)
        }
    }
}
