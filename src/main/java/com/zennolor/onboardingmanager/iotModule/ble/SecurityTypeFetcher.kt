package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.toSecurityTypeString
import onboarding.GetSecurityTypeResumer

internal class SecurityTypeFetcher(
    private val host: BleOnboardingManager,
    private val ssid: String,
    private val continuation: GetSecurityTypeResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        // Set up before the write so the reply cannot arrive unobserved.
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            transform = { data -> extractSecurityType(data) },
            continuation = continuation,
        )
        bleProvider.writeControlPoint(
            command = "GetSecurityType",
            data = if (host.isV3Module())
                OMUtility.createGetSecurityTypeForV3Parameter(ssid)
            else
                OMUtility.createGetSecurityTypeParameter(ssid)
        )
    }

    private fun extractSecurityType(data: BleServiceProvider.ResponseData?): String? =
        data?.body?.toSecurityTypeString()
}
