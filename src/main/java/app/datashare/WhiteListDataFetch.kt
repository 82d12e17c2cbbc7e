/*
 * Returns the Wi-Fi networks of the first whitelisted package that passes the signature check and
 * reports a non-empty list, read without row ids. Packages are tried in whitelist order. A failed
 * check, an empty answer or an exception moves on to the next package, and the exception is only
 * logged.
 */
package app.datashare

import android.content.ContentResolver
import logging.LogTagProvider
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import kotlinx.coroutines.CoroutineScope

class WhiteListDataFetch(
    private val helper: WifiDataHelper,
    private val whiteList: List<WhiteList>
) {

    suspend fun fetch(scope: CoroutineScope): List<WiFiNetwork> {
        OMUtility.writeLogD(LogTagProvider.tagFor(scope), "getData()")
        val packageMap = helper.buildSignatureChecker(whiteList)

        var result: List<WiFiNetwork>

        for (item in whiteList) {
            val isOk = helper.isAllowedPackage(helper.context, item.packageName, packageMap)
            if (!isOk) continue
            try {
                val resolver: ContentResolver = helper.context.contentResolver
                result = helper.queryWithoutIds(resolver, item.packageName)
                // An empty provider is treated like a failure, so the search keeps going.
                if (result.isEmpty()) continue

                OMUtility.writeLogV(LogTagProvider.tagFor(scope), "getData success from " + item.packageName)
                return result

            } catch (e: Exception) {
                OMUtility.writeLogV(LogTagProvider.tagFor(scope), "getData failed. e=$e")
            }
        }

        return emptyList()
    }
}
