/*
 * Hands scope to manager.internalRegist on every invoke, uncast and possibly null.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.SuspendAction

class ForwardRequestAction(
    private val manager: OnboardingManagerImpl,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        manager.internalRegist(scope)
    }
}
