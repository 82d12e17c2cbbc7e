package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback

class ConnectRetryJob(
    private val manager: OnboardingManager,
    private val callback: OMCallback,
    private val requestId: Int
) {
    /**
     * Forwards requestId and the callback unchanged to internalChangeSSID2.
     */
    suspend fun run() {
        manager.internalChangeSSID2(callback, this.requestId)
    }
}
