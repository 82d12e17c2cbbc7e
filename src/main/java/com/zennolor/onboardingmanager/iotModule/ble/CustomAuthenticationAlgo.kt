/*
 * Declares the operations for an authentication handshake: nonce generation, key-pair generation,
 * certificate and signature checks, common-key derivation, and buffer encryption and decryption.
 * The boolean methods report success or failure. The byte-array properties expose values that
 * implementations hold.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import java.nio.ByteBuffer

interface CustomAuthenticationAlgo {

    var authenticated: Boolean

    val eightDigits: ByteArray

    val commonKey: ByteArray

    val nonce: ByteArray

    fun generateNonce(): ByteArray

    fun generateKeyPair(wv: ByteArray, mv: ByteArray, ks: ByteArray): Boolean

    fun verifyCertificate(certData: ByteArray, incaCertData: ByteArray): Boolean

    fun verifySignature(modPubKey: ByteArray, wv: ByteArray, sign: ByteArray): Boolean

    /**
     * This overload also takes a nonce.
     */
    fun verifySignature(modPubKey: ByteArray, wv: ByteArray, nonce: ByteArray, sign: ByteArray): Boolean

    fun generateCommonKey(ks: ByteArray, kc: ByteArray, ekc: ByteArray): Boolean

    fun encrypt(key: ByteArray, input: ByteBuffer, output: ByteBuffer, iv: ByteArray, tag: ByteArray): Int

    fun decrypt(key: ByteArray, input: ByteBuffer, output: ByteBuffer, iv: ByteArray, tag: ByteArray): Int
}
