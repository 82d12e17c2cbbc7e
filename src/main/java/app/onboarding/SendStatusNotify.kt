/*
 * Logs a status notification, then sends it with its optional data as a pair into the manager's
 * cancelChannel. Channel send suspends while the channel cannot take the element, so invoke may
 * not return at once.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData

internal class SendStatusNotify(
    private val statusNotify: OMStatusNotify,
    private val manager: OnboardingManagerImpl,
    private val notifyData: OMNotifyData?
) {
    suspend operator fun invoke() {
        OMUtility.writeLogD(TAG, "statusNotification.send($statusNotify, ..)")
        manager.cancelChannel.send(statusNotify to notifyData)
    }
}
