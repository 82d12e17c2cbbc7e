/*
 * Sends SSID, PSK and encryption over BLE as one credential line to the SsidPskSetup control
 * point. The waiter is registered on ACTION_DATA_AVAILABLE before the write is issued.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility
import wifi.onboarding.SsidPskSetupResumer

internal class SsidPskCredentialWriter(
    private val session: BleOnboardingManager,
    private val waiter: SsidPskSetupResumer,
    private val ssid: String,
    private val psk: String,
    private val encryption: String
) {
// Waits for the data-available notification, then writes the Wi-Fi credential to the SsidPskSetup control point
    fun run() {
        session
            .bleServiceProvider
            .apply {
                onAwait("ACTION_DATA_AVAILABLE", completion = waiter)
                writeControlPoint(
                    "SsidPskSetup",
                if ((session.isV3Module())) {
                    "CREDENTIAL=" + OMUtility.createCredentialForV3(ssid, psk, encryption) + "\r\n" } else {
                        "CREDENTIAL=" + OMUtility.createCredential(ssid, psk, encryption) + "\r\n" } )
            }
    }
}
