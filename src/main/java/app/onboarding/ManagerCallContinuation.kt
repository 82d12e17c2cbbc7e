/*
 * Returns whatever the manager's getToIdleStateFunctionContinuation gives back, without changing
 * it.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl

class ManagerCallContinuation(private val manager: OnboardingManagerImpl) {

    suspend fun run() = manager.getToIdleStateFunctionContinuation()
}
