/*
 * Returns the fixed string "ConnectWiFi" each time it is invoked; scope is ignored.
 */
package app.onboarding

import com.zennolor.onboardingmanager.SuspendAction

class ConnectWiFiState : SuspendAction {
    override suspend fun invoke(scope: Any?) = "ConnectWiFi"
}
