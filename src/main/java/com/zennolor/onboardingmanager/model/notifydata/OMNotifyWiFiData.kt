package com.zennolor.onboardingmanager.model.notifydata

import com.zennolor.onboardingmanager.model.OMWiFiData

/**
 * Wi-Fi共有を開始するデータクラスです。
 *
 * @property shareDataList 共有ネットワークリスト
 * @constructor Wi-Fi共有を開始するデータクラスを生成します。
 */
data class OMNotifyWiFiData(
    val shareDataList: List<OMWiFiData> = emptyList()
): OMNotifyData()
