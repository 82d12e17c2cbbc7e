/*
 * Logs entry into the manager's current state, then starts the enter notification without waiting.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import kotlinx.coroutines.launch

fun onEnterState(manager: OnboardingManagerImpl, stateMachine: OnboardingStateMachine): suspend () -> Unit = {
    manager.run {
        OMUtility.writeLogD(TAG, "enter: [$currentState]")
        // Runs on the main dispatcher, so the hook returns first.
        stateMachine.launch {
            EnterNotification()
        }
    }
}
