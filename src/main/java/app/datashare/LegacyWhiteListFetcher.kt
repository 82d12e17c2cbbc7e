/*
 * Returns networks from the first whitelisted package that passes the helper's trust check and
 * gives back a non-empty list. Entries are tried in whitelist order. A rejected package, an empty
 * list or a thrown exception moves on to the next entry, and the exception is only logged. If no
 * entry succeeds, the result is empty.
 */
package app.datashare

import logging.LogTagProvider
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt
import kotlinx.coroutines.CoroutineScope

class LegacyWhiteListFetcher(
    private val helper: OnboardingProviderClient,
    private val whiteList: List<WhiteList>
) {

    suspend fun fetch(scope: CoroutineScope): List<WiFiNetworkExt> {
        OMUtility.writeLogD(LogTagProvider.tagFor(scope), "getData()")
        // Built once from the whole whitelist and reused for every entry.
        val packageMap = helper.buildSignatureMap(whiteList)
        var result: List<WiFiNetworkExt>
        for (item in whiteList) {
            val isOk = helper.isPackageTrusted(helper.context, item.packageName, packageMap)
            if (!isOk) continue
            try {
                val resolver = helper.context.contentResolver
                result = helper.queryWifiNetworksWithoutIds(resolver, item.packageName)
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
