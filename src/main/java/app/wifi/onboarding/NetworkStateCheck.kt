/*
 * Predicate that ends a wait on network events: LOST ends it at once, AVAILABLE ends it only when
 * that network reports the target SSID, and other events keep waiting.
 */
package app.wifi.onboarding

import android.net.Network

class NetworkStateCheck(
    private val manager: WifiConnectionManager,
    private val ssid: String
) : suspend (Pair<NetworkEvent, Network?>) -> Boolean {

    override suspend fun invoke(pair: Pair<NetworkEvent, Network?>): Boolean {
        val state: NetworkEvent = pair.first
        val network: Network? = pair.second
        return when (state) {
            NetworkEvent.LOST -> true
            NetworkEvent.AVAILABLE -> manager.checkSsidOnNetwork(ssid, network)
            else -> false
        }
    }
}
