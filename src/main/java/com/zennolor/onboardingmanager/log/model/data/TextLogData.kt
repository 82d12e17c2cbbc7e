package com.zennolor.onboardingmanager.log.model.data

/**
 * テキスト用モデル(DB保存用)
 *
 */
data class TextLogData (
    // 追加したテキスト
    val dt: String = ""
)
