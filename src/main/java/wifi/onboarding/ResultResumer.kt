/*
 * Passes the call result straight to the suspended runWithCallback caller, with no communication
 * logging.
 */
package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResultResumer(private val cont: Continuation<CallResult>) : Function1<CallResult, Unit> {
    override fun invoke(result: CallResult) {
        cont.resume(result)
    }
}
