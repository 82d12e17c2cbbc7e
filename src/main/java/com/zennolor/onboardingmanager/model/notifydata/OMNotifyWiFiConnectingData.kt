package com.zennolor.onboardingmanager.model.notifydata

/**
 * Wi-Fi接続中を通知するデータクラスです。
 *
 * @property connectingWiFiSSID 接続中対象のネットワークSSID
 * @constructor Wi-Fi接続中を通知するデータクラスを生成します。
 */
data class OMNotifyWiFiConnectingData(
    val connectingWiFiSSID: String = ""
): OMNotifyData()
