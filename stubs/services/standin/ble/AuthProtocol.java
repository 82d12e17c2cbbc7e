/*
 * Part of the stand-ins for the BLE Wi-Fi module and for the maker's native authentication library
 * (see CustomAuthenticationLibrary and BleModuleStandIn): the key agreement both sides of the
 * module's authentication use, in plain JDK cryptography.
 *   - keys are EC P-256; a public key travels as its raw point X||Y (64 bytes), as the app cuts it
 *     out of the module certificate;
 *   - the module signs wv||nonce (its one-time public key and the app's challenge) with its
 *     certificate key, SHA256withECDSA, signature as r||s (64 bytes);
 *   - the session key ks is the first 16 bytes of HMAC-SHA256(eight-digit BLE pass key, ECDH secret);
 *   - the common key (16 bytes) goes to the module as AES-GCM under ks with a zero IV (32 bytes),
 *     and protects every later message with AES-GCM (12-byte IV, 16-byte tag).
 */
package standin.ble;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AuthProtocol {

    static final int TAG_LENGTH = 16;
    static final int IV_LENGTH = 12;

    private AuthProtocol() {
    }

    static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    static byte[] rawPublicKey(PublicKey key) {
        ECPoint point = ((ECPublicKey) key).getW();
        byte[] raw = new byte[64];
        put32(point.getAffineX(), raw, 0);
        put32(point.getAffineY(), raw, 32);
        return raw;
    }

    static PublicKey publicKey(byte[] raw) throws GeneralSecurityException {
        if (raw.length != 64) {
            throw new GeneralSecurityException("a raw P-256 key has 64 bytes, not " + raw.length);
        }
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec("secp256r1"));
        ECPoint point = new ECPoint(new BigInteger(1, Arrays.copyOfRange(raw, 0, 32)),
                new BigInteger(1, Arrays.copyOfRange(raw, 32, 64)));
        return KeyFactory.getInstance("EC").generatePublic(
                new ECPublicKeySpec(point, parameters.getParameterSpec(ECParameterSpec.class)));
    }

    static byte[] sessionKey(PrivateKey own, byte[] otherRawPublicKey, byte[] passKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(publicKey(otherRawPublicKey), true);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(passKey, "HmacSHA256"));
        return Arrays.copyOf(mac.doFinal(agreement.generateSecret()), 16);
    }

    static byte[] sign(PrivateKey key, byte[] wv, byte[] nonce) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSAinP1363Format");
        signature.initSign(key);
        signature.update(wv);
        signature.update(nonce);
        return signature.sign();
    }

    static boolean verify(byte[] rawPublicKey, byte[] wv, byte[] nonce, byte[] sign) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSAinP1363Format");
        signature.initVerify(publicKey(rawPublicKey));
        signature.update(wv);
        signature.update(nonce);
        return signature.verify(sign);
    }

    /** AES-GCM: the cipher text followed by the 16-byte tag. */
    static byte[] seal(byte[] key, byte[] iv, byte[] plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_LENGTH * 8, iv));
        return cipher.doFinal(plain);
    }

    /** Reverses seal; throws when the tag does not match. */
    static byte[] open(byte[] key, byte[] iv, byte[] sealed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_LENGTH * 8, iv));
        return cipher.doFinal(sealed);
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static void put32(BigInteger value, byte[] into, int offset) {
        byte[] bytes = value.toByteArray();
        int length = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - length, into, offset + 32 - length, length);
    }
}
