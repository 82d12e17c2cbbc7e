/*
 * Notification payload holding the connected Wi-Fi entry and a MAC address, both of which default
 * when omitted.
 */
package com.zennolor.onboardingmanager.model.notifydata

import com.zennolor.onboardingmanager.model.OMWiFiData

data class OMNotifyConnectedData(
    val connectedWiFiData: OMWiFiData = OMWiFiData(),
    val macAddress: String = ""
) : OMNotifyData()
