/*
 * Checks the given key data against the intermediate CA certificate, which is read through the
 * manager's context and converted to PEM, and throws BleAuthException when verification fails.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.IntermediateCertificateAuthority
import com.zennolor.onboardingmanager.asPem

internal class VerifyCertificateCoroutine(
    private val algo: CustomAuthenticationAlgo,
    private val publicKey: ByteArray,
    private val manager: BleEventListener
) {
    suspend operator fun invoke(attemptNumber: Long) {
        // The cast requires manager to be a BleOnboardingManager, or it throws ClassCastException;
        // both use blocks close the stream and the reader.
        val inCaCert = IntermediateCertificateAuthority.getCertificate((manager as BleOnboardingManager).context).use { inCaCertStream ->
            inCaCertStream.bufferedReader().use { reader -> reader.readText().asPem() }
        }
        if (!algo.verifyCertificate(publicKey, inCaCert)) {
            throw BleAuthException("Certificate verification failed")
        }
    }
}
