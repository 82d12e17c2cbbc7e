/*
 * When invoked, writes a debug log line under TAG with the manager's current state, in the form
 * enter: [state].
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG

class EnterLogLambda(private val om: OnboardingManagerImpl) {
    operator fun invoke() = OMUtility.writeLogD(TAG, "enter: [${om.currentState}]")
}
