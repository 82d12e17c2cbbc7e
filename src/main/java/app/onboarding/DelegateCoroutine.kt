/*
 * Passes the given value unchanged to the manager's internalSetupDeviceByFixedSSID and returns
 * nothing.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl

class DelegateCoroutine(private val manager: OnboardingManagerImpl) {

    suspend fun run(value: Any?) {
        manager.internalSetupDeviceByFixedSSID(value)
    }
}
