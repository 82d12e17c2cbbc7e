/*
 * Passes any event value unchanged to the manager's internalChangeSSID and suspends until it
 * returns.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl

internal class DispatchEventLambda(
    private val manager: OnboardingManagerImpl
) {
    suspend operator fun invoke(value: Any?) {
        manager.internalChangeSSID(value)
    }
}
