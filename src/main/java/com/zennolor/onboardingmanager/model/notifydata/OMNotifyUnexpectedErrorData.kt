package com.zennolor.onboardingmanager.model.notifydata

/**
 * 予期せぬエラーを通知するデータクラスです。
 *
 * @property unexpected_detail_msg 例外のエラーメッセージ
 * @constructor 予期せぬエラーを通知するデータクラスを生成します。
 */
data class OMNotifyUnexpectedErrorData(
    val unexpected_detail_msg: String? = null
): OMNotifyData()
