/*
 * Handles a status result that arrives as a Pair of OMStatusNotify and optional notify data. It
 * logs the status, launches delivery to the newest callback on the manager's callback stack, and
 * then removes that callback unless the status is a connecting state; a result that is not a Pair
 * is ignored.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.launch

class StatusChangeHandler(private val om: OnboardingManagerImpl) {
    suspend operator fun invoke(result: Any?) {
        OMUtility.writeLogD(TAG, "onStatusChanged(..)")
        val res = (result as? Pair<*, *>) ?: return
        // The first element is cast without a check, so any other type throws ClassCastException.
        val status = res.first as OMStatusNotify
        OMUtility.writeLogD(TAG, "statusNotify: $status")
        val data = res.second as? OMNotifyData
        val callback = om.callbackStack.peekLast()
        OMUtility.writeLogD(TAG, "originCallback is ${if (callback != null) "not null" else "null"}")
        om.scope.launch(m7.Z_2.c()) {
            NotifyApp.notifyCallback(callback, status, data)
        }
        OMUtility.writeLogD(TAG, "condition: statusNotify: $status")
        when (status) {
            // Both connecting statuses leave the callback on the stack, so later status updates
            // can still reach it.
            OMStatusNotify.DeviceConnecting, OMStatusNotify.DeviceConnectingWiFiSSID -> {}
            else -> if (callback != null) om.callbackStack.remove(callback)
        }
    }
}
