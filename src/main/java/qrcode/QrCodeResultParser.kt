/*
 * Turns raw QR scan text into device onboarding data. getUrlString picks the first line that
 * begins, ignoring case, with one of the listed URL prefixes. parseQrData reads the v, h, s and w
 * query parameters from that URL and tags the result V1 or V2 by whether w is present. parseSeed
 * runs parseQrData and, for V2 codes only, decodes w into a Wi-Fi SSID and password and a BLE
 * passkey. Each parameter is read by its lowercase key first and its uppercase key second.
 */
package qrcode

import android.net.Uri
import android.util.Base64

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.model.OMQRCodeData
import com.zennolor.onboardingmanager.model.OMQRCodeType

import java.util.Locale

/**
 * Abstract with only a companion object, so its functions are called through the class name.
 */
abstract class QrCodeResultParser {

    companion object {

        /**
         * Prefixes are matched at the start of each line; each host is listed with both schemes.
         */
        private val domains: List<String> = listOf(
            "http://members.device-maker.example/",
            "https://members.device-maker.example/",
            "http://www.device-maker.example/",
            "https://www.device-maker.example/",
            "http://service.device-maker.example/",
            "https://service.device-maker.example/"
        )

        /**
         * Splits on newline only and tests each line against every prefix; the first matching line
         * wins, so later lines are not examined. Null, blank or unmatched text gives null.
         */
        fun getUrlString(text: String?): String? {
            if (text.isNullOrBlank()) {
                OMUtility.writeLog("getUrlString() parse failed. text is null or blank")
                return null
            }
            // Extract each line of qr code result text.
            for (url in text.split("\n")) {
                OMUtility.writeLog("getUrlString() Code:" + url)
                // Check URL starts with domain list.
                for (domain in domains) {
                    // With ignoreCase true, only the prefix length is compared, so an uppercase
                    // scheme still matches and anything may follow the prefix.
                    if (url.regionMatches(0, domain, 0, domain.length, true)) {
                        OMUtility.writeLog("getUrlString() match domain($domain)")
                        // All matched condition is meet here.
                        return url.replace(" ", "")
                    }
                }
                OMUtility.writeLog("getUrlString() mismatch domain")
            }
            OMUtility.writeLog("getUrlString() getUrlString() parse failed.")
            return null
        }
        /**
         * Always returns a data object: the no-argument one when no URL is found or when v, h or s
         * is blank, otherwise a filled one carrying the space-stripped URL.
         */
        fun parseQrData(text: String?): OMQRCodeData {
            // Extract URL from raw qr text.
            val url = getUrlString(text)
            if (url == null) {
                return OMQRCodeData()
            }
            OMUtility.writeLog("Code:" + url)

            // Parse url query.
            val uri: Uri = Uri.parse(url)

            // Assign version parameter.
            val version: String = if (uri.getQueryParameter("v") != null) {
                // Lowercase v is tried first, so ?V=2&v=1 yields 1; the uppercase key is read only
                // when v is absent, and with neither key the value is empty.
                uri.getQueryParameter("v")!!
            } else {
                if (uri.getQueryParameter("V") != null) {
                    uri.getQueryParameter("V")!!
                } else {
                    ""
                }
            }
            // assign product number parameter.
            val productNo: String = if (uri.getQueryParameter("h") != null) {
                uri.getQueryParameter("h")!!
            } else {
                if (uri.getQueryParameter("H") != null) {
                    uri.getQueryParameter("H")!!
                } else {
                    ""
                }
            }
            // assign manufacture number parameter.
            val manufactureNo: String = if (uri.getQueryParameter("s") != null) {
                uri.getQueryParameter("s")!!
        } else {
            if (uri.getQueryParameter("S") != null) {
                uri.getQueryParameter("S")!!
            } else {
                ""
            }
        }
        // assign w query parameter.
        val wValue = if (uri.getQueryParameter("w") != null) {
            // Unlike the three fields above, w stays nullable; null and blank both count as no w
            // and select V1.
            uri.getQueryParameter("w")
        } else {
            if (uri.getQueryParameter("W") != null) {
                uri.getQueryParameter("W")
            } else {
                null
            }
        }
        // check version, productNo, manufactureNo is filled or not.
        OMUtility.writeLogV(
            "QrCodeResultParser",
            "version:$version, productNo:$productNo, manufactureNo:$manufactureNo, hasW:${!wValue.isNullOrBlank()}"
        )
        // All three of version, product number and manufacture number must be non-blank; a single
        // blank one discards the URL even when w is present.
        if (version.isBlank() || productNo.isBlank() || manufactureNo.isBlank()) {
            return OMQRCodeData()
        }

        // check QRCode format version 1 or version 2
        return if (wValue.isNullOrBlank()) {
            // A non-blank w marks format V2; its value is not kept here, so parseSeed reads it
            // again from url.
            OMQRCodeData(
                type = OMQRCodeType.V1,
                version = version,
                productNo = productNo,
                manufactureNo = manufactureNo,
                url = url
            )
        } else {
            OMQRCodeData(
                type = OMQRCodeType.V2,
                version = version,
                productNo = productNo,
                manufactureNo = manufactureNo,
                url = url

            )
        }
    }

        /**
         * Returns a model only when the code parses as V2 and w decodes to exactly 16 bytes; any
         * other outcome, including an exception while decoding, gives null.
         */
        fun parseSeed(qrCode: String?): QrCodeModel? {

            val qrData = parseQrData(qrCode)
            if (qrData.type != OMQRCodeType.V2) return null
            val url = qrData.url
            OMUtility.writeLog("parseSeed() QR Code: " + url)

            val http = QrCodeHttpModel(url)

            OMUtility.writeLog("QR Code URL: " + url)
            // parse seed with url.
            var wifi: QrCodeWiFiModel? = null
            var ble: QrCodeBleModel? = null
            var exception: Exception? = null
            // success records whether the block finished without an exception, and the exception
            // is kept for the log line after it.
            val success = try {
                // A return inside this try exits parseSeed with null, skipping the logging below.
                val uri = Uri.parse(url) ?: return null
                // parse product no
                val productNo = if (uri.getQueryParameter("h") != null) {
                    // Uses the same key precedence as parseQrData, which already required this
                    // value to be non-blank, so the SSID prefix below is not empty.
                    uri.getQueryParameter("h")!!
                } else {
                    if (uri.getQueryParameter("H") != null) {
                        uri.getQueryParameter("H")!!
                    } else {
                        ""
                    }
                }

                // parse w value.
                val wValue = if (uri.getQueryParameter("w") != null) {
                    uri.getQueryParameter("w")
                } else {
                    if (uri.getQueryParameter("W") != null) {
                        uri.getQueryParameter("W")
                    } else {
                        return null
                    }
                }

                // check encoded seed size is 22bytes or not.
                wValue ?: return null
                // 22 URL-safe Base64 characters carry 132 bits, which decode to 16 whole bytes, so
                // any other length is rejected before decoding.
                if (wValue.length != 22) {
                    OMUtility.writeLogV(
                        "QrCodeResultParser",
                        "encoded seed size:" + wValue.length + " is invalid."
                    )
                    return null
                }


                // check decoded seed size is 16bytes or not.
                val decodedWSeed = wValue.let { w -> Base64.decode(w, Base64.URL_SAFE) }
                // Base64.decode throws IllegalArgumentException on bad input; that exception lands
                // in the catch below and the function yields null.
                if (decodedWSeed.size != 16) {
                    OMUtility.writeLogV(
                        "QrCodeResultParser",
                        "decoded seed size:" + decodedWSeed.size + " is invalid."
                    )
                    return null
                }

                // generate ssid
                val ssid: String = if (productNo.length >= 5) {
                    // Takes the first five characters of the product number, e.g. AB123XYZ gives
                    // AB123; shorter values are used whole.
                    productNo.substring(0, 5)
                } else {
                    productNo
                }
                // Reads bytes 12..15 as a big-endian unsigned 32-bit value. Masking with 0xFF
                // stops negative bytes from sign-extending, e.g. bytes 00 00 01 02 give 258.
                val ssidSuffix: Long =
                    (decodedWSeed[15].toLong() and 0xFF) + ((decodedWSeed[14].toLong() and 0xFF) * 256) + ((decodedWSeed[13].toLong() and 0xFF) * 256 * 256) + ((decodedWSeed[12].toLong() and 0xFF) * 256 * 256 * 256)
                // Keeps the last eight decimal digits without zero padding, so 258 stays 258 and
                // the SSID length varies; the maximum 4294967295 becomes 94967295.
                val ssidSuffixString = String.format(Locale.ROOT, "%d", ssidSuffix % 100000000)

                // generate ble password
                val passKey: Long =
                    (decodedWSeed[3].toLong() and 0xFF) + ((decodedWSeed[2].toLong() and 0xFF) * 256) + ((decodedWSeed[1].toLong() and 0xFF) * 256 * 256) + ((decodedWSeed[0].toLong() and 0xFF) * 256 * 256 * 256)
                // Bytes 0..3 are combined the same way, but %08d pads to eight digits, so 258
                // becomes 00000258.
                val passKeyString = String.format(Locale.ROOT, "%08d", passKey % 100000000)

                // generate wifi password
                val wifiPassword = wValue.substring(0, 13)
                val fullSsid = ssid + ssidSuffixString
                if (fullSsid.isNotEmpty()) {
                    // Assigning the outer vars lets the code after the try see the results; if
                    // anything above throws, both wifi and ble stay null.
                    wifi = QrCodeWiFiModel(ssid + ssidSuffixString, wifiPassword)
                }
                if (passKeyString.isNotEmpty()) {
                    ble = QrCodeBleModel(passKeyString)
                }
                OMUtility.writeLog("SSID:" + fullSsid + ", " + "PASSWORD:***" + ", " + "PassKey: ***")
                true
            } catch (e: Exception) {
                exception = e
                false
            }

            // Runs only after an exception; the early returns inside the try leave the function
            // before reaching it.
            if (!success) {
                OMUtility.writeLog("QR code parsing error:" + exception)
            }

            // Both parts are required. Because wifi and ble are local vars, the null checks
            // smart-cast them for the constructor.
            return if (wifi != null && ble != null) {
                val result = QrCodeModel(http, wifi, ble)
                OMUtility.writeLogV("QrCodeResultParser", "parse success. http=$http, ssid=${wifi.ssid}")
                result

            } else {
                OMUtility.writeLogV("QrCodeResultParser", "parse failed.")
                null
            }

        }
    }
}
