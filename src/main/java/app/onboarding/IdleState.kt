/*
 * Returns the fixed label "Idle" when invoked, with no other effect.
 */
package app.onboarding

internal class IdleState {
    suspend operator fun invoke() = "Idle"
}
