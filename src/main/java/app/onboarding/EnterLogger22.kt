/*
 * Writes one debug log line under TAG as "enter: [state]", showing the manager's currentState; it
 * changes nothing.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG

internal class EnterLogger22(
    private val manager: OnboardingManagerImpl
) {
    suspend operator fun invoke() {
        OMUtility.writeLogD(TAG, "enter: [${manager.currentState}]")
    }
}
