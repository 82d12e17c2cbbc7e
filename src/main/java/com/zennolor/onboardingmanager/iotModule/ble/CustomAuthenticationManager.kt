/*
 * Wraps a native authentication library behind CustomAuthenticationAlgo as one lazily created
 * singleton, whose byte arrays are shared state. The Kotlin overrides adapt the native calls.
 * Nonce generation fills the shared nonce array and returns it. Encrypt and decrypt map a true
 * native result to the output buffer's position and false to -1. The three-argument
 * verifySignature reuses the stored nonce, so generateNonce must run before it.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import java.nio.ByteBuffer

internal class CustomAuthenticationManager private constructor(): CustomAuthenticationAlgo {
    override val eightDigits = ByteArray(8)
    override val nonce = ByteArray(16)
    override val commonKey = ByteArray(16)
    override var authenticated = false
    var tag: ByteArray? = null

    /**
     * Moves the cipher position to cipherLen and stores the tag; the encrypt wrapper reports
     * output.position() as the length, so a position of 32 there means 32 bytes.
     */
    fun onEncrypt(cipher: ByteBuffer, cipherLen: Int, tag: ByteArray) {
        cipher.position(cipherLen)
        this.tag = tag
    }
    fun onDecrypt(plain: ByteBuffer, plainLen: Int) {
        plain.position(plainLen)
    }
    fun onSign(sign: ByteBuffer, signLen: Int) {
        sign.position(signLen)
    }

    external fun encrypt(kc: ByteArray, plain: ByteBuffer, plainLen: Int, iv: ByteArray, cipher: ByteBuffer, tag: ByteArray): Boolean
    external fun decrypt(kc: ByteArray, cipher: ByteBuffer, cipherLen: Int, tag: ByteArray, iv: ByteArray, plain: ByteBuffer): Boolean
    external fun generateNonce(nonce: ByteArray): Boolean
    override external fun generateKeyPair(wv: ByteArray, mv: ByteArray, ks: ByteArray): Boolean
    override external fun generateCommonKey(ks: ByteArray, kc: ByteArray, ekc: ByteArray): Boolean
    override external fun verifyCertificate(certData: ByteArray, incaCertData: ByteArray): Boolean
    override external fun verifySignature(modPubKey: ByteArray, wv: ByteArray, nonce: ByteArray, sign: ByteArray): Boolean
    override fun generateNonce() = if (generateNonce(nonce)) nonce else throw IllegalStateException()
    override fun encrypt(key: ByteArray, input: ByteBuffer, output: ByteBuffer, iv: ByteArray, tag: ByteArray) = if (encrypt(key, input, input.remaining(), iv, output, tag)) {
        output.position()
    } else {
        -1
    }
    override fun decrypt(key: ByteArray, input: ByteBuffer, output: ByteBuffer, iv: ByteArray, tag: ByteArray) = if (decrypt(key, input, input.remaining(), tag, iv, output)) {
        output.position()
    } else {
        -1
    }
    override fun verifySignature(modPubKey: ByteArray, wv: ByteArray, sign: ByteArray): Boolean = verifySignature(modPubKey, wv, nonce, sign)

    companion object {
        // The first access loads the custom_authentication native library before construction, so
        // the external functions resolve; SYNCHRONIZED limits this to one load across threads.
        val instance: CustomAuthenticationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            System.loadLibrary("custom_authentication")
            CustomAuthenticationManager()
        }
    }
}
