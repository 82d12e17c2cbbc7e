/*
 * Writes the debug line "exit: [state]", with the manager's current state read at call time.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG

/** Logs leaving the current state. */
class ExitLogSuspend(private val manager: OnboardingManagerImpl) {
    suspend fun execute() {
        OMUtility.writeLogD(TAG, "exit: [${manager.currentState}]")
    }
}
