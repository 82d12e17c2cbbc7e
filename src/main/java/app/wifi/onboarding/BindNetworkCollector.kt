package app.wifi.onboarding

import android.net.Network
import com.zennolor.onboardingmanager.OMUtility

class BindNetworkCollector(
    private val manager: WifiConnectionManager
) : suspend (Pair<ConnectionState, Network?>) -> Unit {

    /**
     * Only AVAILABLE changes the binding; other states leave the process bound to whatever network
     * it had.
     */
    override suspend fun invoke(pair: Pair<ConnectionState, Network?>) {
        OMUtility.writeLogD(SoftApLogTags.TAG, "onEach(${pair.first})")
        val state: ConnectionState = pair.first
        val network: Network? = pair.second
        if (state == ConnectionState.AVAILABLE) {
            // Binds all of this process's sockets to network; a null network clears the binding.
            manager.connectivityManager.bindProcessToNetwork(network)
        }
    }
}
