/*
 * Registers Wi-Fi credentials for sharing. It updates the manager's white list, then saves the
 * ssid, password, encryption and frequency, and returns the result of the save.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMWiFiData

class SaveWifiDataCoroutine(
    private val manager: OnboardingManager,
    private val wifiData: OMWiFiData
) {

    suspend fun run(): Boolean {
        return runCatching<Boolean> {
            // If updateWhiteList throws, the save is skipped. Any exception from either call is
            // logged, and run returns false.
            manager.updateWhiteList( )
            manager.saveSsidShareDataFromApp(
                wifiData.ssid,
                wifiData.password,
                wifiData.encryption,
                wifiData.frequency
            )
        }.onFailure { throwable ->
            OMUtility.writeLogE(
                "OnboardingManager",
                "Failed to register wifi data for sharing.",
                throwable
            )
        }.getOrDefault(false)
    }
}
