package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2

internal class ValueForwarder(
    private val manager: OnboardingManager2
) {
    suspend operator fun invoke(value: Any?) {
        // Passes the value, which may be null, unchanged to internalConnectWiFi.
        manager.internalConnectWiFi(value)
    }
}
