/*
 * Four fixed outcomes of a log server call; a Kotlin `when` covering all four needs no else
 * branch.
 */
package com.zennolor.onboardingmanager.log.server.model

/**
 * ログ管理サーバコールの実行結果種別
 */
enum class LogServerCallResultType {
    SUCCESS,
    ERROR,
    TIMEOUT,
    UNKNOWN,
}
