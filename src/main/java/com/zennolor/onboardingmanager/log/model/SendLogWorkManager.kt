/*
 * Background worker that uploads stored log rows one at a time, in the order the DAO returns them,
 * and deletes each row once it has been handled. Each row is copied into a SendLogData, blank
 * optional strings are turned into null, and the error detail JSON is parsed according to the
 * row's result. The send time and the access token come from the work input data. The first failed
 * send of a row that has no retry count stops the loop and raises that row's count, so a later run
 * tries it again. Every return reports success.
 */
package com.zennolor.onboardingmanager.log.model

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zennolor.onboardingmanager.InjectorUtils
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.log.model.data.SendLogData
import com.zennolor.onboardingmanager.log.model.db.LogDatabase
import com.zennolor.onboardingmanager.log.model.db.entity.LogData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyPermissionErrorData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData

/**
 * WorkManager for sending saved logs
 */
class SendLogWorkManager(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Send the saved logs to the log server
     *
     * @return WorkManagerの処理結果
     */
    override suspend fun doWork(): Result {
        OMUtility.writeLog("SendLogWorkManager doWork start")
        val logDataDao = LogDatabase.getDatabase(applicationContext).getLogDataDao()
        val logServerRepository = InjectorUtils.getLogServerRepository()

        // A missing input key falls back to an empty string, and that value is still sent.
        val sendTime = inputData.getString("WORK_INPUT_DATA_KEY_SEND_TIME") ?: ""
        val accessToken = inputData.getString("WORK_INPUT_DATA_KEY_ACCESS_TOKEN") ?: ""

        val logList = logDataDao.getAllLogs()

        // With no stored rows there is nothing to upload.
        if(logList.isEmpty()) {
            return Result.success()
        }
        // Set only when a send fails on a row's first attempt; retryNum keeps that row's stored
        // count.
        var retryLog : LogData? = null
        var retryNum = 0

        for (logData in logList) {
            val sendLog = SendLogData(
                operation_start_time = logData.operation_start_time,
                operation_end_time = logData.operation_end_time,
                member_user_id = logData.member_user_id,
                app_name = logData.app_name,
                app_ver = logData.app_ver,
                lib_ver = logData.lib_ver,
                device_name = logData.device_name,
                device_os_version = logData.device_os_version,
                device_os_build = logData.device_os_build,
                module_version = logData.module_version.ifEmpty { null },
                product_num = logData.product_num.ifEmpty { null },
                serial_num = logData.serial_num.ifEmpty { null },
                shared_ssid_type = logData.shared_ssid_type,
                use_shared_ssid = logData.use_shared_ssid,
                module_prohibited_security = logData.module_prohibited_security?.ifEmpty { null },
                connect_type = logData.connect_type.ifEmpty { null },
                device_auto_connect = logData.device_auto_connect,
                rssi = logData.rssi,
                wifi_encryption = logData.wifi_encryption?.ifEmpty { null },
                wifi_frequency = logData.wifi_frequency?.ifEmpty { null },
                result = logData.result,
                error_detail_data = logData.result.let {
                    // Only UnexpectedError and PermissionError rows carry a parsed payload; other
                    // results send null, and malformed JSON also gives null instead of aborting
                    // the whole upload.
                    try {
                        Gson().run {
                            when (logData.result) {
                                "UnexpectedError" ->
                                    fromJson(
                                        logData.error_detail_data,
                                        OMNotifyUnexpectedErrorData::class.java
                                    )
                                "PermissionError" ->
                                    fromJson(
                                        logData.error_detail_data,
                                        OMNotifyPermissionErrorData::class.java
                                    )
                                else -> null
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                },
                last_module_comm_info = logData.last_module_comm_info,
                last_module_status = logData.last_module_status,
                api = logData.api,
                log = logData.log,
                log_send_time = logData.log_send_time
            )
            // The stored log_send_time is replaced by the send time supplied to this run.
            sendLog.log_send_time = sendTime
            val packageName = applicationContext.packageName
            // Package name, or the fallback when it is empty, plus app version and a fixed client
            // string, e.g. "pkg/1.2 okhttp/4.12.0".
            val userAgent =
                (packageName.ifEmpty { "OnboardingLib" }) + "/" + logData.app_ver + " okhttp/4.12.0"

            val res =
                logServerRepository.send(accessToken, packageName.ifEmpty { "OnboardingLib" }, userAgent, sendLog)
            if (!res) OMUtility.writeLog("logServerRepository send failed.")

            // A row whose retry_num is null or 0 is kept when its send fails; a row whose
            // retry_num is 1 or more is deleted even if the send fails.
            if (res || ((logData.retry_num ?: 0) > 0)) {
                OMUtility.writeLog("logServerRepository delete db at ${logData.operation_start_time}")
                logDataDao.deleteLog(logData.operation_start_time)
            } else {
                retryLog = logData
                retryNum = logData.retry_num ?: 0
                // Rows after the failed one are left untouched until a later run.
                break
            }
        }
        // Runs only when the loop stopped on a failure, e.g. a stored count of 0 becomes 1.
        retryLog?.let {
            OMUtility.writeLog("logServerRepository set retry.")
            logDataDao.updateRetryNum(
                it.operation_start_time,
                retryNum + 1
            )
        }
        // Success is returned even after a failure, so WorkManager does not retry this work; the
        // kept row is resent only by a later run.
        return Result.success()
    }
}
