/*
 * Passes the status notification and data fixed at construction to callback.onStatusChanged on
 * every invoke, ignoring scope, and returns whatever that call returns.
 */
package app.onboarding

import com.zennolor.onboardingmanager.SuspendAction
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData

class StatusNotifyAction(
    private val callback: OMCallback,
    private val notify: OMStatusNotify,
    private val data: OMNotifyData,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) = callback.onStatusChanged(notify, data)
}
