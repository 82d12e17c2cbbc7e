/*
 * Runs the manager's connectSequence with null, false, false and zero as its arguments.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager

class ConnectSequenceContinuation(private val om: OnboardingManager) {
    suspend fun run() =
        om.connectSequence(null, false, false, 0)
}
