package com.zennolor.onboardingmanager.model.notifydata

import com.zennolor.onboardingmanager.model.OMConnectType
import com.zennolor.onboardingmanager.model.OMWiFiData

/**
 * 共有データを検知した時に通知するデータクラスです。
 *
 * @property shareDataList 共有ネットワークリスト
 * @property selectedWiFiData 選択済みWi-Fi共有設定
 * @constructor 共有データを検知した時に通知するデータクラスを生成します。
 */
data class OMNotifyShareData(
    val shareDataList: List<OMWiFiData> = emptyList(),
    val selectedWiFiData: OMWiFiData = OMWiFiData(),
    val ssidList: List<OMWiFiData> = emptyList(),
    val macAddress: String = "",
    val connectType: OMConnectType = OMConnectType.BLE,
    val prohibitedSecurityList: List<String> = emptyList()
): OMNotifyData()
