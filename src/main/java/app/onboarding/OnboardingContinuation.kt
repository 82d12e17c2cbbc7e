/*
 * resume returns whatever manager.getMacAddress gives, typed as Any?.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager

internal class OnboardingContinuation(private val manager: OnboardingManager) {
    suspend fun resume(): Any? {
        return manager.getMacAddress()
    }
}
