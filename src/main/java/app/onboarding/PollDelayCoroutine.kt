package app.onboarding

import com.zennolor.onboardingmanager.OMUtility

/**
 * Runs when the registration status polling ran out of time.
 */
class PollDelayCoroutine : suspend () -> Unit {
    override suspend fun invoke() {
        OMUtility.writeLog("GetStatus polling timed out")
    }
}
