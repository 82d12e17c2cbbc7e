/*
 * Turns each callback-based module request into a suspend call. Each wrapper first records a
 * placeholder communication entry that names the API with "OMInternalError". It then passes a
 * resumer whose callback overwrites that entry with the real result and resumes the caller. If a
 * callback never comes, the placeholder stays until the next request. Logging happens only when
 * the log manager exists. runWithCallback and disconnectAndReconnect skip the logging entirely.
 */
package wifi.onboarding

import app.status.CallResult
import app.status.ModuleStatus
import app.status.DeviceProfile
import app.wifi.onboarding.SoftApService
import app.wifi.onboarding.SuccessNotifier
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.log.model.data.ModuleCommunicationInfo
import com.zennolor.onboardingmanager.model.OMWiFiData
import logging.LogManagerImpl
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

internal object OnboardingRequests {

    /**
     * Serves as the no-op callback for runWithDefaultCallback.
     */
    fun doNothing() {}


    suspend fun connectSta(manager: ClientManager): CallResult {
        // suspendCoroutine throws IllegalStateException if it is resumed twice, so the manager
        // must call the resumer exactly once. If the manager never calls it, the caller stays
        // suspended.
        return suspendCoroutine<CallResult> { cont ->
            logInternalError("STAConnect")
            manager.staConnect(StaConnectResumer(cont))
        }
    }

    suspend fun registDevice(manager: ClientManager): CallResult {
        return suspendCoroutine<CallResult> { cont ->
            logInternalError("Regist")
            manager.regist(RegistResumer(cont))
        }
    }

    suspend fun getMacAddress(manager: ClientManager): Pair<CallResult, String?> {
        return suspendCoroutine<Pair<CallResult, String?>> { cont ->
            logInternalError("GetMacAddr")
            manager.getMacAddr(MacAddressResumer(cont))
        }
    }

    suspend fun getProfile(manager: ClientManager): Pair<CallResult, DeviceProfile?> {
        return suspendCoroutine<Pair<CallResult, DeviceProfile?>> { cont ->
            logInternalError("GetProfile")
            manager.getProfile(ProfileResumer(cont))
        }
    }

    suspend fun getSsidList(manager: ClientManager): Pair<CallResult, List<OMWiFiData>?> {
        // This is the only cancellable wait here. Cancelling the caller's job stops the wait for
        // the SSID list, unlike the other requests.
        return suspendCancellableCoroutine<Pair<CallResult, List<OMWiFiData>?>> { cont ->
            logInternalError("GetSsidList")
            manager.getSsidList(SsidListResumer(cont))
        }
    }

    suspend fun setSsidPsk(manager: ClientManager, updateSsid: String, updatePsk: String, updateCipher: String): CallResult {
        return suspendCoroutine<CallResult> { cont ->
            logInternalError("SsidPskSetup")
            manager.ssidPskSetup(updateSsid, updatePsk, updateCipher, SsidPskSetupResumer(cont))
        }
    }

    suspend fun getSecurityType(manager: ClientManager, ssid: String?): Pair<CallResult, String?> {
        return suspendCoroutine<Pair<CallResult, String?>> { cont ->
            logInternalError("GetSecurityType")
            manager.getSecurityType(ssid, SecurityTypeResumer(cont))
        }
    }

    suspend fun getStatus(manager: ClientManager): Pair<CallResult, ModuleStatus?> {
        return suspendCoroutine<Pair<CallResult, ModuleStatus?>> { cont ->
            logInternalError("GetStatus")
            manager.getStatus(StatusResumer(cont))
        }
    }

    /**
     * No placeholder entry is logged and ResultResumer logs nothing, so last_module_comm_info is
     * left as it is. sync and callback go to the manager unchanged.
     */
    suspend fun runWithCallback(manager: ClientManager, sync: Boolean, callback: () -> Unit): CallResult {
        return suspendCoroutine<CallResult> { cont ->
            manager.runWithCallback(sync, callback, ResultResumer(cont))
        }
    }

    suspend fun runWithDefaultCallback(manager: ClientManager, sync: Boolean): CallResult {
        return runWithCallback(manager, sync, ::doNothing)
    }

    suspend fun permitRequestRecv(serialPortInvoker: SoftApService): CallResult {
        return suspendCoroutine<CallResult> { cont ->
            logInternalError("PermitRequestRecv")
            // Goes to the SoftApService rather than a ClientManager, but follows the same
            // placeholder-then-result logging.
            val listener = PermitRequestRecvResumer(cont)
            serialPortInvoker.permitRequestRecv(listener)
        }
    }

    suspend fun disconnectAndReconnect(serialPortInvoker: SoftApService, previouslyConnectedSsid: String): CallResult {
        return suspendCoroutine<CallResult> { cont ->
            val successListener = ReconnectResumer(cont)
            // Only this plain log line is written. ReconnectResumer records no communication
            // entry.
            OMUtility.writeLog("disconnect device and it start to reconnect rooter")
            serialPortInvoker.bleFactory.disconnect(serialPortInvoker.tag, previouslyConnectedSsid, SuccessNotifier(successListener))
        }
    }

    /**
     * Stores a record with only the API and the "OMInternalError" marker. This entry stays in
     * place until the matching resumer reports the real result.
     */
    private fun logInternalError(api: String) {
        // Casts to LogManagerImpl, so a logManager of another type throws ClassCastException.
        OMUtility.logManager?.let {
            val info = ModuleCommunicationInfo(api, "OMInternalError", null, null, auth_result = null)
            if (info.api.isNotEmpty()) {
                (it as LogManagerImpl).logData.last_module_comm_info = info
            }
        }
    }

    /**
     * The resumers call this with the same API name their request used for its placeholder. A null
     * statusCode stays null rather than becoming "null".
     */
    fun logCommunicationInfo(api: String, callResult: CallResult) {
        OMUtility.logManager?.let {
            val info = ModuleCommunicationInfo(
                api,
                callResult.exceptionName,
                callResult.moduleError,
                callResult.statusCode?.toString(),
                auth_result = null,
            )
            if (info.api.isNotEmpty()) {
                (it as LogManagerImpl).logData.last_module_comm_info = info
            }
        }
    }


    suspend fun startRegMode(manager: ClientManager): CallResult {
        return suspendCoroutine<CallResult> { cont ->
            logInternalError("StartRegMode")
            manager.startRegMode(StartRegModeResumer(cont))
        }
    }

}
