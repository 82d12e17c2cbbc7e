/*
 * Runs the disconnect sequence in two suspended stages: first it waits for validated internet
 * through NetworkWaitCoroutine, then it polls through connectToWifi until the device has left
 * ssid. Each stage turns a callback-driven launch into a Boolean with suspendCoroutine, and a
 * false result ends the sequence early.
 */
package app.wifi.onboarding

import com.zennolor.onboardingmanager.OMUtility
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DisconnectCoroutine(
    private val manager: WifiConnectionManager,
    private val callback: SuccessNotifier,
    private val previousSsid: String,
    private val ssid: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // wait for Internet connection validation
        val connectedInternet: Boolean =
            suspendCoroutine { continuation ->
                manager.launch(block = NetworkWaitCoroutine(manager, continuation))
            }
        // A timeout still ends with notifySuccess, so the caller is told the same way in every
        // outcome; only the logs differ.
        if (!connectedInternet) {
            OMUtility.writeLogD(ProvisionLogTags.TAG, "Timeout for waitForConnectInternet")
            OMUtility.writeLogW(ProvisionLogTags.TAG, "disconnect: Timeout")
            callback.notifySuccess(manager.context)
            return
        }

        // wait until the device is no longer connected to the selected SSID
        val connectedSsid: Boolean =
            suspendCoroutine { continuation ->
                manager.connectToWifi(previousSsid, ssid, BooleanResultHandler(continuation))
            }
        // previousSsid goes in as the SSID checked against unknown, and ssid as the one the device
        // must leave.
        if (!connectedSsid) {
            OMUtility.writeLogD(ProvisionLogTags.TAG, "Timeout for waitForConnectSelectedSsid")
            OMUtility.writeLogW(ProvisionLogTags.TAG, "disconnect: Timeout")
            callback.notifySuccess(manager.context)
            return
        }

        OMUtility.writeLogD(ProvisionLogTags.TAG, "disconnect: connected")
        callback.notifySuccess(manager.context)
    }
}
