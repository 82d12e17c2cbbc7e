/*
 * Calls the manager's wifiReconnect when run and returns its result.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager

class WifiReconnectContinuation(private val om: OnboardingManager) {
    suspend fun run() = om.wifiReconnect()
}
