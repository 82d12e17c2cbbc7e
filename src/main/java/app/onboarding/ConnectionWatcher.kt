/*
 * Suspends the caller until the manager's currentState is non-null, checking it, yielding, then
 * calling DelayProvider.delay(10L) between checks; there is no timeout.
 */
package app.onboarding

import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import kotlinx.coroutines.yield

internal class ConnectionWatcher(
    private val manager: OnboardingManagerImpl
) {
    // Polls until the manager has a current state.
    suspend operator fun invoke() {
        while (true) {
            if (manager.currentState != null) break
            yield()
            DelayProvider.delay(10L)
        }
    }
}
