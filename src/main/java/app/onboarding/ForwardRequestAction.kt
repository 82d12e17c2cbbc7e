package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2
import com.zennolor.onboardingmanager.SuspendAction

class ForwardRequestAction(
    private val manager: OnboardingManager2,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        // Passes scope through as given, null included, with no cast.
        manager.internalRegist(scope)
    }
}
