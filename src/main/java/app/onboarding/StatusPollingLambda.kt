/*
 * Polls the device status once per call and turns the reply into an outcome: either a normal
 * return after reporting ServerConnected, or one of several exception types for the caller to act
 * on. The two BooleanRef flags are held by reference, so changes made here are seen by the caller
 * and by later calls on the same refs. The checks run in a fixed order, and the first matching
 * branch decides.
 */
package app.onboarding

import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import app.status.ResultStatus
import exception.StaConnectSentException
import exception.DisconnectException
import wifi.onboarding.OnboardingRequests
import java.io.IOException
import java.net.ConnectException
import kotlin.jvm.internal.Ref

class StatusPollingLambda(
    private val manager: OnboardingManager,
    private val connected: Ref.BooleanRef,
    private val firstTime: Ref.BooleanRef,
    private val callback: OMCallback,
    private val requestId: Int
) {
    /**
     * remainingRetries is only logged. Every call waits a fixed 1000 ms first. The outcome is signalled
     * by the exception type, and a normal return means ServerConnected was reported.
     */
    suspend fun run(remainingRetries: Long) {
        DelayProvider.delay(1000)
        OMUtility.writeLog("GetStatus (remaining retry:$remainingRetries)")
        val getResult =
            OnboardingRequests.getStatus(manager.iotModuleConnector)
        val result = getResult.first
        val status = getResult.second
        OMUtility.writeLog("GetStatus Result:$result Status:$status")
        // Only a non-null code other than 200 fails here. For example, 404 throws
        // IllegalArgumentException, while a null code falls through to the isSuccess check.
        if (!(result.statusCode != null && result.statusCode == 200) && result.statusCode != null) {
            throw IllegalArgumentException()
        }
        if (!result.isSuccess || status == null) {
            // A failed poll after connected was set, outside BLE control, starts a Wi-Fi reconnect
            // before throwing.
            if (!manager.isBleControl && connected.element) {
                manager.wifiReconnect()
                throw IllegalStateException()
            }
            // Otherwise, a non-timeout failure with the module still connected is an IOException.
            // Anything else, including any TIMEOUT, is a DisconnectException.
            if (result.appResult != ResultStatus.TIMEOUT && manager.iotModuleConnector.isConnectedModule()) {
                throw IOException()
            }
            throw DisconnectException()
        }
        if (status.matchesConsetStastat("10")) {
            // STAConnect is only sent the first time this status is seen
            if (firstTime.element) {
                // Both flags change before the request is sent. A later "10" match therefore takes
                // the ConnectException path, and a later failed poll may reconnect.
                firstTime.element = false
                connected.element = true
                OMUtility.writeLog("regist：call STAConnect because first time in status [1.0.*.*]")
                val staConResult = OnboardingRequests.connectSta(manager.iotModuleConnector)
                OMUtility.writeLog("STAConnect Result:$staConResult")
                // The STAConnect result is only logged. This branch always ends in
                // StaConnectSentException.
                throw StaConnectSentException()
            }
            OMUtility.writeLog("regist：not call STAConnect because second time in status [1.0.*.*]")
            OMUtility.writeLog("Rooter connection error")
            throw ConnectException()
        }
        // This is checked after the consetStastat match, so a status matching both takes the
        // STAConnect path above.
        if (status.matchesStastatStaconstat("10") || status.matchesStastatStaconstat("11")) {
            OMUtility.writeLog("Connect to PCPF（ → retry）")
            throw IllegalStateException()
        }
        if (status.matchesAllStatus("112") || status.matchesAllStatus("113")) {
            OMUtility.writeLog("Completed connecting to PCPF")
            manager.callbackStatus(callback, OMStatusNotify.ServerConnected,
                null,
                requestId
            )
            return
        }
        if (status.matchesStastatStaconstat("00")) {
            OMUtility.writeLog("Rooter connection error")
            throw ConnectException()
        }
        // Any status no branch matched falls back to the same IllegalStateException as the retry
        // case.
        OMUtility.writeLog("Other status: " + status.concatStatus())
        throw IllegalStateException()
    }

}
