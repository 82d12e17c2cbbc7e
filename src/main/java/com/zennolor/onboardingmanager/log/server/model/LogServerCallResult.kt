package com.zennolor.onboardingmanager.log.server.model

/**
 * ログ送信時のログ管理サーバコール実行結果を表すデータクラス
 *
 */
data class LogServerCallResult(
    val appResult : LogServerCallResultType = LogServerCallResultType.UNKNOWN,
    val statusCode: Int = 0
)
