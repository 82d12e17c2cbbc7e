/*
 * Makes one certificate fetch attempt and turns the result into PEM data or an exception. A
 * timeout raises CertificateFetchException, while other failures and a missing "cert" entry raise
 * BleAuthException.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.asPem
import app.status.ResultStatus

internal class FetchCertificateRetryCoroutine(
    private val manager: BleEventListener
) {
    suspend operator fun invoke(attemptNumber: Long): ByteArray {
        // attemptNumber counts down: 10 logs "1th try" and 0 logs "11th try".
        val triedCount = 11 - attemptNumber
        OMUtility.writeLog("${triedCount}th try")
        val (fetchResult, certData) = BleAuthHelper.fetchCertificate(manager)
        return when {
            fetchResult.isSuccess -> certData?.get("cert")?.asPem() ?: throw BleAuthException("Illegal format")
            fetchResult.appResult == ResultStatus.TIMEOUT -> throw CertificateFetchException()
            else -> throw BleAuthException("Failed to get the certificate")
        }
    }
}
