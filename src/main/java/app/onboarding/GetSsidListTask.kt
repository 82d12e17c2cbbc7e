/*
 * Builds a coroutine body that fetches the SSID list, wraps it as notify data and reports it to
 * the callback under the given request id.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit

internal fun getSsidListTask(
        manager: OnboardingManager,
        callback: OMCallback,
        requestId: Int
): suspend CoroutineScope.() -> Unit = {
    manager.run {
        // The permit is held across fetch and callback, so other permit holders wait.
        mutex.withPermit {
            val data = createSsidListNotifyData(internalGetSSIDList().second)
            callbackStatus(callback, OMStatusNotify.GetSSIDListResult, data, requestId)
            OMUtility.writeLog("getSSIDList end")
        }
    }
}
