/*
 * Builds escaped key=value strings for Wi-Fi credentials and security-type queries, and passes log
 * messages through masking to the shared logManager. Each writeLog variant with isSend true takes
 * a stack frame at a fixed depth and calls sendLog. sendLog masks the text and forwards it, with
 * that frame's file name, to logManager.i. Nothing is delivered while logManager is null.
 */
package com.zennolor.onboardingmanager

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.LogManager

object OMUtility {
    /**
     * SupervisorJob keeps one failed log coroutine from cancelling the scope, so later main-thread
     * logs can still launch.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(
            Dispatchers.Default +
                SupervisorJob()
        )

    /**
     * sendLog reads this on every call; while it is null, masked messages are discarded.
     */
    var logManager: LogManager? = null

    /**
     * Everything after a matched keyword's "=" or ":" up to the end of the line becomes "***",
     * e.g. "password=abc" gives "password=***". MAC-style values become "**:**:**:**:**:**", and a
     * QR code URL's w seed (it holds the Wi-Fi password) "w=***".
     * Returns null on failure, and sendLog then drops the message instead of sending it unmasked.
     */
    private fun maskSensitiveData(text: String): String? {
        // Keys may carry digits or quotes before the separator, e.g. "\"ssid2\":\"Home\"" becomes
        // "\"ssid2\":***". Keys are not bound to word edges, so "monkey=1" also becomes
        // "monkey=***".
        return try {
            // Regex pattern to match key-value patterns that contain sensitive data
            text.replace(
                Regex(
                    "(ssid|password|macAddress|key|macaddr|sharedList|cert|sign|encryptText|dump)(\\d*\"*[=:])(.*)",
                    RegexOption.IGNORE_CASE
                )
            ) {
                // mask value
                "${it.groupValues[1]}${it.groupValues[2]}***"
            }.replace(
                Regex("[0-9a-f]{2}(:[0-9a-f]{2}){5}", RegexOption.IGNORE_CASE)
            ) {
                "**:**:**:**:**:**"
            }.replace(Regex("([?&]w=)[^&\\s),]*", RegexOption.IGNORE_CASE)) {
                "${it.groupValues[1]}***"
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Only the returned frame's file name is used. A stack shorter than index falls back to its
     * last frame.
     */
    private fun getStackElement(
        thread: Thread,
        index: Int
    ) =
        if (thread.stackTrace.size > index) {
            thread.stackTrace[index]
        } else {
            thread.stackTrace[thread.stackTrace.size - 1] // Out of range error handler.
        }

    /**
     * Backslashes are escaped first so the backslashes added for "=", "&" and "," are not doubled,
     * e.g. "a\b=c" becomes "a\\b\=c".
     */
    private fun escapeValue(str: String): String =
        str
            .replace("\\", "\\\\")
            .replace("=", "\\=")
            .replace("&", "\\&")
            .replace(",", "\\,")

    /**
     * Only ssid and psk are escaped. For example ("My,Net", "p=1", "WPA2") gives
     * "SSID=My\,Net&PSK=p\=1&CERT=WPA2".
     */
    fun createCredential(
        ssid: String,
        psk: String,
        encryption: String
    ): String {
        return "SSID=${escapeValue(ssid)}&PSK=${escapeValue(psk)}&CERT=$encryption"
    }

    fun createCredentialForV3(
        ssid: String,
        psk: String,
        encryption: String
    ): String {
        return "SSID=${escapeValue(ssid)}&PSK=${escapeValue(psk)}&CERT=$encryption&BSSID="
    }

    /**
     * Unlike the credential builders, both query builders end with CRLF.
     */
    fun createGetSecurityTypeForV3Parameter(ssid: String): String {
        return "SSID=${escapeValue(ssid)}&BSSID=\r\n"
    }

    fun createGetSecurityTypeParameter(ssid: String): String {
        return "SSID=${escapeValue(ssid)}\r\n"
    }

    fun writeLog(
        log: String?,
        isSend: Boolean = true
    ) {
        if (isSend) {
            sendLog(log, getStackElement(Thread.currentThread(), 5))
        }
    }

    fun writeLogV(
        tag: String = "PanasonicDebug",
        msg: String?,
        isSend: Boolean = true
    ) {
        if (isSend) {
            sendLog(msg, getStackElement(Thread.currentThread(), 5))
        }
    }

    fun writeLogD(
        tag: String = "PanasonicDebug",
        msg: String?,
        isSend: Boolean = true
    ) {
        if (isSend) {
            sendLog(msg, getStackElement(Thread.currentThread(), 5))
        }
    }

    fun writeLogI(
        tag: String = "PanasonicDebug",
        msg: String?,
        isSend: Boolean = true
    ) {
        if (isSend) {
            sendLog(msg, getStackElement(Thread.currentThread(), 5))
        }
    }

    fun writeLogW(
        tag: String = "PanasonicDebug",
        msg: String?,
        isSend: Boolean = true
    ) {
        if (isSend) {
            sendLog(msg, getStackElement(Thread.currentThread(), 5))
        }
    }

    fun writeLogE(
        tag: String = "PanasonicDebug",
        msg: String?,
        tr: Throwable? = null,
        isSend: Boolean = true
    ) {
        if (isSend) {
            sendLog(msg, getStackElement(Thread.currentThread(), 5))
        }
    }

    // Masks the message and hands it to the log manager; on the main thread this runs in a coroutine.
    private fun sendLog(
        msg: String?,
        stackTraceElement: StackTraceElement
    ) {
        // A null message is ignored before masking.
        msg?.let {
            val data = maskSensitiveData(it) ?: return
            // On the main thread, delivery runs on Dispatchers.Default. On other threads, it runs
            // in the caller before returning.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                coroutineScope.launch {
                    logManager?.i(data, stackTraceElement.fileName ?: "")
                }
            } else {
                logManager?.i(data, stackTraceElement.fileName ?: "")
            }
        }
    }
}
