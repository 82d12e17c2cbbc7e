package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.SuspendAction
import com.zennolor.onboardingmanager.model.OMAppData
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import logging.LogManagerImpl

class AppDataSetAction(
    private val manager: OnboardingManager,
    private val data: OMAppData,
    private val callback: OMCallback,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        // Throws ClassCastException if logManager is not a LogManagerImpl.
        val logManagerImpl = manager.logManager as LogManagerImpl
        logManagerImpl.accessToken = data.accessToken
        // The id taken from the token goes to both memberUserId and the log in progress, and both
        // are set before completion is reported.
        val memberUserId = LogManagerImpl.extractUserId(data.accessToken)
        logManagerImpl.memberUserId = memberUserId
        logManagerImpl.logData.member_user_id = memberUserId
        manager.callbackStatus(callback, OMStatusNotify.AppDataSetComplete, null)
    }
}
