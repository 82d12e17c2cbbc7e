/*
 * Notification payload listing scanned Wi-Fi networks with a MAC address, a connection type and
 * security names marked prohibited.
 */
package com.zennolor.onboardingmanager.model.notifydata

import com.zennolor.onboardingmanager.model.OMConnectType
import com.zennolor.onboardingmanager.model.OMWiFiData

data class OMNotifySSIDListData(
    val ssidList: List<OMWiFiData> = emptyList(),
    val macAddress: String = "",
    val connectType: OMConnectType = OMConnectType.BLE,
    val prohibitedSecurityList: List<String> = emptyList()
): OMNotifyData()
