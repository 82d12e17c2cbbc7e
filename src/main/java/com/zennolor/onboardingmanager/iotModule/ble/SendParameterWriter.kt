/*
 * Sends the derived av and kc values, waiting up to 30000 ms, registered before the write, through
 * SendParameterCallback.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal suspend fun BleOnboardingManager.sendParameterWriter(
    completion: SendParameterCallback,
    av: String,
    kc: String,
) {
    bleProvider.onAuthAwait(
        "ACTION_DATA_AVAILABLE",
        30000L,
        completion,
    )
    bleProvider.writeControlPointInAuth(
        bleProvider.authRequestWithParamType,
        "sendParameter",
        mapOf("av" to av, "kc" to kc)
    )
}
