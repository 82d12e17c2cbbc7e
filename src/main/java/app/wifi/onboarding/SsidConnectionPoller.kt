/*
 * Checks the connected SSID up to maxAttempts times, 2 seconds apart, and reports true once it
 * differs from ssid, or false after the last attempt.
 */
package app.wifi.onboarding

import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OMUtility
import kotlinx.coroutines.CoroutineScope

class SsidConnectionPoller(
    private val maxAttempts: Int,
    private val manager: WifiConnectionManager,
    private val ssid: String,
    private val needsConnectToWifi: Boolean,
    private val callback: BooleanResultHandler
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repeat(maxAttempts) {
            // WifiManager reports the SSID in quotes, so a reported "Home" in quotes becomes Home
            // before comparing; missing connection info gives null.
            val connectedSsid: String? = manager.wifiManager.connectionInfo?.ssid?.removePrefix("\"")?.removeSuffix("\"")
            OMUtility.writeLogD(ProvisionLogTags.TAG, "Connected ssid: $connectedSsid")
            val isSameSsid: Boolean = connectedSsid == ssid
            // when a previous network is expected, an unknown SSID does not count as having left [ssid]
            if (if (needsConnectToWifi) !isSameSsid && connectedSsid != "<unknown ssid>" else !isSameSsid) {
                callback.invoke(true)
                return
            }
            DelayProvider.delay(2000L)
        }
        callback.invoke(false)
    }
}
