/*
 * Exposes the Wi-Fi onboarding operations over a BLE link. Each operation launches a coroutine in
 * the manager's own scope and passes the work either to a helper built with this manager and the
 * caller's completion resumer, or to an inherited coroutine method. Results come back only through
 * those resumers, so every call returns at once without a value. runWithCallback checks Bluetooth
 * before it launches the scan-and-connect coroutine.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.content.Context
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.PermissionUtils
import com.zennolor.onboardingmanager.model.OMPermissionState
import app.status.CallResult
import app.status.DeviceProfile
import app.status.ResultStatus
import wifi.onboarding.MacAddressResumer
import wifi.onboarding.ProfileResumer
import wifi.onboarding.RegistResumer
import wifi.onboarding.ResultResumer
import wifi.onboarding.SecurityTypeResumer
import wifi.onboarding.SsidPskSetupResumer
import wifi.onboarding.SsidListResumer
import wifi.onboarding.StaConnectResumer
import wifi.onboarding.StartRegModeResumer
import wifi.onboarding.StatusResumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class BleOnboardingManager(
    val context: Context,
    val bleProvider: BleServiceProvider
) : BleServiceHandler(context, bleProvider), BleEventListener, CoroutineScope {

    /**
     * The SupervisorJob lets one failed launch fail without cancelling the scope, so later
     * onboarding calls can still launch; cancelling this job stops all of them.
     */
    private val scope = SupervisorJob()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default + scope
    /**
     * Stays null until other code assigns it; while it is null, isV3Module returns false.
     */
    var moduleInfo: DeviceProfile? = null

    fun isV3Module(): Boolean {
        // True only when supportFuncList contains the exact entry "V3"; a null profile or a list
        // of ["V2"] gives false.
        return moduleInfo?.let { it.supportFuncList.contains("V3") } ?: false
    }

    override fun ssidPskSetup(
        ssid: String,
        psk: String,
        encryption: String,
        completion: SsidPskSetupResumer
    ) {
        launch { SsidPskCredentialWriter(this@BleOnboardingManager, completion, ssid, psk, encryption).run() }
    }

    override fun staConnect(
        completion: StaConnectResumer
    ) {
        launch { StaConnectCoroutine(this@BleOnboardingManager, completion).invoke() }
    }
    
    
    override fun getStatus(
        completion: StatusResumer
    ) {
        launch { ModuleStatusFetcher(this@BleOnboardingManager, completion).fetch() }
    }

    override fun getSsidList(
        completion: SsidListResumer
    ) {
        launch { SsidListFetcher(this@BleOnboardingManager, completion).fetch() }
    }
    
    
    override fun getMacAddr(
        completion: MacAddressResumer
    ) {
        launch { MacAddressFetcher(this@BleOnboardingManager, completion).fetch() }
    }
    
    override fun getSecurityType(
        ssid: String?,
        completion: SecurityTypeResumer
    ) {
        // A null ssid is passed on as an empty string, so the fetcher never receives null.
        launch { SecurityTypeFetcher(this@BleOnboardingManager, ssid.orEmpty(), completion).fetch() }
    }

    override fun regist(
        completion: RegistResumer
    ) {
        launch { registrationWriteCoroutine(completion) }
    }

    override fun getProfile(
        completion: ProfileResumer
    ) {
        launch { DeviceProfileFetcher(this@BleOnboardingManager, completion).fetch() }
    }

    override fun startRegMode(
        completion: StartRegModeResumer
    ) {
        launch { StartRegModeCoroutine(this@BleOnboardingManager, completion).invoke() }
    }

    override fun isConnectedModule(): Boolean {
        // Both conditions must hold: a live provider link with Bluetooth reported as anything
        // other than ON still counts as not connected.
        return bleProvider.isConnectedModule && (PermissionUtils.isBluetoothEnabled(context) == OMPermissionState.ON)
    }

    override fun runWithCallback(
        isPairingMode: Boolean,
        deviceFound: () -> Unit,
        completion: ResultResumer
    ) {
        OMUtility.writeLogD(BleTags.TAG, "connectionState: ${bleProvider.connectionState}")
        // With Bluetooth off, the completion runs synchronously on the caller's thread with
        // NOT_FOUND, and no scan is launched.
        if (!bleProvider.isEnabled) {
            OMUtility.writeLogD(BleTags.TAG, "Bluetooth is not valid")
            completion(
                CallResult(
                    appResult = ResultStatus.NOT_FOUND,
                    massage = "Bluetooth is not valid"
                )
            )
        } else {
            launch { scanAndConnectCoroutine(deviceFound, completion, isPairingMode) }
        }
    }
}
