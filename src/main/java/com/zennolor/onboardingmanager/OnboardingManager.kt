package com.zennolor.onboardingmanager

import android.content.Context
import android.net.wifi.WifiManager
import app.datashare.LocalDataSource
import app.datashare.OnboardingProviderClient
import app.datashare.WhiteListDataFetch
import app.datashare.WifiDataHelper
import app.onboarding.AppDataSetAction
import app.onboarding.cancelCleanupTask
import app.onboarding.ConnectRetryJob
import app.onboarding.ConnectWiFiTask
import app.onboarding.FixedSsidSetupJob
import app.onboarding.GetSecurityTypeTask
import app.onboarding.RegisterDeviceCoroutine
import app.onboarding.StatusPollRetry
import app.onboarding.WiFiConnectionPoller
import app.onboarding.setupDeviceFlow
import app.status.CallResult
import app.status.DeviceProfile
import app.status.ResultStatus
import app.wifi.onboarding.BaseClientManager
import app.wifi.onboarding.SoftApService
import com.google.gson.Gson
import com.zennolor.onboardingmanager.datashare.db.CryptString
import com.zennolor.onboardingmanager.datashare.db.DataShareDatabase
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt
import com.zennolor.onboardingmanager.iotModule.ble.BleServiceHandler
import com.zennolor.onboardingmanager.model.OMAppData
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMConnectType
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.OMFrequency
import com.zennolor.onboardingmanager.model.OMQRCodeData
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.OMWiFiData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySSIDListData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySelectedWiFiData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyShareData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import exception.DisconnectException
import exception.SsidPskSetupReconnectException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.LogManager
import logging.LogManagerImpl
import qrcode.QrCodeResultParser
import wifi.onboarding.ClientManager
import wifi.onboarding.OnboardingRequests
import wifi.onboarding.withRetry
import wifi.sharing.repo.WhiteListRepository
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Onboards a Wi-Fi module: finds it over BLE (or joins its soft AP), reads its profile, MAC
 * address, SSID list and status, hands it the router's SSID and key and registers it. Every
 * request returns at once; its outcome reaches the caller's OMCallback.
 *
 * OnboardingManagerImpl, the instance that getInstance returns, orders the requests through its
 * state machine and calls the request methods here.
 */
abstract class OnboardingManager internal constructor(
    val appContext: Context,
    internal val bleConnector: BleServiceHandler,
    val wifiConnector: BaseClientManager,
    val logManager: LogManager,
) {
    companion object {
        @JvmStatic
        fun getInstance(applicationContext: Context): OnboardingManager =
            OnboardingManagerImpl.getInstance(applicationContext)

        /**
         * Selected-Wi-Fi data for ssid, with no password and the default encryption.
         */
        fun createSelectedWiFiNotifyDataWithDefaults(manager: OnboardingManager, ssid: String): OMNotifySelectedWiFiData =
            manager.createSelectedWiFiNotifyData(ssid, "", OMWiFiData().encryption)

        /**
         * Status polls within the 90 s a poll loop may take; each waits 1 s first.
         */
        private const val STATUS_POLL_COUNT = 30L
    }

    // region State of the onboarding in progress
    private var workJob = SupervisorJob()

    /**
     * Scope of the requests and the callbacks. cancel() cancels it; the next use starts a new one.
     */
    val scope: CoroutineScope
        get() {
            if (!workJob.isActive) workJob = SupervisorJob()
            return CoroutineScope(Dispatchers.Main + workJob)
        }

    /**
     * Scope of the cleanup, which must outlive the cancelled work scope.
     */
    private val cleanupScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * The request running now (setup, connect or registration).
     */
    var currentJob: Job? = null

    /**
     * The connector the requests go through: bleConnector, or wifiConnector after the soft-AP
     * fallback.
     */
    var iotModuleConnector: ClientManager = bleConnector

    /**
     * The network the phone was on before it joined the module's soft AP.
     */
    var deviceSsid: String? = null
    var profile: DeviceProfile? = null
    var macAddress: String = ""
    var ssidList: List<OMWiFiData>? = null

    /**
     * Networks shared by this app and the whitelisted apps, read by updateWhiteList().
     */
    var shareDataList: List<OMWiFiData> = emptyList()
    var connectedRouterData: OMWiFiData? = null
    private var whiteList: List<WhiteList> = emptyList()

    val isBleControl: Boolean
        get() = iotModuleConnector === bleConnector

    /**
     * SSID of the network the phone is connected to, without the quotes Android adds.
     */
    val connectingSsid: String?
        get() = (appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .connectionInfo?.ssid?.removeSurrounding("\"")
    // endregion

    // region Public APIs
    open fun setupDevice(callback: OMCallback, resultData: String, useAutoConnect: Boolean) {
        currentJob = scope.launch { setupDeviceFlow(this@OnboardingManager, useAutoConnect, resultData, callback) }
    }

    open fun setupDeviceByFixedSSID(callback: OMCallback, FixedSSID: String, FixedPW: String) {
        currentJob = scope.launch { FixedSsidSetupJob(this@OnboardingManager, FixedSSID, FixedPW, callback).run(this) }
    }

    open fun connectWiFi(ssid: String, password: String, encryption: String, callback: OMCallback) {
        currentJob = scope.launch { ConnectWiFiTask()(this@OnboardingManager, encryption, callback, ssid, password) }
    }

    open fun regist(callback: OMCallback) {
        val requestId = logManager.start("regist")
        currentJob = scope.launch { RegisterDeviceCoroutine(this@OnboardingManager, callback, requestId).run() }
    }

    open fun changeSSID(callback: OMCallback) {
        val requestId = logManager.start("changeSSID")
        currentJob = scope.launch { ConnectRetryJob(this@OnboardingManager, callback, requestId).run() }
    }

    fun getSecurityType(ssid: String, callback: OMCallback) {
        val requestId = logManager.start("getSecurityType")
        scope.launch { GetSecurityTypeTask(this@OnboardingManager, ssid, callback, requestId).execute() }
    }

    /**
     * Stops every request, drops the links to the module and stores and sends the log.
     */
    open fun cancel() {
        logManager.initialize(appContext)
        val requestId = logManager.start("cancel")
        // The work scope is cancelled before cancel() returns, so a request the state machine
        // takes up after the Cancel state is not cancelled with it.
        cleanupScope.launch(start = CoroutineStart.UNDISPATCHED) {
            cancelCleanupTask()
            logManager.end("cancel end", requestId)
            (logManager as? LogManagerImpl)?.finish()
        }
    }

    open fun finish() {
        bleDisconnect()
    }

    fun parseQRCode(qrCode: String): OMQRCodeData = QrCodeResultParser.parseQrData(qrCode)

    /**
     * Takes the app's data: the signed-in user's access token, which the onboarding logs are
     * stored and sent with. AppDataSetComplete follows.
     */
    fun setAppData(appData: OMAppData, callback: OMCallback) {
        scope.launch { AppDataSetAction(this@OnboardingManager, appData, callback)(null) }
    }
    // endregion

    // region Notifications
    fun callbackStatus(callback: OMCallback, statusNotify: OMStatusNotify, data: OMNotifyData?, requestId: Int) {
        OMUtility.writeLog("callbackStatus: $statusNotify")
        logManager.end(statusNotify.name, requestId)
        callback.onStatusChanged(statusNotify, data)
    }

    /**
     * A status that ends no logged request.
     */
    fun callbackStatus(callback: OMCallback, statusNotify: OMStatusNotify, data: OMNotifyData?) {
        OMUtility.writeLog("callbackStatus: $statusNotify")
        callback.onStatusChanged(statusNotify, data)
    }

    /**
     * An error ends the operation, so its log is stored and sent.
     */
    fun callbackError(callback: OMCallback, errorNotify: OMErrorNotify, data: OMNotifyData?, requestId: Int) {
        OMUtility.writeLog("callbackError: $errorNotify")
        logManager.end(errorNotify.name, requestId)
        (logManager as? LogManagerImpl)?.let {
            it.logData.error_detail_data = data?.let { detail -> Gson().toJson(detail) } ?: ""
            it.finish()
        }
        callback.onError(errorNotify, data)
    }

    fun createSsidListNotifyData(list: List<OMWiFiData>?): OMNotifySSIDListData =
        OMNotifySSIDListData(
            ssidList = list.orEmpty(),
            macAddress = macAddress,
            connectType = connectType(),
            prohibitedSecurityList = profile?.prohibitedSecurityList.orEmpty()
        )

    fun createSelectedWiFiNotifyData(ssid: String, password: String, encryption: String): OMNotifySelectedWiFiData =
        OMNotifySelectedWiFiData(
            selectedWiFiData = ssidList?.firstOrNull { it.ssid == ssid }?.copy(password = password, encryption = encryption)
                ?: OMWiFiData(ssid = ssid, password = password, encryption = encryption),
            ssidList = ssidList.orEmpty(),
            macAddress = macAddress,
            connectType = connectType(),
            prohibitedSecurityList = profile?.prohibitedSecurityList.orEmpty()
        )

    private fun connectType() = if (isBleControl) OMConnectType.BLE else OMConnectType.WiFi
    // endregion

    // region Steps of the setup
    /**
     * Joins the module's soft AP (SSID and key set on wifiConnector). False, after an error
     * callback, when that fails.
     */
    internal suspend fun connectToSoftAp(callback: OMCallback, isAutoRetry: Boolean, isFixed: Boolean, logId: Int): Boolean {
        iotModuleConnector = wifiConnector
        val result = OnboardingRequests.runWithDefaultCallback(wifiConnector, isAutoRetry)
        OMUtility.writeLog("connectToSoftAp result:$result")
        if (result.isSuccess) return true
        callbackError(
            callback,
            if (isFixed) OMErrorNotify.DeviceNotConnectedByFixedSSID else OMErrorNotify.DeviceNotConnectedByWiFiQR,
            null,
            logId
        )
        return false
    }

    /**
     * Over the soft AP the module must be told that this phone may send requests.
     */
    internal suspend fun permitRequest() {
        val connector = iotModuleConnector as? SoftApService ?: return
        val result = OnboardingRequests.permitRequestRecv(connector)
        OMUtility.writeLog("PermitRequestRecv result:$result")
    }

    /**
     * Reads the module's profile. False, after an error callback, when that fails.
     */
    internal suspend fun getProfile(callback: OMCallback, isFixed: Boolean, logId: Int): Boolean {
        val (result, deviceProfile) = OnboardingRequests.getProfile(iotModuleConnector)
        OMUtility.writeLog("getProfile result:$result profile:$deviceProfile")
        if (result.isSuccess && result.statusCode == 200 && deviceProfile != null) {
            profile = deviceProfile
            (logManager as? LogManagerImpl)?.logData?.let {
                it.module_version = deviceProfile.adpVersion
                it.module_prohibited_security = deviceProfile.prohibitedSecurityList
            }
            return true
        }
        val errorNotify = when {
            result.isSuccess && result.statusCode == 404 -> OMErrorNotify.GetProfile404Error
            result.isSuccess -> null
            isBleControl -> OMErrorNotify.GetProfileError
            isFixed -> OMErrorNotify.GetProfileErrorByFixedSSID
            else -> OMErrorNotify.GetProfileErrorByWiFiQR
        }
        if (errorNotify == null) {
            callbackError(
                callback,
                OMErrorNotify.UnexpectedError,
                OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_GET_PROFILE"),
                logId
            )
        } else {
            callbackError(callback, errorNotify, null, logId)
        }
        return false
    }

    internal suspend fun getMacAddress(): String? {
        val (result, mac) = OnboardingRequests.getMacAddress(iotModuleConnector)
        OMUtility.writeLog("getMacAddress result:$result")
        if (result.isSuccess && mac != null) {
            macAddress = mac
        }
        return mac
    }

    internal suspend fun internalGetSSIDList(): Pair<CallResult, List<OMWiFiData>?> {
        val response = OnboardingRequests.getSsidList(iotModuleConnector)
        OMUtility.writeLog("getSsidList result:${response.first} size:${response.second?.size}")
        if (response.first.isSuccess && response.second != null) {
            ssidList = response.second
        }
        return response
    }

    /**
     * Polls the module's status until it tells whether the module already has a router, then
     * reports it (AlreadySetUp) or asks for the router's SSID and key.
     */
    internal suspend fun getDeviceStatus(callback: OMCallback, logId: Int) {
        val retryCounter = Ref.IntRef()
        runCatching {
            withRetry(
                STATUS_POLL_COUNT,
                { error -> error is IllegalStateException },
                { remaining -> StatusPollRetry(this, retryCounter, callback, logId)(remaining) }
            )
        }.onFailure { error ->
            OMUtility.writeLog("getDeviceStatus onFailure:$error")
            when (error) {
                is CancellationException -> logManager.end("Cancelled", logId)
                is DisconnectException -> callbackError(callback, OMErrorNotify.DisconnectError, null, logId)
                is IOException -> callbackError(
                    callback, OMErrorNotify.UnexpectedError,
                    OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_GET_STATUS_1"), logId
                )
                is IllegalStateException -> callbackError(
                    callback, OMErrorNotify.UnexpectedError,
                    OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_GET_STATUS_2"), logId
                )
                else -> callbackError(
                    callback, OMErrorNotify.UnexpectedError,
                    OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_GET_STATUS_3"), logId
                )
            }
        }
    }

    /**
     * Asks the caller for the router to use: a shared network the module can see
     * (ShareDataFoundAndNoMatch), or else any network from the module's SSID list
     * (SSIDAndPasswordRequired).
     */
    internal suspend fun askForRouterSsid(callback: OMCallback, requestId: Int) {
        val list = ssidList ?: internalGetSSIDList().second.orEmpty()
        val shared = shareDataList.filter { share -> list.any { it.ssid == share.ssid } }
        if (shared.isNotEmpty()) {
            callbackStatus(
                callback,
                OMStatusNotify.ShareDataFoundAndNoMatch,
                OMNotifyShareData(
                    shareDataList = shared,
                    selectedWiFiData = shared.first(),
                    ssidList = list,
                    macAddress = macAddress,
                    connectType = connectType(),
                    prohibitedSecurityList = profile?.prohibitedSecurityList.orEmpty()
                ),
                requestId
            )
        } else {
            callbackStatus(callback, OMStatusNotify.SSIDAndPasswordRequired, createSsidListNotifyData(list), requestId)
        }
    }

    /**
     * After the module accepted the router's SSID and key: polls its status until it is on the
     * router (WiFiConnected).
     */
    internal suspend fun onSucceeded(originRequestUuid: Int, ssid: String, privacy: String, encryption: String, callback: OMCallback) {
        val finalEncryption = Ref.ObjectRef<String>()
        finalEncryption.element = encryption
        withRetry(
            STATUS_POLL_COUNT,
            { error -> error is IllegalStateException },
            { remaining -> WiFiConnectionPoller(this, ssid, privacy, finalEncryption, callback, originRequestUuid).run(remaining) }
        )
    }

    /**
     * Rejoins the module's soft AP, which the phone may lose while the module changes network.
     */
    internal suspend fun wifiReconnect() {
        val result = OnboardingRequests.runWithDefaultCallback(wifiConnector, false)
        OMUtility.writeLog("wifiReconnect result:$result")
        if (result.appResult != ResultStatus.SUCCESS) {
            throw SsidPskSetupReconnectException()
        }
    }

    internal fun bleDisconnect() {
        bleConnector.bleServiceProvider.disconnect()
    }
    // endregion

    // region Shared Wi-Fi networks
    /**
     * Reloads the whitelist of the apps networks are shared with, and the networks they and this
     * app share.
     */
    internal suspend fun updateWhiteList() {
        whiteList = WhiteListRepository(LocalDataSource()).getWhiteLists()
        val own = runCatching {
            DataShareDatabase.getInstance(appContext).wifiNetworkExtDao().selectAll()
                .map { OMWiFiData(OMFrequency.fromString(it.frequency), it.ssid, it.key.value, it.encryption) }
        }.getOrDefault(emptyList())
        val fromOthers = runCatching {
            WhiteListDataFetch(WifiDataHelper(appContext), whiteList).fetch(scope)
                .map { OMWiFiData(OMFrequency.fromString(it.frequency), it.ssid, it.key.value, it.encryption) }
        }.getOrDefault(emptyList())
        shareDataList = (own + fromOthers).distinctBy { it.ssid }
        OMUtility.writeLog("updateWhiteList whiteList:${whiteList.size} sharedList:${shareDataList.size}")
    }

    /**
     * Keeps the network the module joined, one per band, and shares it with the whitelisted apps.
     */
    internal suspend fun saveSsidShareData(ssid: String, password: String, encryption: String, band: OMFrequency) {
        runCatching {
            val network = WiFiNetworkExt(ssid, CryptString(password), band.value, encryption)
            DataShareDatabase.getInstance(appContext).wifiNetworkExtDao().upsert(network)
            OnboardingProviderClient(appContext).sendData(arrayListOf(network), whiteList)
        }.onFailure {
            OMUtility.writeLogE("OnboardingManager", "saveSsidShareData failed.", it)
        }
    }
    // endregion
}
