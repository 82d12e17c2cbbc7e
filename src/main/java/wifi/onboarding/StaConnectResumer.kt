/*
 * Logs the STAConnect result as the latest module communication, then resumes the suspended
 * connectSta caller with it.
 */
package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StaConnectResumer(private val cont: Continuation<CallResult>) : Function1<CallResult, Unit> {
    override fun invoke(result: CallResult) {
        OnboardingRequests.logCommunicationInfo("STAConnect", result)
        cont.resume(result)
    }
}
