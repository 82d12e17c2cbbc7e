/*
 * Logs the GetSsidList result as the latest module communication, then resumes the caller's
 * cancellable wait with that result paired with the possibly null network list.
 */
package wifi.onboarding

import app.status.CallResult
import com.zennolor.onboardingmanager.model.OMWiFiData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SsidListResumer(private val cont: Continuation<Pair<CallResult, List<OMWiFiData>?>>) : Function2<CallResult, List<OMWiFiData>?, Unit> {
    override fun invoke(result: CallResult, ssidList: List<OMWiFiData>?) {
        OnboardingRequests.logCommunicationInfo("GetSsidList", result)
        cont.resume(result to ssidList)
    }
}
