/*
 * Calls the manager's processItems with a null argument and returns its result.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager

class ItemsContinuation(private val om: OnboardingManager) {
    suspend fun run() = om.processItems(null)
}
