package statemachine

import kotlinx.coroutines.CoroutineScope

/**
 * An engine of named states and the transitions between them. runner runs it in the given scope
 * until it stops.
 */
interface StateMachine {
    val runner: Runner

    fun interface Runner {
        suspend fun run(scope: CoroutineScope)
    }
}
