/*
 * Fetches the module status over BLE. A 30-second wait turns the reply body into a ModuleStatus,
 * then GetStatus is written, and the continuation receives the result.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import app.status.ModuleStatus
import com.zennolor.onboardingmanager.toModuleStatus
import wifi.onboarding.StatusResumer

internal class ModuleStatusFetcher(
    private val host: BleOnboardingManager,
    private val continuation: StatusResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            timeout = 30_000L,
            dataFactory = { parseModuleStatus(this) },
            completion = continuation,
        )
        bleProvider.writeControlPoint(cmd = "GetStatus")
    }

    /**
     * Null data or a null body gives a null status.
     */
    private fun parseModuleStatus(data: BleServiceProvider.ResponseData?): ModuleStatus? =
        data?.body?.toModuleStatus()
}
