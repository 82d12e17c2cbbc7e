package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.toWiFiDataList
import onboarding.GetSsidListResumer

internal class SsidListFetcher(
    private val host: BleOnboardingManager,
    private val continuation: GetSsidListResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            transform = { data -> parseWiFiDataList(data) },
            continuation = continuation,
        )
        bleProvider.writeControlPoint(command = "GetSsidList")
    }

    /**
     * Never null: a missing response or body becomes an empty list, and V3 modules are parsed in
     * their own format.
     */
    private fun parseWiFiDataList(data: BleServiceProvider.ResponseData?): List<WiFiData> =
        data?.body?.toWiFiDataList(isV3 = host.isV3Module()) ?: listOf()
}
