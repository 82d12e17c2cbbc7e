/*
 * Each call builds a new repository and a new SharingFilter, with nothing cached here; only the
 * DAOs come through DataShareDatabase.getInstance(context).
 */
package common

import android.content.Context
import app.datashare.OnboardingProviderClient
import com.zennolor.onboardingmanager.datashare.db.DataShareDatabase
import networkfilter.SharingFilter
import wifi.sharing.repo.WiFiNetworkExtRepository
import wifi.sharing.repo.WiFiNetworkFilterRepository

/**
 * Builds the repositories of the shared Wi-Fi tables over the one DataShareDatabase.
 */
object RepositoryProvider {
    fun getWiFiNetworkRepository(context: Context): WiFiNetworkFilterRepository =
        WiFiNetworkFilterRepository(DataShareDatabase.getInstance(context).wifiNetworkDao(), SharingFilter())

    /**
     * Unlike the filter repository, this one also gets an OnboardingProviderClient built from the
     * same context, next to the ext DAO.
     */
    fun getWiFiNetworkExtRepository(context: Context): WiFiNetworkExtRepository =
        WiFiNetworkExtRepository(
            OnboardingProviderClient(context),
            DataShareDatabase.getInstance(context).wifiNetworkExtDao(),
            SharingFilter()
        )
}
