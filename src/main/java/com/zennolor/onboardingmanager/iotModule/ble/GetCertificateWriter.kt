/*
 * Requests the module's certificate, registering the 3000 ms reply wait before the write so the
 * response reaches GetCertificateCallback.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal suspend fun BleOnboardingManager.getCertificateWriter(
    completion: GetCertificateCallback,
) {
    bleProvider.onAuthAwait(
        "ACTION_DATA_AVAILABLE",
        3000L,
        bleProvider.authResponseWithParamType,
        completion,
    )
    bleProvider.writeControlPointInAuth(
        bleProvider.authRequestWithParamType,
        "getCertificate",
        null,
    )
}
