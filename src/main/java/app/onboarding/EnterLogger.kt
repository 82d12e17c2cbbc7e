/*
 * Writes the debug line "enter: [state]", using the manager's current state when called.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG

/** Logs entering the current state. */
class EnterLogger(private val manager: OnboardingManagerImpl) {
    suspend fun execute() {
        OMUtility.writeLogD(TAG, "enter: [${manager.currentState}]")
    }

}
