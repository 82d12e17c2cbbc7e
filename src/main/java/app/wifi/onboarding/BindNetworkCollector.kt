/*
 * Flow step that binds the whole process to each network reported as AVAILABLE, so later traffic
 * goes through it; other events are only logged.
 */
package app.wifi.onboarding

import android.net.Network
import com.zennolor.onboardingmanager.OMUtility

class BindNetworkCollector(
    private val manager: WifiConnectionManager
) : suspend (Pair<NetworkEvent, Network?>) -> Unit {

    override suspend fun invoke(pair: Pair<NetworkEvent, Network?>) {
        OMUtility.writeLogD(ProvisionLogTags.TAG, "onEach(${pair.first})")
        val state: NetworkEvent = pair.first
        val network: Network? = pair.second
        if (state == NetworkEvent.AVAILABLE) {
            manager.connectivityManager.bindProcessToNetwork(network)
        }
    }
}
