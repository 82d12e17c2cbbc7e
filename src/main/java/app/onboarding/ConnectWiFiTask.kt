/*
 * Sends the chosen SSID, password and encryption to the IoT module and turns the outcome into
 * either a success hand-off or an error callback. It first opens a log request whose id tags every
 * later callback and endRequest. It then records encryption, signal details and whether the
 * credentials match a shared entry, and may round the encryption before sending. A failed request
 * is split by module connection and timeout, an HTTP 403 reports the SSID list, and 200 leads to
 * manager.onSucceeded, whose thrown exception types map to distinct error notices.
 */
package app.onboarding

import app.status.ResultStatus
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.log.model.data.UseSharedSSIDEnum
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMEncryption
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import exception.DisconnectException
import exception.SsidPskSetupReconnectException
import logging.LogManagerImpl
import wifi.onboarding.OnboardingRequests
import wifi.onboarding.runWithTimeout
import java.net.ConnectException
import java.util.concurrent.CancellationException

internal class ConnectWiFiTask {
    suspend operator fun invoke(
        manager: OnboardingManager,
        encryption: String,
        callback: OMCallback,
        ssid: String,
        password: String,
    ) {
        // The returned request id serves for every error callback and endRequest
        // below. The cast fails if logManager is another implementation.
        val requestId = (manager.logManager as LogManagerImpl).start("connectWiFi")
        // Starts as the caller's value and may be replaced by the rounded one; the logged
        // encryption and the shared-SSID match both use the value before rounding.
        var encResolved = encryption
        // Null when ssidList is null or has no entry with this SSID, in which case rssi and
        // frequency are logged as null.
        val item = manager.ssidList?.find { it.ssid == ssid }
        (manager.logManager as LogManagerImpl).setEncryption(encResolved)
        (manager.logManager as LogManagerImpl).setRssi(item?.rssi)
        (manager.logManager as LogManagerImpl).setFrequency(item?.frequency?.toFrequencyValue())
        // Becomes USED when any shared entry matches SSID, password and encryption all at once;
        // several matches give the same result, and an empty list keeps UNUSED.
        var spec = UseSharedSSIDEnum.UNUSED
        manager.shareDataList.forEach {
            if (ssid == it.ssid &&
                password == it.password &&
                encResolved == it.encryption
            ) {
                spec = UseSharedSSIDEnum.USED
            }
        }
        (manager.logManager as LogManagerImpl).setUseSharedSsid(spec)
        val profile = manager.profile
        // Rounding is skipped only when a profile exists and has TKIP disabled; in that case the
        // encryption string goes to the module unchanged.
        if (profile == null || !profile.isTkipDisabled) {
            val roundedEnc = OMEncryption.roundingEncryption(encryption)
            OMUtility.writeLog("connectWiFi rounding encryption from:$encResolved to:$roundedEnc")
            // A null rounding result means no supported mapping, so the task reports an error and
            // ends before any request is sent.
            if (roundedEnc == null) {
                OMUtility.writeLog("connectWiFi error. unsupported encryption")
                manager.callbackError(
                    callback,
                    OMErrorNotify.UnexpectedError,
                    OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_CONNECT_WIFI_ROUNDING_ENCRYPTION"),
                    requestId,
                )
                return
            }
            encResolved = roundedEnc
        }
        // The branches below test isSuccess first, then statusCode 403, then 200, then any other
        // status.
        val response = OnboardingRequests.setSsidPsk(manager.iotModuleConnector, ssid, password, encResolved)
        OMUtility.writeLog("ssidPskSetup result: $response")
        if (!response.isSuccess) {
            // Connection state is checked before appResult, so a dropped module is reported as a
            // disconnect even when the request also timed out.
            if (!manager.iotModuleConnector.isConnectedModule()) {
                manager.callbackError(
                    callback,
                    OMErrorNotify.DisconnectError,
                    null,
                    requestId,
                )
            } else {
                val appResult = response.appResult
                // Only a TIMEOUT status gets its own notice; every other failure status maps to
                // the unexpected-error code for the setup step.
                when (appResult) {
                    ResultStatus.TIMEOUT -> {
                        OMUtility.writeLog("[Timeout error]")
                        manager.callbackError(
                            callback,
                            OMErrorNotify.SsidPskSetupTimeout,
                            null,
                            requestId,
                        )
                    }
                    else -> {
                        OMUtility.writeLog("[Other Timeout error]")
                        manager.callbackError(
                            callback,
                            OMErrorNotify.UnexpectedError,
                            OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_CONNECT_WIFI_SSID_PSK_SETUP"),
                            requestId,
                        )
                    }
                }
            }
        } else if (response.statusCode == 403) {
            OMUtility.writeLog("[Status code is 403 error]")
            // The 403 error carries notify data built from the current SSID list, which may be
            // null.
            val createSsidListNotifyData = manager.createSsidListNotifyData(manager.ssidList)
            manager.callbackError(
                callback,
                OMErrorNotify.SsidPskSetup403Error,
                createSsidListNotifyData,
                requestId,
            )
        } else if (response.statusCode == 200) {
            // Only failures of the connection check are reported below
            runCatching {
                // The second block is the work run under the limit of 90; onSucceeded receives the
                // resolved encryption, not the caller's original value.
                runWithTimeout(
                    90L,
                    { },
                    {
                        manager.onSucceeded(
                            originRequestUuid = requestId,
                            ssid = ssid,
                            privacy = password,
                            encryption = encResolved,
                            callback = callback,
                        )
                    },
                )
            }.onFailure { th ->
                OMUtility.writeLog("onFailure:$th")
                // Exception types are tested in this order and the first match wins; a
                // cancellation closes the log request as Cancelled and sends no error callback.
                if (th is CancellationException) {
                    (manager.logManager as LogManagerImpl).end("Cancelled", requestId)
                    OMUtility.writeLog("Cancelled")
                } else if (th is ConnectException) {
                    OMUtility.writeLog("Could not connect")
                    // The connect-check error carries the SSID, password and resolved encryption
                    // that were attempted.
                    val createSelectedWiFiNotifyData = manager.createSelectedWiFiNotifyData(ssid, password, encResolved)
                    manager.callbackError(
                        callback,
                        OMErrorNotify.WiFiConnectCheckError,
                        createSelectedWiFiNotifyData,
                        requestId,
                    )
                } else if (th is IllegalStateException) {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.WiFiConnectLoopError,
                        null,
                        requestId,
                    )
                } else if (th is IllegalArgumentException) {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.WiFiConnectError,
                        null,
                        requestId,
                    )
                } else if (th is SsidPskSetupReconnectException) {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.SsidPskSetupReconnectError,
                        null,
                        requestId,
                    )
                } else if (th is DisconnectException) {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.DisconnectError,
                        null,
                        requestId,
                    )
                } else {
                    // Any throwable not matched above, for example a NullPointerException, maps to
                    // the unexpected-error code for the status step.
                    manager.callbackError(
                        callback,
                        OMErrorNotify.UnexpectedError,
                        OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_CONNECT_WIFI_GET_STATUS"),
                        requestId,
                    )
                }
            }
        } else {
            // Reached when the request succeeded but the status is neither 200 nor 403, for
            // example 201.
            OMUtility.writeLog("[Status code is Other 200]")
            manager.callbackError(
                callback,
                OMErrorNotify.SsidPskSetupError,
                null,
                requestId,
            )
        }
    }
}
