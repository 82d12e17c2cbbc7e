package app.wifi.onboarding

import app.status.CallResult
import app.status.ResultStatus
import wifi.onboarding.ProfileResumer

import com.zennolor.onboardingmanager.iotModule.wifi.SoftAccessPointService
import com.zennolor.onboardingmanager.toDeviceProfile

@Suppress("unchecked_cast")
internal class DeviceInfoCoroutine(
    private val manager: SetupStep,
    private val callback: ProfileResumer
) {

    /**
     * Requests the device profile from the soft access point service and passes the mapped
     * profile, which may be null, to the callback.
     */
    suspend fun invoke() {
        val provider = manager.getClientProvider()
        val service = provider.getService<SoftAccessPointService>()
        val profileCall = service.getProfile()
        manager.collectCallFlow(
            callFlow = profileCall,
            ::toSuccessState,
            { it.a()?.toDeviceProfile() },
            { },
            { error, step -> SetupStep.mapConnectError(manager, error, step) },
            { callbackResult, connectionProfile, _ ->
                manager.connectionState = connectionProfile
                // The profile is stored on manager before the callback, so code run from the
                // callback already sees it.
                callback(callbackResult, connectionProfile)
            }
        )
    }

    private companion object {
        private fun toSuccessState(callResult: j9.w_2<String>) =
            CallResult(status = ResultStatus.SUCCESS, nodeState = callResult.b())
    }
}
