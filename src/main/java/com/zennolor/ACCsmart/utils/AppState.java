/*
 * Holds the app's process-wide session state in static fields that callers read and write through
 * static getters and setters, with no instances (the class is abstract) and no synchronization.
 * Most values live only in memory. loadFromPreferences refills the simple-login flag, the three
 * tokens and five JSON-encoded objects from the default SharedPreferences. saveAuthTokens writes
 * the tokens out through PreferencesUtil, with the access token passed through
 * SecureSettingsCrypto.encryptLegacy, and loadFromPreferences undoes that with decryptLegacy, so
 * the two sides must change together. The pairing check combines currentGroup with currentRac, and
 * both region checks lazily fill and then share the cached countryCode.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.StringTuple;
import com.zennolor.ACCsmart.comm.request.entity.ConsentPreferenceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.ParametersFromServerEntity;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyProfileData;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AppState {

    /**
     * Device identifiers kept exactly as set; the Formatted getters return them either raw or with
     * hyphens removed.
     */
    private static String macAddress;
    private static String serialNumber;
    /**
     * These two flags are only read together, by isReadyForPairing.
     */
    private static boolean wifiConnected;
    private static boolean bleConnected;

    private static WifiSecurity wifiSecurity;
    private static String apSsid;
    private static String apPassword;
    private static String apSerialNumber;
    private static String apMacAddress;

    private static boolean firstLaunch;
    private static boolean loggedIn;

    /**
     * Tokens are held in plain form in memory; of the three, only the access token is passed
     * through encryption when saved.
     */
    private static String accessToken;
    private static String refreshToken;
    private static String fcmToken;
    private static String userAccount;
    private static String loginName;
    private static boolean simpleLogin;

    private static String currentDeviceName;

    /**
     * Raw List types: this class does not fix the element type, so callers must agree on what each
     * list holds.
     */
    private static List devices;
    private static List remoteDevices;
    private static List pairingDevices;

    /**
     * Compared by device GUID against the current group in isCurrentRacUnpaired, and restored from
     * the KEY_CURRENT_RAC preference.
     */
    private static DeviceIdEntity currentRac;
    private static String lastPairingCode;

    private static DeviceEntity selectedDevice;
    private static DeviceInfoEntity.ModeAvlListBean modeAvlList;

    private static GroupEntity currentGroup;

    private static VersionEntity resourceInfo;
    private static VersionEntity.CopyrightAndroid copyrightAndroid;
    private static ParametersFromServerEntity parametersFromServer;
    private static String userName;

    private static boolean appInForeground;
    private static boolean consentAccepted;
    
    private static boolean demoMode;

    private static String serverUrl;
    private static StringTuple requestClient;

    /**
     * Cached country code. Null means not yet loaded: the region checks fill it from
     * PreferencesUtil on first use, and setCountryCode replaces it at any time.
     */
    private static String countryCode;

    private static Intent pendingIntent;

    private static Map settingsMap;
    /**
     * cacheMap and profileMap start as empty maps, so their getters return non-null until a setter
     * hands in null; settingsMap starts as null.
     */
    private static HashMap cacheMap = new HashMap();
    private static HashMap profileMap = new HashMap();
    private static ModelVariant modelVariant;
    private static ConsentPreferenceEntity consentPreference;
    private static OMNotifyProfileData notifyProfile;

    private static String appLanguage;

    /**
     * Enumerated values for the supported Wi-Fi security types.
     */
    public enum WifiSecurity {
        NONE, WPA, WEP, OPEN
    }

    /**
     * Enumerated model variants.
     */
    public enum ModelVariant {
        CZ_TAW1B,
        CZ_TAW1C,
        CZ_TAW2
    }

    public static void setMacAddress(String macAddress) {
        AppState.macAddress = macAddress;
    }
    public static void setSerialNumber(String serialNumber) {
        AppState.serialNumber = serialNumber;
    }
    public static String getMacAddress() {
        return macAddress;
    }
    public static String getSerialNumber() {
        return serialNumber;
    }

    public static void setWifiConnected(boolean wifiConnected) {
        AppState.wifiConnected = wifiConnected;
    }
    public static void setBleConnected(boolean bleConnected) {
        AppState.bleConnected = bleConnected;
    }
    /**
     * True only when both flags are set; for example, Wi-Fi true and BLE false gives false.
     */
    public static boolean isReadyForPairing() {
        return wifiConnected && bleConnected;
    }

    /**
     * The flag only controls hyphen removal, and the case is left as stored: "aa-bb-cc" gives
     * "aabbcc" with true and "aa-bb-cc" with false. Passing true requires a MAC address to have
     * been set, because the value is dereferenced.
     */
    public static String getMacAddressFormatted(boolean uppercase) {
        String value = getMacAddress();
        return uppercase && value.contains("-") ? value.replace("-", "") : value;
    }

    /**
     * Same hyphen stripping as for the MAC address, but a null serial number is returned as null
     * before any check.
     */
    public static String getSerialNumberFormatted(boolean uppercase) {
        String value = getSerialNumber();
        return null == value ? value : uppercase && value.contains("-") ? value.replace("-", "") : value;
    }

    public static void setWifiSecurity(WifiSecurity wifiSecurity) {
        AppState.wifiSecurity = wifiSecurity;
    }
    public static WifiSecurity getWifiSecurity() {
        return wifiSecurity;
    }

    public static void setApInfo(String ssid, String password, String serial, String mac) {
        apSsid = ssid;
        apPassword = password;
        apSerialNumber = serial;
        apMacAddress = mac;
    }
    public static String getApSsid() {
        return apSsid;
    }
    public static String getApPassword() {
        return apPassword;
    }
    public static String getApMacAddress() {
        return apMacAddress;
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        AppState.firstLaunch = firstLaunch;
    }
    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AppState.loggedIn = loggedIn;
    }
    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setAccessToken(String accessToken) {
        AppState.accessToken = accessToken;
    }
    public static String getAccessToken() {
        return accessToken;
    }
    public static void setRefreshToken(String refreshToken) {
        AppState.refreshToken = refreshToken;
    }
    public static String getRefreshToken() {
        return refreshToken;
    }
    public static void setFcmToken(String fcmToken) {
        AppState.fcmToken = fcmToken;
    }
    public static String getFcmToken() {
        return fcmToken;
    }

    public static void setUserAccount(String userAccount) {
        AppState.userAccount = userAccount;
    }

    public static String getLoginName() {
        return loginName;
    }
    public static void setLoginName(String loginName) {
        AppState.loginName = loginName;
    }

    public static void setSimpleLogin(boolean simpleLogin) {
        AppState.simpleLogin = simpleLogin;
    }

    /**
     * Loads the country code once and reuses it afterwards. The comparison upper-cases the code
     * with the default locale, so "us", "Us" and "US" all match.
     */
    public static boolean isUsRegion(Context context) {
        if (countryCode == null) {
            countryCode = PreferencesUtil.getUserCountry(context);
        }

        return "US".equals(countryCode.toUpperCase(Locale.getDefault()));
    }

    /**
     * Shares the same cached code, but only the exact values "tr" and "TR" match; a mixed-case
     * "Tr" does not, unlike the case-insensitive US check.
     */
    public static boolean isTurkishRegion(Context context) {
        if (countryCode == null) {
            countryCode = PreferencesUtil.getUserCountry(context);
        }

        return "tr".equals(countryCode) || "TR".equals(countryCode);
    }

    public static void setDevices(List devices) {
        AppState.devices = devices;
    }
    public static List getDevices() {
        return devices;
    }

    public static void setCurrentDeviceName(String currentDeviceName) {
        AppState.currentDeviceName = currentDeviceName;
    }
    public static String getCurrentDeviceName() {
        return currentDeviceName;
    }

    public static void setPairingDevices(List pairingDevices) {
        AppState.pairingDevices = pairingDevices;
    }
    public static List getPairingDevices() {
        return pairingDevices;
    }

    public static void setRemoteDevices(List remoteDevices) {
        AppState.remoteDevices = remoteDevices;
    }
    public static List getRemoteDevices() {
        return remoteDevices;
    }

    public static void setLastPairingCode(String code) {
        AppState.lastPairingCode = code;
    }
    public static String getLastPairingCode() {
        return lastPairingCode;
    }

    /**
     * The order of the checks matters. A missing group, or one with no devices and no pairings,
     * counts as unpaired even when currentRac is null. A populated group with no currentRac counts
     * as paired.
     */
    public static boolean isCurrentRacUnpaired() {
        if (currentGroup == null) {
            return true;
        }

        if ((currentGroup.getDeviceList() == null || currentGroup.getDeviceList().size() == 0)
                && (currentGroup.getPairingList() == null || currentGroup.getPairingList().size() == 0)) {
            return true;
        }

        if (currentRac == null) return false;

        // Example: the RAC GUID is "g1", the device list holds only "g2", and a pairing's RAC side
        // is "g1". The device loop leaves the flag true, the pairing loop sets it false, and the
        // method returns false.
        boolean unpaired = true;
        if (currentGroup.getDeviceList() != null) {
            for (DeviceIdEntity device : currentGroup.getDeviceList()) {
                if (device.getDeviceGuid().equals(currentRac.getDeviceGuid())) {
                    unpaired = false;
                    break;
                }
            }
        }

        if (currentGroup.getPairingList() != null) {
            for (PairingEntity pairing : currentGroup.getPairingList()) {
                // A pairing matches when either its IAQ side or its RAC side carries the current
                // GUID.
                String deviceGuid = currentRac.getDeviceGuid();
                if (deviceGuid.equals(pairing.getIaqDeviceInfo().getDeviceGuid())
                        || deviceGuid.equals(pairing.getRacDeviceInfo().getDeviceGuid())) {
                    unpaired = false;
                    break;
                }
            }
        }

        return unpaired;
    }

    public static void setCurrentRac(DeviceIdEntity currentRac) {
        String guid = currentRac != null ? currentRac.getDeviceGuid() : "";
        new StringBuilder().append("setCurrentRAC deviceGuid=").append(guid);
        AppState.currentRac = currentRac;
    }
    public static DeviceIdEntity getCurrentRac() {
        String guid = AppState.currentRac != null ? AppState.currentRac.getDeviceGuid() : "";
        new StringBuilder().append("getCurrentRAC deviceGuid=").append(guid);
        return AppState.currentRac;
    }

    public static void setSelectedDevice(DeviceEntity selectedDevice) {
        AppState.selectedDevice = selectedDevice;
    }
    public static DeviceEntity getSelectedDevice() {
        return selectedDevice;
    }

    public static void setCurrentGroup(GroupEntity currentGroup) {
        AppState.currentGroup = currentGroup;
    }
    public static GroupEntity getCurrentGroup() {
        return currentGroup;
    }

    /**
     * Package-private setter, so apart from loadFromPreferences only code in this package can
     * replace resourceInfo.
     */
    static void setResourceInfo(VersionEntity resourceInfo) {AppState.resourceInfo = resourceInfo; }
    public static VersionEntity getResourceInfo() {
        return resourceInfo;
    }
    public static void setCopyrightAndroid(VersionEntity.CopyrightAndroid copyright) {AppState.copyrightAndroid = copyright; }
    public static VersionEntity.CopyrightAndroid getCopyrightAndroid() {
        return copyrightAndroid;
    }
    public static void setParametersFromServer(ParametersFromServerEntity supportInfo) {AppState.parametersFromServer = supportInfo; }
    public static ParametersFromServerEntity getParametersFromServer() {
        return parametersFromServer;
    }

    public static void setUserName(String userName) { AppState.userName = userName; }
    public static String getUserName() {
        return userName;
    }

    public static void setAppInForeground(boolean appInForeground) {
        AppState.appInForeground = appInForeground;
    }
    public static boolean isAppInForeground() {
        return appInForeground;
    }

    public static boolean isConsentAccepted() { return consentAccepted; }
    public static void setConsentAccepted(boolean accepted) { consentAccepted = accepted; }
    
    public static boolean isDemoMode() { return demoMode; }

    public static void setSettingsMap(Map settingsMap) {
        AppState.settingsMap = settingsMap;
    }
    public static Map getSettingsMap() {
        return settingsMap;
    }

    public static void setServerUrl(String serverUrl) {
        AppState.serverUrl = serverUrl;
    }
    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setRequestClient(StringTuple requestClient) {
        AppState.requestClient = requestClient;
    }
    public static StringTuple getRequestClient() {
        return requestClient;
    }

    public static void setCountryCode(String countryCode) {
        AppState.countryCode = countryCode;
    }
    public static String getCountryCode() {
        return countryCode;
    }

    public static void setPendingIntent(Intent intent) {
        AppState.pendingIntent = intent;
    }
    public static Intent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * Replaces the shared map object itself; anyone still holding the previous map keeps reading
     * and writing that old instance.
     */
    public static void setProfileMap(HashMap profileMap) { AppState.profileMap = profileMap; }
    public static HashMap getProfileMap() {
        return profileMap;
    }

    /**
     * As with the profile map, this swaps the map reference rather than its contents.
     */
    public static void setCacheMap(HashMap cacheMap) {
        AppState.cacheMap = cacheMap;
    }
    public static HashMap getCacheMap() {
        return cacheMap;
    }

    public static void setModelVariant(ModelVariant modelVariant) { AppState.modelVariant = modelVariant; }
    public static ModelVariant getModelVariant() {
        return modelVariant;
    }

    public static void setConsentPreference(ConsentPreferenceEntity consentPreference) { AppState.consentPreference = consentPreference; }
    public static ConsentPreferenceEntity getConsentPreference() {
        return consentPreference;
    }

    public static void setNotifyProfile(OMNotifyProfileData value) { AppState.notifyProfile = value; }
    public static OMNotifyProfileData getNotifyProfile() {
        return notifyProfile;
    }

    public static void setAppLanguage(String appLanguage) {
        AppState.appLanguage = appLanguage;
    }

    public static String getAppLanguage() {
        return appLanguage;
    }

    /**
     * Only the access token is encrypted; the refresh and FCM tokens are passed as they are.
     * loadFromPreferences expects the stored access token in this legacy-encrypted form.
     */
    public static void saveAuthTokens(Context context) {
        PreferencesUtil.saveTokens(context, SecureSettingsCrypto.encryptLegacy(accessToken, context), refreshToken, fcmToken, true);
    }

    /**
     * Every field handled here is overwritten. A missing key gives null (or false for simple
     * login) and replaces whatever value was already in memory, so calling this after the setters
     * discards what they set.
     */
    public static void loadFromPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        simpleLogin = prefs.getBoolean("KEY_SIMPLE_LOGIN", false);

        fcmToken = prefs.getString("KEY_TOKEN_FCM", null);
        accessToken = prefs.getString("KEY_TOKEN_ACCESS", null);
        // Decrypts only a stored token; an absent one stays null.
        if (accessToken != null) {
            accessToken = SecureSettingsCrypto.decryptLegacy(accessToken, context);
        }
        refreshToken = prefs.getString("KEY_TOKEN_REFRESH", null);

        // The same pattern repeats for each JSON value: an absent key and JSON that Gson rejects
        // both yield null instead of an exception, so a corrupt entry silently resets that value.
        String modeAvlListJson = prefs.getString("KEY_MODE_AVI_LIST", null);
        if (modeAvlListJson == null) {
            modeAvlList = null;
        } else {
            try {
                modeAvlList = new Gson().fromJson(modeAvlListJson, DeviceInfoEntity.ModeAvlListBean.class);
            } catch (JsonSyntaxException | JsonIOException ex) {
                modeAvlList = null;
            }
        }

        String grpJson = prefs.getString("KEY_CURRENT_GRP", null);
        if (grpJson == null) {
            AppState.currentGroup = null;
        } else {
            try {
                AppState.currentGroup = new Gson().fromJson(grpJson, GroupEntity.class);
            } catch (JsonSyntaxException | JsonIOException ex) {
                 AppState.currentGroup = null;
            }
        }

        // The RAC restored here feeds isCurrentRacUnpaired, getCurrentDeviceGuid and
        // getCurrentDevice.
        String racJson = prefs.getString("KEY_CURRENT_RAC", null);
        if (racJson == null) {
            currentRac = null;
        } else {
            try {
                currentRac = new Gson().fromJson(racJson, DeviceIdEntity.class);
            } catch (JsonSyntaxException | JsonIOException ex) {
                currentRac = null;
            }
        }

        // Restoring resourceInfo also changes what getResourceInfoCopyrightAndroid returns.
        String resourceInfoJson = prefs.getString("KEY_RES_INFO", null);
        if (resourceInfoJson == null) {
            resourceInfo = null;
        } else {
            try {
                resourceInfo = new Gson().fromJson(resourceInfoJson, VersionEntity.class);
            } catch (JsonSyntaxException | JsonIOException ex) {
                resourceInfo = null;
            }
        }

        String consentPreferenceJson = prefs.getString("KEY_CONSENT_PREFERENCE", null);
        if (consentPreferenceJson == null) {
            consentPreference = null;
        } else {
            try {
                consentPreference = new Gson().fromJson(consentPreferenceJson, ConsentPreferenceEntity.class);
            } catch (JsonSyntaxException | JsonIOException ex) {
                consentPreference = null;
            }
        }
    }

    // ---- agreement state of the session ----

    /** Set once the user agreed to the privacy notice. */
    private static boolean privacyAgreed;
    /** Set once the user agreed to the Turkey regional notice. */
    private static boolean turkeyAgreed;

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * The stored flag drives both isTurkeyNoticeRequired and isRegionalSettingChecked, which
     * always return opposite values.
     */
    public static void setTurkeyAgreed(boolean agreed) {
        turkeyAgreed = agreed;
    }

    /** The Turkey notice is still to be shown while it was not agreed to. */
    public static boolean isTurkeyNoticeRequired() {
        return !turkeyAgreed;
    }

    /** The regional setting (Turkey notice) has been answered. */
    public static boolean isRegionalSettingChecked() {
        return turkeyAgreed;
    }

    /**
     * Delegates to isTurkishRegion, so it has the same lazy caching and the same exact "tr" or
     * "TR" match.
     */
    public static boolean isTurkeyRegion(Context context) {
        return isTurkishRegion(context);
    }

    /** The user's country code in lower case, "" while none is known. */
    public static String getRegionCode() {
        return countryCode == null ? "" : countryCode.toLowerCase(Locale.ROOT);
    }

    /** The GUID of the device in use, null when none is selected. */
    public static String getCurrentDeviceGuid() {
        // Returns the GUID as stored on the entity, which may itself be null even when a RAC is
        // set.
        return currentRac == null ? null : currentRac.getDeviceGuid();
    }

    /** The resource information (versions and URLs) the server gave. */
    public static VersionEntity getVersionEntity() {
        return resourceInfo;
    }


    /** The device in use (DeviceIdEntity), as getCurrentRac. */
    public static DeviceIdEntity getCurrentDevice() {
        return currentRac;
    }


    // ---- A2W device choices the web page hands over (WebViewActivity.JsInterface.backFromJs) ----

    /** Device id picked for "replace device"; IntroductionActivity passes it on as gWid. */
    private static String replaceDeviceId;
    /** Device id picked for "change router". */
    private static String changeRouterPartId;
    /** Device id (without "-") the home screen shows after the web page. */
    private static String deviceIdForHome;

    /**
     * These ids stay until they are overwritten; nothing in this class clears them.
     */
    public static void saveReplaceDeviceId(String deviceId) {
        replaceDeviceId = deviceId;
    }

    public static void saveChangeRouterPartId(String deviceId) {
        changeRouterPartId = deviceId;
    }

    /** The gateway id for the web login: the replaced device (true) or the router-change device (false). */
    public static String getGwid(boolean replaceDevice) {
        // Example: after saveReplaceDeviceId("A") and saveChangeRouterPartId("B"), true returns
        // "A" and false returns "B"; an id never saved returns null.
        return replaceDevice ? replaceDeviceId : changeRouterPartId;
    }

    public static void saveDeviceIdForHome(String deviceId) {
        deviceIdForHome = deviceId;
    }

    public static String getDeviceIdForHome() {
        return deviceIdForHome;
    }

    /** The copyright entry of the stored resource information, null while there is none. */
    public static VersionEntity.CopyrightAndroid getResourceInfoCopyrightAndroid() {
        return resourceInfo == null ? null : resourceInfo.getCopyrightAndroid();
    }
}
