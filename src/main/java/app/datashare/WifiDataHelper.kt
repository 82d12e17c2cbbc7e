package app.datashare

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import logging.LogTagProvider
import app.signature.SignatureVerifier
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import java.util.Locale
import kotlin.jvm.internal.Ref

/*
Helper for exchanging Wi-Fi networks with the onboarding providers of other apps.
 */
class WifiDataHelper(val context: Context) {

    fun queryWithoutIds(resolver: ContentResolver, authority: String) =
        queryNetworks(resolver, authority, isFetchId = false)

    fun queryWithIds(resolver: ContentResolver, authority: String) =
        queryNetworks(resolver, authority, isFetchId = true)



    private fun queryNetworks(
        resolver: ContentResolver,
        authority: String,
        isFetchId: Boolean
    ): List<WiFiNetwork> {

        OMUtility.writeLogD(LogTagProvider.tagFor(resolver), "query($authority)")

        // The query opens its cursor lazily inside the sequence, so the cursor is handed back
        // through this reference for the finally block to close.
        val cursor = Ref.ObjectRef<Cursor?>()

        return try {
            WifiNetworkQuery(
                cursorRef = cursor,
                resolver = resolver,
                providerAuthority = authority,
                isFetchId = isFetchId
            ).collect().toList()
        } catch (e: Exception) {
            OMUtility.writeLogV(LogTagProvider.tagFor(resolver), "queryData failed ex:$e")
            // The failure is logged and rethrown, so the callers' own catch blocks decide to skip
            // the package.
            throw e
        } finally {
            // Runs after toList has consumed the sequence, and also on error. If the provider
            // returned no cursor, there is nothing to close.
            cursor.element?.close()
        }
    }

    //Singenture helper
    fun buildSignatureChecker(whiteList: List<WhiteList>) =
        SignatureVerifier().apply {
            whiteList.forEach {
                add(it.packageName, it.hashCert)
            }
        }

    fun saveNetwork(
        resolver: ContentResolver,
        providerAuthority: String,
        contentValue: ContentValues,
        matchData: WiFiNetwork?
    ) {
        upsertNetwork(
            resolver = resolver,
            providerAuthority = providerAuthority,
            contentValue = contentValue,
            matchData = matchData
        )
    }

    private fun upsertNetwork(
        resolver: ContentResolver,
        providerAuthority: String,
        contentValue: ContentValues,
        matchData: WiFiNetwork?
    ) {
        // A null match means the recipient has no row for this frequency, so a new row is
        // inserted. A match with the same ssid, key value and encryption is left untouched to
        // avoid a needless write.
        if (matchData == null) {
            //create new data
            OMUtility.writeLogD(
                LogTagProvider.tagFor(resolver),
                "insert($providerAuthority), contentValue=$contentValue, matchData=$matchData"
            )
            val uri =
                String.format(
                    Locale.ROOT,
                    "content://%s.onboardingprovider",
                    providerAuthority
                )
            resolver.insert(Uri.parse(uri + "/wifi_network/"),
                contentValue)
        } else if (matchData.ssid == contentValue.getAsString("ssid") &&
            matchData.key.value == contentValue.getAsString("key") &&
            matchData.encryption == contentValue.getAsString("encryption")){
            //Does not require update if contents are identical
            OMUtility.writeLogD(LogTagProvider.tagFor(resolver), "update doesn't need for same value($providerAuthority)")
        } else {
            //update existing data
            OMUtility.writeLogD(
                LogTagProvider.tagFor(resolver),
                "update($providerAuthority), contentValue=$contentValue, matchData=$matchData"
            )
            val uri =
                String.format(
                    Locale.ROOT,
                    "content://%s.onboardingprovider",
                    providerAuthority
                )
            // The row is addressed by the matched id, so id 7 gives .../wifi_network/7. For that
            // reason matchData must come from queryWithIds.
            resolver.update(
                Uri.parse(
                    uri + "/wifi_network/" + matchData.id
                ), contentValue, null, null
            )
        }
    }

    private fun checkPackage(
        context: Context,
        packageName: String,
        packageMap: SignatureVerifier
    ): Boolean {
        // Checks through this helper never pass for the app's own package, even when it is
        // whitelisted.
        if (packageName == context.packageName) {
            OMUtility.writeLogD(LogTagProvider.tagFor(this), "No send to myself=$packageName", false)
            return false
        }
        //check signature
        //If a signature mismatch is detected, do not transmit
        return if (!packageMap.verify(context, packageName)) {
            OMUtility.writeLogV(LogTagProvider.tagFor(this), "checkSignature failed. incorrect signature package=$packageName", false)
            false
        } else {
            OMUtility.writeLogD(LogTagProvider.tagFor(this), "checkSignature successful. correct signature package=$packageName", false)
            true
        }
    }

    /**
     * Public entry point for the package check, used by both the fetch path and the send path.
     */
    fun isAllowedPackage(
        context: Context, packageName: String,
        packageMap: SignatureVerifier
    ): Boolean {
        return checkPackage(context, packageName, packageMap)
    }
}
