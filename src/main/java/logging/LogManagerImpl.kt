/*
 * Collects one onboarding operation's log in memory, then persists and queues it. The first
 * start() after construction or finish() opens a new LogData stamped with the start time, member
 * id and app and device details. Each start() appends an API entry and returns an id that end()
 * uses to stamp that entry's end time and result. The setters write connection details into the
 * current LogData. finish() swaps out the current log and, on an IO coroutine, trims the stored
 * logs, inserts this one and hands the send to LogWorker.
 */
package logging

import android.content.Context
import android.os.Build
import android.util.Base64
import app.log.db.LogDataDao
import com.google.gson.JsonParser
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.log.model.data.APILogData
import com.zennolor.onboardingmanager.log.model.data.TextLogData
import com.zennolor.onboardingmanager.log.model.data.UseSharedSSIDEnum
import com.zennolor.onboardingmanager.log.model.db.entity.LogData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logmanager.LogWorker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the log of the onboarding operation in progress in logData. When the operation ends it is
 * stored in LogDatabase and handed to the log sender.
 */
class LogManagerImpl(
    val logDataDao: LogDataDao,
    val logSender: LogWorker
) : LogManager {
    var context: Context? = null
    var accessToken: String = ""
    var memberUserId: String = ""
    var operationStartTime: String = ""
    var logData: LogData = LogData()
    private var nextRequestId = 0
    private val requests = HashMap<Int, APILogData>()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun i(message: String, fileName: String) {
        logData.log.add(TextLogData("${formatDate("yyyyMMddHHmmssSSS")} $fileName $message"))
    }

    override fun initialize(context: Context) {
        // Only the application context is kept, so this long-lived object holds no Activity that
        // was passed in.
        this.context = context.applicationContext
    }

    @Synchronized
    override fun start(api: String): Int {
        // An empty start time means no operation is open (initial state, or after finish()), so
        // this call opens a fresh LogData.
        if (operationStartTime.isEmpty()) {
            operationStartTime = formatDate("yyyyMMddHHmmss")
            logData = newLogData()
        }
        val apiLog = APILogData(name = api, start = formatDate("yyyyMMddHHmmss"))
        logData.api.add(apiLog)
        // Ids start at 1 and only grow within this instance; the map lets end() find the right
        // entry when calls overlap.
        val requestId = ++nextRequestId
        requests[requestId] = apiLog
        return requestId
    }

    /**
     * An unknown or already ended id changes no API entry, but the operation's overall result is
     * still set, so the last end() call decides it.
     */
    @Synchronized
    override fun end(result: String, requestId: Int) {
        requests.remove(requestId)?.let {
            it.end = formatDate("yyyyMMddHHmmss")
            it.result = result
        }
        logData.result = result
    }

    /**
     * Ends the operation in progress: its log is stored and sent, and a new one starts with the
     * next start().
     */
    fun finish() {
        // The end time is stamped even when a check below returns early; the log and start time
        // then stay in place.
        logData.operation_end_time = formatDate("yyyyMMddHHmmss")
        if (operationStartTime.isEmpty()) {
            OMUtility.writeLog("sendLogData failed. operationStartTime is empty", false)
            return
        }
        if (accessToken.isEmpty()) {
            OMUtility.writeLog("sendLogData failed. accessToken is empty", false)
            return
        }
        // The log and token are captured and the fields reset before launching, so the coroutine
        // stores exactly this log while the next start() opens a new one.
        val finished = logData
        val token = accessToken
        operationStartTime = ""
        logData = LogData()
        scope.launch {
            // Only the newest stored log is kept beside the one being added.
            if (logDataDao.getLogCount() >= 2) {
                logDataDao.deleteOldLogs()
            }
            logDataDao.insertLog(finished)
            // Without a context (initialize() never called) the log is stored but no send is
            // queued. The send time is taken when the coroutine runs.
            context?.let { logSender.send(it, token, formatDate("yyyyMMddHHmmss")) }
        }
    }

    override fun setBackgroundRequest(backgroundRequest: Boolean) {
        // Stored as 1 or 0 rather than as a boolean.
        logData.device_auto_connect = if (backgroundRequest) 1 else 0
    }

    override fun setProductNo(productNo: String) {
        logData.product_num = productNo
    }

    override fun setManufactureNo(manufactureNo: String) {
        logData.serial_num = manufactureNo
    }

    override fun setConnectionType(connectionType: String) {
        logData.connect_type = connectionType
    }

    fun setEncryption(encryption: String?) {
        logData.wifi_encryption = encryption
    }

    fun setRssi(rssi: Int?) {
        logData.rssi = rssi
    }

    fun setFrequency(frequency: String?) {
        logData.wifi_frequency = frequency
    }

    fun setUseSharedSsid(useSharedSsid: UseSharedSSIDEnum) {
        logData.use_shared_ssid = useSharedSsid.value
    }

    /**
     * If the package info cannot be read, app_ver is left empty and start() still succeeds.
     * Without initialize(), app name and version are both empty.
     */
    private fun newLogData(): LogData {
        val ctx = context
        val packageInfo = ctx?.let {
            runCatching { it.packageManager.getPackageInfo(it.packageName, 0) }.getOrNull()
        }
        return LogData(
            operation_start_time = operationStartTime,
            member_user_id = memberUserId,
            app_name = ctx?.packageName.orEmpty(),
            app_ver = packageInfo?.versionName.orEmpty(),
            lib_ver = LIB_VERSION,
            device_name = Build.MODEL.orEmpty(),
            device_os_version = Build.VERSION.RELEASE.orEmpty(),
            device_os_build = Build.DISPLAY.orEmpty(),
        )
    }

    companion object {
        const val LIB_VERSION = "5.1.0"

        /**
         * Volatile makes a value assigned on one thread visible to readers on other threads.
         */
        @Volatile
        var instance: LogManagerImpl? = null

        /**
         * A new SimpleDateFormat is built on each call because the class is not thread-safe.
         * Locale.ROOT keeps the digits ASCII whatever the device locale.
         */
        fun formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.ROOT).format(Date())

        /**
         * The member user id is the "sub" claim of the access token (a JWT); an unreadable token
         * gives "".
         */
        fun extractUserId(accessToken: String): String = runCatching {
            // The payload is the second dot-separated part, in base64url without padding. A token
            // with fewer parts, bad base64 or no "sub" claim throws, and runCatching turns that
            // into "".
            val payload = String(Base64.decode(accessToken.split(".")[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            JsonParser.parseString(payload).asJsonObject.get("sub").asString
        }.getOrDefault("")
    }
}
