/*
 * Supplies the adapter network names, passwords, hosts and crypto keys that set-up code asks for.
 * Each value is read first from the app's default preferences and otherwise from a properties
 * asset loaded once per process. Each save* copies a shipped value into the preferences under
 * PREF_PREFIX plus the setting name, encrypted with AES/CBC using the asset's legacy key and IV.
 * The getters decrypt that entry through getDecryptedPref and fall back to the asset. The aes_key
 * and aes_iv found this way also drive the QR-code decryption and the AES/GCM credential
 * encryption. The cached asset and the preferences are the shared state, and no call order is
 * needed, since a getter works with or without an earlier save.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.cn.securitylib.PSecurity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The adapter soft-AP networks, adapter hosts and keys that the device registration flows use,
 * and the encryption of the secrets the app keeps in its preferences.
 *
 * <pre>
 * The values come from the settings file the app ships (assets/settings/secure_settings.properties).
 * Each save* method stores its setting in the preferences (encrypted); each getter reads the
 * stored value and falls back to the shipped setting while nothing is stored.
 * Stored secrets are AES/CBC/PKCS5 with the legacy key and IV, Base64 text.
 * </pre>
 */
public class SecureSettingsCrypto {
    private static final String TAG = "SecureSettingsCrypto";
    private static final String SETTINGS_ASSET = "settings/secure_settings.properties";
    /**
     * Stored entries are named by this prefix plus the setting name, so aes_key is kept under
     * KEY_SECURE_SETTING_aes_key in the default preferences.
     */
    private static final String PREF_PREFIX = "KEY_SECURE_SETTING_";
    /**
     * With a 12-byte nonce and a 128-bit tag, a GCM output is the nonce, then as many bytes as the
     * plain text, then 16 tag bytes.
     */
    private static final int GCM_NONCE_BYTES = 12;
    private static final int GCM_TAG_BITS = 128;

    /**
     * Null until the first getSettings call; it is filled under the class lock that getSettings
     * holds.
     */
    private static Properties settings;

    private SecureSettingsCrypto() {
    }

    /** The shipped settings, read once. */
    private static synchronized Properties getSettings(Context context) {
        // If the asset cannot be opened or read, the empty or partly loaded Properties is still
        // cached, so the file is not retried in this process and missing names read as "".
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getApplicationContext().getAssets().open(SETTINGS_ASSET)) {
                loaded.load(in);
            } catch (IOException e) {
                AppLogger.logError(TAG, "settings not readable: " + e.getMessage());
            }
            settings = loaded;
        }
        return settings;
    }

    private static String getSetting(Context context, String name) {
        // A missing name gives "" rather than null, so the shipped side never hands null to a
        // caller.
        return getSettings(context).getProperty(name, "");
    }

    /** Stores a shipped setting in the preferences. */
    private static void save(Context context, String name) {
        // This reads the shipped value, not the stored one, so saving again overwrites an earlier
        // stored value with the asset's. If encryption fails, null is put, which SharedPreferences
        // treats as removing the entry, and the getter then falls back to the asset.
        saveEncryptedPref(context, PREF_PREFIX + name, getSetting(context, name));
    }

    /** The stored value of a setting, or the shipped one while none is stored. */
    private static String get(Context context, String name) {
        // Null covers both a missing entry and one that fails to decrypt, for example after the
        // legacy key changed, so both fall back to the asset; a stored "" is returned as "".
        String stored = getDecryptedPref(context, PREF_PREFIX + name);
        return stored != null ? stored : getSetting(context, name);
    }

    // ---- stored secrets ----

    public static String encryptLegacy(String plainText, Context context) {
        // Null in gives null out, which saveEncryptedPref turns into a removed entry.
        if (plainText == null) {
            return null;
        }
        try {
            // Example: 5 UTF-8 bytes pad to one 16-byte block, which becomes 24 Base64 characters
            // with no line breaks; a 16-byte input pads to 32 bytes, or 44 characters.
            byte[] out = legacyCipher(context, Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLogger.logError(TAG, "encrypt failed: " + e.getMessage());
            return null;
        }
    }

    /** Reverses encryptLegacy; text that does not decrypt gives null. */
    public static String decryptLegacy(String cipherText, Context context) {
        if (cipherText == null) {
            return null;
        }
        try {
            // Bad Base64 or bad padding ends in the catch and gives null, which get treats like no
            // stored value.
            byte[] out = legacyCipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLogger.logError(TAG, "decrypt failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a new cipher on each call from the asset's legacy_key and legacy_iv. Both ways must
     * see the same two settings: if they change in the asset, earlier stored entries no longer
     * decrypt and the getters fall back to the asset. A key of 16, 24 or 32 bytes and a 16-byte IV
     * are needed; otherwise init throws and the callers return null.
     */
    private static Cipher legacyCipher(Context context, int mode) throws GeneralSecurityException {
        byte[] key = Base64.decode(getSetting(context, "legacy_key"), Base64.NO_WRAP);
        byte[] iv = Base64.decode(getSetting(context, "legacy_iv"), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** Encrypts value and stores it under key in the default preferences. */
    public static void saveEncryptedPref(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk later but updates memory at once, so a following getDecryptedPref
        // already sees the new value.
        prefs.edit().putString(key, encryptLegacy(value, context)).apply();
    }

    /** The decrypted value stored under key, null when nothing is stored. */
    public static String getDecryptedPref(Context context, String key) {
        return decryptLegacy(getRawPref(context, key), context);
    }

    /** The value stored under key as it is stored (encrypted), null when nothing is stored. */
    public static String getRawPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /** The master key alias of the encrypted preferences that hold key. */
    public static String getSecretKey(String key) {
        // Uses the application instance, not a caller's context; for key token the result is the
        // shipped pref_key_alias, an underscore, then token.
        return getSetting(MainApplication.getInstance(), "pref_key_alias") + "_" + key;
    }

    // ---- set-up traffic ----

    /**
     * Decrypts the contents of a sharing QR code (PSecurity, Base64), as the owner's sharing page
     * encrypts it (zero padding); null when it does not decrypt.
     */
    public static String decryptPsec(Context context, String content) {
        // Key and IV come through get, so a stored value wins over the shipped one; the text is
        // fetched from PSecurity.INSTANCE only when the status equals PSecurity.OK, and any other
        // status gives null.
        int status = PSecurity.INSTANCE.decrypt(content, getAesKey(context), getAesIv(context), true, false, true);
        return status == PSecurity.OK ? PSecurity.INSTANCE.getDecryptOutput() : null;
    }

    /** AES/GCM with the set-up key: Base64 of the 12-byte nonce followed by the cipher text. */
    public static String encryptGcmCredentials(String data) {
        // No context is passed, so the application instance is used; data must be non-null.
        Context context = MainApplication.getInstance();
        try {
            byte[] nonce = new byte[GCM_NONCE_BYTES];
            // A fresh random nonce is drawn on each call, so the same data encrypts differently
            // every time, and the receiver must split off the first 12 bytes to decrypt.
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Only the key is used here; aes_iv plays no part in the GCM path.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(getAesKey(context), Base64.NO_WRAP), "AES"),
                    new GCMParameterSpec(GCM_TAG_BITS, nonce));
            // doFinal appends the 16-byte tag after the cipher text.
            byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[nonce.length + body.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(body, 0, out, nonce.length, body.length);
            // Example: 10 bytes of data give 12 + 10 + 16 = 38 bytes, which is 52 Base64
            // characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLogger.logError(TAG, "encrypt failed: " + e.getMessage());
            // Failure gives "" rather than null, unlike the legacy methods, so callers test for an
            // empty result.
            return "";
        }
    }

    // ---- getters ----

    public static String getAesKey(Context context) {
        // Each getter names one setting; once that setting is saved, the stored copy wins over the
        // asset.
        return get(context, "aes_key");
    }

    public static String getAesIv(Context context) {
        return get(context, "aes_iv");
    }

    public static String getOutHost(Context context) {
        return get(context, "out_host");
    }

    public static String getOutSsid(Context context) {
        return get(context, "out_ssid");
    }

    public static String getOutPwd(Context context) {
        return get(context, "out_pwd");
    }

    public static String getBuiltinHost(Context context) {
        return get(context, "builtin_host");
    }

    public static String getBuiltinV1Host(Context context) {
        return get(context, "builtin_v1_host");
    }

    public static String getBuiltinSsid(Context context) {
        return get(context, "builtin_ssid");
    }

    public static String getBuiltinPwd(Context context) {
        return get(context, "builtin_pwd");
    }

    public static String getBuiltinV2Ssid(Context context) {
        return get(context, "builtin_v2_ssid");
    }

    public static String getBuiltinV2Pwd(Context context) {
        return get(context, "builtin_v2_pwd");
    }

    public static String getHphwSsid(Context context) {
        return get(context, "hphw_ssid");
    }

    public static String getHphwPwd(Context context) {
        return get(context, "hphw_pwd");
    }

    public static String getCacV2Ssid(Context context) {
        return get(context, "cac_v2_ssid");
    }

    public static String getCacV2Pwd(Context context) {
        return get(context, "cac_v2_pwd");
    }

    public static String getCacHost(Context context) {
        return get(context, "cac_host");
    }

    public static String getCacSsid(Context context) {
        return get(context, "cac_ssid");
    }

    public static String getCacPwd(Context context) {
        return get(context, "cac_pwd");
    }

    /**
     * Reads cac_ssid_rc, the same name that saveCacSsidRc stores.
     */
    public static String getSsidForCacRc(Context context) {
        return get(context, "cac_ssid_rc");
    }

    public static String getCacPwdRc(Context context) {
        return get(context, "cac_pwd_rc");
    }

    public static String getHostForIaq(Context context) {
        return get(context, "iaq_host");
    }

    public static String getSsidForIaq(Context context) {
        return get(context, "iaq_ssid");
    }

    public static String getPwdForIaq(Context context) {
        return get(context, "iaq_pwd");
    }

    public static String getA2wSsid(Context context) {
        return get(context, "a2w_ssid");
    }

    public static String getA2wPwd(Context context) {
        return get(context, "a2w_pwd");
    }

    /** The host of the adapter that the wired and wireless set-up client talks to. */
    public static String getDeviceHost(Context context) {
        // Reads a2w_host, the same name that saveA2wHost stores.
        return get(context, "a2w_host");
    }

    public static String getHostForSearchPort(Context context) {
        return get(context, "search_port_host");
    }

    public static String getSignUrl(Context context) {
        return get(context, "sign_url");
    }

    // ---- save* : store the shipped settings ----

    public static void saveAesKey(Context context) {
        // After a save, the getter keeps returning the stored copy even if the asset later
        // changes, as long as the copy still decrypts.
        save(context, "aes_key");
    }

    public static void saveAesIv(Context context) {
        save(context, "aes_iv");
    }

    public static void saveOutHost(Context context) {
        save(context, "out_host");
    }

    public static void saveOutPwd(Context context) {
        save(context, "out_pwd");
    }

    public static void saveOutSsid(Context context) {
        save(context, "out_ssid");
    }

    public static void saveBuiltinHost(Context context) {
        save(context, "builtin_host");
    }

    public static void saveBuiltinPwd(Context context) {
        save(context, "builtin_pwd");
    }

    public static void saveBuiltinSsid(Context context) {
        save(context, "builtin_ssid");
    }

    public static void saveBuiltinV1Host(Context context) {
        save(context, "builtin_v1_host");
    }

    public static void saveBuiltinV2Pwd(Context context) {
        save(context, "builtin_v2_pwd");
    }

    public static void saveBuiltinV2Ssid(Context context) {
        save(context, "builtin_v2_ssid");
    }

    public static void saveHphwSsid(Context context) {
        save(context, "hphw_ssid");
    }

    public static void saveHphwPwd(Context context) {
        save(context, "hphw_pwd");
    }

    public static void saveCacHost(Context context) {
        save(context, "cac_host");
    }

    public static void saveCacPwd(Context context) {
        save(context, "cac_pwd");
    }

    public static void saveCacSsid(Context context) {
        save(context, "cac_ssid");
    }

    public static void saveCacSsidRc(Context context) {
        save(context, "cac_ssid_rc");
    }

    public static void saveCacPwdRc(Context context) {
        save(context, "cac_pwd_rc");
    }

    public static void saveCacV2Ssid(Context context) {
        save(context, "cac_v2_ssid");
    }

    public static void saveCacV2Pwd(Context context) {
        save(context, "cac_v2_pwd");
    }

    public static void saveIaqHost(Context context) {
        save(context, "iaq_host");
    }

    public static void saveIaqPwd(Context context) {
        save(context, "iaq_pwd");
    }

    public static void saveIaqSsid(Context context) {
        save(context, "iaq_ssid");
    }

    public static void saveA2wHost(Context context) {
        save(context, "a2w_host");
    }

    public static void saveA2wPwd(Context context) {
        save(context, "a2w_pwd");
    }

    public static void saveA2wSsid(Context context) {
        save(context, "a2w_ssid");
    }

    public static void saveSearchPortHost(Context context) {
        save(context, "search_port_host");
    }

    public static void saveAgentHost(Context context) {
        save(context, "agent_host");
    }

    public static void saveSignUrl(Context context) {
        save(context, "sign_url");
    }
}
