package app.onboarding

import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OMUtility.writeLog
import com.zennolor.onboardingmanager.OMUtility.writeLogD
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.iotModule.ble.BleOnboardingManager
import com.zennolor.onboardingmanager.iotModule.ble.BleTags
import kotlinx.coroutines.cancel
import app.wifi.onboarding.ScanLogTags
import app.wifi.onboarding.SetupLogTags
import app.wifi.onboarding.SoftApService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren

/**
 * Cancels the manager scope, then the work running in the BLE connector's and SoftAP service's
 * contexts and the SoftAP client's job; the connectors stay usable for the next request. The casts
 * throw ClassCastException if the connectors are other implementations.
 */
internal suspend fun OnboardingManager.cancelCleanupTask() {
    writeLog("Cancel all")
    // 現在走っている処理をキャンセル
    scope.coroutineContext.cancel()

    // Short pause before reading currentJob so the cancel can settle; the job state is only
    // logged.
    DelayProvider.delay(40L)

    // 現在のJob状態を出力
    if (currentJob?.isActive == true) writeLog("Current job is running")
    else if (currentJob?.isCancelled == true) writeLog("Current job cancelled")
    else if (currentJob?.isCompleted == true) writeLog("Current job completed")
    else writeLog("Current job is in an unknown state")

    // BLE側の後始末
    val bleModule = bleConnector as BleOnboardingManager
    writeLogD(BleTags.TAG, "Cleanup..")
    bleModule.coroutineContext.cancelChildren()
    bleModule.bleProvider.cleanUp()

    // SoftAP側の後始末
    val softApService = wifiConnector as SoftApService
    writeLogD(ScanLogTags.TAG, "Cleanup..")
    softApService.coroutineContext.cancelChildren()
    val client = softApService.client
    writeLogD(SetupLogTags.TAG, "Cleanup..")
    (Dispatchers.IO + client.job).cancelChildren()
}
