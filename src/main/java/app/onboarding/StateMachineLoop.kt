package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.select

// Runs the states: enters the current state, follows the first transition whose condition holds, or waits for an event.
fun stateMachineLoop(manager: OnboardingManagerImpl, stateMachine: OnboardingStateMachine): suspend CoroutineScope.() -> Unit = {
    manager.run {

        // The loop only ends when currentState is null or names no registered state.
        currentState = stateMachine.currentState // start from the state machine's current state.
        var isEntry = true

        while (true) {

            if (currentState == null) break
            val state = stateMachine.states[currentState!!] ?: break

            if (isEntry) {
                state.onEnter()
            }

            // Only items without a pending channel are checked here; items with one are waited on
            // in awaitEvents.
            val handler = state.items.firstOrNull { it.channel == null && it.condition(null) }
            if (handler != null) currentState = stateMachine.transition(state, handler, null)
            else isEntry = awaitEvents(manager, stateMachine, state)
        }
    }
}

private suspend fun awaitEvents(
        manager: OnboardingManagerImpl,
        stateMachine: OnboardingStateMachine,
        from: EnterExitHooks
): Boolean {
    OMUtility.writeLogD(TAG, "StateMachine: Waiting for an event..")

    // Resumes on whichever channel delivers first; only that item is considered.
    return select<Boolean> {
        from.items.forEach { item ->
            val channel = item.channel ?: return@forEach
            channel().onReceive { value ->
                // The item's condition decides whether its transition runs. True (it ran) makes
                // the loop run onEnter() for the new state.
                SsidResolver(item, manager, stateMachine, from)(value)
            }
        }
    }
}
