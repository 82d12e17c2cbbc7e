/*
 * Lazily writes the outgoing networks into each allowed whitelisted package and yields the
 * package's name once all writes there finish. Each package's stored networks are read first, with
 * their ids, so that outgoing values can update matching rows.
 */
package app.datashare

import android.content.ContentResolver
import android.content.ContentValues
import logging.LogTagProvider
import app.signature.SignatureVerifier
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork

class SendNetworksSync(
    private val whiteList: List<WhiteList>,
    private val helper: WifiDataHelper,
    private val checker: SignatureVerifier,
    private val return_: List<ContentValues>
) {
    fun sendAll(): Sequence<String> = sequence {
        for (item in whiteList) {
            val isOk = helper.isAllowedPackage(helper.context, item.packageName, checker)
            if (!isOk) continue
            try {
                //querying the recipient app for current settings
                val resolver: ContentResolver = helper.context.contentResolver
                val networks: List<WiFiNetwork> =
                    helper.queryWithIds(resolver, item.packageName)
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "queryData $networks")

                for (values in return_) {
                    val frequency = values.getAsString("frequency")
                    // Rows are matched by frequency alone. The first row with that frequency wins,
                    // and no match leads to an insert.
                    val matchData: WiFiNetwork? = networks.firstOrNull {
                        it.frequency == frequency
                    }
                    helper.saveNetwork(helper.context.contentResolver, item.packageName, values, matchData)
                }
                // Reached only after the query and every save succeed; on an exception the failure
                // is logged and the package is left out of the returned names.
                yield(item.packageName)
            } catch (e: Exception) {
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "sendData failed. e=$e")
            }
        }
    }
}
