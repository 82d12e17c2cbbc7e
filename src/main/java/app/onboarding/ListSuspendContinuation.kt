/*
 * Calls the manager's processList with a null argument, returning whatever it returns.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager

class ListSuspendContinuation(private val om: OnboardingManager) {
    suspend fun run() = om.processList(null)
}
