/*
 * Returns an exit hook that only logs the manager's current state.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG

fun onExitState(manager: OnboardingManagerImpl): suspend () -> Unit = {
    manager.run {
        OMUtility.writeLogD(TAG, "exit: [$currentState]")
    }
}
