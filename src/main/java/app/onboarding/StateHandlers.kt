package app.onboarding

import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.properties.Delegates

/**
 * Handlers of a single state of the onboarding state machine.
 */
class StateHandlers {

    var defaultAction: suspend (Any?) -> Any? = { }

    var nextState: suspend (Any?) -> String by Delegates.notNull()

    var action: suspend (Any?) -> Any? by Delegates.notNull()

    var condition: (Any?) -> Boolean by Delegates.notNull()

    var channel: (() -> ReceiveChannel<Any?>)? = null
}
