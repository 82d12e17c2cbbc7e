package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyUnexpectedErrorData
import logging.LogManagerImpl

internal class ConnectWifiErrorLambda(
    private val manager: OnboardingManagerImpl,
    private val callback: OMCallback
) {
    suspend operator fun invoke() {
        // Throws ClassCastException unless logManager is a LogManagerImpl. A "connectWiFi" request
        // is logged and its id goes with the error.
        val requestId = (manager.logManager as LogManagerImpl).start("connectWiFi")
        manager.callbackError(
            callback,
            OMErrorNotify.UnexpectedError,
            OMNotifyUnexpectedErrorData("OM_UNEXPECTED_ERR_CONNECT_WIFI"),
            requestId
        )
    }
}
