// Stand-in for the maker's security library (com.zennolor.cn.securitylib.PSecurity), which can't be had.
// AES-CBC encryption of the adapter set-up bodies with the key and IV the caller hands in, and
// HMAC-SHA256/SHA-256 derivations of the A2W soft-AP password, the A2W credential key and the API
// key. The device and cloud stand-ins call the same methods (decrypt, create*) to check what the
// app sends. Every method returns 0 on success and leaves its text in the matching getter, or
// returns an error code (1 bad input, 2 bad key, 3 bad IV, 4 cipher failure).
package com.zennolor.cn.securitylib;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PSecurity {
    public static final PSecurity INSTANCE = new PSecurity();

    public static final int OK = 0;
    public static final int ERROR_INPUT = 1;
    public static final int ERROR_KEY = 2;
    public static final int ERROR_IV = 3;
    public static final int ERROR_CIPHER = 4;

    private static final int BLOCK = 16;
    private static final char[] PASSWORD_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private String encryptOutput = "";
    private String decryptOutput = "";
    private String a2wSsidPwd = "";
    private String a2wCredentialKey = "";
    private String securityKey = "";

    private PSecurity() {
    }

    /**
     * AES/CBC over the UTF-8 bytes of plainText.
     *
     * @param keyAndIvBase64 key and iv are Base64 text (true) or plain text taken as UTF-8 bytes
     * @param pkcs7Padding   PKCS#7 padding (true) or zero bytes up to the block size (false)
     * @param base64Output   the output is Base64 without line breaks (true) or lower-case hex
     */
    public synchronized int encrypt(String plainText, String key, String iv, boolean keyAndIvBase64,
                                    boolean pkcs7Padding, boolean base64Output) {
        encryptOutput = "";
        if (plainText == null) {
            return ERROR_INPUT;
        }
        byte[] keyBytes = keyBytes(key, keyAndIvBase64);
        if (keyBytes == null) {
            return ERROR_KEY;
        }
        byte[] ivBytes = ivBytes(iv, keyAndIvBase64);
        if (ivBytes == null) {
            return ERROR_IV;
        }
        byte[] input = plainText.getBytes(StandardCharsets.UTF_8);
        if (!pkcs7Padding) {
            input = Arrays.copyOf(input, (input.length + BLOCK - 1) / BLOCK * BLOCK);
        }
        try {
            byte[] output = cipher(Cipher.ENCRYPT_MODE, keyBytes, ivBytes, pkcs7Padding).doFinal(input);
            encryptOutput = base64Output ? Base64.getEncoder().encodeToString(output) : toHex(output);
            return OK;
        } catch (GeneralSecurityException e) {
            return ERROR_CIPHER;
        }
    }

    public synchronized String getEncryptOutput() {
        return encryptOutput;
    }

    /**
     * Reverses {@link #encrypt} given the same key, iv and flags; with zero padding the trailing
     * zero bytes are dropped.
     */
    public synchronized int decrypt(String cipherText, String key, String iv, boolean keyAndIvBase64,
                                    boolean pkcs7Padding, boolean base64Input) {
        decryptOutput = "";
        byte[] input = cipherText == null ? null : base64Input ? fromBase64(cipherText) : fromHex(cipherText);
        if (input == null || input.length == 0 || input.length % BLOCK != 0) {
            return ERROR_INPUT;
        }
        byte[] keyBytes = keyBytes(key, keyAndIvBase64);
        if (keyBytes == null) {
            return ERROR_KEY;
        }
        byte[] ivBytes = ivBytes(iv, keyAndIvBase64);
        if (ivBytes == null) {
            return ERROR_IV;
        }
        try {
            byte[] output = cipher(Cipher.DECRYPT_MODE, keyBytes, ivBytes, pkcs7Padding).doFinal(input);
            int length = output.length;
            if (!pkcs7Padding) {
                while (length > 0 && output[length - 1] == 0) {
                    length--;
                }
            }
            decryptOutput = new String(output, 0, length, StandardCharsets.UTF_8);
            return OK;
        } catch (GeneralSecurityException e) {
            return ERROR_CIPHER;
        }
    }

    public synchronized String getDecryptOutput() {
        return decryptOutput;
    }

    /**
     * The soft-AP password of an A2W adapter: 13 letters and digits from HMAC-SHA256 over the MAC
     * address (hex digits only, upper case).
     */
    public synchronized int createA2wSsidPwd(String macAddress) {
        a2wSsidPwd = "";
        String mac = macAddress == null ? "" : macAddress.toUpperCase().replaceAll("[^0-9A-F]", "");
        if (mac.isEmpty()) {
            return ERROR_INPUT;
        }
        try {
            byte[] digest = hmac("A2W-SSID-PWD".getBytes(StandardCharsets.UTF_8), mac);
            StringBuilder password = new StringBuilder(13);
            for (int i = 0; i < 13; i++) {
                password.append(PASSWORD_CHARS[(digest[i] & 0xff) % PASSWORD_CHARS.length]);
            }
            a2wSsidPwd = password.toString();
            return OK;
        } catch (GeneralSecurityException e) {
            return ERROR_CIPHER;
        }
    }

    public synchronized String getA2wSsidPwd() {
        return a2wSsidPwd;
    }

    /**
     * The AES-128 credential key (Base64) of an A2W adapter: the first 16 bytes of SHA-256 over the
     * bytes of the Base64 "w" value printed in its QR code.
     */
    public synchronized int createA2wCredentialKey(String w) {
        a2wCredentialKey = "";
        byte[] secret = w == null ? null : fromBase64(w);
        if (secret == null || secret.length == 0) {
            return ERROR_INPUT;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update("A2W-CREDENTIAL".getBytes(StandardCharsets.UTF_8));
            byte[] key = Arrays.copyOf(digest.digest(secret), 16);
            a2wCredentialKey = Base64.getEncoder().encodeToString(key);
            return OK;
        } catch (GeneralSecurityException e) {
            return ERROR_CIPHER;
        }
    }

    public synchronized String getA2wCredentialKey() {
        return a2wCredentialKey;
    }

    /**
     * The API key for one request: Base64 of HMAC-SHA256, keyed with the access token, over
     * appName + "\n" + securityTime.
     */
    public synchronized int createSecurityKey(Context context, String appName, String securityTime,
                                              String accessToken) {
        securityKey = "";
        if (context == null || isEmpty(appName) || isEmpty(securityTime)) {
            return ERROR_INPUT;
        }
        if (isEmpty(accessToken)) {
            return ERROR_KEY;
        }
        try {
            byte[] mac = hmac(accessToken.getBytes(StandardCharsets.UTF_8), appName + "\n" + securityTime);
            securityKey = Base64.getEncoder().encodeToString(mac);
            return OK;
        } catch (GeneralSecurityException e) {
            return ERROR_CIPHER;
        }
    }

    public synchronized String getSecurityKey() {
        return securityKey;
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv, boolean pkcs7Padding)
            throws GeneralSecurityException {
        // Java names PKCS#7 padding for 16-byte blocks "PKCS5Padding".
        Cipher cipher = Cipher.getInstance(pkcs7Padding ? "AES/CBC/PKCS5Padding" : "AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static byte[] hmac(byte[] key, String message) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] keyBytes(String key, boolean base64) {
        byte[] bytes = textBytes(key, base64);
        if (bytes == null || (bytes.length != 16 && bytes.length != 24 && bytes.length != 32)) {
            return null;
        }
        return bytes;
    }

    private static byte[] ivBytes(String iv, boolean base64) {
        byte[] bytes = textBytes(iv, base64);
        return bytes == null || bytes.length != BLOCK ? null : bytes;
    }

    private static byte[] textBytes(String text, boolean base64) {
        if (text == null) {
            return null;
        }
        return base64 ? fromBase64(text) : text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] fromBase64(String text) {
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    private static byte[] fromHex(String text) {
        if (text.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
