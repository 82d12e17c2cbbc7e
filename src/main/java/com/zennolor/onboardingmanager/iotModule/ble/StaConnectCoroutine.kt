/*
 * Sends the STAConnect command, first registering a 30-second wait for ACTION_DATA_AVAILABLE so
 * the listener is in place before the write can trigger a reply.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import wifi.onboarding.StaConnectResumer

internal class StaConnectCoroutine(
    private val mOnboardingManager: BleOnboardingManager,
    private val bleCallback: StaConnectResumer
) {
    suspend operator fun invoke() {
        val bleProvider = mOnboardingManager.bleServiceProvider

        bleProvider.onAwait("ACTION_DATA_AVAILABLE", 30_000, bleCallback)

        bleProvider.writeControlPoint("STAConnect")
    }
}
