/*
 * Cancels through internalCancel2, waits 500 through DelayProvider, then sends false on the
 * manager's error channel, in that order.
 */
package app.onboarding

import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OnboardingManagerImpl

internal class DelayedStatusReporter(private val manager: OnboardingManagerImpl) {
    suspend operator fun invoke() {
        manager.internalCancel2()
        DelayProvider.delay(500L)
        manager.errorChannel.send(false)
    }
}
