package app.onboarding

import kotlin.properties.Delegates

/**
 * Reading onEnter or onExit before it is assigned throws IllegalStateException.
 */
class EnterExitHooks {
    val items: ArrayList<StateHandlers> = ArrayList()
    var onEnter: (suspend () -> Any?) by Delegates.notNull()
    var onExit: (suspend () -> Any?) by Delegates.notNull()

    constructor() : super() {
    }
}
