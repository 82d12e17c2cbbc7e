/*
 * Performs one polling step after Wi-Fi setup. It waits one second and fetches the module status.
 * It then either finishes by saving the shared SSID data and reporting WiFiConnected, or ends by
 * throwing an exception whose type marks the outcome. IllegalStateException covers states that are
 * still connecting or are unrecognised, ConnectException covers a router error, and
 * DisconnectException covers a timed-out or lost BLE link.
 */
package app.onboarding

import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import exception.DisconnectException
import wifi.onboarding.OnboardingRequests
import app.status.ResultStatus
import logging.LogManagerImpl
import java.io.IOException
import java.net.ConnectException
import kotlin.jvm.internal.Ref

class WiFiConnectionPoller(
    private val om: OnboardingManager,
    private val ssid: String,
    private val password: String,
    private val finalSsid: Ref.ObjectRef<String>,
    private val callback: OMCallback,
    private val statusId: Int
) {
    /**
     * times is only copied into remaining and logged; it does not bound any loop in this method.
     */
    suspend fun run(times: Long) {
        var remaining = times
        
        DelayProvider.delay(1000L)
        OMUtility.writeLog("GetStatus (remaining retry:$remaining)")
        
        val pair = OnboardingRequests.getStatus(om.iotModuleConnector)
        val result = pair.first
        val status = pair.second
        
        OMUtility.writeLog("GetStatus Result:$result Status:$status")
        
        // Any HTTP status other than 200 is rejected; a missing status code is tolerated
        val statusCode = result.statusCode
        if ((statusCode == null || statusCode != 200) && result.statusCode != null) {
            throw IllegalArgumentException()
        }
        
        if (result.isSuccess && status != null) {
            when {
                // These codes are logged as still connecting to PCPF, and the step ends with
                // IllegalStateException.
                status.matchesStastatStaconstat("10") || status.matchesAllStatus("011") -> {
                    OMUtility.writeLog("Connecting to PCPF（ → retry）", false)
                    throw IllegalStateException()
                }
                // Any of the three completed codes records the band's frequency, saves the SSID,
                // password, final SSID and band, and reports WiFiConnected; this is the only
                // normal return.
                status.matchesAllStatus("111") || status.matchesAllStatus("112") || status.matchesAllStatus("113") -> {
                    OMUtility.writeLog("Completed connecting to PCPF")
                    val band = status.band
                    (om.logManager as LogManagerImpl).setFrequency(band.toFrequencyValue())
                    om.saveSsidShareData(ssid, password, finalSsid.element, band)
                    om.callbackStatus(callback, OMStatusNotify.WiFiConnected, null, statusId)
                    return
                }
                status.matchesStastatStaconstat("00") -> {
                    OMUtility.writeLog("Rooter connection error")
                    throw ConnectException()
                }
                else -> {
                    OMUtility.writeLog("Other status: ${status.toCsvStatus()}", false)
                    throw IllegalStateException()
                }
            }
        }
        
        // This is reached when the request failed or no status came back. Under BLE control, a
        // timeout or an unconnected module throws DisconnectException and anything else throws
        // IOException. Otherwise Wi-Fi is reconnected and the step still ends with
        // IllegalStateException.
        if (om.isBleControl) {
            if (result.appResult == ResultStatus.TIMEOUT || !om.iotModuleConnector.isConnectedModule()) {
                throw DisconnectException()
            }
            throw IOException()
        } else {
            om.wifiReconnect()
        }
        
        throw IllegalStateException()
    }
}
