/*
 * Stand-in for the maker's native library "custom_authentication" (libcustom_authentication.so),
 * which can't be had. On a phone the JNI methods of
 * com.zennolor.onboardingmanager.iotModule.ble.CustomAuthenticationManager are bound to it; under
 * Robolectric they are bound to this shadow instead (registered in
 * src/test/resources/robolectric.properties; Robolectric then makes System.loadLibrary a no-op for
 * that class). It does what the callers need, in plain JDK cryptography (AuthProtocol): nonces,
 * the check of the module certificate against the bundled intermediate CA, the check of the
 * module's signature, the key agreement and the AES-GCM of the messages. Like the native code it
 * reads the eight-digit pass key from the manager and reports output lengths through its
 * onEncrypt/onDecrypt callbacks.
 */
package standin.ble;

import com.zennolor.onboardingmanager.iotModule.ble.CustomAuthenticationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

@Implements(className = "com.zennolor.onboardingmanager.iotModule.ble.CustomAuthenticationManager",
        isInAndroidSdk = false)
public class CustomAuthenticationLibrary {

    private static final SecureRandom RANDOM = new SecureRandom();

    @RealObject
    private CustomAuthenticationManager manager;

    @Implementation
    protected boolean generateNonce(byte[] nonce) {
        RANDOM.nextBytes(nonce);
        return true;
    }

    /** wv: the module's one-time public key; mv: out, this side's; ks: out, the session key. */
    @Implementation
    protected boolean generateKeyPair(byte[] wv, byte[] mv, byte[] ks) {
        try {
            KeyPair own = AuthProtocol.newKeyPair();
            System.arraycopy(AuthProtocol.rawPublicKey(own.getPublic()), 0, mv, 0, 64);
            byte[] key = AuthProtocol.sessionKey(own.getPrivate(), wv, manager.getEightDigits());
            System.arraycopy(key, 0, ks, 0, key.length);
            return true;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /** kc: out, a new common key; ekc: out, kc sealed under ks for the module. */
    @Implementation
    protected boolean generateCommonKey(byte[] ks, byte[] kc, byte[] ekc) {
        try {
            RANDOM.nextBytes(kc);
            byte[] sealed = AuthProtocol.seal(ks, new byte[AuthProtocol.IV_LENGTH], kc);
            System.arraycopy(sealed, 0, ekc, 0, sealed.length);
            return true;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /** Both DER: the module certificate must be signed by the CA and both must be in date. */
    @Implementation
    protected boolean verifyCertificate(byte[] certData, byte[] incaCertData) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate =
                    (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certData));
            X509Certificate authority =
                    (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(incaCertData));
            authority.checkValidity();
            certificate.checkValidity();
            certificate.verify(authority.getPublicKey());
            return true;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    @Implementation
    protected boolean verifySignature(byte[] modPubKey, byte[] wv, byte[] nonce, byte[] sign) {
        try {
            return AuthProtocol.verify(modPubKey, wv, nonce, sign);
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /** Seals plainLen bytes from the start of plain; cipher text into cipher, the tag into tag. */
    @Implementation
    protected boolean encrypt(byte[] kc, ByteBuffer plain, int plainLen, byte[] iv, ByteBuffer cipher, byte[] tag) {
        try {
            byte[] input = new byte[plainLen];
            plain.get(0, input);
            byte[] sealed = AuthProtocol.seal(kc, iv, input);
            int length = sealed.length - AuthProtocol.TAG_LENGTH;
            cipher.put(0, sealed, 0, length);
            System.arraycopy(sealed, length, tag, 0, AuthProtocol.TAG_LENGTH);
            manager.onEncrypt(cipher, length, tag);
            return true;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /** Opens cipherLen bytes from the start of cipher with the tag; false when they don't match. */
    @Implementation
    protected boolean decrypt(byte[] kc, ByteBuffer cipher, int cipherLen, byte[] tag, byte[] iv, ByteBuffer plain) {
        try {
            byte[] input = new byte[cipherLen];
            cipher.get(0, input);
            byte[] opened = AuthProtocol.open(kc, iv, AuthProtocol.concat(input, Arrays.copyOf(tag, AuthProtocol.TAG_LENGTH)));
            plain.put(0, opened);
            manager.onDecrypt(plain, opened.length);
            return true;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }
}
