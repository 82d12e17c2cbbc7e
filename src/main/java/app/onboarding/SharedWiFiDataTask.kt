package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback

/** Fetches the shared Wi-Fi data for the callback. */
class SharedWiFiDataTask(private val manager: OnboardingManager, private val callback: OMCallback) {
    suspend fun execute() {
        // All work and the callback result are left to the manager.
        manager.internalGetSharedWiFiData(callback)
    }
}
