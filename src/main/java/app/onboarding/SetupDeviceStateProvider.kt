/*
 * Returns the fixed state name "SetupDevice" for the setup state.
 */
package app.onboarding

internal suspend fun setupDeviceStateProvider(): String {
    return "SetupDevice"
}
