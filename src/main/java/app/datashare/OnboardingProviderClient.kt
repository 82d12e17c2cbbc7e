package app.datashare

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import logging.LogTagProvider
import app.signature.SignatureVerifier
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.db.CryptString
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import wifi.sharing.repo.PairWiFiNetworkExt
import wifi.sharing.repo.WiFiNetworkExtRequest
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * OnboardingProviderクライアントクラス
 * 他アプリのコンテンツプロバイダにデータ共有を行う
 */
class OnboardingProviderClient(internal val context: Context) {
    /**
     * wifi_network_ext に対相手先が持つ Wifi ID を付加して取得する
     */
    private fun queryWifiNetworksWithIds(
        contentResolver: ContentResolver,
        packageName: String
    ): List<WiFiNetworkExt> = queryWifiNetworks(contentResolver, packageName, withIds = true)

    /**
     * wifi_network_ext に対相手先が持つ Wifi ID を付加しないで取得する
     *
     */
    internal fun queryWifiNetworksWithoutIds(
        contentResolver: ContentResolver,
        packageName: String
    ): List<WiFiNetworkExt> = queryWifiNetworks(contentResolver, packageName, withIds = false)

    /**
     * wifi_network_ext に対して相手先パッケージ指定してクエリ実行
     * こちらもエラー発生したときは発生元に伝えるため例外は再スローする
     */
    private fun queryWifiNetworks(
        contentResolver: ContentResolver,
        packageName: String,
        withIds: Boolean,
    ): List<WiFiNetworkExt> {
        OMUtility.writeLogD(
            LogTagProvider.tagFor(contentResolver),
            "query($packageName)"
        )

        // queryエラーの場合握りつぶさない=発生元に伝えるために再スローする
        var cursor: Cursor? = null
        // The finally block closes the cursor on every exit: rows returned, null cursor, or
        // exception.
        try {
            cursor = contentResolver.query(
                Uri.parse(String.format(Locale.ROOT, "content://%s.onboardingprovider", packageName) + "/wifi_network_ext/"),
                null,
                null,
                null,
                null,
            )

            // 該当なし
            if (cursor == null) return emptyList()

            // Column indexes are looked up once before the loop; getColumnIndex returns -1 for a
            // column the peer's cursor lacks.
            val ssidIndex = cursor.getColumnIndex("ssid")
            val keyIndex = cursor.getColumnIndex("key")
            val frequencyIndex = cursor.getColumnIndex("frequency")
            val encryptionIndex = cursor.getColumnIndex("encryption")
            val idIndex = cursor.getColumnIndex("_id")

            val result = mutableListOf<WiFiNetworkExt>()
            while (cursor.moveToNext()) {
                val ssid = cursor.getString(ssidIndex)
                val key = CryptString(cursor.getString(keyIndex))
                val frequency = cursor.getString(frequencyIndex)
                val encryption = cursor.getString(encryptionIndex)

                val value = WiFiNetworkExt(ssid, key, frequency, encryption)
                // _id is read only for the with-ids variant, because saveWifiNetwork appends it to
                // the row URI when updating. Results without ids keep WiFiNetworkExt's default id.
                if (withIds) {
                    val wiFiId = cursor.getLong(idIndex)
                    value.id = wiFiId
                }

                result.add(value)
            }
            return result
        } catch (ex: Exception) {
            OMUtility.writeLogV(
                LogTagProvider.tagFor(contentResolver), "queryData failed ex:$ex"
            )
            // The exception is rethrown after logging so that syncWhiteList's per-package catch
            // can decide what to do with it.
            throw ex
        } finally {
            // Cursorクローズ
            cursor?.close()
        }
    }

    /**
     * Builds a lazy sequence, so nothing is queried or written until the caller consumes it, as
     * sendData does with toList.
     */
    private fun syncWhiteList(
        whiteList: List<WhiteList>,
        signatureVerifier: SignatureVerifier,
        sendDataList: List<ContentValues>
    ) = sequence {
        for (whiteData in whiteList) {
            val packageName = whiteData.packageName
            // This app's own package and packages with an unverified signature are skipped without
            // an entry in the result.
            val isTrusted = isPackageTrusted(context, packageName, signatureVerifier)
            if (!isTrusted) {
                continue
            }

            try {
                val contentResolver = context.contentResolver

                // 相手先パッケージのクエリ実行
                val queryDataList = queryWifiNetworksWithIds(contentResolver, packageName)
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "queryData $queryDataList")
                for (sendData in sendDataList) {
                    // 対向先と同じ設定があるか frequencyが合っているかで判定する
                    val frequency = sendData.getAsString(OnboardingProviderClient.FREQUENCY)
                    // Only the first peer row with the same frequency is matched. Example: sending
                    // a 2.4 GHz and a 5 GHz row to a peer that holds only a 5 GHz row inserts the
                    // 2.4 GHz row and compares the 5 GHz row for an update.
                    val queryData = queryDataList.firstOrNull { it.frequency == frequency }

                    saveWifiNetwork(contentResolver, packageName, sendData, queryData)
                }

                // A package name is yielded only after every outgoing row was saved without an
                // exception.
                yield(packageName)
            } catch (ex: Exception) {
                // 処理中にエラーになったからといって落とさずに
                // 同期するアプリ数分のfor内は継続
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "sendData failed. e=$ex")
                // On failure, writes already made to this package stay in place, the package is
                // left out of the result, and the loop moves on to the next one.
                continue
            }

        }
    }

    /**
     * 指定アプリにWifi設定データを共有する
     */
    suspend fun sendData(
        dataList: ArrayList<WiFiNetworkExt>,
        whiteList: List<WhiteList>
    ): List<String> = withContext(Dispatchers.IO) { //戻値が一致する同期先のパッケージ名とする

        OMUtility.writeLogD(LogTagProvider.tagFor(this), "sendData()")

        val sendData = mutableListOf<ContentValues>()
        for (value in dataList) {
            // Each entity becomes one ContentValues row, and these rows are the values inserted or
            // updated in every peer.
            val contentValues: ContentValues = WiFiNetworkExt.fromEntity(value)
            sendData.add(contentValues)
        }

        // 同期先パッケージの署名確認用のデータを作成する
        val signatureVerifier = buildSignatureMap(whiteList)

        val sendList = sendData.toList()
        // toList drives the sequence on the IO dispatcher. The result lists the synced packages in
        // whitelist order.
        syncWhiteList(whiteList, signatureVerifier, sendList).toList()
    }

    /**
     * ホワイトリストのアドレス+証明書ハッシュを共通フォーマットに詰め替える
     */
    internal fun buildSignatureMap(allPackages: List<WhiteList>): SignatureVerifier {
        val map = SignatureVerifier()
        for (data in allPackages) {
            map.add(data.packageName, data.hashCert)
        }

        return map
    }

    /**
     * データを保存する
     * matchにnullを指定した場合追加
     * 値がある場合はIDで指定して更新
     */
    private fun saveWifiNetwork(
        contentResolver: ContentResolver,
        packageName: String,
        contentValue: ContentValues,
        matchData: WiFiNetworkExt?
    ) {
        // Locale.ROOT keeps the authority string independent of the device locale.
        val uri = Uri.parse(String.format(Locale.ROOT, "content://%s.onboardingprovider", packageName) + "/wifi_network_ext/")

        // matchにnullを指定して追加
        if (matchData == null) {
            OMUtility.writeLogD(
                LogTagProvider.tagFor(contentResolver),
                "insert($packageName), contentValue=${withoutKey(contentValue)}, matchData=$matchData"
            )
            // An insert happens when no peer row shares the frequency; the returned URI is not
            // used.
            contentResolver.insert(uri, contentValue)
            return
        }

        // matchの値があるので、DBの値と比較して処理
        var isMatch = (matchData.ssid == contentValue.getAsString(
            "ssid"
        ))
        // Frequency is not compared here; in syncWhiteList it is how matchData was chosen, so only
        // ssid, key and encryption decide whether an update is needed.
        isMatch = isMatch //ssidの一致確認
                && (matchData.key.value == contentValue.getAsString(
            "key"
        ))
        isMatch = isMatch //keyの一致確認
                && (matchData.encryption == contentValue.getAsString(
            "encryption"
        ))
        if (isMatch) { // network情報に差異なし
            OMUtility.writeLogD(
                LogTagProvider.tagFor(contentResolver),
                "update doesn't need for same value($packageName)"
            )
            // 何もしない
            return
        }

        // データに差異があったので、contentValueの内容に更新する
        OMUtility.writeLogD(
            LogTagProvider.tagFor(contentResolver),
            "update($packageName), contentValue=${withoutKey(contentValue)}, matchData=$matchData"
        )
        val rowUri = Uri.parse(uri.toString() + matchData.id)
        // The update passes no selection, so only the row URI picks the row.
        contentResolver.update(rowUri, contentValue, null, null)
    }

    /**
     * ログ出力用にkeyを除いたコピーを作成する
     */
    private fun withoutKey(contentValue: ContentValues): ContentValues =
        ContentValues(contentValue).apply { remove("key") }

    /**
     * 対向先のパッケージ署名が正しいかチェック
     */
    internal fun isPackageTrusted(
        context: Context, packageName: String,
        signatureVerifier: SignatureVerifier
    ): Boolean {
        // 自分自身ならリストがおかしいのと同じ扱い
        if (packageName == context.packageName) {
            // This app's own package is rejected before any signature check runs.
            OMUtility.writeLogD(LogTagProvider.tagFor(this), "No send to myself=$packageName", false)
            return false
        }

        // The package's signature is checked against the certificate hash registered for it in the
        // map built by buildSignatureMap.
        val isSignatureCorrect = signatureVerifier.verify(context, packageName)

        if (!isSignatureCorrect) {
            OMUtility.writeLogV(
                LogTagProvider.tagFor(this),
                "checkSignature failed. incorrect signature package=$packageName",
                false
            )

            return false
        }

        OMUtility.writeLogD(
            LogTagProvider.tagFor(this),
            "checkSignature successful. correct signature package=$packageName",
            false
        )
        return true
    }

    /**
     * Networks that the first trusted whitelisted app with any shares (the legacy read of the
     * whitelist).
     */
    suspend fun fetchLegacyWhiteLists(whiteLists: List<WhiteList>): List<WiFiNetworkExt> =
        coroutineScope { LegacyWhiteListFetcher(this@OnboardingProviderClient, whiteLists).fetch(this) }

    /**
     * Writes each pair's network to the apps of the requests that are whitelisted and signed with
     * their registered certificate, and returns the pairs.
     */
    fun sendWifiData(
        pairs: List<PairWiFiNetworkExt>,
        requests: List<WiFiNetworkExtRequest.Network>
    ): List<PairWiFiNetworkExt> {
        // Trust is judged against the whitelist from LocalDataSource, not against anything carried
        // in requests.
        val signatureVerifier = buildSignatureMap(LocalDataSource().whiteLists)
        for (request in requests) {
            // There is no catch here, so a provider failure ends the loop and reaches the caller,
            // leaving later requests unprocessed.
            if (!isPackageTrusted(context, request.packageName, signatureVerifier)) continue
            for (pair in pairs) {
                // A null pair.matched makes saveWifiNetwork insert the row; otherwise it compares
                // against that match and updates by its id.
                saveWifiNetwork(context.contentResolver, request.packageName, WiFiNetworkExt.fromEntity(pair.network), pair.matched)
            }
        }
        // Returns the pairs unchanged, whether or not any request was trusted.
        return pairs
    }

    companion object {
        /**
         * Key used in syncWhiteList to read each outgoing row's frequency for matching.
         */
        private const val FREQUENCY = "frequency"
    }
}
