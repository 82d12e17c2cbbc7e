/*
 * Returns the fixed state name "ConnectWiFi" for the Wi-Fi connection state.
 */
package app.onboarding

internal suspend fun connectWiFiStateProvider(): String {
    return "ConnectWiFi"
}
