/*
 * Reports whether a failure was a certificate fetch timeout rather than another error.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal class IsCertificateTimeoutCoroutine(
    private val exception: Throwable
) {
    suspend operator fun invoke(): Boolean {
        return exception is CertificateFetchException
    }
}
