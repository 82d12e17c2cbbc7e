/*
 * Logs the GetMacAddr result as the latest module communication, then resumes the caller with that
 * result paired with the possibly null MAC address.
 */
package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MacAddressResumer(private val cont: Continuation<Pair<CallResult, String?>>) : Function2<CallResult, String?, Unit> {
    override fun invoke(result: CallResult, macAddress: String?) {
        OnboardingRequests.logCommunicationInfo("GetMacAddr", result)
        cont.resume(result to macAddress)
    }
}
