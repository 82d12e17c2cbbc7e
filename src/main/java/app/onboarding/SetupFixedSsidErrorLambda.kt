package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import logging.LogManagerImpl

internal class SetupFixedSsidErrorLambda(
    private val manager: OnboardingManagerImpl,
    private val callback: OMCallback
) {

    suspend operator fun invoke() {
        // Throws ClassCastException unless logManager is a LogManagerImpl. A
        // "setupDeviceByFixedSSID" request is logged and its id goes with the error.
        val requestId = (manager.logManager as LogManagerImpl).start("setupDeviceByFixedSSID")
        manager.callbackError(
            callback,
            OMErrorNotify.UnexpectedError,
            OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_SETUP_DEVICE_BY_FIXED_SSID"),
            requestId
        )
    }
}
