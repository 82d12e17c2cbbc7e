package app.onboarding

import kotlin.properties.Delegates

/**
 * Handlers of a single state of the onboarding state machine.
 */
class StateHandlers {

    var defaultAction: suspend (Any?) -> Any? = { }

    var action: suspend (Any?) -> Any? by Delegates.notNull()

    var condition: (Any?) -> Boolean by Delegates.notNull()

    var pending: (() -> Unit)? = null
}
