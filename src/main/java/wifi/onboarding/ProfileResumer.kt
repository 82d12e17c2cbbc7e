/*
 * Pairs the call result with the possibly null profile and resumes the suspended GetProfile
 * request, after logging the result as the latest module communication.
 */
package wifi.onboarding

import app.status.CallResult
import app.status.DeviceProfile
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ProfileResumer(private val cont: Continuation<Pair<CallResult, DeviceProfile?>>) : Function2<CallResult, DeviceProfile?, Unit> {
    override fun invoke(result: CallResult, profile: DeviceProfile?) {
        OnboardingRequests.logCommunicationInfo("GetProfile", result)
        cont.resume(result to profile)
    }
}
