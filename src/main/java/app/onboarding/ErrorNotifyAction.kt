/*
 * Passes the error notification and data fixed at construction to callback.onError on every
 * invoke, ignoring scope, and returns whatever onError returns.
 */
package app.onboarding

import com.zennolor.onboardingmanager.SuspendAction
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData

class ErrorNotifyAction(
    private val callback: OMCallback,
    private val notify: OMErrorNotify,
    private val data: OMNotifyData,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) = callback.onError(notify, data)
}
