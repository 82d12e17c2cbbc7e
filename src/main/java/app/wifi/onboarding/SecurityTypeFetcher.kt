package app.wifi.onboarding

import app.status.CallResult
import app.status.ResultStatus
import wifi.onboarding.SecurityTypeResumer

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.iotModule.wifi.SoftAccessPointService
import com.zennolor.onboardingmanager.toSecurityTypeString

@Suppress("unchecked_cast")
internal class SecurityTypeFetcher(
    private val manager: SetupStep,
    private val ssid: String,
    private val callback: SecurityTypeResumer
) {

    /**
     * Requests the security type for ssid and passes the mapped string, which may be null, to the
     * callback.
     */
    suspend fun invoke() {
        val provider = manager.getClientProvider()
        val service = provider.getService<SoftAccessPointService>()
        // The request parameters for ssid depend on the device's V3 support, so this check must
        // run before the call is built.
        val parameters = if (manager.isV3Supported()) {
            OMUtility.createGetSecurityTypeForV3Parameter(ssid)
        } else {
            OMUtility.createGetSecurityTypeParameter(ssid)
        }
        val callFlow = service.getSecurityType(parameters)
        manager.collectCallFlow(
            callFlow = callFlow,
            ::toSuccessState,
            { it.a()?.toSecurityTypeString() },
            { },
            { error, step -> SetupStep.mapConnectError(manager, error, step) },
            { callbackResult, securityType, _ ->
                callback(callbackResult, securityType)
            }
        )
    }

    private companion object {
        private fun toSuccessState(callResult: j9.w_2<String>) =
            CallResult(status = ResultStatus.SUCCESS, nodeState = callResult.b())
    }
}
