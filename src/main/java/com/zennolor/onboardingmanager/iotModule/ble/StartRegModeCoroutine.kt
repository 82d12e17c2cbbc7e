/*
 * Sends the StartRegMode command, first registering a 30-second wait for ACTION_DATA_AVAILABLE so
 * the listener is in place before the write can trigger a reply.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import wifi.onboarding.StartRegModeResumer

internal class StartRegModeCoroutine(
    private val mOnboardingManager: BleOnboardingManager,
    private val callback: StartRegModeResumer
) {
    suspend operator fun invoke() {
        val bleProvider = mOnboardingManager.bleServiceProvider

        bleProvider.onAwait("ACTION_DATA_AVAILABLE", 30_000, callback)

        bleProvider.writeControlPoint("StartRegMode")
    }
}
