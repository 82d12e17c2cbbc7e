package com.zennolor.onboardingmanager.iotModule.ble

import app.status.ModuleStatus
import com.zennolor.onboardingmanager.toModuleStatus
import onboarding.GetStatusResumer

internal class ModuleStatusFetcher(
    private val host: BleOnboardingManager,
    private val continuation: GetStatusResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        // Waits up to 30 000 ms for the status reply and is armed before GetStatus is written.
        // Missing data yields null.
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            timeoutInMills = 30_000L,
            transform = { data -> parseModuleStatus(data) },
            continuation = continuation,
        )
        bleProvider.writeControlPoint(command = "GetStatus")
    }

    private fun parseModuleStatus(data: BleServiceProvider.ResponseData?): ModuleStatus? =
        data?.body?.toModuleStatus()
}
