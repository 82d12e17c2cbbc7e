/*
 * Hands a SUCCESS CallResult, with a null second argument, to the stored callback each time
 * notifySuccess runs.
 */
package app.wifi.onboarding

import android.content.Context
import app.status.CallResult
import app.status.ResultStatus
import wifi.onboarding.ReconnectResumer

class SuccessNotifier(
    val callback: ReconnectResumer
) {

    fun notifySuccess(context: Context) {
        callback.invoke(CallResult(ResultStatus.SUCCESS, null))
    }
}
