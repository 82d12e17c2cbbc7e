package networkfilter

import com.zennolor.onboardingmanager.datashare.model.Encryption
import com.zennolor.onboardingmanager.datashare.model.Frequency
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt
import wifi.sharing.repo.PairWiFiNetworkExt

/**
 * The shared networks that are kept and handed on: those on a known band (Frequency) with a known
 * encryption (Encryption).
 */
class FilterSource {
    fun allows(network: WiFiNetworkExt): Boolean = allows(network.frequency, network.encryption)

    fun allows(network: WiFiNetwork): Boolean = allows(network.frequency, network.encryption)

    fun allows(pair: PairWiFiNetworkExt): Boolean = allows(pair.network)

    private fun allows(frequency: String, encryption: String): Boolean =
        Frequency.values().any { it.value == frequency } && Encryption.values().any { it.value == encryption }
}
