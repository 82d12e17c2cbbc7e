/*
 * Sends the Regist command with the hashed GUID and waits up to 60000 ms for data through the
 * RegistResumer; a null moduleInfo sends HASHGUID=null.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import wifi.onboarding.RegistResumer

internal suspend fun BleOnboardingManager.registrationWriteCoroutine(
    completion: RegistResumer,
) {
    val timeoutMillis = 60 * 1000L
    bleServiceProvider.onAwait(
        "ACTION_DATA_AVAILABLE",
        timeoutMillis,
        completion,
    )
    // Write to control point
    bleServiceProvider.writeControlPoint(
        "Regist",
        "HASHGUID=${moduleInfo?.hashedGuid}\r\n"
    )
}
