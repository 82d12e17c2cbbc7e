/*
 * Requests the module's device profile over BLE. A 30-second wait parses the reply body into a
 * DeviceProfile, and then the GetProfile command is written. On completion, the profile is stored
 * in host.moduleInfo before the callback receives the result, so host state is already set when
 * the caller resumes. A failed or empty reply stores null there and overwrites any earlier
 * profile.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import app.status.CallResult
import app.status.DeviceProfile
import com.zennolor.onboardingmanager.toDeviceProfile
import wifi.onboarding.ProfileResumer

internal class DeviceProfileFetcher(
    private val host: BleOnboardingManager,
    private val callback: ProfileResumer
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        bleProvider.onAwait(
            action = "ACTION_DATA_AVAILABLE",
            timeout = 30_000L,
            dataFactory = { parseDeviceProfile(this) },
            completion = { callResult, deviceProfile ->
                storeProfileAndResume(
                    host = host,
                    callResult = callResult,
                    deviceProfile = deviceProfile,
                    callback = callback
                )
            }
        )
        bleProvider.writeControlPoint(cmd = "GetProfile")
    }

    // Keeps the received profile on the host before handing it to the caller.
    private fun storeProfileAndResume(
        host: BleOnboardingManager,
        callResult: CallResult,
        deviceProfile: DeviceProfile?,
        callback: ProfileResumer,
    ) {
        host.moduleInfo = deviceProfile
        callback.invoke(callResult, deviceProfile)
    }

    /**
     * A null response or a null body yields null rather than an error.
     */
    private fun parseDeviceProfile(data: BleServiceProvider.ResponseData?): DeviceProfile? =
        data?.body?.toDeviceProfile()
}
