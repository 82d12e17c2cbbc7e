package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl

internal class RegistForwarder(private val manager: OnboardingManagerImpl) {
    suspend operator fun invoke(value: Any) {
        // Hands the value on unchecked; internalRegist decides what it accepts.
        manager.internalRegist(value)
    }
}
