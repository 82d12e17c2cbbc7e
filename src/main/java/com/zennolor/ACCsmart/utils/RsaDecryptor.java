/*
 * Decrypts Base64-encoded RSA ciphertext with the key held in publicKey and returns the result as
 * a String. Empty input and any caught cryptographic failure both give "" instead of an exception.
 */
package com.zennolor.ACCsmart.utils;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class RsaDecryptor {

    /**
     * Base64 text of an X.509-encoded public key, which is decoded and parsed again on every call.
     */
    static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDaZEmYUsl3PON0oD+3O5rlL1RB" +
            "VtKXyVxDv2eN1JP+A0jWmuWmrgtaws/7OQokkcYIX4G9BRz8s6T2UMjaGrAk" +
            "+5ImUxaS9q9IEVhdhVAckHrBAR980j/IubC+y3Xa0Rd0EwN79MommayrXg9S" +
            "rmJGHIEqkku7UAz5k2Nu5V/OuQIDAQAB";

    public static String decrypt(String encryptedText) {
        if (TextUtils.isEmpty(encryptedText)) {
            return "";
        }
        // Starts empty, so any caught failure ends in a String built from zero bytes, which is "".
        byte[] decryptedByte = new byte[0];
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Util.decode(publicKey));
            KeyFactory keyFactory   = KeyFactory.getInstance("RSA");
            PublicKey key           = keyFactory.generatePublic(keySpec);
            // The ciphertext must have been produced with matching OAEP SHA-256/MGF1 padding, or
            // doFinal throws BadPaddingException.
            Cipher cipher           = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");

            cipher.init(Cipher.DECRYPT_MODE, key);
            decryptedByte = cipher.doFinal(Base64Util.decode(encryptedText));
        } catch (NoSuchPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | InvalidKeySpecException | BadPaddingException | InvalidKeyException e) {
            AppLogger.logInfoWithThrowable("TAG", e.getMessage(), e);
        }
        // The bytes are turned into text with the platform's default charset.
        return new String(decryptedByte);
    }
}
