/*
 * Starts a connection by storing on the connector a shared flow of network events, produced by a
 * WifiConnectRequest for the SSID and passphrase. It then launches a ConnectAttempt in the given
 * scope.
 */
package app.wifi.onboarding

import android.net.Network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class ConnectLauncher(
    private val connector: WifiConnectionManager,
    private val ssid: String,
    private val passphrase: String,
    private val callback: ConnectResultNotifier
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With SharingStarted.Lazily the request is issued only when the first collector
        // subscribes, and then stays active for the scope's lifetime. Replay 0 means events sent
        // before a collector attaches are lost.
        connector.networkFlow = callbackFlow<Pair<NetworkEvent, Network?>> {
            WifiConnectRequest(ssid, passphrase, connector)(this)
        }.shareIn(scope, SharingStarted.Lazily, 0)
        // launch returns at once, so invoke does not wait for the attempt to finish.
        scope.launch { ConnectAttempt(connector, ssid, callback)(this) }
    }
}
