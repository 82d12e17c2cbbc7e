/*
 * Asks the BLE module to sign a nonce: it registers a 30-second wait for the auth response, then
 * writes the getSignature command with the nonce as a parameter.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal class AuthSignatureRequester(
    private val host: BleOnboardingManager,
    private val nonce: String,
    private val authContinuation: GetSignatureCallback
) {
    fun fetch() {
        val bleProvider = host.bleProvider
        // The wait is set up before the write, so the listener already exists when the module's
        // reply can arrive.
        bleProvider.onAuthAwait(
            action = "ACTION_DATA_AVAILABLE",
            timeout = 30_000L,
            responseType = bleProvider.authResponseWithParamType,
            completion = authContinuation,
        )
        bleProvider.writeControlPointInAuth(
            requestType = bleProvider.authRequestWithParamType,
            cmd = "getSignature",
            param = mapOf("nonce" to nonce)
        )
    }
}
