/*
 * Runs one connection attempt for an SSID and reports the outcome through the notifier, using the
 * connector's context. It waits on the connector's network status and acts on the state it
 * returns. A timeout or any other failure reports false, and plain cancellation only logs.
 */
package app.wifi.onboarding

import com.zennolor.onboardingmanager.OMUtility

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException

internal class ConnectAttempt(
    private val connector: WifiConnectionManager,
    private val ssid: String,
    private val callback: ConnectResultNotifier
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching turns any throw from collectNetworkStatus, cancellation included, into a
        // failed Result so the branches below can sort it by type.
        val result = kotlin.runCatching {
            connector.collectNetworkStatus(ssid)
        }
        if (result.isSuccess) {
            // Ordinal 3 ends the attempt as cancelled, ordinal 4 as connected
            when (result.getOrThrow().first.ordinal) {
                3 -> {
                    OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "connect: Cancelled")
                    callback.notifyResult(connector.context, false)
                }

                4 -> {
                    // The SSID is stored on the connector before logging, so the log line and the
                    // notifier both see the newly connected network.
                    connector.savedSsid = ssid
                    OMUtility.writeLogD(
                        ProvisionLogTags.CONNECT_TAG,
                        "connect: Connected to ssid:${connector.savedSsid}"
                    )
                    callback.notifyResult(connector.context, true)
                }

                else -> {
                    // Any other state only logs a warning, and nothing is sent to the notifier.
                    OMUtility.writeLogW(ProvisionLogTags.CONNECT_TAG, "connect: Unexpected state")
                }
            }
        }
        // TimeoutCancellationException is a subclass of CancellationException, so the timeout
        // branch must stay first; otherwise a timeout would match the general branch and report
        // nothing.
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is TimeoutCancellationException -> {
                    OMUtility.writeLogW(ProvisionLogTags.CONNECT_TAG, "Timeout")
                    callback.notifyResult(connector.context, false)
                }

                is CancellationException -> {
                    // A plain cancellation sends no result to the notifier.
                    OMUtility.writeLogW(ProvisionLogTags.CONNECT_TAG, "Connection cancelled")
                }

                else -> {
                    OMUtility.writeLogE(ProvisionLogTags.CONNECT_TAG, "connect: ${error.message}")
                    callback.notifyResult(connector.context, false)
                }
            }
        }
    }
}
