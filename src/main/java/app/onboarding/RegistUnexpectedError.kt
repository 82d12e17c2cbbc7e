/*
 * Reports an unexpected registration error to the caller. It casts the manager's logManager to
 * LogManagerImpl and starts a log request named "regist" to get a sub-request id. It then passes
 * UnexpectedError, the code OM_UNEXPECTED_ERR_REGIST and that id to callbackError.
 */
package app.onboarding

import logging.LogManagerImpl
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData

internal class RegistUnexpectedError(
    private val manager: OnboardingManagerImpl,
    private val callback: OMCallback
) {
    suspend operator fun invoke() {
        val subRequestId = (manager.logManager as LogManagerImpl).start("regist")

        manager.callbackError(
            callback = callback,
            errorNotify = OMErrorNotify.UnexpectedError,
            data = OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_REGIST"),
            requestId = subRequestId
        )
    }
}
