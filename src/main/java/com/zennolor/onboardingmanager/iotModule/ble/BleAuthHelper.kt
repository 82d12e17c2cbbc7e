/*
 * Runs the authentication exchange with a BLE module and records module communication for logging.
 * authenticate fetches and checks the device certificate, has the device sign a fresh nonce,
 * verifies it, and derives keys through CustomAuthenticationAlgo before sending parameters back.
 * Each exchange turns a callback-based writer into a suspension with suspendCoroutine and a
 * coroutine launched on the BleOnboardingManager. Each exchange first records an UNKNOWN entry,
 * and any failing step throws.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.util.Base64
import app.status.CallResult
import app.status.ResultStatus
import com.zennolor.onboardingmanager.IntermediateCertificateAuthority
import com.zennolor.onboardingmanager.OMUtility
import logging.LogManagerImpl
import com.zennolor.onboardingmanager.log.model.data.ModuleCommunicationInfo
import com.zennolor.onboardingmanager.put
import com.zennolor.onboardingmanager.toBase64
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

internal object BleAuthHelper {

    /**
     * Suspends until GetCertificateCallback resumes with the call result and possibly null
     * parameters; a listener that is not a BleOnboardingManager makes the cast throw.
     */
    suspend fun fetchCertificate(eventListener: BleEventListener): Pair<CallResult, Map<String, String>?> {
        val bleOnboardingManager = eventListener as BleOnboardingManager
        return suspendCoroutine { outerCompletion ->
            logUnknownResult("getCertificate")
            // getCertificateWriter is a suspend function and the suspendCoroutine block is not, so
            // the write runs in a coroutine launched on the manager.
            bleOnboardingManager.launch {
                bleOnboardingManager.getCertificateWriter(
                    completion = GetCertificateCallback(outerCompletion),
                )
            }
        }
    }

    @Throws(
        BleAuthException::class,
        IOException::class,
        CertificateException::class,
    )
    /**
     * Stops at the first failing step; algo.commonKey and algo.authenticated change only after
     * every step has succeeded.
     */
    suspend fun authenticate(eventListener: BleEventListener, algo: CustomAuthenticationAlgo) {
        val bleOnboardingManager = eventListener as BleOnboardingManager

        // Fetch the device certificate, retrying up to 10 times
        val deviceCertificateBytes = wifi.onboarding.withRetry(
            10L,
            { error -> IsCertificateTimeoutCoroutine(error)() },
            { attempt -> FetchCertificateRetryCoroutine(eventListener)(attempt) },
        )

        // Verify the device certificate using all available intermediate certificates
        val certChainCount = IntermediateCertificateAuthority.getCertificateCount(
            context = bleOnboardingManager.context
        )
        // Each failed attempt switches to the next intermediate certificate, up to certChainCount
        // attempts.
        wifi.onboarding.withRetry(
            certChainCount.toLong(),
            { error -> SwitchCertificateOnErrorCoroutine(error)() },
            { attempt -> VerifyCertificateCoroutine(algo, deviceCertificateBytes, eventListener)(attempt) },
        )

        // Throws CertificateException if the fetched bytes do not parse as an X.509 certificate.
        val x509Cert = CertificateFactory.getInstance("X.509").generateCertificate(deviceCertificateBytes.inputStream()) as X509Certificate
        // The Base64 nonce is the challenge sent to the device; its signed reply is checked below.
        val mChallengeCode = algo.generateNonce().toBase64()

        val publicKey = x509Cert.publicKey.encoded
        val (callResult, responseParams) = suspendCoroutine<Pair<CallResult, Map<String, String>?>> { outerCompletion ->
            logUnknownResult("getSignature")
            bleOnboardingManager.launch {
                AuthSignatureRequester(bleOnboardingManager, mChallengeCode, GetSignatureCallback(outerCompletion)).fetch()
            }
        }
        if (!callResult.isSuccess || responseParams == null) {
            throw BleAuthException(
                "Signature verification failed"
            )
        }

        // Verify the signature from the response params
        val wv = Base64.decode(responseParams["wv"]!!, Base64.DEFAULT)
        // A missing "wv" or "sign" makes the non-null assertion throw NullPointerException, which
        // authFailureCoroutine reports as ERROR rather than AUTHENTICATION_FAILURE.
        val sign = Base64.decode(responseParams["sign"]!!, Base64.DEFAULT)
        // Takes the 64 bytes at indices 27 through 90 of the encoded public key.
        val extractedPublicKey = publicKey!!.copyOfRange(27, 91)
        if (!algo.verifySignature(extractedPublicKey, wv, sign)) {
            throw BleAuthException(
                "Signature verification failed"
            )
        }

        // Generate your key pair
        val mv = ByteArray(64)
        // mv (64 bytes) and av (16 bytes) start zeroed and go to generateKeyPair with wv; av then
        // feeds generateCommonKey and mv is sent to the device.
        val av = ByteArray(16)
        if (!algo.generateKeyPair(wv, mv, av)) {
            throw BleAuthException(
                "Failed to generate key pair"
            )
        }

        // Generate the common key
        val rv = ByteArray(16)
        // rv (16 bytes) and cv (32 bytes) go to generateCommonKey; cv is sent as "kc" and rv
        // becomes the common key.
        val cv = ByteArray(32)
        if (!algo.generateCommonKey(av, rv, cv)) {
            throw BleAuthException(
                "Failed to generate common key"
            )
        }

        // The parameter sent as av carries mv; the av buffer itself never leaves this method.
        val avBase64 = mv.toBase64()
        val kcBase64 = cv.toBase64()

        val sendParamsResult: CallResult = suspendCoroutine { outerCompletion ->
            logUnknownResult("sendParameter")
            bleOnboardingManager.launch {
                bleOnboardingManager.sendParameterWriter(
                    completion = SendParameterCallback(outerCompletion),
                    av = avBase64, kc = kcBase64
                )
            }
        }

        if (!sendParamsResult.isSuccess) {
            throw BleAuthException(
                "Failed to send parameters"
            )
        }

        algo.commonKey.put(rv)
        algo.authenticated = true
    }

    /**
     * Stores a placeholder record before a request starts: error OMInternalError, auth_error_code
     * UNKNOWN, and auth_error true because UNKNOWN is never ERROR. It replaces the previous
     * last_module_comm_info, and nothing happens when logManager is null or api is empty.
     */
    fun logUnknownResult(api: String) {
        val resultStatus = ResultStatus.UNKNOWN
        val logManager = OMUtility.logManager
        if (logManager != null) {
            val communicationInfo = ModuleCommunicationInfo(
                api = api,
                error = "OMInternalError",
                module_error = null,
                status_code = null,
                auth_error = resultStatus != ResultStatus.ERROR,
                auth_error_code = "UNKNOWN",
            )
            if (communicationInfo.api.isNotEmpty()) {
                (logManager as LogManagerImpl).logData.last_module_comm_info = communicationInfo
            }
        }
    }

    /**
     * Copies the CallResult into the record; statusCode becomes its string or null, and auth_error
     * is true for every appResult except ERROR.
     */
    fun logCommunicationResult(api: String, result: CallResult) {
        val logManager = OMUtility.logManager
        if (logManager != null) {
            val moduleCommunicationInfo = ModuleCommunicationInfo(
                api = api,
                error = result.exceptionName,
                module_error = result.moduleError,
                status_code = result.statusCode?.toString(),
                auth_error = result.appResult != ResultStatus.ERROR,
                auth_error_code = result.authErrorCode
            )
            if (moduleCommunicationInfo.api.isNotEmpty()) {
                (logManager as LogManagerImpl).logData.last_module_comm_info = moduleCommunicationInfo
            }
        }
    }
}
