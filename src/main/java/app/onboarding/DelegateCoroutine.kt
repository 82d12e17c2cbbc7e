package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2

class DelegateCoroutine(private val manager: OnboardingManager2) {

    /**
     * Passes the value through unchanged; all handling happens in the manager.
     */
    suspend fun run(value: Any?) {
        manager.internalSetupDeviceByFixedSSID(value)
    }
}
