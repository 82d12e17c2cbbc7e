/*
 * Notification payload for a chosen Wi-Fi entry, carrying the same list, MAC, connection type and
 * prohibited-security fields as the SSID list payload.
 */
package com.zennolor.onboardingmanager.model.notifydata

import com.zennolor.onboardingmanager.model.OMConnectType
import com.zennolor.onboardingmanager.model.OMWiFiData

data class OMNotifySelectedWiFiData(
    val selectedWiFiData: OMWiFiData = OMWiFiData(),
    val ssidList: List<OMWiFiData> = emptyList(),
    val macAddress: String = "",
    val connectType: OMConnectType = OMConnectType.BLE,
    val prohibitedSecurityList: List<String> = emptyList()
): OMNotifyData()
