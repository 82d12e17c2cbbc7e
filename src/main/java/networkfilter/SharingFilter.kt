package networkfilter

import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt

/**
 * Decides which networks the data-share provider stores and hands out, and which are sent to
 * other apps (policy).
 */
class SharingFilter(val filterSource: FilterSource = FilterSource()) {
    val policy: FilterSource
        get() = filterSource

    fun allows(network: WiFiNetworkExt): Boolean = filterSource.allows(network)

    fun allows(network: WiFiNetwork): Boolean = filterSource.allows(network)
}
