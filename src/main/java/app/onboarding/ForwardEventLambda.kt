package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2

internal class ForwardEventLambda(
    private val manager: OnboardingManager2
) {
    suspend operator fun invoke(value: Any?) {
        // Passes the value on unchanged, with no checks of its own.
        manager.internalSetupDevice(value)
    }
}
