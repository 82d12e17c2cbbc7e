/*
 * Writes a debug log entry naming the manager's current state, in brackets, each time it is
 * invoked.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG

internal class ExitLogLambda(
    private val manager: OnboardingManagerImpl
) {
    suspend operator fun invoke() {
        OMUtility.writeLogD(TAG, "exit: [${manager.currentState}]")
    }

}
