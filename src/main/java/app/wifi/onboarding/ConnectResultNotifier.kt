/*
 * Turns a boolean connection outcome into a CallResult for the stored callback: true becomes
 * SUCCESS and false becomes ERROR, both with no further payload.
 */
package app.wifi.onboarding

import android.content.Context
import app.status.CallResult
import app.status.ResultStatus
import wifi.onboarding.ResultResumer

class ConnectResultNotifier(
    val callback: ResultResumer
) {

    fun notifyResult(context: Context, result: Boolean) {
        if (result) {
            callback.invoke(CallResult(ResultStatus.SUCCESS, null))

        } else {
            callback.invoke(CallResult(ResultStatus.ERROR, null))
        }
    }
}
