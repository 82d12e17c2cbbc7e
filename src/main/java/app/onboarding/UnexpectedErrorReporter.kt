/*
 * Reports an UnexpectedError to the given callback for the fixed-SSID setup flow. It opens a log
 * request named setupDeviceByFixedSSID and passes that request id to callbackError together with a
 * fixed error-code payload.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import logging.LogManagerImpl

class UnexpectedErrorReporter(private val om: OnboardingManagerImpl, private val callback: OMCallback) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException if logManager is any type other than LogManagerImpl.
        val requestId = (om.logManager as LogManagerImpl).start("setupDeviceByFixedSSID")
        // The request id created just above ties this error report to setupDeviceByFixedSSID.
        om.callbackError(
            callback,
            OMErrorNotify.UnexpectedError,
            OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_BY_FIXED_SSID"),
            requestId
        )
    }
}
