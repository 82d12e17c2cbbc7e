/*
 * Logs the error, where a null message logs as "null", then switches the intermediate CA
 * certificate and always returns true.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.IntermediateCertificateAuthority
import com.zennolor.onboardingmanager.OMUtility

internal class SwitchCertificateOnErrorCoroutine(
    private val error: Throwable
) {
    suspend operator fun invoke(): Boolean {
        OMUtility.writeLog(error.message.toString())
        IntermediateCertificateAuthority.switchCertificate()
        return true
    }
}
