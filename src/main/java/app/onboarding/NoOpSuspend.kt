/*
 * Suspend function that does nothing and returns Unit when called.
 */
package app.onboarding

class NoOpSuspend {
    suspend fun execute() {
    }
}
