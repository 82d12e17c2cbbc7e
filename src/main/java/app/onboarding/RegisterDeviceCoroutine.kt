/*
 * Runs the device registration step of onboarding and reports its outcome through the manager's
 * callbacks. It first polls through poll and StatusPollingLambda and maps any failure there to an
 * error notify. It then checks the stored profile and sends startRegMode and then registDevice
 * through the module connector. For a SoftApService connector it also reconnects before it reports
 * SetupCompleted. Apart from cancellation, every path in run ends in exactly one callbackError or
 * callbackStatus call, and each call carries the same requestId.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyProfileData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import exception.DisconnectException
import exception.SsidPskSetupReconnectException
import logging.LogManagerImpl
import app.wifi.onboarding.SoftApService
import app.status.ResultStatus
import wifi.onboarding.OnboardingRequests
import wifi.poll
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class RegisterDeviceCoroutine(private val manager: OnboardingManager, private val callback: OMCallback, private val requestId: Int) {


    suspend fun run() {

        runCatching<Unit> {
            // These are mutable boolean holders passed to StatusPollingLambda, so any value it
            // stores lasts across poll iterations; isRespons starts false and isFirstCheck starts
            // true.
            val isRespons = Ref.BooleanRef()
            val isFirstCheck = Ref.BooleanRef()
            isFirstCheck.element = true
            // The two numbers and both coroutine objects go to poll unchanged. Any exception
            // thrown by poll or by the lambda lands in onFailure below.
            poll(
                30L,
                90L,
                PollConditionCoroutine(),
                PollDelayCoroutine(),
                StatusPollingLambda(manager, isRespons, isFirstCheck, callback, requestId)::run
            )
        }.onFailure { throwable ->
            OMUtility.writeLog("onFailure:$throwable")
            // The first matching branch wins. java.util.concurrent.CancellationException extends
            // IllegalStateException, so the cancellation branch must stay ahead of the
            // IllegalStateException branch, or a cancelled poll would report
            // ServerConnectLoopError.
            when (throwable) {
                is CancellationException -> {
                    (manager.logManager as LogManagerImpl).end("Cancelled", requestId)
                    // Cancellation ends the log session under requestId but sends no callback.
                    OMUtility.writeLog("Cancelled")
                }
                is ConnectException -> {
                    OMUtility.writeLog("Could not connect:$throwable")
                    manager.callbackError(
                        callback,
                        OMErrorNotify.ServerConnectCheckError,
                        null,
                        requestId
                    )
                }
                is IllegalStateException -> {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.ServerConnectLoopError,
                        null,
                        requestId
                    )
                }
                is IllegalArgumentException -> {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.ServerConnectError,
                        null,
                        requestId
                    )
                }
                is SsidPskSetupReconnectException -> {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.ServerConnectError,
                        null,
                        requestId
                    )
                }
                is DisconnectException -> {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.DisconnectError,
                        null,
                        requestId
                    )
                }
                else -> {
                    manager.callbackError(
                        callback,
                        OMErrorNotify.UnexpectedError,
                        OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_REGIST_GET_STATUS"),
                        requestId
                    )
                }
            }
            // onFailure is inline, so this return leaves run itself, and no later step runs after
            // a polling failure.
            return
        }

        // The profile is read once here, before registration, and this same snapshot is reported
        // with SetupCompleted at the end.
        val deviceProfile = manager.profile
        val notifyData = if (deviceProfile == null) null else OMNotifyProfileData(
            deviceProfile.hashedGuid,
            deviceProfile.partId,
            deviceProfile.communicationId
        )
        // A missing profile or an empty hashGUID, for example hashedGuid "", stops with
        // RegistOtherError before any request is sent.
        if (notifyData == null || notifyData.hashGUID.length == 0) {
            manager.callbackError(
                callback,
                OMErrorNotify.RegistOtherError,
                null,
                requestId
            )
            return
        }

        // Exceptions from this request and the later ones are outside runCatching, so they
        // propagate to the caller of run.
        val startRegModeServerModel = OnboardingRequests.startRegMode(manager.iotModuleConnector)
        OMUtility.writeLog("startRegMode Result:$startRegModeServerModel")
        if (!startRegModeServerModel.isSuccess) {
            // A failure that is not a timeout while the module is still connected counts as
            // unexpected; a timeout or a lost connection becomes DisconnectError.
            if (startRegModeServerModel.appResult != ResultStatus.TIMEOUT && manager.iotModuleConnector.isConnectedModule()) {
                manager.callbackError(callback, OMErrorNotify.UnexpectedError, OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_REGIST_START_REG_MODE"), requestId)
                return
            }
            manager.callbackError(
                callback,
                OMErrorNotify.DisconnectError,
                null,
                requestId
            )
            return
        }
        // The request got a reply, but any status other than 200, for example 403, maps to
        // StartRegModeError.
        if (startRegModeServerModel.statusCode != 200) {
            manager.callbackError(
                callback,
                OMErrorNotify.StartRegModeError,
                null,
                requestId
            )
            return
        }

        val registDeviceServerModel = OnboardingRequests.registDevice(manager.iotModuleConnector)
        OMUtility.writeLog("regist Result:$registDeviceServerModel")
        if (!registDeviceServerModel.isSuccess) {
            // This uses the same split as startRegMode: a non-timeout failure with the module
            // connected is unexpected, and anything else is a disconnect.
            if (registDeviceServerModel.appResult != ResultStatus.TIMEOUT && manager.iotModuleConnector.isConnectedModule()) {
                manager.callbackError(callback, OMErrorNotify.UnexpectedError, OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_REGIST_REGIST"), requestId)
                return
            }
            manager.callbackError(
                callback,
                OMErrorNotify.DisconnectError,
                null,
                requestId
            )
            return
        }
        if (registDeviceServerModel.statusCode != 200) {
            // Status 500 maps to RegistServerError, and any other non-200 code, for example 404,
            // maps to RegistOtherError.
            if (registDeviceServerModel.statusCode != 500) {
                manager.callbackError(
                    callback,
                    OMErrorNotify.RegistOtherError,
                    null,
                    requestId
                )
            } else {
                manager.callbackError(
                    callback,
                    OMErrorNotify.RegistServerError,
                    null,
                    requestId
                )
            }
            return
        }
        OMUtility.writeLog("hashedGuid:" + notifyData.hashGUID + ", partId:" + notifyData.partId + ", commId:" + notifyData.commId)

        val iOTModuleConnector = manager.iotModuleConnector
        // Only a SoftApService connector goes through the reconnect step; any other connector goes
        // straight to completion.
        if (iOTModuleConnector is SoftApService) {
            OMUtility.writeLog("Disconnect SoftAp connection and wait for Internet connection")
            // When deviceSsid is null, the literal "<unknown ssid>" is passed instead, so the
            // reconnect is still attempted.
            val reconnectResult = OnboardingRequests.disconnectAndReconnect(iOTModuleConnector, manager.deviceSsid ?: "<unknown ssid>")
            if (reconnectResult.isSuccess) {
                OMUtility.writeLog("Completed to connect Internet")
                // BLE is disconnected and the log session is finished before SetupCompleted is
                // reported with the profile data.
                manager.bleDisconnect()
                (manager.logManager as LogManagerImpl).finish()
                manager.callbackStatus(
                    callback,
                    OMStatusNotify.SetupCompleted,
                    notifyData,
                    requestId
                )
            } else {
                OMUtility.writeLog("Failed to connect Internet or |hashedGuid|,|partId|,|commId| is invalid value")
                // A failed reconnect reports UnexpectedError and skips both the BLE disconnect and
                // the log finish.
                manager.callbackError(
                    callback,
                    OMErrorNotify.UnexpectedError,
                    OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_REGIST_CONNECT_ROOTER"),
                    requestId
                )
            }
        } else {
            // This follows the same completion order as the SoftAp success path: BLE disconnect,
            // then log finish, then SetupCompleted.
            manager.bleDisconnect()
            (manager.logManager as LogManagerImpl).finish()
            manager.callbackStatus(
                callback,
                OMStatusNotify.SetupCompleted,
                notifyData,
                requestId
            )
        }
    }
}
