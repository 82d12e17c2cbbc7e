/*
 * Reads the module's MAC address over BLE. It registers the reply wait without a timeout argument
 * and then writes GetMacAddr. The reply body becomes a string, or null when the response or body
 * is missing.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.toMacAddressString
import wifi.onboarding.MacAddressResumer

internal class MacAddressFetcher(
    private val host: BleOnboardingManager,
    private val continuation: MacAddressResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            dataFactory = { extractMacAddress(this) },
            completion = continuation,
        )
        bleProvider.writeControlPoint(cmd = "GetMacAddr")
    }

    private fun extractMacAddress(data: BleServiceProvider.ResponseData?): String? =
        data?.body?.toMacAddressString()
}
