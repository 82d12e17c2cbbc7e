/*
 * Wraps one askForRouterSsid call on OnboardingManager, keeping the manager, callback and request
 * id from construction so run can issue it later.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback

class ConnectRetryJob(
    private val manager: OnboardingManager,
    private val callback: OMCallback,
    private val requestId: Int
) {
    /**
     * Forwards requestId and the callback unchanged to askForRouterSsid.
     */
    suspend fun run() {
        manager.askForRouterSsid(callback, this.requestId)
    }
}
