/*
 * Requests the device status over the Retrofit client and hands the call to owner.collectCallFlow
 * together with five functions: one maps success, one parses the body, one ignores a third result,
 * one maps errors and one emits the outcome. The emitted CallResult and ModuleStatus reach the
 * StatusResumer callback.
 */
package app.wifi.onboarding

import app.status.CallResult
import app.status.ModuleStatus
import app.status.ResultStatus
import com.zennolor.onboardingmanager.toModuleStatus
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import wifi.onboarding.StatusResumer

class SoftApStatusCollector(
    private val owner: SoftApService,
    private val callback: StatusResumer
) : suspend (CoroutineScope) -> Unit {

    /**
     * A successful CallResult carries the HTTP status code, for example 200; the body is read as a
     * String, so a null body yields a null ModuleStatus.
     */
    companion object {
        /** Maps a response to a successful [CallResult]. */
        private fun toSuccessStatus(response: Response<*>): CallResult =
            CallResult(ResultStatus.SUCCESS, response.code())

        /** Extracts [ModuleStatus] from the response. */
        private fun parseModuleStatus(response: Response<*>): ModuleStatus? =
            (response.body() as String?)?.toModuleStatus()

        /** No-op. */
        private fun ignoreResult(response: Response<*>) {
        }

        /** Maps a throwable to an error [CallResult] using the service session. */
        private fun toErrorStatus(owner: SoftApService, e: Throwable, s: String?): CallResult =
            owner.mapConnectError(e, s)

        /** Forwards the event to [callback]. */
        private fun emitStatus(callback: StatusResumer, result: CallResult, status: ModuleStatus?, unit: Unit) {
            callback.invoke(result, status)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val service = owner.client.getService()
        val status: Call<String> = service.getStatus()
        // The fifth lambda receives the parsed status as Any? and casts it back to ModuleStatus?
        // before forwarding it.
        owner.collectCallFlow(
            status,
            { response: Response<*> -> toSuccessStatus(response) },
            { response: Response<*> -> parseModuleStatus(response) },
            { response: Response<*> -> ignoreResult(response) },
            { e: Throwable, s: String? -> toErrorStatus(owner, e, s) },
            { result: CallResult, moduleStatus: Any?, unit: Unit -> emitStatus(callback, result, moduleStatus as ModuleStatus?, unit) }
        )
    }
}
