package app.wifi.onboarding

import app.status.CallResult
import app.status.ResultStatus
import wifi.onboarding.SsidListResumer

import com.zennolor.onboardingmanager.iotModule.wifi.SoftAccessPointService
import com.zennolor.onboardingmanager.toWiFiDataList

@Suppress("unchecked_cast")
internal class SsidListFetcher(
    private val manager: SetupStep,
    private val callback: SsidListResumer
) {

    /**
     * Requests the SSID list. V3 support decides how the raw result is parsed before it goes to
     * the callback.
     */
    suspend fun invoke() {
        val provider = manager.getClientProvider()
        val service = provider.getService<SoftAccessPointService>()
        val callFlow = service.getSsidList()
        manager.collectCallFlow(
            callFlow = callFlow,
            ::toSuccessState,
            { it.a()?.toWiFiDataList(manager.isV3Supported()) },
            { },
            { error, step -> SetupStep.mapConnectError(manager, error, step) },
            { callbackResult, connectionProfile, _ ->
                callback(callbackResult, connectionProfile)
            }
        )
    }

    private companion object {
        private fun toSuccessState(callResult: j9.w_2<String>) =
            CallResult(status = ResultStatus.SUCCESS, nodeState = callResult.b())
    }
}
