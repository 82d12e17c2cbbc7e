/*
 * Gets the list of Wi-Fi networks the module reports over BLE. It registers the reply wait without
 * a timeout argument and then writes GetSsidList.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.toWiFiDataList
import com.zennolor.onboardingmanager.model.OMWiFiData
import wifi.onboarding.SsidListResumer

internal class SsidListFetcher(
    private val host: BleOnboardingManager,
    private val continuation: SsidListResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            dataFactory = { parseWiFiDataList(this) },
            completion = continuation,
        )
        bleProvider.writeControlPoint(cmd = "GetSsidList")
    }

    /**
     * Parsing depends on host.isV3Module(). A missing response or body gives an empty list, never
     * null.
     */
    private fun parseWiFiDataList(data: BleServiceProvider.ResponseData?): List<OMWiFiData> =
        data?.body?.toWiFiDataList(isSupportedV3 = host.isV3Module()) ?: listOf()
}
