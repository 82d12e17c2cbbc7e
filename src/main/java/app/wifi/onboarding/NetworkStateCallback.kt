/*
 * Passes ConnectivityManager network callbacks into a coroutine channel as pairs of a NetworkEvent
 * and the affected Network. Most overrides log the event, call the platform super method and then
 * send the pair. trySend never suspends, which suits these framework-thread callbacks. getOrThrow
 * rethrows if the send fails, for example once the channel is closed.
 */
package app.wifi.onboarding

import com.zennolor.onboardingmanager.OMUtility

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

import kotlinx.coroutines.channels.ProducerScope

internal class NetworkStateCallback(
    private val connector: WifiConnectionManager,
    private val channel: ProducerScope<Pair<NetworkEvent, Network?>>
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Network is available")
        channel.trySend(NetworkEvent.AVAILABLE to network).getOrThrow()
    }

    override fun onBlockedStatusChanged(network: Network, isBlocked: Boolean) {
        // The log tells blocked from unblocked, but the event sent is the same in both cases and
        // does not carry isBlocked.
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Network ${if (isBlocked) "blocked" else "unblocked"}")
        super.onBlockedStatusChanged(network, isBlocked)
        channel.trySend(
            NetworkEvent.BLOCKED_STATUS_CHANGED to network
        ).getOrThrow()
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Network capabilities changed")
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Capabilities are logged through the manager's companion helper; only the network goes
        // into the channel, not the capabilities object.
        WifiConnectionManager.logCapabilities(networkCapabilities)
        channel.trySend(
            NetworkEvent.CAPABILITIES_CHANGED to network
        ).getOrThrow()
    }

    override fun onLinkPropertiesChanged(
        network: Network,
        linkProperties: LinkProperties
    ) {
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Network link properties changed")
        super.onLinkPropertiesChanged(network, linkProperties)
        // Each link address is logged with its index; two addresses give entries [0] and [1].
        linkProperties.linkAddresses.map { it.address }.forEachIndexed { i, linkAddress ->
            OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Link address[$i]: $linkAddress")
        }
        channel.trySend(
            NetworkEvent.LINK_PROPERTIES_CHANGED to network
        ).getOrThrow()
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Network is losing")
        super.onLosing(network, maxMsToLive)
        // maxMsToLive is not forwarded; receivers get only the LOSING event and the network.
        channel.trySend(NetworkEvent.LOSING to network).getOrThrow()
    }

    override fun onLost(network: Network) {
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Network lost")
        super.onLost(network)
        channel.trySend(NetworkEvent.LOST to network).getOrThrow()
    }

    override fun onUnavailable() {
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Network is unavailable")
        super.onUnavailable()
        // onUnavailable has no Network to report, so this is the only event sent with a null
        // network.
        channel.trySend(NetworkEvent.UNAVAILABLE to null).getOrThrow()
    }
}
