/*
 * Resumes the suspended reconnect request with its result, without writing any communication
 * entry.
 */
package wifi.onboarding

import app.status.CallResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ReconnectResumer(private val cont: Continuation<CallResult>) : Function1<CallResult, Unit> {
    override fun invoke(result: CallResult) {
        cont.resume(result)
    }
}
