/*
 * Suspend function that always returns null, typed as Any?.
 */
package app.onboarding

class NullSuspend {
    suspend fun execute(): Any? {
        return null
    }
}
