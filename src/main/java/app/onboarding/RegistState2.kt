/*
 * Returns the fixed label "Regist" when invoked, with no other effect.
 */
package app.onboarding

internal class RegistState2 {
    suspend operator fun invoke() = "Regist"
}
