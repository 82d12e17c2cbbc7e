/*
 * Turns the in-memory networks into ContentValues and pushes them to every whitelisted package
 * that passes the signature check, returning the names of the packages that took them.
 */
package app.datashare

import android.content.ContentValues
import logging.LogTagProvider
import app.signature.SignatureVerifier
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import kotlinx.coroutines.CoroutineScope

class SendNetworksFlow(
    private val networks: ArrayList<WiFiNetwork>,
    private val helper: WifiDataHelper,
    private val whiteList: List<WhiteList>
) {
    fun sendNetworks(scope: CoroutineScope): List<String> {
        OMUtility.writeLogD(LogTagProvider.tagFor(scope), "sendData()")
        val return_: MutableList<ContentValues> = java.util.ArrayList()
        for (data in networks) {
            return_.add(WiFiNetwork.fromEntity(data))
        }
        val finalReturn = return_.toList()
        // One verifier built from the whole whitelist is shared by all recipients.
        val packageMap: SignatureVerifier = helper.buildSignatureChecker(whiteList)

        // sendAll is lazy, and toList drives it to the end; without it no package would be queried
        // or written.
        return SendNetworksSync(
            whiteList = whiteList,
            helper = helper,
            checker = packageMap,
            return_ = finalReturn
        ).sendAll().toList()
    }
}
