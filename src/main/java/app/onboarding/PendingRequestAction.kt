/*
 * Writes a debug log line, then gives scope to manager.addPendingRequest.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.SuspendAction
import com.zennolor.onboardingmanager.TAG

/** Puts the request on hold. */
class PendingRequestAction(
    private val manager: OnboardingManagerImpl,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        OMUtility.writeLogD(TAG, "action: Pending the request")
        // scope goes through uncast, null included, so addPendingRequest decides what is stored.
        manager.addPendingRequest(scope)
    }
}
