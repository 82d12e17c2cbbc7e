/*
 * Sets up a device over a fixed SSID and password. It opens a log session, checks permissions,
 * refreshes the white list, and loads the fixed credentials into the manager's wifi connector. It
 * then connects to the soft AP, fetches the profile and asks for the MAC address, SSID list and
 * device status. A permission failure goes to the callback with the start log handle, and a false
 * result from connectToSoftAp or getProfile ends run before the later calls.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.PermissionUtils
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.LogManagerImpl

internal class FixedSsidSetupJob(
    private val manager: OnboardingManager,
    private val fixedSsid: String,
    private val fixedPassword: String,
    private val callback: OMCallback
) {

   suspend fun run(coroutineScope: CoroutineScope) {
        val manager = this.manager
        val callback = this.callback
        // The cast throws if logManager is any other implementation.
        val logManagerImpl = manager.logManager as LogManagerImpl
        logManagerImpl.initialize(manager.appContext)
        OMUtility.writeLog("call setupDeviceByFixedSSID")
        val startSetupLog = logManagerImpl.start("setupDeviceByFixedSSID")
        logManagerImpl.setConnectionType("Fixed")
        // The password itself is never written to the log
        OMUtility.writeLog("FixedSSID:" + this.fixedSsid + ", FixedPW:****", false)
        val checkPermission = PermissionUtils.checkPermission(manager.appContext, true)
        // A non-null result holds each permission's status and stops setup before any network
        // step.
        if (checkPermission != null) {
            OMUtility.writeLog("PermissionError Each permission status: {" + checkPermission + "}")
            manager.callbackError(callback, OMErrorNotify.PermissionError, checkPermission, startSetupLog)
            return
        }
        manager.updateWhiteList()
        // Cancellation is checked only here, so a cancelled scope ends the log session with a
        // reason before the connector is changed.
        if (!coroutineScope.isActive) {
            OMUtility.writeLog("Already cancelled, return")
            logManagerImpl.end("Already cancelled", startSetupLog)
            return
        }
        // Any scheme other than HTTPS is replaced by the connector's default scheme.
        if (manager.wifiConnector.currentScheme().value != "HTTPS") {
            val wifiConnector = manager.wifiConnector
            wifiConnector.setScheme(wifiConnector.defaultScheme())
        }
        manager.wifiConnector.tag = this.fixedSsid
        manager.wifiConnector.psk = this.fixedPassword
        val connectingSsid = manager.connectingSsid
        // deviceSsid takes the current connecting SSID only when it differs from the fixed SSID.
        if (this.fixedSsid != connectingSsid) {
            manager.deviceSsid = connectingSsid
        }
        OMUtility.writeLog("Start FixedSSID connection")
        if (!manager.connectToSoftAp(callback, false, true, startSetupLog)) {
            return
        }
        manager.permitRequest()
        if (!manager.getProfile(callback, true, startSetupLog)) {
            return
        }
        // The results of these last three calls are not checked here.
        manager.getMacAddress()
        manager.internalGetSSIDList()
        manager.getDeviceStatus(callback, startSetupLog)
    }
}
