/*
 * Logs the error notify, then sends it to the manager's finishChannel as a pair with the optional
 * data, so null data is sent as null.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData

/**
 * Sends the error notification and its data to the manager's finish channel.
 */
class ErrorNotifyCoroutine(
    private val errorNotify: OMErrorNotify,
    private val manager: OnboardingManagerImpl,
    private val notifyData: OMNotifyData?
) {

    suspend fun run() {
        OMUtility.writeLogD(
            TAG,
            "errorNotification.send($errorNotify, ..)"
        )
        // send is a suspending call, so run may not return until the channel accepts the pair.
        manager.finishChannel.send(errorNotify to notifyData)
    }
}
