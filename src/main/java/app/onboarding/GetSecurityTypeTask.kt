/*
 * Asks the connected module for the security type of one SSID and turns the outcome into exactly
 * one callback. Only profiles with isTkipDisabled set to true are queried; all others get an
 * unsupported result at once. The request returns a pair of CallResult and a nullable type string.
 * The status code, success flag, timeout result and connection state then choose between a result
 * status and three error kinds, each tagged with the caller's callbackId.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySecurityTypeData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import wifi.onboarding.OnboardingRequests
import app.status.CallResult
import app.status.ResultStatus

/** Queries the security type of the given SSID from the module and reports the result. */
class GetSecurityTypeTask(private val manager: OnboardingManager, private val ssid: String, private val callback: OMCallback, private val callbackId: Int) {
    suspend fun execute() {
        // The module profile must support the query
        if (manager.profile?.isTkipDisabled == true) {
            val customJSON = OnboardingRequests.getSecurityType(manager.iotModuleConnector, ssid)
            // The pair is read by position; any other type in either slot throws
            // ClassCastException.
            val callResult = customJSON.component1() as CallResult
            val securityType = customJSON.component2() as String?
            OMUtility.writeLog("getSecurityType callResult:${callResult} securityType:${securityType}")
            when (callResult.statusCode) {
                // 404 is checked first, so it reports GetSecurityType404Error with default
                // selected-WiFi data whatever isSuccess says.
                404 -> {
                    OMUtility.writeLogE("OnboardingManager", "getSecurityType failed. notify GetSecurityType404Error")
                    val applyNotify = OnboardingManager.createSelectedWiFiNotifyDataWithDefaults(manager, ssid)
                    manager.callbackError(callback, OMErrorNotify.GetSecurityType404Error, applyNotify, callbackId)
                }

                else -> when {
                    // Success needs both the flag and status 200; for example, a 204 with
                    // isSuccess true falls through to the error branches.
                    callResult.isSuccess && callResult.statusCode == 200 -> {
                        OMUtility.writeLog("getSecurityType success. encryption:${securityType}")
                        // A null type becomes an empty string, yet the result is still reported as
                        // supported.
                        val applyNotify = OMNotifySecurityTypeData(isSupported = true, encryption = (securityType ?: ""))
                        manager.callbackStatus(callback, OMStatusNotify.GetSecurityTypeResult, applyNotify, callbackId)
                    }

                    else -> when {
                        // A failure that is not a timeout, with the module still connected, is an
                        // unexpected error; a timeout or a lost connection reports DisconnectError
                        // with no data.
                        callResult.appResult != ResultStatus.TIMEOUT && manager.iotModuleConnector.isConnectedModule() -> {
                            OMUtility.writeLogE("OnboardingManager", "getSecurityType failed. notify UnexpectedError")
                            manager.callbackError(callback, OMErrorNotify.UnexpectedError, OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_GET_SECURITY_TYPE"), callbackId)
                        }

                        else -> manager.callbackError(callback, OMErrorNotify.DisconnectError, null, callbackId)
                    }
                }
            }
        } else {
            OMUtility.writeLog("getSecurityType return unsupported.")
            // Only isSupported is set; the other fields keep their defaults.
            val applyNotify = OMNotifySecurityTypeData(isSupported = false)
            manager.callbackStatus(callback, OMStatusNotify.GetSecurityTypeResult, applyNotify, callbackId)
        }

    }
}
