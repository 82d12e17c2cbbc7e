/*
 * Runs one device setup: it starts a log session, checks permissions, parses the QR string into
 * BLE and Wi-Fi credentials, and loads them into the BLE and Wi-Fi connectors. It then tries BLE
 * and falls back to a SoftAP connection on most failures. Once connected, it calls permitRequest,
 * getProfile, getMacAddress, internalGetSSIDList and getDeviceStatus, in that order. Early exits
 * return rather than throw, and the background flag decides which outcomes reach the callback.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility.writeLog
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.PermissionUtils
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import qrcode.QrCodeResultParser
import app.status.ResultStatus
import wifi.onboarding.OnboardingRequests

internal suspend fun CoroutineScope.setupDeviceFlow(
    apManager: OnboardingManager,
    backgroundSetupDeviceRequest: Boolean,
    resultData: String?,
    callback: OMCallback
) {
    // LOG設定開始
    apManager.logManager.initialize(apManager.appContext)
    writeLog("call setupDevice")
    // The logId returned here is passed to every later callback and end call, which ties them to
    // this run.
    val logId = apManager.logManager.start("setupDevice")
    // バックグランドからのSetupDevice引数設定
    apManager.logManager.setBackgroundRequest(backgroundSetupDeviceRequest)
    writeLog("resultData:$resultData")
    /***
     * Check Required Permission
     */
    // Permission チェック処理
    val permissions = PermissionUtils.checkPermission(apManager.appContext)
    // A non-null result is treated as a failure and is passed on as the error data; null lets the
    // flow continue.
    permissions?.let {
        writeLog("PermissionError Each permission status: {$it}")
        // バックグラウンドからの要求の場合はコールバック通知を行わない
        if (!backgroundSetupDeviceRequest) {
            apManager.callbackError(
                callback,
                OMErrorNotify.PermissionError,
                it,
                logId
            )
        }
        // Background requests end here with no callback and no logManager.end call.
        return
    }

    // WiFi modeを変更
    if (apManager.wifiConnector.currentScheme().value != "HTTP") {
        apManager.wifiConnector.setScheme(apManager.wifiConnector.defaultScheme())
    }

    val qrInfo = QrCodeResultParser.parseSeed(resultData)
    writeLog("qrInfo:$qrInfo")
    // A string parseSeed rejects ends the flow with UnexpectedError. parseQrData only runs after
    // parseSeed succeeded.
    if (qrInfo == null) {
        // Unexpected Error Qr Code parameter Error
        writeLog("qrInfo is invalid value")
        apManager.callbackError(
            callback,
            OMErrorNotify.UnexpectedError,
            OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_QR_CODE"),
            logId
        )
        return
    } else {
        // 製品情報の保存
        val oqr = QrCodeResultParser.parseQrData(resultData)
        apManager.logManager.setProductNo(oqr.productNo)
        apManager.logManager.setManufactureNo(oqr.manufactureNo)
    }
    // BLE info 設定
    apManager.bleConnector.putEightDigits(qrInfo.ble.password.toByteArray())
    apManager.bleConnector.requireSecure()
    // Wi-Fi情報設定
    apManager.wifiConnector.tag = qrInfo.wifi.ssid
    apManager.wifiConnector.psk = qrInfo.wifi.wifiPassword
    // BLE Scanするwhite list更新
    val connectingSsid = apManager.connectingSsid
    // deviceSsid is overwritten with connectingSsid only when the QR SSID differs, and
    // updateWhiteList runs after that change.
    if (qrInfo.wifi.ssid != connectingSsid) {
        apManager.deviceSsid = connectingSsid
    }
    apManager.updateWhiteList()
    // This cancellation check returns without calling logManager.end, unlike the checks in the
    // fallback branches.
    if (!isActive) {
        writeLog("Already cancelled, return")
        return
    }
    writeLog("Start BLE connection")

    // BLEでの検索を実行
    apManager.iotModuleConnector = apManager.bleConnector
    apManager.logManager.setConnectionType("BLE")

    // BLE connect
    val connectResult = OnboardingRequests.runWithCallback(apManager.iotModuleConnector, backgroundSetupDeviceRequest) {
        writeLog("Found BLE device")
        if (backgroundSetupDeviceRequest) {
            // デバイス接続中はコールバック通知を行う
            apManager.callbackStatus(
                callback,
                OMStatusNotify.DeviceConnecting,
                null,
                logId
            )
        }
    }
    writeLog("ConnectResult:$connectResult")
    // SUCCESS goes on to permitRequest. AUTHENTICATION_FAILURE stops with GetProfileError.
    // NOT_FOUND and every other status fall back to SoftAP, except a background NOT_FOUND.
    when (connectResult.appResult) {
        ResultStatus.SUCCESS -> {
            writeLog("BLE connection is successful")
        }

        ResultStatus.NOT_FOUND -> {
            writeLog("[Timeout] Scanning is times out and failed to find BLE device")
            // A background NOT_FOUND closes the log as "BLE NOT_FOUND" and returns with no
            // callback.
            if (backgroundSetupDeviceRequest) {
                apManager.logManager.end("BLE NOT_FOUND", logId)
                return
            }
            writeLog("BLE connection is failed and it switch to WiFi+QR connection")

            // Active check
            if (!isActive) {
                writeLog("Already cancelled, return")
                apManager.logManager.end("Already cancelled", logId)
                return
            }

            // QRWiFiでの検索を実行
            apManager.logManager.setConnectionType("QRWiFi")
            // A false result ends the flow; this function sends no further callback for it.
            if (!apManager.connectToSoftAp(callback, isAutoRetry = false, false, logId)) {
                return
            }
        }

        ResultStatus.AUTHENTICATION_FAILURE -> {
            writeLog("BLE authentication is failed")
            apManager.callbackError(
                callback,
                OMErrorNotify.GetProfileError,
                null,
                logId
            )
            return
        }

        else -> {
            // Unlike NOT_FOUND, this branch falls back for background requests too.
            writeLog("BLE connection is failed and it switch to WiFi+QR connection")

            // Active check
            if (!isActive) {
                writeLog("Already cancelled, return")
                apManager.logManager.end("Already cancelled", logId)
                return
            }

            // QRWiFiでの検索を実行
            apManager.logManager.setConnectionType("QRWiFi")
            if (!apManager.connectToSoftAp(callback, isAutoRetry = false, false, logId)) {
                return
            }
        }
    }
    /**
     * Permit接続実施
     */
    apManager.permitRequest()

    /***
     * getProfile 実行
     */
    if (!apManager.getProfile(callback, false, logId)) {
        // If getProfile fails, the MAC, SSID list and status steps are skipped.
        return
    }

    /***
     * get Mac address 実行
     */
    apManager.getMacAddress()

    /***
     * ssid list の取得を行う
     */
    apManager.internalGetSSIDList()

    /***
     * getDeviceStatus 実行
     */
    apManager.getDeviceStatus(callback, logId)
}
