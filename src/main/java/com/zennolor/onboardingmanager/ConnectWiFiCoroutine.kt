package com.zennolor.onboardingmanager

import com.zennolor.onboardingmanager.OnboardingManagerImpl.ConnectWiFiParams
import com.zennolor.onboardingmanager.model.OMCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Attempts to send Wi-Fi connection parameters if the current state is valid; otherwise, it terminates the onboarding process.
 *
 * This function is a state-dependent action. It first checks the current
 * state of the onboarding process.
 *
 * - If the state is not "ConnectWiFi" or "ChangeSSID", this indicates an invalid action. The function
 * then launches a new coroutine on the provided scope to execute an error termination sequence (`ConnectWifiError`).
 * - If the state is valid, it constructs a `ConnectWiFiParams` object and sends it
 * to the `changeSsidChannel` for processing.
 *
 * @param scope The [CoroutineScope] used for launching a new coroutine if an invalid state is detected.
 * @param ssid The Service Set Identifier (SSID), or network name, of the Wi-Fi access point.
 * @param password The password for the Wi-Fi access point.
 * @param encryption The security protocol used by the network.
 * @param callback A callback to be notified of onboarding events and push data.
 */
internal suspend fun OnboardingManagerImpl.connectWiFiCoroutine(
    scope: CoroutineScope,
    ssid: String,
    password: String,
    encryption: String,
    callback: OMCallback
) {
    // Check if the current state is either ConnectWiFi or ChangeSSID
    if (currentState != "ConnectWiFi" && currentState != "ChangeSSID") {
        // Launch a coroutine on the Main dispatcher to connect WiFi error
        scope.launch(Dispatchers.Main) { connectWifiError(callback) }
    } else {
        // If the state is valid, send the Wi-Fi credentials to the Change SSID channel
        changeSsidChannel.send(ConnectWiFiParams(ssid, password, encryption, callback))
    }
}
