package com.zennolor.onboardingmanager.log.model.data

/**
 * APIログのデータクラス
 * @param name APIの詳細名称
 * @param start APIの開始時刻
 * @param end APIの終了時刻
 * @param result APIの実行結果
 */

data class APILogData (
    val name : String = "",
    val start : String = "",
    var end : String="",
    var result : String = ""
)
