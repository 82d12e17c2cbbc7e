/*
 * Gets the list of Wi-Fi networks from the device and delivers it as a list of OMWiFiData to a
 * SsidListResumer, through collectCallFlow like the other fetchers.
 */
package app.wifi.onboarding

import app.status.CallResult
import com.zennolor.onboardingmanager.model.OMWiFiData
import app.status.ResultStatus
import wifi.onboarding.SsidListResumer

import retrofit2.Response
import com.zennolor.onboardingmanager.toWiFiDataList

@Suppress("unchecked_cast")
internal class SsidListFetcher(
    private val manager: SoftApService,
    private val callback: SsidListResumer
) {

    suspend fun invoke() {
        val service = manager.client.getService()
        val callFlow = service.getSsidList()
        // Parsing of the body depends on the V3 flag. The parsed value is cast to
        // List<OMWiFiData>? without a check, which the class-level suppression covers.
        manager.collectCallFlow(
            call = callFlow,
            ::toSuccessState,
            { (it.body() as String?)?.toWiFiDataList(manager.isV3Supported()) },
            { },
            { error, step -> manager.mapConnectError(error, step) },
            { callbackResult, connectionProfile, _ ->
                callback(callbackResult, connectionProfile as List<OMWiFiData>?)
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
