/*
 * Returns the fixed state name "Cancel" for the cancel state.
 */
package app.onboarding

internal suspend fun cancelStateProvider(): String {
    return "Cancel"
}
