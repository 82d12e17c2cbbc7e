/*
 * A suspending operation that does nothing and returns Unit when invoked.
 */
package app.onboarding

internal class EmptyTask {
    suspend operator fun invoke() {
    }
}
