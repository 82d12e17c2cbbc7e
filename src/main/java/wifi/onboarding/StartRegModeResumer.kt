/*
 * Logs the StartRegMode result as the latest module communication, then resumes the suspended
 * startRegMode caller with it.
 */
package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StartRegModeResumer(private val cont: Continuation<CallResult>) : Function1<CallResult, Unit> {
    override fun invoke(result: CallResult) {
        OnboardingRequests.logCommunicationInfo("StartRegMode", result)
        cont.resume(result)
    }
}
