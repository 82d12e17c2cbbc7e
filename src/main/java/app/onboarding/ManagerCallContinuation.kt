package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2

class ManagerCallContinuation(private val manager: OnboardingManager2) {

    /**
     * Returns whatever the manager gives and adds no logic of its own.
     */
    suspend fun run() = manager.getToIdleStateFunctionContinuation()
}
