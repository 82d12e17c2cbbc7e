/*
 * Asks the device for the security type of one SSID and passes the parsed string to a
 * SecurityTypeResumer. It uses the manager's collectCallFlow in the same way as the profile and
 * SSID list fetchers.
 */
package app.wifi.onboarding

import app.status.CallResult
import app.status.ResultStatus
import wifi.onboarding.SecurityTypeResumer

import com.zennolor.onboardingmanager.OMUtility
import retrofit2.Response
import com.zennolor.onboardingmanager.toSecurityTypeString

@Suppress("unchecked_cast")
internal class SecurityTypeFetcher(
    private val manager: SoftApService,
    private val ssid: String,
    private val callback: SecurityTypeResumer
) {

    suspend fun invoke() {
        val service = manager.client.getService()
        // The request parameters depend on whether the manager reports V3 support; both forms are
        // built from the same SSID.
        val parameters = if (manager.isV3Supported()) {
            OMUtility.createGetSecurityTypeForV3Parameter(ssid)
        } else {
            OMUtility.createGetSecurityTypeParameter(ssid)
        }
        val callFlow = service.getSecurityType(parameters)
        // A null body gives a null security type through the safe call, and the value is cast to
        // String? before delivery.
        manager.collectCallFlow(
            call = callFlow,
            ::toSuccessState,
            { (it.body() as String?)?.toSecurityTypeString() },
            { },
            { error, step -> manager.mapConnectError(error, step) },
            { callbackResult, securityType, _ ->
                callback(callbackResult, securityType as String?)
            }
        )
    }

    private companion object {
        /**
         * Any response becomes a SUCCESS result carrying its HTTP status code.
         */
        private fun toSuccessState(callResult: Response<*>) =
            CallResult(appResult = ResultStatus.SUCCESS, statusCode = callResult.code())
    }
}
