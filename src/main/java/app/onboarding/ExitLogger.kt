/*
 * Writes one debug log line tagged exit with the manager's current state and changes nothing else.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG

class ExitLogger(private val manager: OnboardingManagerImpl) {
    suspend operator fun invoke() {
        OMUtility.writeLogD(TAG, "exit: [${manager.currentState}]")
    }
}
