package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager2
import com.zennolor.onboardingmanager.SuspendAction

class ProcessRequestAction(
    private val manager: OnboardingManager2,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        // Passes scope to internalConnectWiFi as given, null included, without a cast.
        manager.internalConnectWiFi(scope)
    }
}
