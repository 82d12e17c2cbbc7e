package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2

internal class StatusForwarder2(private val manager: OnboardingManager2) {
    suspend operator fun invoke(value: Any) {
        // Hands the value on unchecked; internalRegist decides what it accepts.
        manager.internalRegist(value)
    }
}
