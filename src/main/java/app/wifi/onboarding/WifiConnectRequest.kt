/*
 * Requests a Wi-Fi network for one SSID with a WPA2 passphrase and keeps the request alive while
 * the producer channel is open. Events reach the same channel through a NetworkStateCallback. When
 * the channel closes or its collector cancels, the cleanup unbinds the process and unregisters the
 * callback.
 */
package app.wifi.onboarding

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier

import com.zennolor.onboardingmanager.OMUtility

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class WifiConnectRequest(
    private val ssid: String,
    private val passphrase: String,
    private val connector: WifiConnectionManager
) {
    suspend operator fun invoke(channel: ProducerScope<Pair<NetworkEvent, Network?>>) {
        val callback = NetworkStateCallback(connector, channel)
        // Requiring TRANSPORT_WIFI together with the specifier below limits matches to the named
        // access point; WifiNetworkSpecifier needs API 29 or later.
        val requestBuilder = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Trying to create a new connection.")
        val wifiSpecifier = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(passphrase)
            .build()
        requestBuilder.setNetworkSpecifier(wifiSpecifier)
        val networkRequest = requestBuilder.build()
        connector.connectivityManager.requestNetwork(networkRequest, callback)
        // awaitClose keeps the callbackFlow block suspended; if the block returned without it,
        // callbackFlow would fail with an IllegalStateException.
        channel.awaitClose {
            if (connector.connectivityManager.boundNetworkForProcess != null) {
                OMUtility.writeLogD(
                    ProvisionLogTags.CONNECT_TAG, "Unbind the network"
                )
                // Passing null restores default routing, so sockets are no longer forced onto this
                // network once the flow ends.
                connector.connectivityManager.bindProcessToNetwork(null)
            }
            OMUtility.writeLogD(ProvisionLogTags.CONNECT_TAG, "Unregister the callback.")
            // Unregistering the callback also releases the network request made above, so the
            // system can drop the connection.
            connector.connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
