package app.wifi.onboarding

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.zennolor.onboardingmanager.OMUtility
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class WifiConnectionManager(
    val context: Context
) : CoroutineScope {

    private val supervisorJob: CompletableJob = SupervisorJob()
    val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var connectJob: Job? = null
    var savedSsid: String? = null

    var networkFlow: SharedFlow<Pair<NetworkEvent, Network?>> =
        emptyFlow<Pair<NetworkEvent, Network?>>().shareIn(this, SharingStarted.Eagerly, 0)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO.plus(supervisorJob)

    /**
     * Waits on [networkFlow], binding the process to each available network, until a state is
     * lost or an available network is connected to [ssid].
     */
    suspend fun collectNetworkStatus(
        ssid: String
    ): Pair<NetworkEvent, Network?> =
        networkFlow
            .onEach(BindNetworkCollector(this))
            .first(NetworkStateCheck(this, ssid))

    /**
     * Polls until the device is no longer connected to [selectedSsid] and reports the result to
     * [callback]. When [ssid] is known, an unknown connected SSID does not count.
     */
    fun connectToWifi(
        ssid: String,
        selectedSsid: String,
        callback: BooleanResultHandler
    ) {
        // Only the exact "<unknown ssid>" value turns needsConnectToWifi off; any other string,
        // empty included, turns it on.
        val isNotUnknown: Boolean = ssid != "<unknown ssid>"
        OMUtility.writeLogD(ProvisionLogTags.TAG, "needsConnectToWifi: $isNotUnknown")
        // The result reaches callback later from the poller; this method returns at once.
        launch(block = SsidConnectionPoller(5, this, selectedSsid, isNotUnknown, callback))
    }

    /**
     * Cancels an active connect job, then waits for internet access and for the device to leave
     * [ssid]; [callback] is notified in every case.
     */
    fun disconnect(ssid: String, previouslyConnectedSsid: String, callback: SuccessNotifier) {
        OMUtility.writeLogD(ProvisionLogTags.TAG, "disconnect()")

        // Only an active job is cancelled; a null or finished job is left alone.
        connectJob?.takeIf { job -> (job.isActive) }?.let { job -> job.cancel() }

        OMUtility.writeLogD(ProvisionLogTags.TAG, "previouslyConnectedSsid: $previouslyConnectedSsid")
        // The waits run in a new coroutine, so disconnect returns before callback is notified.
        launch(block = DisconnectCoroutine(this, callback, previouslyConnectedSsid, ssid))
    }

    /**
     * Returns true when the active network is a WiFi network with the VALIDATED capability.
     * Falls back to the process-bound network when no active default network exists.
     */
    fun isWifiValidated(): Boolean {
        var network: Network? = connectivityManager.activeNetwork

        if (network == null) {
            // bindProcessToNetwork, as done in BindNetworkCollector, sets this bound network.
            network = connectivityManager.boundNetworkForProcess
        }
        if (network != null) {
            val capabilities: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null) {
                logCapabilities(capabilities)
                // Unlike NetworkValidationPoller, INTERNET is not required here, but the WIFI
                // transport is.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /** Returns true when the active (or process-bound) network is connected to [ssid]. */
    fun isConnectedTo(ssid: String): Boolean {
        val activeNetwork: Network? = connectivityManager.activeNetwork
        return checkSsidOnNetwork(ssid, activeNetwork ?: connectivityManager.boundNetworkForProcess)
    }

    /**
     * Returns true when [network] is a validated WiFi network reporting [ssid] in WifiManager.
     * Logs WiFi connection info (SSID, frequency, RSSI).
     */
    fun checkSsidOnNetwork(ssid: String, network: Network?): Boolean {
        // Connection info is read and logged before the null check, so the log appears even when
        // network is null.
        val connectionInfo: WifiInfo? = wifiManager.connectionInfo
        OMUtility.writeLogD(ProvisionLogTags.TAG, "connectionInfo.ssid: ${connectionInfo?.ssid}")
        val frequencyMhz: Int? = connectionInfo?.frequency
        val wifiChannel: Int = ValueBucketizer.bucketOf(connectionInfo?.frequency)
        OMUtility.writeLogD(ProvisionLogTags.TAG, "connectionInfo.frequency: ${frequencyMhz}MHz(ch.$wifiChannel)")
        OMUtility.writeLogD(ProvisionLogTags.TAG, "connectionInfo.rssi: ${connectionInfo?.rssi}dBm")
        if (network == null) return false
        val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
        if (capabilities != null) {
            logCapabilities(capabilities)
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                connectionInfo?.ssid == "\"$ssid\""
            ) {
                return true
            }
        }
        return false
    }

    companion object {
        /** Logs transport and validation flags from [NetworkCapabilities] for diagnostics. */
        fun logCapabilities(capabilities: NetworkCapabilities) {
            // Each flag is checked on its own, so one network can log several lines.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                OMUtility.writeLogD(ProvisionLogTags.TAG, "Connected to WiFi network")
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                OMUtility.writeLogD(ProvisionLogTags.TAG, "Connected to WiFi Aware network")
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                OMUtility.writeLogD(ProvisionLogTags.TAG, "Connected to cellular network")
            }
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                OMUtility.writeLogD(ProvisionLogTags.TAG, "Connected to internet")
            }
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                OMUtility.writeLogD(ProvisionLogTags.TAG, "Network validated")
            }
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)) {
                OMUtility.writeLogD(ProvisionLogTags.TAG, "Network trusted")
            }
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)) {
                OMUtility.writeLogD(ProvisionLogTags.TAG, "Network not restricted")
            }
        }
    }
}
