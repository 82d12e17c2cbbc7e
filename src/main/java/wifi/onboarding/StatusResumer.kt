/*
 * Logs the GetStatus result and stores a non-null status's CSV form as the last module status. It
 * then resumes the caller with the result and the status.
 */
package wifi.onboarding

import app.status.CallResult
import app.status.ModuleStatus
import logging.LogManagerImpl
import com.zennolor.onboardingmanager.OMUtility
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StatusResumer(private val cont: Continuation<Pair<CallResult, ModuleStatus?>>) : Function2<CallResult, ModuleStatus?, Unit> {
    override fun invoke(result: CallResult, status: ModuleStatus?) {
        OnboardingRequests.logCommunicationInfo("GetStatus", result)
        // A null status keeps the earlier stored status.
        if (status != null) {
            OMUtility.logManager?.let {
                (it as LogManagerImpl).logData.last_module_status = status.toCsvStatus()
            }
        }
        cont.resume(result to status)
    }
}
