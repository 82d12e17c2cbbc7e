package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2

internal class DispatchEventLambda(
    private val manager: OnboardingManager2
) {
    suspend operator fun invoke(value: Any?) {
        // Passes the value on unchanged, with no checks of its own.
        manager.internalChangeSSID(value)
    }
}
