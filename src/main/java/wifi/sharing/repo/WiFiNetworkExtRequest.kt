package wifi.sharing.repo

/**
 * Networks to be sent to other apps.
 */
class WiFiNetworkExtRequest {
    /**
     * An app (by package name) that is to receive the networks.
     */
    data class Network(val packageName: String)
}
