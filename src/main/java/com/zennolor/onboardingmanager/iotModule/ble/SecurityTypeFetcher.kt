/*
 * Looks up the security type of one SSID over BLE. It registers the reply wait without a timeout
 * argument, then writes GetSecurityType with a body built from the SSID. The continuation receives
 * the parsed string.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.toSecurityTypeString
import wifi.onboarding.SecurityTypeResumer

internal class SecurityTypeFetcher(
    private val host: BleOnboardingManager,
    private val ssid: String,
    private val continuation: SecurityTypeResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            dataFactory = { extractSecurityType(this) },
            completion = continuation,
        )
        bleProvider.writeControlPoint(
            cmd = "GetSecurityType",
            body = if (host.isV3Module())
                OMUtility.createGetSecurityTypeForV3Parameter(ssid)
            else
                OMUtility.createGetSecurityTypeParameter(ssid)
        )
    }

    private fun extractSecurityType(data: BleServiceProvider.ResponseData?): String? =
        data?.body?.toSecurityTypeString()
}
