package wifi.sharing.repo

import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt

/**
 * A network of this app and the receiving app's network on the same band (null when it has
 * none); the receiving app's row is updated when there is one, otherwise the network is inserted.
 */
data class PairWiFiNetworkExt(val network: WiFiNetworkExt, val matched: WiFiNetworkExt?)
