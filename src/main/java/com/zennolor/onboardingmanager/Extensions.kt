/*
 * Kotlin extension helpers that turn strings sent by the module, PEM text, hex, Base64 and byte
 * buffers into bytes, UUIDs, bit sets and typed models, plus version-aware package lookups. Each
 * function stands alone and shares no state. The profile and status parsers first turn the module
 * text into a key/value map with a regex and then read fixed keys from it. Wi-Fi list parsing
 * splits each SSID line into fields, builds an OMWiFiData from them and keeps one entry per SSID.
 */
package com.zennolor.onboardingmanager

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import app.status.DeviceProfile
import app.status.ModuleStatus
import com.zennolor.onboardingmanager.model.OMFrequency
import com.zennolor.onboardingmanager.model.OMWiFiData
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.BitSet
import java.util.Locale
import java.util.UUID

/**
 * 16進数の文字列を数値に変換
 *
 * 入力値：0A
 * 出力値：10
 */
fun String.asHexString(delimiters: String): ByteArray =
    splitToSequence(delimiters).map { hexString ->
        hexString.toInt(16).toByte()
    }.toList().toByteArray()

/**
 * PEM形式の証明書文字列をバイト配列に変換
 */
fun String.asPem(): ByteArray =
    ByteArrayInputStream(this.toByteArray()).use {
        // useLines closes the reader after the sequence is consumed, so the PEM parsing must
        // finish inside this block.
        it.reader().useLines { lines ->
            lines.asPem()
        }
    }

/**
 * PEM形式の各行から証明書本体を取り出してバイト配列にデコード
 */
fun Sequence<String>.asPem(): ByteArray =
    Base64.decode(
        this
            .dropWhile { line -> line != "-----BEGIN CERTIFICATE-----" }
            .drop(1)
            .takeWhile { line -> line != "-----END CERTIFICATE-----" }
            .joinToString(separator = ""),
        Base64.DEFAULT
    )

/**
 * MACアドレスっぽい文字列を6桁の数値に変換
 */
fun String.asSixDigits(): ByteArray {
    // The first 8 characters are parsed as hex, so the string must have at least 8 hex characters;
    // for example "0000000A" is 10 and gives "000010".
    val num: Long = substring(0..7).toLong(16)

    // The remainder keeps at most 6 digits and padStart fills the front with zeros, so the result
    // is always 6 ASCII bytes.
    return (num % 1000000).toString().padStart(6, '0').toByteArray()
}

/**
 * MACアドレスっぽい文字列を8桁の数値に変換
 */
fun String.asEightDigits(): ByteArray {
    // Same parsing as asSixDigits, but the value is reduced modulo 10^8 and padded to 8 digits.
    val num: Long = substring(0..7).toLong(16)

    return (num % 100000000).toString().padStart(8, '0').toByteArray()
}

/**
 * 頭が"Base64()" で、かつ、括弧の中身がすべてBase64エンコードされた文字列に変換。括弧の中身をデコードしたバイト配列を返却
 */
fun String.asBase64(): ByteArray? = """^Base64\(([^)]*)\)$""".toRegex(RegexOption.IGNORE_CASE)
    .find(this)?.groupValues?.get(1)?.let { base64 ->
        Base64.decode(base64, Base64.DEFAULT)
    }

/**
 * モジュールが送ってくる文字列からSSIDの一覧を抜き出す
 */
fun String.toSsidList(): List<String> = """(SSID\d+)=(.+?),(-?\d+),(\S+)""".toRegex()
    .findAll(this)
    .filter { it.groups.size == 5 }
    .map { it.groupValues[2] }
    .toMutableList()

/**
 * 指定の文字をエスケープ
 *
 * 入力値：ABC
 * 出力値：A\BC
 */
fun String.escapeSequence(delimiters: CharSequence, escape: Char = '\\'): String {
    // The escape character must itself be one of the delimiters, otherwise
    // IllegalArgumentException is thrown, so existing escape characters also get escaped.
    if (!delimiters.contains(escape)) {
        throw IllegalArgumentException()
    }

    // Backslash and caret are prefixed with a backslash so they are taken literally inside the
    // regex character class built below.
    val protected = delimiters.replace("""[\\^]""".toRegex()) { matchResult ->
        "\\${matchResult.value}"
    }
    // Each delimiter character found gets the escape character in front of it; with delimiters
    // "\\," the text "a,b" becomes "a\\,b".
    return this.replace("""[$protected]""".toRegex()) { matchResult ->
        "${escape}${matchResult.value}"
    }
}

/**
 * バイト配列をBase64の文字列に変換
 */
fun ByteArray.toBase64(): String =
    Base64.encodeToString(this, Base64.NO_WRAP).removeSuffix("\n")

/**
 * バイト配列をUUIDの型に変換
 */
fun ByteArray.toUuid(): UUID =
    ByteBuffer.wrap(this).run {
        // Reads two big-endian longs, so the array needs at least 16 bytes or ByteBuffer throws
        // BufferUnderflowException; extra bytes are ignored.
        UUID(long, long)
    }

/**
 * バイト配列を16進数の文字列に変換
 */
fun ByteArray.toHexString(separator: String = ""): String =
    joinToString(separator) { "%02X".format(Locale.ROOT, it) }

/**
 * プロファイル取得結果のモジュールが送ってくる文字列をData型に変換
 */
fun String.toDeviceProfile(): DeviceProfile {
    // Keys are uppercase letters only and the value runs to the end of the line because . does not
    // match a newline; if a key repeats, toMap keeps the last one.
    val map = """([A-Z]+)=(.+)""".toRegex()
        .findAll(this)
        .filter { it.groups.size == 3 }
        .map { it.groupValues[1] to it.groupValues[2] }
        .toMap()
    // Missing keys become empty strings or empty lists instead of null; list values are split on
    // commas and trimmed.
    return DeviceProfile(
        hashedGuid = map["HASHGUID"].orEmpty(),
        communicationId = map["COMMID"].orEmpty(),
        partId = map["PARTID"].orEmpty(),
        adpVersion = map["ADPVER"].orEmpty(),
        supportFuncList = map["SUPPORTFUNC"]?.split(",")?.map { it.trim() }.orEmpty(),
        prohibitedSecurityList = map["PROHIBITEDSECURITY"]?.split(",")?.map { it.trim() }.orEmpty()
    )
}

/**
 * プロファイル取得結果のモジュールが送ってくる文字列からwifiのマックアドレスを抜き出す
 */
fun String.toMacAddressString(): String = """([A-Z]+)=(.+)""".toRegex()
    .findAll(this)
    .filter { it.groups.size == 3 }
    .map { it.groupValues[1] to it.groupValues[2] }
    .toMap()["MACADDR"].orEmpty()

/**
 * ステータス取得結果のモジュールが送ってくる文字列からModuleStatusを抜き出す
 */
fun String.toModuleStatus(): ModuleStatus {
    // Status lines use ':' between key and value, unlike the '=' used in profile responses.
    val map = """([A-Z]+):(.+)""".toRegex()
        .findAll(this)
        .filter { it.groups.size == 3 }
        .map { it.groupValues[1] to it.groupValues[2] }
        .toMap()
    // If no BAND key is present, the band is taken as 2.4 GHz.
    val frequency =
        if (map.containsKey("BAND")) {
            OMFrequency.fromString(map["BAND"].orEmpty())
        } else {
            OMFrequency.Freq24GHz
        }
    // Missing status fields become "_", EQREGSTAT and CURSSID stay null, and doubled backslashes
    // in the current SSID are collapsed to single ones.
    return ModuleStatus(
        consetstat = map["CONSETSTAT"] ?: "_",
        stastat = map["STASTAT"] ?: "_",
        staconstat = map["STACONSTAT"] ?: "_",
        eqregstat = map["EQREGSTAT"],
        curssid = map["CURSSID"]?.replace("\\\\", "\\"),
        bssid = map["BSSID"].orEmpty(),
        band = frequency
    )
}

/**
 * プロファイル取得結果のモジュールが送ってくる文字列からセキュリティタイプを抜き出す
 */
fun String.toSecurityTypeString(): String = """([A-Z]+)=(.+)""".toRegex()
    .findAll(this)
    .filter { it.groups.size == 3 }
    .map { it.groupValues[1] to it.groupValues[2] }
    .toMap()["SECURITYTYPE"].orEmpty()

/**
 *  WiFiリスト取得でモジュールが送ってくる文字列からWiFiSSIDを抜き出す
 */
fun String.toWiFiDataList(isSupportedV3: Boolean): List<OMWiFiData>  {
    // Holds at most one entry per SSID, in the order each SSID last replaced its entry.
    val wiFiList: MutableList<OMWiFiData> = mutableListOf()
    """SSID\d+=(.+?)\r\n""".toRegex()
        .findAll(this)
        .filter { it.groups.size == 2 }
        .forEach {

            /**
             * 分析が終了している各行の関連情報
             * ",(カンマ)"で切断してそれぞれを格納する
             */
            val values = it.groupValues[1].split(",")
            // Lines with too few fields or invalid values give null and are skipped.
            val wifiData = values.toWiFiData(isSupportedV3) ?: run {
                return@forEach
            }
            val index = wiFiList.indexOfFirst { item -> item.ssid == wifiData.ssid }

            if (index == -1) {
                wiFiList.add(wifiData)
            } else {
                val oldWifi = wiFiList[index]
                // A weaker duplicate is dropped: if the stored entry has -50 and the new one has
                // -70, the stored one stays.
                if (oldWifi.rssi > wifiData.rssi ) {
                    return@forEach
                }
                // With equal RSSI, the new entry replaces the stored one only if their bands
                // differ and the stored one is not 5 GHz, so 5 GHz wins a tie.
                if (oldWifi.rssi == wifiData.rssi && (oldWifi.frequency == wifiData.frequency || oldWifi.frequency == OMFrequency.Freq5GHz)) {
                    return@forEach
                }
                // The replacement is appended at the end of the list rather than kept at the old
                // position.
                wiFiList.removeAt(index)
                wiFiList.add(wifiData)
            }
        }

    return wiFiList
}

/**
 * Fields are read from the end because the SSID itself may contain commas; for "a,b,-50,WPA2"
 * without V3 the encryption is WPA2, the RSSI is -50 and the SSID is "a,b".
 */
private fun List<String>.toWiFiData(isSupportedV3: Boolean): OMWiFiData? {
    // V3 lines also carry radio type and frequency after encryption, so they need five fields
    // instead of three.
    val splitSize = if (isSupportedV3) {
        5
    } else {
        3
    }
    if (size < splitSize) {
        OMUtility.writeLogE("toWiFiDataList", "failed. split size is $size data:$this")
        return null
    }

    val ssid: String
    val rssi: Int?
    val encryption: String
    val frequency: String
    val radioType: String

    if (isSupportedV3) {
        frequency = this[size - 1]
        radioType = this[size - 2]
        encryption = this[size - 3]
        rssi = this[size - 4].toIntOrNull()
        ssid = this.slice(0 until size - 4).joinToString(",")
    } else {
        encryption = this[size -1]
        rssi = this[size - 2].toIntOrNull()
        ssid = this.slice(0 until size - 2).joinToString(",")
        radioType = ""
        // Lines without V3 carry no band, so they are always treated as 2.4 GHz.
        frequency = "2.4"
    }

    // An RSSI that is not an integer, or an empty SSID or encryption, rejects the line.
    if (encryption.isEmpty() || rssi == null || ssid.isEmpty()) {
        OMUtility.writeLogE(msg = "failed. parameter error " +
                "encryption:$encryption rssi:$rssi ssid:$ssid")
        return null
    }

    return OMWiFiData(
        OMFrequency.fromString(frequency),
        ssid,
        "",
        encryption,
        rssi,
        radioType
    )
}

/**
 * 先頭位置からバイト配列を書き込む
 */
fun ByteArray.put(src: ByteArray): ByteArray = put(0, src)

/**
 * 指定位置からバイト配列を書き込む
 */
fun ByteArray.put(offset: Int, src: ByteArray): ByteArray {
    // Writes in place and returns the same array; offset plus src size must not exceed this size,
    // or the index is out of bounds.
    src.forEachIndexed { index, value ->
        this[index + offset] = value
    }
    return this
}

/**
 * バイトのリストをバッファに書き込む
 */
fun ByteBuffer.put(src: List<Byte>): ByteBuffer {
    src.forEach { put(it) }
    return this
}

/**
 * 現在位置から残りのバイトを読み出す（位置は元に戻す）
 */
fun ByteBuffer.toByteArray(): ByteArray {
    // mark replaces any mark the caller set, and reset returns to the position held on entry.
    mark()
    val bytes = generateSequence { if (hasRemaining()) get() else null }
        .toList()
        .toByteArray()
    reset()
    return bytes
}

/**
 * 現在位置から最大len バイトを読み出す（位置は元に戻す）
 */
fun ByteBuffer.toByteArray(len: Int): ByteArray {
    // Stops at len bytes or when the buffer runs out, whichever comes first.
    mark()
    val bytes = generateSequence { if (hasRemaining()) get() else null }
        .take(len)
        .toList()
        .toByteArray()
    reset()
    return bytes
}

/**
 * バイト配列の各ビットを上位ビットから順にセット
 */
fun BitSet.put(src: ByteArray) {
    src.forEachIndexed { index, value ->
        for (bit in 0 until 8) {
            // Bit 0 of the set is the most significant bit of byte 0; for example 0x80 at index 1
            // sets bit 8.
            if (((1 shl (7 - bit)) and value.toInt()) != 0) {
                set(index * 8 + bit)
            }
        }
    }
}

/**
 * セットされているビットを上位ビットから順にバイト配列へ書き込む
 */
fun BitSet.get(dst: ByteArray) {
    // Only ORs set bits into dst and never clears bits already there; dst must be long enough for
    // the highest set bit divided by 8.
    var index = nextSetBit(0)
    for (i in 0 until cardinality()) {
        dst[index / 8] = (dst[index / 8].toInt() or (1 shl (7 - index % 8))).toByte()
        index = nextSetBit(index + 1)
    }
}

/**
 * SDKバージョンに応じてインストール済みパッケージ一覧を取得
 */
fun PackageManager.getInstalledPackagesCompat(flags: Int): List<PackageInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 the PackageInfoFlags overload is used, and the int overload on older
        // versions.
        getInstalledPackages(PackageManager.PackageInfoFlags.of(flags.toLong()))!!
    } else {
        getInstalledPackages(flags)!!
    }

/**
 * SDKバージョンに応じてパッケージ情報を取得
 */
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // A missing package raises NameNotFoundException from getPackageInfo, as the Throws
        // annotation declares.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
    } else {
        getPackageInfo(packageName, flags)!!
    }

/**
 * UUIDを16バイトの配列に変換
 */
fun UUID.toBytes(): ByteArray {
    // Writes the most significant long first in big-endian order, the reverse of ByteArray.toUuid.
    val buffer = ByteBuffer.allocate(16)
    buffer.putLong(mostSignificantBits)
    buffer.putLong(leastSignificantBits)
    return buffer.array()
}
