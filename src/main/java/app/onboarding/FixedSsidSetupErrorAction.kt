/*
 * Starts a "setupDevice" log, then reports an UnexpectedError through manager.callbackError with a
 * code for the fixed-SSID setup path; scope is ignored.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.SuspendAction
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import logging.LogManagerImpl

/** Reports an unexpected error for the device setup by fixed SSID. */
class FixedSsidSetupErrorAction(
    private val manager: OnboardingManagerImpl,
    private val callback: OMCallback,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        // The log has to be started first, because the id that start returns is passed on to
        // callbackError together with the error.
        val logId = (manager.logManager as LogManagerImpl).start("setupDevice")
        manager.callbackError(
            callback,
            OMErrorNotify.UnexpectedError,
            OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_BY_FIXED_SSID"),
            logId,
        )
    }
}
