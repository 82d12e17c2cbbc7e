/*
 * Reads and writes app settings, login tokens, resource version strings and a few JSON-encoded
 * objects in the app's default SharedPreferences, each under a fixed string key. Most setters edit
 * the preferences and call apply, so the in-memory copy changes at once and the disk write follows
 * later. Maps and entities are turned into JSON with Gson on write and parsed back on read, and
 * the current group, current device and resource info are also pushed into AppState so memory
 * matches storage. Two paths go elsewhere: putEncryptedString and getEncryptedString use a
 * separate EncryptedSharedPreferences file, and the user-account-client entries go through
 * SecureSettingsCrypto. When a key is absent, each getter returns the default it passes to
 * SharedPreferences, and that default varies by method between null, "", 0, false and true.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.ACCsmart.comm.request.entity.ConsentPreferenceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract and holding only static members, so it is used through its static methods and
 * never as an instance.
 */
public abstract class PreferencesUtil {

	/**
	 * Tag passed to AppLogger by the methods here that log: the agreed-term map, the
	 * ever-logged-in flag and the encrypted file errors.
	 */
	private static final String logTag = "PreferencesUtil";
	/**
	 * Shared by getQuietStatus, setQuietStatuses and getAgreedTermVersionAlreadySentMap; the other
	 * JSON writers build a new Gson each time, all with default settings, so the JSON they produce
	 * has the same shape.
	 */
	private static final Gson gson = new Gson();

	public static String getLanguageName(Context context) {
		String result = "";
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// -1 marks an unset language, because getInt returns the given default only when KEY_LANG
		// is absent. With KEY_LANG = 2 and languageMap holding "2", the result is
		// getLanguageCode("2"); with KEY_LANG unset, or 7 with no "7" in the map, it is "". Map
		// keys are strings, hence Integer.toString.
		int languageId = sharedPref.getInt("KEY_LANG", -1);
		if (languageId != -1 && DeviceSettings.languageMap.containsKey(Integer.toString(languageId))) {
			result = DeviceSettings.getLanguageCode(Integer.toString(languageId));
		}
		return result;
	}

	/**
	 * Overwrites the stored count rather than adding to it, so a caller that counts events must
	 * read getReviewOperateOnCount first and pass the sum.
	 */
	public static void setReviewOperateOnCount(Context context, int count) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("KEY_REVIEW_OPERATE_ON_COUNT", count);
		editor.apply();
	}

	/**
	 * Uses 0 as default, so an unset KEY_LANG and a stored 0 give the same result here;
	 * getLanguageIdOrNull tells them apart and also checks the id against languageMap.
	 */
	public static int getLanguageId(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getInt("KEY_LANG", 0);
	}

	/**
	 * The date is stored as the caller's string with no parsing; getReviewPopShowDate gives it
	 * back as is, or "" if never set.
	 */
	public static void setReviewPopShowDate(Context context, String date) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_REVIEW_POP_SHOW_DATE", date);
		editor.apply();
	}

	/**
	 * Returns null in two cases: KEY_LANG never written (the -1 default), or written with an id
	 * that has no entry in DeviceSettings.languageMap. For example, stored 3 with map keys "1" and
	 * "2" gives null; stored 2 gives 2 boxed.
	 */
	public static Integer getLanguageIdOrNull(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		int languageId = sharedPref.getInt("KEY_LANG", -1);
		if (languageId == -1) {
			return null;
		}
		if (!DeviceSettings.languageMap.containsKey(Integer.toString(languageId))) {
			return null;
		}
		return languageId;
	}

	/**
	 * Generic setter for any key in the default preferences. It shares keys with the named
	 * setters, so writing here to a key that held an int or boolean replaces it with a string, and
	 * the typed getter for that key then throws ClassCastException.
	 */
	public static void putStringValue(Context context, String key, String value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static String getLastLoginProvider(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getString("KEY_LAST_LOGIN_PROVIDER", "");
	}

	/**
	 * Stores the version string as given; a null value removes the key, and
	 * getServicePlusJsonResVer then returns null.
	 */
	public static void setServicePlusJsonResVer(Context context, String servicePlusJsonResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_SERVICE_PLUS_JSON_RES_VER", servicePlusJsonResVer);
		editor.apply();
	}

	/**
	 * Boxes the stored long; 0L when no login time is stored, including after clearLoginData
	 * removes the entry.
	 */
	public static Long getLastLoginTime(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getLong("KEY_LAST_LOGIN_TIME", 0L);
	}

	public static void setSimulationPictureVersion(Context context, String simulationPictureVersion) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_SIMULATION_PICTURE_VERSION", simulationPictureVersion);
		editor.apply();
	}

	public static int getQuietStatus(Context context, String pnno) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// The whole map lives as one JSON string; when the key is absent, json is null,
		// gson.fromJson returns null, and the check below treats that as no data.
		String jsonValue = pref.getString("KEY_QUIET_STATUES", null);

		Type type = new TypeToken<HashMap<String, Integer>>() {
		}.getType();

		@SuppressWarnings("unchecked")
		HashMap<String, Integer> statuses = gson.fromJson(jsonValue, type);

		// No stored map, a null or empty pnno, an empty map or a pnno that is not a key all lead
		// to 0. Example: stored {"A1":2,"B3":1} with pnno "B3" returns 1; pnno "C9" returns 0.
		if (statuses != null && !TextUtils.isEmpty(pnno) && !statuses.isEmpty() && statuses.containsKey(pnno)) {

			for (Map.Entry<String, Integer> entry : statuses.entrySet()) {
				if (pnno.equals(entry.getKey())) {
					return entry.getValue();
				}
			}
		}

		return 0;
	}

	public static void setSocialOnly(Context context, boolean isSocialOnly) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("KEY_SOCIAL_ONLY", isSocialOnly);
		editor.apply();
	}

	/**
	 * Returns the refresh token as saveTokens wrote it, with no decryption step, or null when
	 * absent or cleared by clearLoginData.
	 */
	public static String getTokenRefresh(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_TOKEN_REFRESH", null);
	}

	public static void setSvcCountryJsonResVer(Context context, String svcCountryJsonResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_SVC_COUNTRY_JSON_RES_VER", svcCountryJsonResVer);
		editor.apply();
	}

	/**
	 * False when never written; nothing else here clears it, so setRestartAppFlag must be called
	 * with false to reset it.
	 */
	public static boolean getRestartAppFlag(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("KEY_RESTART_APP_FLAG", false);
	}

	public static void setTemperateResVer(Context context, String temperateResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_TEMPERATE_RES_VER", temperateResVer);
		editor.apply();
	}

	public static int getReviewOperateOnCount(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getInt("KEY_REVIEW_OPERATE_ON_COUNT", 0);
	}

	/*
	 * Saves the user's {Access,Refresh,FCM} tokens and the simple login flag to shared preferences.
	 */
	static void saveTokens(Context context, String tokenAccess, String tokenRefresh, String tokenFcm, boolean simpleLogin) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();

		// Access and refresh tokens are stored exactly as passed; getTokenAccess later sends the
		// access value through decryptLegacy, so what is saved here must be in the form that
		// method expects.
		editor.putString("KEY_TOKEN_ACCESS", tokenAccess);
		editor.putString("KEY_TOKEN_REFRESH", tokenRefresh);

		editor.putString("KEY_TOKEN_FCM", tokenFcm);
		editor.putBoolean("KEY_SIMPLE_LOGIN", simpleLogin);
		// All four puts go out in one apply, so readers of these preferences see either the old
		// set or the new set, not a mix.
		editor.apply();
	}

	public static String getReviewPopShowDate(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_REVIEW_POP_SHOW_DATE", "");
	}

	public static void setUploadGa4FromLogin(Context context, boolean isUploadGa4FromLogin) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("KEY_UPLOAD_GA4_FROM_LOGIN", isUploadGa4FromLogin);
		editor.apply();
	}

	/**
	 * Returns "" for a missing key, where getStringOrNull returns null; a key holding a non-string
	 * value throws ClassCastException.
	 */
	public static String getStringByKey(Context context, String key) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getString(key, "");
	}

	/**
	 * Writes KEY_UPLOAD_GA4_FROM_INSTALL_OR_UPDATE only; KEY_UPLOAD_GA4_FROM_LOGIN is left
	 * unchanged.
	 */
	public static void setUploadGa4FromInstallOrUpdate(Context context, boolean isUploadGa4FromLogin) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("KEY_UPLOAD_GA4_FROM_INSTALL_OR_UPDATE", isUploadGa4FromLogin);
		editor.apply();
	}

	/**
	 * The resource-version getters such as this one default to null, so a caller can tell an
	 * absent version from a stored empty string.
	 */
	public static String getServicePlusJsonResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_SERVICE_PLUS_JSON_RES_VER", null);
	}

	/**
	 * USER_ACCOUNT has no KEY_ prefix, unlike most keys here; renaming it would leave values
	 * already stored on devices under the old name.
	 */
	public static void setUserAccount(Context context, String accUser) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("USER_ACCOUNT", accUser);
		editor.apply();
	}

	public static String getSimulationPictureVersion(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_SIMULATION_PICTURE_VERSION", null);
	}

	/**
	 * Read back by getExternalUsrId, which getUserId returns as is.
	 */
	public static void setExternalUsrId(Context context, String externalUsrId) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_EXTERNAL_USR_ID", externalUsrId);
		editor.apply();
	}

	public static boolean getSocialOnly(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("KEY_SOCIAL_ONLY", false);
	}

	public static String getSvcCountryJsonResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_SVC_COUNTRY_JSON_RES_VER", null);
	}

	public static String getTemperateResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_TEMPERATE_RES_VER", null);
	}

	public static boolean getUploadGa4FromLogin(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("KEY_UPLOAD_GA4_FROM_LOGIN", false);
	}

	public static boolean getUploadGa4FromInstallOrUpdate(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("KEY_UPLOAD_GA4_FROM_INSTALL_OR_UPDATE", false);
	}

	public static String getUserAccount(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("USER_ACCOUNT", "");
	}

	public static String getExternalUsrId(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_EXTERNAL_USR_ID", "");
	}

	/**
	 * Removes only from the default preferences; values written by putEncryptedString live in
	 * another file and are not touched.
	 */
	public static void removeKey(Context context, String key) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.remove(key);
		editor.apply();
	}

	/**
	 * Replaces the whole stored map; to change one device's status the caller passes the full map,
	 * since nothing here merges with what is stored. A null map is written as the JSON text null,
	 * which getQuietStatus reads back as no data.
	 */
	public static void setQuietStatuses(Context context, HashMap<String, Integer> statuses) {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

		String json = gson.toJson(statuses);
		pref.edit().putString("KEY_QUIET_STATUES", json).apply();
	}

	public static void setA2wJsonResVer(Context context, String a2wJsonResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_A2W_JSON_RES_VER", a2wJsonResVer);
		editor.apply();
	}

	/**
	 * Stored with putLong so getTokenAccessExpireTime reads it with getLong; clearLoginData
	 * removes it and the getter then returns 0.
	 */
	public static void setTokenAccessExpireTime(Context context, long tokenAccessExpireTime) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("KEY_TOKEN_ACCESS_EXPIRE_TIME", tokenAccessExpireTime);
		editor.apply();
	}

	/**
	 * Read-modify-write over the whole JSON map: load it, set one entry, store the full map again.
	 * Example: stored {"1":"2.0"}, putAgreedTermVersion(5, "1.1") leaves {"1":"2.0","5":"1.1"}; a
	 * second call with term 1 replaces "2.0".
	 */
	public static void putAgreedTermVersion(Context context, Integer termId, String version) {
		HashMap<Integer, String> hashMap = PreferencesUtil.getAgreedTermVersionAlreadySentMap(context);
		hashMap.put(termId, version);
		PreferencesUtil.setAgreedTermVersionAlreadySentMap(context, hashMap);
	}

	public static void setAgreedTermVersionAlreadySentMap(Context context, HashMap<Integer, String> hashMap) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		// This local Gson shadows the shared field; both use default settings, so the JSON matches
		// what getAgreedTermVersionAlreadySentMap parses.
		Gson gson = new Gson();
		// Integer keys become JSON object names as strings, e.g. {3=1.0} is written as
		// {"3":"1.0"}; the TypeToken on read turns them back into Integers.
		String json = gson.toJson(hashMap);
		editor.putString("KEY_AGREED_TERM_VERSION_ALREADY_SENT_MAP", json);
		editor.apply();
		AppLogger.logDebug(logTag, "setAgreedTermVersionAlreadySentMap " + hashMap + " -> " + json);
	}

	/**
	 * Stores an empty map, giving {} in storage rather than removing the key; the getter returns
	 * an empty map either way.
	 */
	public static void clearAgreedTermVersionAlreadySentMap(Context context) {
		PreferencesUtil.setAgreedTermVersionAlreadySentMap(context, new HashMap<>());
	}

	public static void setAlexaAuthCode(Context context, String authorizationCode) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_ALEXA_AUTH_CODE", authorizationCode);
		editor.apply();
	}

	public static void clearLoginData(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();

		// putString with null removes the key, so KEY_LAST_LOGIN_TIME and
		// KEY_TOKEN_ACCESS_EXPIRE_TIME, stored as longs, are cleared through putString here
		// without a type clash; their getters then return 0.
		editor.putString("KEY_TOKEN_U", null);
		editor.putBoolean("KEY_SIMPLE_LOGIN", false);
		editor.putString("KEY_TOKEN_ACCESS", null);
		editor.putString("KEY_TOKEN_REFRESH", null);
		editor.putString("KEY_LAST_LOGIN_TIME", null);
		editor.putString("KEY_TOKEN_ACCESS_EXPIRE_TIME", null);

		// Stored values are cleared first and the AppState copies after, so memory and storage
		// both end logged out. KEY_TOKEN_FCM, USER_ACCOUNT, KEY_EXTERNAL_USR_ID and
		// KEY_LAST_LOGIN_PROVIDER stay in preferences, although AppState's user account is set to
		// null.
		editor.apply();

		AppState.setSimpleLogin(false);
		AppState.setAppInForeground(false);
		AppState.setBleConnected(false);
		AppState.setUserAccount(null);
		AppState.setAccessToken(null);
		AppState.setRefreshToken(null);
	}

	/**
	 * Writes a fixed literal, not a value read from the installed package; getAppCurrentVersion
	 * returns "" until this has run once.
	 */
	public static void setAppCurrentVersion(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_APP_CURRENT_VERSION", "4.3.0");
		editor.apply();
	}

	public static String getA2wJsonResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_A2W_JSON_RES_VER", null);
	}

	public static void setAppHasEverLoggedIn(Context context, boolean hasEverLoggedIn) {
		AppLogger.logDebug(logTag, "setAppHasEverLoggedIn " + hasEverLoggedIn);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("KEY_APP_HAS_EVER_LOGGED_IN", hasEverLoggedIn);
		editor.apply();
	}

	public static String getTokenAccess(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

		String encryptedTokenAccess = sharedPref.getString("KEY_TOKEN_ACCESS", null);
		// An absent or cleared token gives null without calling decryptLegacy; any other stored
		// value is passed to it.
		if (encryptedTokenAccess != null) {
			return SecureSettingsCrypto.decryptLegacy(encryptedTokenAccess, context);
		} else {
			return null;
		}
	}

	/**
	 * Writes the same fixed literal as setAppCurrentVersion but under its own key, so each is read
	 * and reset separately.
	 */
	public static void setAppVersionForNotification(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_APP_VERSION_FOR_NOTIFICATION", "4.3.0");
		editor.apply();
	}

	public static long getTokenAccessExpireTime(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getLong("KEY_TOKEN_ACCESS_EXPIRE_TIME", 0);
	}

	public static void setPermissionBlueShow(Context context, boolean isShow) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("KEY_PERMISSION_BLUE_SHOW", isShow);
		editor.apply();
	}

	/**
	 * Returns null when the term id has no stored version; the map from the getter itself is never
	 * null.
	 */
	public static String getAgreedTermVersion(Context context, Integer termId) {
		HashMap<Integer, String> hashMap = getAgreedTermVersionAlreadySentMap(context);
		return hashMap.get(termId);
	}

	public static void setPermissionCameraShow(Context context, boolean isShow) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("KEY_PERMISSION_CAMERA_SHOW", isShow);
		editor.apply();
	}

	public static HashMap<Integer, String> getAgreedTermVersionAlreadySentMap(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Absent key gives null json; gson.fromJson then returns null, and the fallback below
		// turns that into an empty map, so callers never get null.
		String json = sharedPref.getString("KEY_AGREED_TERM_VERSION_ALREADY_SENT_MAP", null);

		Type type = new TypeToken<HashMap<Integer, String>>() {
		}.getType();

		// Stored text that is not a JSON object of this shape makes fromJson throw, and nothing
		// here catches it.
		HashMap<Integer, String> hashMap = gson.fromJson(json, type);

		if (hashMap == null) {
			hashMap = new HashMap<>();
		}

		AppLogger.logDebug(logTag, "getAgreedTermVersionAlreadySentMap " + json + " -> " + hashMap);

		return hashMap;
	}

	public static void setUserAccountClient(Context context, String userAccountClient) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		// The preference name is not fixed: it is the raw value SecureSettingsCrypto.getRawPref
		// returns for KEY_USER_ACCOUNT_CLIENT, the entry setUserAccountClientKey writes. So
		// setUserAccountClientKey has to run first for the account to land under the intended
		// name.
		editor.putString(getUserAccountClientKey(context), userAccountClient);
		editor.apply();
	}

	public static String getAlexaAuthCode(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_ALEXA_AUTH_CODE", "");
	}

	public static void setConsentPreference(Context context, ConsentPreferenceEntity consentPreferenceEntity) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		// A null entity is stored as the JSON text null.
		editor.putString("KEY_CONSENT_PREFERENCE", new Gson().toJson(consentPreferenceEntity));
		editor.apply();
	}

	public static String getAppCurrentVersion(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_APP_CURRENT_VERSION", "");
	}

	public static void setCopyrightVersion(Context context, String copyrightVersion) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_COPYRIGHT_VERSION", copyrightVersion);
		editor.apply();
	}

	public static boolean getAppHasEverLoggedIn(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean hasEverLoggedIn = sharedPreferences.getBoolean("KEY_APP_HAS_EVER_LOGGED_IN", false);

		AppLogger.logDebug(logTag, "getAppHasEverLoggedIn " + hasEverLoggedIn);

		return hasEverLoggedIn;
	}

	public static void setCurrentGroup(Context context, GroupEntity groupEntity) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		// The JSON is written before AppState is updated, so the stored and in-memory group come
		// from the same argument.
		String json = new Gson().toJson(groupEntity);
		editor.putString("KEY_CURRENT_GRP", json);
		editor.apply();
		// keep and sync this in memory
		AppState.setCurrentGroup(groupEntity);
	}

	public static String getAppVersionForNotification(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_APP_VERSION_FOR_NOTIFICATION", "");
	}

	public static void setCurrentRac(Context context, DeviceIdEntity currentRac) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		String json = new Gson().toJson(currentRac);
		editor.putString("KEY_CURRENT_RAC", json);
		editor.apply();
		// keep and sync this in memory
		AppState.setCurrentRac(currentRac);
		// currentRac must not be null: Gson would write the text null, but these getters would
		// then throw. Device type falls back to "" and model version to 0, e.g. type null with
		// model version 3 gives lastText "" and lastCount 3.
		DeviceSettings.lastText = null != currentRac.getDeviceType() ? currentRac.getDeviceType() : "";
		DeviceSettings.lastCount = null != currentRac.getModelVersion() ? currentRac.getModelVersion() : 0;
	}

	public static boolean getPermissionBlueShow(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("KEY_PERMISSION_BLUE_SHOW", false);
	}

	/**
	 * Writes to a separate file opened by name through EncryptedSharedPreferences, not the default
	 * preferences, and getEncryptedString reads that same file. One master key (the file's alias)
	 * guards every key of the file. A GeneralSecurityException or IOException is logged and the
	 * value is not stored. Anything thrown by getSecretKey, which runs before the try, propagates to
	 * the caller.
	 */
	public static void putEncryptedString(Context context, String key, String value) {
		String secretKeyString = SecureSettingsCrypto.getSecretKey("KEY_ENCRYPTED_SHARED_PREFERENCES_FILE_NAME").toString();
		try {
			// No handle is kept in a field, so each call opens the file again with the same name
			// and alias.
			SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
					"KEY_ENCRYPTED_SHARED_PREFERENCES_FILE_NAME",
					secretKeyString,
					context,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);

			// As with the default preferences, apply updates the file's in-memory map at once and
			// writes to disk later.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, value);
			editor.apply();
		} catch (GeneralSecurityException | IOException e) {
			AppLogger.logInfo(logTag, e.getLocalizedMessage());
		}
	}

	public static boolean getPermissionCameraShow(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("KEY_PERMISSION_CAMERA_SHOW", false);
	}

	public static void setFlutterEnergyMonitorGuide(Context context, boolean isShow) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("KEY_FLUTTER_ENERGY_MONITOR_GUIDE", isShow);
		editor.apply();
	}

	public static String getStringOrNull(Context context, String key) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getString(key, null);
	}

	public static void setIaqIconResVer(Context context, String iaqIconResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_IAQ_ICON_RES_VER", iaqIconResVer);
		editor.apply();
	}

	public static String getCopyrightVersion(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_COPYRIGHT_VERSION", "");
	}

	public static void setIaqLangResVer(Context context, String iaqLangResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_IAQ_LANG_RES_VER", iaqLangResVer);
		editor.apply();
	}

	/**
	 * Returns "" when the key is missing from that file, or when the file cannot be opened (logged).
	 */
	public static String getEncryptedString(Context context, String key) {
		// File name and alias must equal those in putEncryptedString; a different name opens a
		// different file, where the key is absent and "" comes back.
		String secretKeyString = SecureSettingsCrypto.getSecretKey("KEY_ENCRYPTED_SHARED_PREFERENCES_FILE_NAME").toString();
		try {
			SharedPreferences encryptedSharedPreferences = EncryptedSharedPreferences.create(
					"KEY_ENCRYPTED_SHARED_PREFERENCES_FILE_NAME",
					secretKeyString,
					context,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
			return encryptedSharedPreferences.getString(key, "");
		} catch (GeneralSecurityException | IOException e) {
			AppLogger.logInfo(logTag, e.getLocalizedMessage());
			return "";
		}
	}

	public static void setIaqUrlJsonResVer(Context context, String iaqUrlJsonResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_IAQ_URL_JSON_RES_VER", iaqUrlJsonResVer);
		editor.apply();
	}

	/**
	 * Defaults to true, unlike the other flags here, so an unset key reads as true until false is
	 * stored.
	 */
	public static boolean getFlutterEnergyMonitorGuide(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("KEY_FLUTTER_ENERGY_MONITOR_GUIDE", true);
	}

	public static void setIconResVer(Context context, String iconResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_ICON_RES_VER", iconResVer);
		editor.apply();
	}

	public static String getIaqIconResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_IAQ_ICON_RES_VER", null);
	}

	public static void setParametersVersion(Context context, String parametersVersion) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_PARAMETERS_VERSION", parametersVersion);
		editor.apply();
	}

	public static String getIaqLangResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_IAQ_LANG_RES_VER", null);
	}

	/**
	 * Goes through SecureSettingsCrypto instead of the editor used elsewhere; this entry is the
	 * name setUserAccountClient writes under, read raw by getUserAccountClientKey and decrypted by
	 * getUserAccountClient.
	 */
	public static void setUserAccountClientKey(Context context, String userAccountClient) {
		SecureSettingsCrypto.saveEncryptedPref(context, "KEY_USER_ACCOUNT_CLIENT", userAccountClient);
	}

	public static String getIaqUrlJsonResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_IAQ_URL_JSON_RES_VER", null);
	}

	public static void setUserCountry(Context context, String userCountry) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_USER_COUNTRY", userCountry);
		editor.apply();
	}

	public static String getIconResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_ICON_RES_VER", null);
	}

	public static void setLangResVer(Context context, String langResVer) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("KEY_LANG_RES_VER", langResVer);
		editor.apply();
	}

	/**
	 * Unlike the resource-version getters, this defaults to "", so an absent value and a stored
	 * empty one look the same.
	 */
	public static String getParametersVersion(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_PARAMETERS_VERSION", "");
	}

	/**
	 * No range check: any int is stored, and the language getters decide later whether it matches
	 * languageMap.
	 */
	public static void setLanguage(Context context, int languageId) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("KEY_LANG", languageId);
		editor.apply();
	}

	/**
	 * Returns the decrypted form of the entry setUserAccountClientKey stores, while
	 * getUserAccountClientKey returns the raw form of the same entry.
	 */
	public static String getUserAccountClient(Context context) {
		return SecureSettingsCrypto.getDecryptedPref(context, "KEY_USER_ACCOUNT_CLIENT");
	}

	/**
	 * Read back by getLastLoginProvider with "" as default.
	 */
	public static void setLastLoginProvider(Context context, String lastLoginProvider) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("KEY_LAST_LOGIN_PROVIDER", lastLoginProvider);
		editor.apply();
	}

	public static String getUserAccountClientKey(Context context) {
		return SecureSettingsCrypto.getRawPref(context, "KEY_USER_ACCOUNT_CLIENT");
	}

	/**
	 * lastLoginTime is unboxed for putLong, so a null argument throws NullPointerException instead
	 * of clearing the value; clearLoginData is the path that removes it.
	 */
	public static void setLastLoginTime(Context context, Long lastLoginTime) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("KEY_LAST_LOGIN_TIME", lastLoginTime);
		editor.apply();
	}

	public static String getUserCountry(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_USER_COUNTRY", "");
	}

	/**
	 * The in-memory copy is set right after the JSON is handed to the editor, from the same
	 * argument.
	 */
	public static void setResInfo(Context context, VersionEntity resInfo) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		String json = new Gson().toJson(resInfo);
		editor.putString("KEY_RES_INFO", json);
		editor.apply();
		// keep and sync this in memory
		AppState.setResourceInfo(resInfo);
	}

	public static String getLangResVer(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString("KEY_LANG_RES_VER", null);
	}

	public static void setRestartAppFlag(Context context, boolean restartAppFlag) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("KEY_RESTART_APP_FLAG", restartAppFlag);
		editor.apply();
	}

	// ---- other names callers use for the getters above ----

	/** The user id given to analytics (the external user id). */
	public static String getUserId(Context context) {
		return getExternalUsrId(context);
	}

	/** The selected language code, "" when none is set. */
	public static String getLanguage(Context context) {
		return getLanguageName(context);
	}

	/**
	 * Same result as getLanguage and getLanguageName: the code for a known stored id, else "".
	 */
	public static String getLanguageCode(Context context) {
		return getLanguageName(context);
	}

	/**
	 * Returns the decrypted access token through getTokenAccess, or null when none is stored.
	 */
	public static String getAccessToken(Context context) {
		return getTokenAccess(context);
	}

	/**
	 * Returns the refresh token as stored, through getTokenRefresh, with no decryption.
	 */
	public static String getRefreshToken(Context context) {
		return getTokenRefresh(context);
	}
}
