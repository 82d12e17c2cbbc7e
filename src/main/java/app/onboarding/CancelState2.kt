/*
 * Returns the fixed label "Cancel" when invoked, with no other effect.
 */
package app.onboarding

internal class CancelState2 {
    suspend operator fun invoke() = "Cancel"
}
