/*
 * Returns the fixed label "ConnectWiFi" and does nothing else.
 */
package app.onboarding

class ConnectWifiCoroutine {

    suspend fun run(): String = "ConnectWiFi"
}
