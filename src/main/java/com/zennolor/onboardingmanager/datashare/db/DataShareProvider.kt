/*
 * Exposes two tables of shared Wi-Fi network records, wifi_network and wifi_network_ext, to other
 * apps as a ContentProvider. Query, insert, update and delete first resolve the calling UID to a
 * package name and check it against a signature whitelist that is loaded once from
 * WhiteListRepository. They then map the URI to a match code and hand the work to the matching
 * repository, blocking on its suspend calls. Inserts and updates must also pass each repository's
 * sharing filter, and every write calls notifyChange so cursors returned by query can observe it.
 * Failures other than SecurityException and IllegalArgumentException are logged and rethrown as
 * IllegalArgumentException.
 */
package com.zennolor.onboardingmanager.datashare.db

import logging.LogTagProvider
import common.RepositoryProvider
import app.datashare.LocalDataSource
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt
import java.util.Locale
import kotlinx.coroutines.runBlocking
import app.signature.SignatureVerifier
import wifi.sharing.repo.WhiteListRepository
import wifi.sharing.repo.WiFiNetworkExtRepository
import wifi.sharing.repo.WiFiNetworkFilterRepository

class DataShareProvider : ContentProvider() {
    /**
     * These codes are shared by the when branches below and by UriMatcherFactory, so the two must
     * stay in step and the codes must stay distinct. An unmatched URI yields UriMatcher.NO_MATCH
     * (-1), which lands in each else branch.
     */
    companion object {
        // URI match codes
        private const val WIFI_NETWORK_DIR = 1
        private const val WIFI_NETWORK_ITEM = 2
        private const val WIFI_NETWORK_EXT_DIR = 3
        private const val WIFI_NETWORK_EXT_ITEM = 4
    }

    /**
     * Built on the first signature check and reused for the life of this provider instance, so the
     * whitelist is read from the repository only once.
     */
    private val signatureVerifier by lazy {
        val dataSource = LocalDataSource()
        // Double-checked creation of the shared WhiteListRepository: the unlocked read avoids
        // locking once an instance exists, and the second read inside synchronized keeps two
        // racing threads from both constructing one.
        val repo = WhiteListRepository.instance ?: synchronized(WhiteListRepository) {
            WhiteListRepository.instance
                ?: WhiteListRepository(dataSource).also { WhiteListRepository.instance = it }
        }
        val verifier = SignatureVerifier()
        // Registers every whitelisted package name with its certificate hash; verify below can
        // only succeed for packages added here.
        for (list in repo.getWhiteLists()) {
            verifier.add(list.packageName, list.hashCert)
        }
        verifier
    }

    /**
     * context!! throws if the provider has no context; the first use is inside query, getType or a
     * write, after onCreate has seen a non-null context.
     */
    private val dataShareService by lazy {
        DataShareService(
            context!!
                .applicationContext
                .packageName
        )
    }

    /**
     * Resolves the IPC caller's UID to a package name and checks its signature; a null context or
     * an unknown UID both count as invalid rather than throwing.
     */
    private fun isCallerSignatureValid(context: Context?): Boolean {
        val ctx = context ?: return false
        val pkgName = ctx.packageManager?.getNameForUid(Binder.getCallingUid())
        if (pkgName != null) {
            return signatureVerifier.verify(ctx, pkgName)
        }
        return false
    }

    /**
     * Both repositories are assigned only in onCreate; any call that reaches them before a
     * successful onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var wifiNetworkRepository: WiFiNetworkFilterRepository

    private lateinit var wifiNetworkExtRepository : WiFiNetworkExtRepository

    override fun onCreate(): Boolean {
        // Returning false reports a failed start, and the repositories stay unassigned.
        if (context == null) {
            return false
        }
        wifiNetworkRepository =
            RepositoryProvider.getWiFiNetworkRepository(
                context!!,
            )
        wifiNetworkExtRepository =
            RepositoryProvider.getWiFiNetworkExtRepository(
                context!!,
            )

        return true
    }

    override fun query(
        uri: Uri, projection: Array<String?>?,
        selection: String?, selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        try {
            OMUtility.writeLogV(LogTagProvider.tagFor(this), "query start. uri:$uri")

            // The signature check comes before URI matching, so an unverified caller gets
            // SecurityException even for a malformed URI.
            if (!isCallerSignatureValid(context)) throw SecurityException("query invalid signature")
            var result: Cursor? = null

            when (dataShareService.getUriMatcher().match(uri)) {
                WIFI_NETWORK_DIR -> {
                    // runBlocking holds the binder thread until the suspend repository call
                    // returns; result is written inside the lambda, which is why it is a var.
                    runBlocking {
                        result = wifiNetworkRepository.selectAllAsCursor()
                    }
                }

                WIFI_NETWORK_ITEM -> {
                    // The "#" pattern guarantees a numeric last segment, so parseId normally
                    // succeeds; an out-of-range number raises NumberFormatException, an
                    // IllegalArgumentException, which the catch passes through unchanged.
                    val id: Long = ContentUris.parseId(uri)
                    runBlocking {
                        result = wifiNetworkRepository.selectWithIdAsCursor(id)
                    }
                }

                WIFI_NETWORK_EXT_DIR -> {
                    runBlocking {
                        result = wifiNetworkExtRepository.selectAllAsCursor()
                    }
                }

                WIFI_NETWORK_EXT_ITEM -> {
                    val id: Long = ContentUris.parseId(uri)
                    runBlocking {
                        result = wifiNetworkExtRepository.selectWithIdAsCursor(id)
                    }
                }

                else -> throw IllegalArgumentException("query invalid URI $uri")
            }

            // Registers the request URI on the cursor so the notifyChange calls made by insert,
            // update and delete can reach clients holding it.
            if (result != null) {
                result?.setNotificationUri(
                    if (context != null) context!!.contentResolver else null,
                    uri
                )
            }

            return result
        } catch (e: Exception) {
            // These two types are the caller-facing failures and are rethrown as-is; anything else
            // is logged and converted so callers see a single exception type.
            if (e is SecurityException || e is IllegalArgumentException)
                throw e
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "query unexpected exception!!! $e")
            throw IllegalArgumentException("query unexpected exception!!!")
        } catch (e: Error) {
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "query unexpected error!!! $e")
            throw IllegalArgumentException("query unexpected error!!!")
        }
    }

    /**
     * Unlike the other entry points, getType performs no signature check; it only maps a match
     * code to a MIME type string supplied by dataShareService.
     */
    override fun getType(uri: Uri): String? {
        try {
            OMUtility.writeLogV(LogTagProvider.tagFor(this), "getType start")

            return when (dataShareService.getUriMatcher().match(uri)) {
                WIFI_NETWORK_DIR -> {
                    dataShareService.typeOfWiFiDir
                }

                WIFI_NETWORK_ITEM -> {
                    dataShareService.typeOfWiFiItem
                }

                WIFI_NETWORK_EXT_DIR -> {
                    dataShareService.typeOfWiFiExtDir
                }

                WIFI_NETWORK_EXT_ITEM -> {
                    dataShareService.typeOfWiFiExtItem
                }

                else -> throw IllegalArgumentException("invalid URI $uri")
            }
        } catch (e: Exception) {
            if (e is IllegalArgumentException)
                throw e
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "getType unexpected exception!!! $e")
            throw IllegalArgumentException("getType unexpected exception!!!")
        } catch (e: Error) {
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "getType unexpected error!!! $e")
            throw IllegalArgumentException("getType unexpected error!!!")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        try {
            OMUtility.writeLogV(LogTagProvider.tagFor(this), "insert start. uri:$uri values:$values")

            if (!isCallerSignatureValid(context)) throw SecurityException("insert invalid signature")

            // id stays 0 when the values cannot be parsed and becomes -1 when the sharing filter
            // rejects the entry; both fall through to the null return below.
            var id: Long = 0

            when (dataShareService.getUriMatcher().match(uri)) {
                WIFI_NETWORK_DIR -> {
                    val entry = WiFiNetwork.fromContentValues(values)
                    if (entry != null) {
                        runBlocking {
                            // The sharing filter is consulted before writing, so a rejected entry
                            // never reaches the DAO.
                            id = if (!wifiNetworkRepository.sharingFilter.allows(entry)) (-1)
                            else wifiNetworkRepository.dao.upsert(entry)
                        }
                    }
                }

                // Inserts are accepted only on directory URIs; the row id comes from the DAO, not
                // from the caller.
                WIFI_NETWORK_ITEM -> {
                    throw IllegalArgumentException("invalid URI, cannot insert with ID uri $uri")
                }

                WIFI_NETWORK_EXT_DIR -> {
                    val entry = WiFiNetworkExt.fromContentValues(values)
                    if (entry != null) {
                        runBlocking {
                            id = if (!wifiNetworkExtRepository.sharingFilter.allows(entry)) (-1)
                            else
                                wifiNetworkExtRepository.dao.upsert(entry)
                        }
                    }
                }

                WIFI_NETWORK_EXT_ITEM -> {
                    throw IllegalArgumentException("invalid URI, cannot insert with ID uri $uri")

                }

                else -> throw java.lang.IllegalArgumentException("insert invalid URI $uri")
            }
            // If the entry was rejected by the sharing filter,
            // the id will be (-1)
            if (id > 0) {
                val insertUri = ContentUris.withAppendedId(uri, id)
                context?.contentResolver?.notifyChange(
                    insertUri,
                    null
                )
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "insert end. uri:$insertUri")
                return insertUri
            }

            OMUtility.writeLogV(LogTagProvider.tagFor(this), "Failed to insert. uri:$uri, values:$values")

            return null
        } catch (e: Exception) {
            if (e is SecurityException || e is IllegalArgumentException)
                throw e
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "insert unexpected exception!!! $e")
            throw IllegalArgumentException("insert unexpected exception!!!")
        } catch (e: Error) {
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "insert unexpected error!!! $e")
            throw IllegalArgumentException("insert unexpected error!!!")

        }
    }

    override fun update(
        uri: Uri, values: ContentValues?,
        selection: String?, selectionArgs: Array<String?>?
    ): Int {
        try {
            OMUtility.writeLogV(LogTagProvider.tagFor(this), "update start. uri:$uri")

            if (!isCallerSignatureValid(context)) throw SecurityException("update invalid signature")

            // count stays 0 when the values cannot be parsed or the filter rejects the entry, so
            // the caller sees zero rows changed.
            var count: Int = 0

            when (dataShareService.getUriMatcher().match(uri)) {
                WIFI_NETWORK_DIR -> {

                    // Bulk updates are refused; selection and selectionArgs are ignored on every
                    // branch.
                    throw IllegalArgumentException("invalid URI, cannot update without ID $uri")

                }

                WIFI_NETWORK_ITEM -> {
                    val entry = WiFiNetwork.fromContentValues(values)
                    if (entry != null) {
                        // The id comes from the URI and replaces any id parsed from the values, so
                        // the row addressed by the URI is the one updated.
                        entry.id = ContentUris.parseId(uri)
                        runBlocking {
                            count = if (!wifiNetworkRepository.sharingFilter.allows(entry)) 0
                            else
                                wifiNetworkRepository.dao.update(entry)
                        }
                    }
                }

                WIFI_NETWORK_EXT_DIR -> {

                    throw IllegalArgumentException("invalid URI, cannot update without ID $uri")

                }

                WIFI_NETWORK_EXT_ITEM -> {
                    val entry = WiFiNetworkExt.fromContentValues(values)
                    if (entry != null) {
                        OMUtility.writeLogI(LogTagProvider.tagFor(this),"update WiFiNetworkExt (" + entry + ") " + "\nuri=" + uri)
                        entry.id = ContentUris.parseId(uri)
                        runBlocking {
                            count = if (!wifiNetworkExtRepository.sharingFilter.allows(entry)) 0
                            else
                                wifiNetworkExtRepository.dao.update(entry)
                        }
                    }
                }

                else -> throw java.lang.IllegalArgumentException("update invalid URI $uri")
            }

            // Notification is sent whatever count is, including 0.
            context?.contentResolver?.notifyChange(uri, null)
            return count
        } catch (e: Exception) {
            if (e is SecurityException || e is IllegalArgumentException)
                throw e
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "update unexpected exception!!! $e")
            throw IllegalArgumentException("update unexpected exception!!!")

        } catch (e: Error) {
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "update unexpected error!!! $e")
            throw IllegalArgumentException("update unexpected error!!!")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        try {
            OMUtility.writeLogV(LogTagProvider.tagFor(this), "delete start. uri:$uri")

            if (!isCallerSignatureValid(context)) throw SecurityException("delete invalid signature")

            var count: Int = 0

            when (dataShareService.getUriMatcher().match(uri)) {
                // Bulk deletes are refused; only a single row addressed by id can be removed.
                WIFI_NETWORK_DIR -> {
                    throw IllegalArgumentException("invalid URI, cannot delete without ID URI $uri")
                }

                WIFI_NETWORK_ITEM -> {
                    val id: Long = ContentUris.parseId(uri)
                    runBlocking {
                        // Deletes skip the sharing filter; the returned count is whatever the DAO
                        // reports, for example 0 when no row has that id.
                        count = wifiNetworkRepository.dao.deleteWithId(id)
                    }
                }

                WIFI_NETWORK_EXT_DIR -> {
                    throw IllegalArgumentException("invalid URI, cannot delete without ID URI $uri")
                }

                WIFI_NETWORK_EXT_ITEM -> {
                    val id: Long = ContentUris.parseId(uri)
                    runBlocking {
                        count = wifiNetworkExtRepository.dao.deleteWithId(id)
                    }
                }

                else -> throw IllegalArgumentException("invalid URI $uri")
            }

            context?.contentResolver?.notifyChange(uri, null)
            return count
        } catch (e: Exception) {
            if (e is SecurityException || e is IllegalArgumentException)
                throw e

            OMUtility.writeLogE(LogTagProvider.tagFor(this), "delete unexpected exception!!! $e")
            throw IllegalArgumentException("delete unexpected exception!!!")
        } catch (e: Error) {
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "delete unexpected error!!! $e")
            throw IllegalArgumentException("delete unexpected error!!!")
        }
    }

    class UriMatcherFactory(private val applicationId: String) {
        fun create(): UriMatcher {
            // NO_MATCH as the root code makes any URI not added below return -1 from match.
            val matcher = UriMatcher(UriMatcher.NO_MATCH)
            matcher.addURI(
                String.format(Locale.ROOT, "%s.onboardingprovider", applicationId),
                "wifi_network",
                WIFI_NETWORK_DIR
            )
            // "#" matches one segment made only of digits, so wifi_network/abc does not match and
            // falls to the else branches.
            matcher.addURI(
                String.format(Locale.ROOT, "%s.onboardingprovider", applicationId),
                "wifi_network/#",
                WIFI_NETWORK_ITEM
            )
            matcher.addURI(
                String.format(Locale.ROOT, "%s.onboardingprovider", applicationId),
                "wifi_network_ext",
                WIFI_NETWORK_EXT_DIR
            )
            matcher.addURI(
                String.format(Locale.ROOT, "%s.onboardingprovider", applicationId),
                "wifi_network_ext/#",
                WIFI_NETWORK_EXT_ITEM
            )
            // A new matcher is returned on each call; nothing is cached here.
            return matcher
        }
    }

}
