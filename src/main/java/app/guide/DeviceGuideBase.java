/*
 * Holds the shared state of a device setup guide: a GuideKey-to-string map, a GuideKey-to-drawable
 * map, and model and header fields. The constructor runs a fixed sequence of init hooks that fill
 * these maps with localized strings, once per instance. Subclasses must provide the defaults, the
 * drawables, the INIT strings and the lookup methods, and may replace the other string hooks.
 * Strings are resolved through LanguageManager at construction and stored, so a later language
 * change is not reflected until a new guide is built.
 */
package app.guide;

import android.content.Context;

import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.HashMap;

import static app.guide.GuideKey.*;

public abstract class DeviceGuideBase {
    Integer deviceMode;
    String productLine;
    String productType;
    /**
     * Read by GuideManager.getModelCode; set only in initDefaults.
     */
    String modelCode;  // 型番
    String title;
    String subtitle;
    String footer;
    String modelPrefix;
    /**
     * Values are Android drawable resource IDs, filled by initDrawables and read through the
     * subclass's getDrawable.
     */
    HashMap<GuideKey, Integer> drawableMap = new HashMap<>();
    /**
     * Filled by the string hooks during construction; when two hooks put the same key, the later
     * one in constructor order wins.
     */
    HashMap<GuideKey, String> stringMap = new HashMap<>();

    /**
     * These are overridable calls made from the base constructor, so they run before any subclass
     * field initializer. Hooks must therefore use only the fields declared here, which are already
     * initialized. The order matters: initDefaults first, initLoginButtonStrings last.
     */
    DeviceGuideBase() {
         initDefaults();
        initDrawables();
        initInitStrings();
        initAddDeviceStrings();
        initWifiStrings();
        initBaseStrings();
        initLoginButtonStrings();
    }

    /**
     * Returns the stored field and ignores the context; subclasses may override to compute it from
     * the context instead.
     */
    public String getTitle(Context context) {
        return title;
    }

    public String getSubtitle(Context context) {
        return subtitle;
    }

    public String getFooter(Context context) {
        return footer;
    }

    /**
     * Expected to set deviceMode, productLine, productType, modelCode, modelPrefix and any header
     * fields the getters return.
     */
    abstract void initDefaults();

    abstract void initDrawables();

    abstract Integer getDrawable(GuideKey key);

    /**
     * Each implementation decides what a missing or null key yields; the base class defines no
     * fallback.
     */
    abstract String getText(GuideKey key);

    /**
     * Passes the ID and any placeholder values to LanguageManager's shared instance. With no extra
     * arguments, plh is an empty array rather than null.
     */
    String localize(String id, String... plh) {
        return LanguageManager.getInstance().formatString(id, plh);
    }

    /**
     * Default strings for these keys; a subclass that overrides this without calling super loses
     * all of them. QUITE_SETTING_DIALOG_TITLE is not set here.
     */
    protected void initBaseStrings() {
        // common
        stringMap.put(CHANGE_ROUTER_SETTINGS, localize("P2401"));
        stringMap.put(REPLACE_DEVICE, localize("P2301"));
        stringMap.put(CONNECTION_GUIDE, localize("P6901"));
        stringMap.put(DEVICE_PASSWORD_SETTINGS, localize("P3701"));
        stringMap.put(PLEASE_WAIT, localize("P6903"));

        //newOldDeviceGuid
        stringMap.put(NEW_OLD_DEVICE_GUID_TIP, localize("P9201"));

        // conformationSmartphoneWIFISettingPage
        stringMap.put(CONFORMATION_SMART_PHONE_WIFI_GUID_TIP, localize("P7401"));

        // supportsWPSPage
        stringMap.put(SUPPORTS_WPS, localize("P7601"));
        stringMap.put(WPS_MODE, localize("P7602"));
        stringMap.put(NOT_SUPPORT_WPS, localize("P7603"));
        stringMap.put(AP_MODE, localize("P7604"));

        // startRouterWPSModePage
        stringMap.put(START_ROUTER_WPS_MODE, localize("P7901"));

        // startedRouterWPSModePage
        stringMap.put(STARTED_ROUTER_WPS_MODE, localize("P7902"));

        // makeSureWifiConnectFinishPage
        stringMap.put(MAKE_SURE_WIFI_CONNECT_GUID_TIP, localize("P8101"));

        // base setting page
        stringMap.put(QUITE_SETTING_DIALOG_TIP, localize("T0007"));
        stringMap.put(MODE_TIP, localize("P9001"));
        stringMap.put(INPUT_PASSWORD_GUID_TIP, localize("P9005"));
        stringMap.put(INPUT_PASSWORD_HINT, localize("P9002"));
        stringMap.put(INPUT_HINT_RE_PASSWORD, localize("P9003"));
        stringMap.put(INPUT_PASSWORD_LABEL_TEXT, localize("P9004"));
    }

    protected void initAddDeviceStrings() {
        stringMap.put(ADD_NEW_DEVICE, localize("P3805"));

        // registrationDescriptionPage
        stringMap.put(REGISTRATION_DESCRIPTION_GUID_TIP, localize("P6301"));

        // replaceDeviceDescriptionPage
        stringMap.put(REPLACE_DEVICE_DESCRIPTION_GUID_TIP, localize("P6401"));

        // changeRouterDescriptionPage
        stringMap.put(CHANGE_ROUTER_DESCRIPTION_GUID_TIP, localize("P6501"));

        // weatherNewDevicePage
        stringMap.put(WEATHER_NEW_DEVICE, localize("P6601"));
        stringMap.put(WEATHER_OLD_DEVICE, localize("P6602"));

        // usedAppBeforePage
        stringMap.put(USED_APP_BEFORE_GUID_TIP, localize("P6701"));

        // connectionGuidePage
        stringMap.put(SEARCH_FOR_DEVICE_GUID_TIP, localize("P6901"));

        // deviceSelectPage
        stringMap.put(DEVICE_SELECT_GUID_TIP, localize("P7002"));
        stringMap.put(UNREGISTER_DEVICE, localize("P7003"));
        stringMap.put(REGISTERED_DEVICE, localize("P7004"));

        // dialog
        stringMap.put(WIFI_CON_ERROR_DIALOG_TIP, localize("P8101"));

        stringMap.put(DEVICE_MODEL_TIP, localize("P6402"));
    }

    abstract void initInitStrings();

    protected void initWifiStrings() {
        // conformationSmartphoneWIFISettingPage
        stringMap.put(DEVICE_WIFI_STATUE_GUID_TIP, localize("P7402"));
        stringMap.put(OPEN_DEVICE_WIFI_STEP1_WORD, localize("P7403"));
        stringMap.put(OPEN_DEVICE_WIFI_STEP2_WORD, localize("P7404"));

        //wifiSelect
        stringMap.put(WIFI_STATUES_SELECT_GUID_TIP, localize("P7501"));
        stringMap.put(DEVICE_WIFI_OFF, localize("P7502"));
        stringMap.put(DEVICE_WIFI_ON, localize("P7503"));
        stringMap.put(DEVICE_WIFI_BLINKING, localize("P7504"));

        // startApModePage
        stringMap.put(DEVICE_CONNECTED_WIFI_GUID_TIP, localize("P7801"));
        stringMap.put(DEVICE_CONNECTED_WIFI_SUCCESSFUL, localize("P7802"));
        stringMap.put(DEVICE_CONNECTED_WIFI_FAILED, localize("P7803"));
    }

    protected void initLoginButtonStrings() {
        stringMap.put(DEVICE_LOGIN_CANCEL_BUTTON, localize("P2403"));
        stringMap.put(DEVICE_LOGIN_START_BUTTON, localize("P2404"));
        stringMap.put(DEVICE_LOGIN_NEXT_BUTTON, localize("P6808"));
        stringMap.put(DEVICE_LOGIN_CHECK_BUTTON, localize("P7804"));
        stringMap.put(DEVICE_LOGIN_REGISTER_BUTTON, localize("P7005"));
        stringMap.put(DEVICE_LOGIN_RETRY_BUTTON, localize("P8202"));
        stringMap.put(DEVICE_LOGIN_REDO_BUTTON, localize("P8203"));
        stringMap.put(DEVICE_LOGIN_YES_BUTTON, localize("P6702"));
        stringMap.put(DEVICE_LOGIN_NO_BUTTON, localize("P6703"));
        stringMap.put(DEVICE_LOGIN_RETRY_SEARCH_BUTTON, localize("P7006"));
    }

}
