package com.zennolor.onboardingmanager.log.server.model

import com.zennolor.onboardingmanager.log.model.data.SendLogData

/**
 * リクエストBODY用のデータクラス
 *
 */
data class SendLogDataBody(
    val logs: SendLogData
)
