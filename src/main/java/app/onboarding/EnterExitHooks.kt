package app.onboarding

import kotlin.properties.Delegates

/**
 * Reading enter or exit before it is assigned throws IllegalStateException.
 */
class EnterExitHooks {
    val items: ArrayList<Any?> = ArrayList()
    var enter: (suspend () -> Any?) by Delegates.notNull()
    var exit: (suspend () -> Any?) by Delegates.notNull()

    constructor() : super() {
    }
}
