/*
 * Logs the PermitRequestRecv result as the latest module communication, then resumes the suspended
 * caller with it.
 */
package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PermitRequestRecvResumer(private val cont: Continuation<CallResult>) : Function1<CallResult, Unit> {
    override fun invoke(result: CallResult) {
        OnboardingRequests.logCommunicationInfo("PermitRequestRecv", result)
        cont.resume(result)
    }
}
