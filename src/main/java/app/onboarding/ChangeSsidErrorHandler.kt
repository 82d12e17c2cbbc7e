/*
 * Opens a changeSSID log entry, then reports an UnexpectedError with code
 * OM_UNEXPECTED_ERR_CHANGE_SSID to the callback.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import logging.LogManagerImpl

/** Reports an unexpected error for a changeSSID request. */
class ChangeSsidErrorHandler(
    private val manager: OnboardingManagerImpl,
    private val callback: OMCallback
) {
    suspend fun execute() {
        val callbackId = (manager.logManager as LogManagerImpl).start("changeSSID")
        // The id from start ties this error callback to the log entry just opened.
        manager.callbackError(callback, OMErrorNotify.UnexpectedError, OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_CHANGE_SSID"), callbackId)
    }

}
