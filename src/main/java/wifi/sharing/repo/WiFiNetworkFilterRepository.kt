/*
 * Reads networks through the DAO, keeps only the allowed ones, and can hand them out as
 * MatrixCursor rows in the column order of COLUMNS. selectWithId checks the row with
 * sharingFilter.allows, while selectAll filters with the allows of getFilterSource(). A
 * CryptException from the DAO is logged, every stored row is deleted, and the caller gets null or
 * an empty list, as if nothing were stored. The two cursor methods build on selectWithId and
 * selectAll, so they share the same filtering and wiping.
 */
package wifi.sharing.repo

import android.database.Cursor
import android.database.MatrixCursor
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkDao
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import crypto.CryptException
import logging.LogTagProvider
import networkfilter.FilterSource
import networkfilter.NetworkFilter
import networkfilter.SharingFilter

/**
 * The wifi_network table as the data-share provider hands it out: only the rows the sharing
 * filter allows; unreadable stored data is wiped.
 */
class WiFiNetworkFilterRepository(
    val dao: WiFiNetworkDao,
    val sharingFilter: SharingFilter
) : NetworkFilter {

    override fun getFilterSource(): FilterSource = sharingFilter.filterSource

    suspend fun selectWithIdAsCursor(id: Long): Cursor? =
        selectWithId(id)?.let { result ->
            MatrixCursor(COLUMNS).also {
                // The values follow the order of COLUMNS; the key column gets the key's value, not
                // the key object.
                it.addRow(arrayOf<Any>(result.id, result.ssid, result.key.value, result.frequency, result.encryption))
            }
        }

    suspend fun selectAllAsCursor(): Cursor? {
        val result = selectAll()
        // An empty list gives null instead of an empty cursor, the same answer
        // selectWithIdAsCursor gives for a missing or filtered row.
        if (result.isEmpty()) return null
        val cursor = MatrixCursor(COLUMNS)
        result.forEach {
            cursor.addRow(arrayOf<Any>(it.id, it.ssid, it.key.value, it.frequency, it.encryption))
        }
        return cursor
    }

    suspend fun selectWithId(id: Long): WiFiNetwork? = try {
        dao.selectWithId(id).let { if (sharingFilter.allows(it)) it else null }
    } catch (e: CryptException) {
        OMUtility.writeLogE(LogTagProvider.tagFor(this), "selectWithId failed. delete data")
        dao.deleteAll()
        null
    }

    suspend fun selectAll(): List<WiFiNetwork> = try {
        dao.selectAll().filter(getFilterSource()::allows)
    } catch (e: CryptException) {
        OMUtility.writeLogE(LogTagProvider.tagFor(this), "selectAll failed. delete data")
        dao.deleteAll()
        emptyList()
    }

    private companion object {
        val COLUMNS = arrayOf("_id", "ssid", "key", "frequency", "encryption")
    }
}
