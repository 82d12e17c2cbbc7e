/*
 * Makes one attempt at polling the IoT module's status after a delay and decides the outcome from
 * the reply. Failed calls and unsettled states end in exceptions (IOException,
 * DisconnectException, IllegalStateException) for the caller to act on. Settled states either
 * report AlreadySetUp through callbackStatus or hand off to askForRouterSsid. retryCounter is
 * shared across attempts, so the temporary-condition case stops retrying after a fixed count.
 * remainingRetries is only logged.
 */
package app.onboarding

import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.OMWiFiData
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyConnectedData
import wifi.onboarding.OnboardingRequests
import exception.DisconnectException
import app.status.ResultStatus
import kotlin.jvm.internal.Ref
import java.io.IOException

internal class StatusPollRetry(
    private val manager: OnboardingManager,
    private val retryCounter: Ref.IntRef,
    private val callback: OMCallback,
    private val requestId: Int
) {
    suspend operator fun invoke(remainingRetries: Long) {
        // Each attempt waits through DelayProvider.delay(1000L) before querying, so repeated calls
        // are spaced out.
        DelayProvider.delay(1000L)
        // Clears previously stored router data; only the two AlreadySetUp branches below set it
        // again, so every other outcome leaves it null.
        manager.connectedRouterData = null
        OMUtility.writeLog("GetStatus (remaining retry:$remainingRetries)")
        val (callResult, status) = OnboardingRequests.getStatus(manager.iotModuleConnector)
        OMUtility.writeLog("GetStatus Result:$callResult Status:$status")
        // A reply counts as failed if the call did not succeed, the status code is not 200, or no
        // status was returned.
        if (!callResult.isSuccess
            || callResult.statusCode != 200
            || status == null
        ) {
            // A non-timeout failure while the module is still connected becomes IOException; a
            // timeout or a lost module connection becomes DisconnectException.
            if (callResult.appResult != ResultStatus.TIMEOUT && manager.iotModuleConnector.isConnectedModule()) {
                throw IOException()
            } else {
                throw DisconnectException()
            }
        } else {
            when {
                // Branches are checked top to bottom, so an all-status match of 010 or 011 wins
                // over the later matchesConsetStastat checks and is treated as retryable.
                status.matchesAllStatus("010") || status.matchesAllStatus("011") -> {
                    OMUtility.writeLog("Retry for not connecting rooter or in connecting process")
                    throw IllegalStateException()
                }

                // region `Check condition for temporary condition problem`
                status.matchesConsetStastat("10") -> {
                    OMUtility.writeLog("[Already setting AP but unable to connect]")
                    // The shared counter allows five retries: if element is 3 it becomes 4 and
                    // this attempt throws; once it is 5 the state is accepted and reported.
                    if (retryCounter.element < 5) {
                        retryCounter.element += 1
                        OMUtility.writeLog("Retry for accept temporarily condition")
                        throw IllegalStateException()
                    } else {
                        OMUtility.writeLog("Continue as [successfully connected]")
                        // Builds connected data from the reported band, the current SSID (empty
                        // string when null) and the BSSID, plus the manager's MAC address.
                        val notifyConnectedData = OMNotifyConnectedData(
                            OMWiFiData(
                                frequency = status.band,
                                ssid = status.curssid ?: "",
                                bssid = status.bssid
                            ),
                            macAddress = manager.macAddress
                        )
                        // The Wi-Fi data is stored on the manager before callbackStatus is
                        // invoked.
                        manager.connectedRouterData = notifyConnectedData.connectedWiFiData
                        manager.callbackStatus(
                            callback,
                            OMStatusNotify.AlreadySetUp,
                            notifyConnectedData,
                            requestId
                        )
                    }
                }
                // endregion

                status.matchesAllStatus("110") || status.matchesAllStatus("111")
                        || status.matchesAllStatus("112") || status.matchesAllStatus("113") -> {
                    // Codes 110 to 113 report AlreadySetUp at once without consulting
                    // retryCounter, building the same connected data as the branch above.
                    OMUtility.writeLog("[Already setting AP and connect successfully]")
                    val notifyConnectedData = OMNotifyConnectedData(
                        OMWiFiData(
                            frequency = status.band,
                            ssid = status.curssid ?: "",
                            bssid = status.bssid
                        ),
                        macAddress = manager.macAddress
                    )
                    manager.connectedRouterData = notifyConnectedData.connectedWiFiData
                    manager.callbackStatus(
                        callback,
                        OMStatusNotify.AlreadySetUp,
                        notifyConnectedData,
                        requestId
                    )
                }

                // Hands off to askForRouterSsid and returns without throwing.
                status.matchesConsetStastat("00") -> {
                    // Passes the same callback and requestId on, leaving retryCounter unchanged
                    // and connectedRouterData null.
                    OMUtility.writeLog("Initial Status:[In the case of incomplete softAp setting]")
                    manager.askForRouterSsid(callback, requestId)
                }

                else -> {
                    // Any other status is logged in its concatenated form and treated as retryable
                    // by throwing IllegalStateException.
                    OMUtility.writeLog("Other Status: " + status.concatStatus())
                    throw IllegalStateException()
                }
            }
        }
    }
}
