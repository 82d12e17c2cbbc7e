/*
 * Reads shared Wi-Fi network records from a DAO, keeps only those the sharing filter allows, and
 * can return them as cursors with _id, ssid, key, frequency and encryption columns. If the DAO
 * throws CryptException, every stored row is deleted and the read gives an empty result. Two other
 * methods run the provider client on the Default dispatcher: one applies the sharing policy before
 * sending pairs, and the other filters the legacy white-list networks it fetches.
 */
package wifi.sharing.repo

import android.database.Cursor
import android.database.MatrixCursor
import app.datashare.OnboardingProviderClient
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkExtDao
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt
import crypto.CryptException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogTagProvider
import networkfilter.FilterSource
import networkfilter.NetworkFilter
import networkfilter.SharingFilter

class WiFiNetworkExtRepository(
    private val source: OnboardingProviderClient,
    val dao: WiFiNetworkExtDao,
    val sharingFilter: SharingFilter
) : NetworkFilter {

    /**
     * When this repository is used as a NetworkFilter, filtering goes to the sharing filter's
     * source.
     */
    override fun getFilterSource(): FilterSource = sharingFilter.filterSource

    suspend fun selectWithIdAsCursor(id: Long): Cursor? {
        val result = selectWithId(id)

        // A missing or disallowed row gives null rather than an empty cursor, and the key column
        // holds the key's value field.
        return result?.let {
            MatrixCursor(
                arrayOf(
                    "_id",
                    "ssid",
                    "key",
                    "frequency",
                    "encryption"
                )
            ).also {
                it.addRow(
                    arrayOf<Any>(
                        result.id,
                        result.ssid,
                        result.key.value,
                        result.frequency,
                        result.encryption
                    )
                )
            }
        }
    }

    suspend fun selectAllFromRequest(): List<WiFiNetworkExt> = selectAll()

    suspend fun filterByPolicy(
        wifiNetworkExtRequests: List<WiFiNetworkExtRequest.Network>,
        pairWiFiNetworkExts: List<PairWiFiNetworkExt>
    ): List<PairWiFiNetworkExt> {
        // The policy check runs before the send, so disallowed pairs are never passed to the
        // provider client.
        val pairWiFiNetworkExtResponses = pairWiFiNetworkExts.filter(sharingFilter.policy::allows)

        return withContext(Dispatchers.Default) {
            source.sendWifiData(
                pairWiFiNetworkExtResponses,
                wifiNetworkExtRequests
            )
        }
    }

    suspend fun filterNetworks(whiteLists: List<WhiteList>): List<WiFiNetworkExt> {
        val requests = withContext(Dispatchers.Default) {
            source.fetchLegacyWhiteLists(whiteLists)
        }

        // Networks from the client are checked again against the filter source, so only allowed
        // entries come back.
        return requests.filter(getFilterSource()::allows)
    }

    suspend fun selectAllAsCursor(): Cursor? {
        val result = selectAll()

        // Nothing stored, everything filtered out, or a wipe after a CryptException all return
        // null instead of a cursor with no rows.
        if (result.isEmpty()) return null

        val cursor = MatrixCursor(
            arrayOf(
                "_id",
                "ssid",
                "key",
                "frequency",
                "encryption"
            )
        )

        result.forEach {
            cursor.addRow(arrayOf<Any>(it.id, it.ssid, it.key.value, it.frequency, it.encryption))
        }

        return cursor
    }

    // Stored data that cannot be read is wiped instead of being returned.
    suspend fun selectWithId(id: Long): WiFiNetworkExt? = try {
        // This check calls sharingFilter directly, while selectAll checks against its filter
        // source.
        dao.selectWithId(id).let { ext ->
            if (sharingFilter.allows(ext)) ext else null
        }
    } catch (e: CryptException) {
        OMUtility.writeLogE(LogTagProvider.tagFor(this), "internalSelectWithId failed. delete data")
        dao.deleteAll()
        null
    }

    suspend fun selectAll(): List<WiFiNetworkExt> = try {
        // A CryptException from the DAO clears the whole table, so later reads find nothing.
        dao.selectAll().filter(getFilterSource()::allows)
    } catch (e: CryptException) {
        OMUtility.writeLogE(LogTagProvider.tagFor(this), "internalSelectAll failed. delete data")
        dao.deleteAll()
        emptyList<WiFiNetworkExt>()
    }

    companion object {
        @Volatile private var instance: WiFiNetworkExtRepository? = null
    }
}
