/*
 * Fetches the device profile and hands it to a ProfileResumer. The call goes to the manager's
 * collectCallFlow with lambdas that build the success result, parse the body, map errors and
 * deliver the result.
 */
package app.wifi.onboarding

import app.status.CallResult
import app.status.DeviceProfile
import app.status.ResultStatus
import wifi.onboarding.ProfileResumer

import retrofit2.Response
import com.zennolor.onboardingmanager.toDeviceProfile

@Suppress("unchecked_cast")
internal class DeviceInfoCoroutine(
    private val manager: SoftApService,
    private val callback: ProfileResumer
) {

    suspend fun invoke() {
        val service = manager.client.getService()
        val profileCall = service.getProfile()
        // Because of the safe call, a null body gives a null profile instead of a throw. The
        // profile is stored as the manager's connectionState before the callback runs, so the
        // callback can already read it.
        manager.collectCallFlow(
            call = profileCall,
            ::toSuccessState,
            { (it.body() as String?)?.toDeviceProfile() },
            { },
            { error, step -> manager.mapConnectError(error, step) },
            { callbackResult, connectionProfile, _ ->
                manager.connectionState = connectionProfile as DeviceProfile?
                callback(callbackResult, connectionProfile)
            }
        )
    }

    private companion object {
        /**
         * Builds a SUCCESS result carrying the response's HTTP status code.
         */
        private fun toSuccessState(callResult: Response<*>) =
            CallResult(appResult = ResultStatus.SUCCESS, statusCode = callResult.code())
    }
}
