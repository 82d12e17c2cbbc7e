package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl

internal class ValueForwarder(
    private val manager: OnboardingManagerImpl
) {
    suspend operator fun invoke(value: Any?) {
        // Passes the value, which may be null, unchanged to internalConnectWiFi.
        manager.internalConnectWiFi(value)
    }
}
