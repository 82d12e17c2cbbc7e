package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.SuspendAction

class ProcessRequestAction(
    private val manager: OnboardingManagerImpl,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        // Passes scope to internalConnectWiFi as given, null included, without a cast.
        manager.internalConnectWiFi(scope)
    }
}
