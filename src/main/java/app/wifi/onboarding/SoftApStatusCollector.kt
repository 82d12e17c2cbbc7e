package app.wifi.onboarding

import app.status.CallResult
import app.status.ModuleStatus
import app.status.ResultStatus
import com.zennolor.onboardingmanager.iotModule.wifi.SoftAccessPointService
import com.zennolor.onboardingmanager.toModuleStatus
import j9.d_2
import j9.w_2
import kotlinx.coroutines.CoroutineScope
import wifi.onboarding.StatusResumer

class SoftApStatusCollector(
    private val owner: SoftApService,
    private val callback: StatusResumer
) : suspend (CoroutineScope) -> Unit {

    companion object {
        /** Maps a response to a successful [CallResult]. */
        private fun toSuccessStatus(response: w_2<String>): CallResult =
            CallResult(ResultStatus.SUCCESS, response.b())

        /** Extracts [ModuleStatus] from the response. */
        private fun parseModuleStatus(response: w_2<String>): ModuleStatus? =
            response.a()?.toModuleStatus()

        /** No-op. */
        private fun ignoreResult(response: w_2<String>) {
        }

        /** Maps a throwable to an error [CallResult] using the service session. */
        private fun toErrorStatus(owner: SoftApService, e: Throwable, s: String): CallResult =
            SoftApService.getSession(owner, e, s)

        /** Forwards the event to [callback]. */
        private fun emitStatus(callback: StatusResumer, result: CallResult, status: ModuleStatus?, unit: Unit) {
            // status is null when parseModuleStatus finds nothing to convert; it is forwarded as
            // is.
            callback.invoke(result, status)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // The service is taken from the current session on each run, not cached in this object.
        val service: SoftAccessPointService = owner.session().service()
        val status: d_2<String> = service.status
        // The lambdas are passed by position, so their order must stay: success mapping, status
        // parsing, the no-op, error mapping, then emitting to callback.
        SoftApService.collectCallFlow(
            owner,
            status,
            { response: w_2<String> -> toSuccessStatus(response) },
            { response: w_2<String> -> parseModuleStatus(response) },
            { response: w_2<String> -> ignoreResult(response) },
            { e: Throwable, s: String -> toErrorStatus(owner, e, s) },
            { result: CallResult, moduleStatus: ModuleStatus?, unit: Unit -> emitStatus(callback, result, moduleStatus, unit) }
        )
    }
}
