package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a cancellable wait; once cancelled, a late callback does not deliver.
 */
class SsidListResumer(private val cont: Continuation<Pair<CallResult, List<String>?>>) : Function2<CallResult, List<String>?, Unit> {
    override fun invoke(result: CallResult, ssidList: List<String>?) {
        OnboardingRequests.logCommunicationInfo("GetSsidList", result)
        cont.resume(result to ssidList)
    }
}
