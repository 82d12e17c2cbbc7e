package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2

class StatusForwarder(private val om: OnboardingManager2) {
    /**
     * Forwards the result as-is, null included, with no checks of its own.
     */
    suspend operator fun invoke(result: Any?) {
        om.handleResult(result)
    }
}
