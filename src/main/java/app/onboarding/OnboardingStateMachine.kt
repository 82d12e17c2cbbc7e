package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import statemachine.StateMachine
import kotlin.coroutines.CoroutineContext

class OnboardingStateMachine(val manager: OnboardingManagerImpl) : CoroutineScope, StateMachine {
    val job: CompletableJob = Job()
    /**
     * Insertion order is kept when iterating the states.
     */
    val states = LinkedHashMap<String, EnterExitHooks>()
    var currentState: String = ""

    override val runner = StateMachine.Runner { scope -> stateMachineLoop(manager, this)(scope) }

    /**
     * Inside manager.run, currentState is the manager's; the engine's own currentState is set
     * with it. Both are set before action and exit run, so both already see newState.
     */
    suspend fun transition(from: EnterExitHooks, handler: StateHandlers, input: Any?): String = manager.run {
        val newState = handler.nextState(input)
        OMUtility.writeLogD(TAG, "[$currentState] --> [$newState]")
        currentState = newState
        this@OnboardingStateMachine.currentState = newState
        handler.action(input)
        from.onExit()
        newState
    }

    /**
     * Launched work runs on the main thread, and cancelling job cancels all of it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
}
