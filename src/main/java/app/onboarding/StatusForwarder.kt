/*
 * Passes any received result unchanged to the manager's handleResult when invoked.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl

class StatusForwarder(private val om: OnboardingManagerImpl) {
    suspend operator fun invoke(result: Any?) {
        om.handleResult(result)
    }
}
