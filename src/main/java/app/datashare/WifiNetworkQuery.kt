/*
 * Lazily reads every row of a package's wifi_network provider table into WiFiNetwork objects,
 * wrapping the key in CryptString and copying the row id only when asked.
 */
package app.datashare

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.zennolor.onboardingmanager.datashare.db.CryptString
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import java.util.Locale
import kotlin.jvm.internal.Ref

class WifiNetworkQuery(
    private val cursorRef: Ref.ObjectRef<Cursor?>,
    private val resolver: ContentResolver,
    private val providerAuthority: String,
    private val isFetchId: Boolean
) {

    /**
     * Nothing is queried until the sequence is iterated. The opened cursor is stored in cursorRef
     * because this class never closes it, leaving that to the caller.
     */
    fun collect(): Sequence<WiFiNetwork> = sequence {
        val uri =
            String.format(Locale.ROOT, "content://%s.onboardingprovider", providerAuthority)
        cursorRef.element =
            resolver.query(Uri.parse(uri + "/wifi_network/"),
                null, null, null, null)

        // A null cursor from the provider ends the sequence with no items.
        val cursor = cursorRef.element ?: return@sequence

        val ssidIndex = cursor.getColumnIndex("ssid")
        val keyIndex = cursor.getColumnIndex("key")
        val frequencyIndex = cursor.getColumnIndex("frequency")
        val encryptionIndex = cursor.getColumnIndex("encryption")
        val idIndex = cursor.getColumnIndex("_id")

        while (cursor.moveToNext()) {
            val wiFiNetwork = WiFiNetwork(
                ssid = cursor.getString(ssidIndex),
                key = CryptString(cursor.getString(keyIndex)),
                frequency = cursor.getString(frequencyIndex),
                encryption = cursor.getString(encryptionIndex)
            )
            // Without isFetchId, the id keeps its default value.
            if (isFetchId) wiFiNetwork.id = cursor.getLong(idIndex)
            yield(wiFiNetwork)
        }
    }
}
