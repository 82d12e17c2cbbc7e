/*
 * Logs the GetSecurityType result as the latest module communication, then resumes the caller with
 * that result and the possibly null security type.
 */
package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SecurityTypeResumer(private val cont: Continuation<Pair<CallResult, String?>>) : Function2<CallResult, String?, Unit> {
    override fun invoke(result: CallResult, securityType: String?) {
        OnboardingRequests.logCommunicationInfo("GetSecurityType", result)
        cont.resume(result to securityType)
    }
}
