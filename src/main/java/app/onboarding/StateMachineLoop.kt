package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager2
import com.zennolor.onboardingmanager.TAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.select

// Runs the states: enters the current state, follows the first transition whose condition holds, or waits for an event.
fun stateMachineLoop(manager: OnboardingManager2, stateMachine: OnboardingStateMachine): suspend CoroutineScope.() -> Unit = {
    manager.run {

        // The loop only ends when currentState is null or names no registered state.
        currentState = stateMachine.currentState // start from the state machine's current state.
        var isEntry = true

        while (true) {

            if (currentState == null) break
            val s = stateMachine.states[currentState!!] ?: break

            if (isEntry) {
                s.enter()
            }

            // Only items without a pending channel are checked here; items with one are waited on
            // in awaitEvents.
            val i = s.items.firstOrNull { it.pending == null && it.conditionState(null) }
            if (i != null) currentState = stateMachine.transition(s, i, null)
            else isEntry = awaitEvents(manager, stateMachine, s)
        }
    }
}

private suspend fun awaitEvents(
        manager: OnboardingManager2,
        stateMachine: OnboardingStateMachine,
        from: StateHandlers
): Boolean {
    OMUtility.writeLogD(TAG, "StateMachine: Waiting for an event..")

    // Resumes on whichever pending channel delivers first, and only that item's transition runs.
    return select<Boolean> {
        from.items.forEach { item ->
            val pending = item.pending ?: return@forEach
            pending().onReceive { value ->
                manager.currentState = stateMachine.transition(from, item, value)
                // True makes the loop run enter() for the new state.
                true
            }
        }
    }
}
