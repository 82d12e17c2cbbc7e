/*
 * Supplies the setup-guide text, images and header strings for one device family, on top of
 * DeviceGuideBase. The base constructor calls the init hooks here, which fill stringMap and
 * drawableMap once, in its order. Every string override below replaces the base version outright
 * instead of extending it. Callers then read entries through getText and getDrawable, which fall
 * back to a fixed entry when a key is missing. Title, subtitle and footer are not stored at all:
 * each is fetched from SecureSettingsCrypto whenever it is asked for.
 */
package app.guide;

import android.content.Context;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import static app.guide.GuideKey.*;

public class AlternateDeviceGuide extends DeviceGuideBase {

    /**
     * Ignores the inherited title field, which this class never sets, and returns whatever
     * SecureSettingsCrypto.getHostForIaq gives for the passed context; that call is repeated on
     * every request.
     */
    @Override
    public String getTitle(Context context) {
        return SecureSettingsCrypto.getHostForIaq(context);
    }

    /**
     * Like getTitle, this reads through SecureSettingsCrypto on each call, here with getPwdForIaq;
     * the subtitle field stays null.
     */
    @Override
    public String getSubtitle(Context context) {
        return SecureSettingsCrypto.getPwdForIaq(context);
    }

    /**
     * The footer comes from SecureSettingsCrypto.getSsidForIaq on each call, so the context must
     * not be null if that helper needs it.
     */
    @Override
    public String getFooter(Context context) {
        return SecureSettingsCrypto.getSsidForIaq(context);
    }

    /**
     * Never yields null for a missing key: a null key or one without an entry gets the
     * INIT_STEP1_DRAW image. Every _DRAW constant has an entry in initDrawables, so only null or a
     * text key falls back. For example, getDrawable(INIT_STEP_LAST_WORD) returns
     * R.drawable.img_press_left_right_mode1.
     */
    @Override
    Integer getDrawable(GuideKey key) {
        if (key == null || !drawableMap.containsKey(key)) {
            return drawableMap.get(GuideKey.INIT_STEP1_DRAW);
        } else {
            return drawableMap.get(key);
        }
    }

    /**
     * A null key or one without a string gets the INIT_DEVICE_GUID_TIP text. Every non-_DRAW
     * constant is put by one of the hooks here, so in practice the fallback fires for null and for
     * the 19 _DRAW keys. For example, getText(INIT_STEP1_DRAW) returns the text localized from
     * "P13101".
     */
    @Override
    String getText(GuideKey key) {
        if (key == null || !stringMap.containsKey(key)) {
            return stringMap.get(GuideKey.INIT_DEVICE_GUID_TIP);
        } else {
            return stringMap.get(key);
        }
    }

    /**
     * Does not call super, so every key the base version fills must be put again here or it stays
     * empty. This runs after initWifiStrings in the base constructor, so a key put both there and
     * here would end with this value.
     */
    @Override
    protected void initBaseStrings() {
        // common
        stringMap.put(CHANGE_ROUTER_SETTINGS, localize("P12803"));
        stringMap.put(REPLACE_DEVICE, localize("P12703"));
        stringMap.put(CONNECTION_GUIDE, localize("P13202"));
        stringMap.put(DEVICE_PASSWORD_SETTINGS, localize("P14601"));
        stringMap.put(PLEASE_WAIT, localize("P13203"));

        //newOldDeviceGuid
        stringMap.put(NEW_OLD_DEVICE_GUID_TIP, localize("P12904"));

        // conformationSmartphoneWIFISettingPage
        stringMap.put(CONFORMATION_SMART_PHONE_WIFI_GUID_TIP, localize("P15001"));

        // supportsWPSPage
        stringMap.put(SUPPORTS_WPS, localize("P13701"));
        stringMap.put(WPS_MODE, localize("P13702"));
        stringMap.put(NOT_SUPPORT_WPS, localize("P13703"));
        stringMap.put(AP_MODE, localize("P13704"));

        // startRouterWPSModePage
        stringMap.put(START_ROUTER_WPS_MODE, localize("P14001"));

        // startedRouterWPSModePage
        stringMap.put(STARTED_ROUTER_WPS_MODE, localize("P14002"));

        // makeSureWifiConnectFinishPage
        stringMap.put(MAKE_SURE_WIFI_CONNECT_GUID_TIP, localize("P14201"));

        // The base version never sets this title key; only this class provides it.
        stringMap.put(QUITE_SETTING_DIALOG_TITLE, localize("T14501"));
        stringMap.put(QUITE_SETTING_DIALOG_TIP, localize("T14502"));
        stringMap.put(MODE_TIP, localize("P14602"));
        stringMap.put(INPUT_PASSWORD_GUID_TIP, localize("P14603"));
        stringMap.put(INPUT_PASSWORD_HINT, localize("P14604"));
        stringMap.put(INPUT_HINT_RE_PASSWORD, localize("P14605"));
        stringMap.put(INPUT_PASSWORD_LABEL_TEXT, localize("P14606"));

    }

    /**
     * Replaces the base add-device strings entirely; a key removed from here is not refilled by
     * the base class.
     */
    @Override
    protected void initAddDeviceStrings() {
        stringMap.put(ADD_NEW_DEVICE, localize("P12602"));

        // registrationDescriptionPage
        stringMap.put(REGISTRATION_DESCRIPTION_GUID_TIP, localize("P12601"));

        // replaceDeviceDescriptionPage
        stringMap.put(REPLACE_DEVICE_DESCRIPTION_GUID_TIP, localize("P12702"));

        // changeRouterDescriptionPage
        stringMap.put(CHANGE_ROUTER_DESCRIPTION_GUID_TIP, localize("P12802"));

        // weatherNewDevicePage
        stringMap.put(WEATHER_NEW_DEVICE, localize("P12902"));
        stringMap.put(WEATHER_OLD_DEVICE, localize("P12903"));

        // usedAppBeforePage
        stringMap.put(USED_APP_BEFORE_GUID_TIP, localize("P13002"));

        // connectionGuidePage
        stringMap.put(SEARCH_FOR_DEVICE_GUID_TIP, localize("P13201"));

        // deviceSelectPage
        stringMap.put(DEVICE_SELECT_GUID_TIP, localize("P13301"));
        stringMap.put(UNREGISTER_DEVICE, localize("P13302"));
        stringMap.put(REGISTERED_DEVICE, localize("P13303"));

        // dialog
        stringMap.put(WIFI_CON_ERROR_DIALOG_TIP, localize("P14301"));

        stringMap.put(DEVICE_MODEL_TIP, localize("P12701"));
    }

    @Override
    void initInitStrings() {

        // This entry is also the fallback for getText, so removing it would make every unknown key
        // return null.
        stringMap.put(INIT_DEVICE_GUID_TIP, localize("P13101"));
        stringMap.put(INIT_STEP1_WORD, localize("P13102"));
        stringMap.put(INIT_STEP2_WORD, localize("P13103"));
        stringMap.put(INIT_STEP3_WORD, localize("P13104"));
        stringMap.put(INIT_STEP_LAST_WORD, localize("P13105"));

        // sendAuthorizationPage
        stringMap.put(DEVICE_WIFI_STATUES, localize("P13401"));
        stringMap.put(SEND_PERMISSION_STEP1_WORD, localize("P13402"));
        stringMap.put(SEND_PERMISSION_STEP2_WORD, localize("P13403"));
        stringMap.put(SEND_PERMISSION_STEP3_WORD, localize("P13404"));
        stringMap.put(SEND_PERMISSION_LAST_WORD, localize("P13405"));

        // startApModePage
        stringMap.put(PREPARE_START_AP_MODE, localize("P13801"));
        stringMap.put(START_AP_MODE_STEP1_WORD, localize("P13802"));
        stringMap.put(START_AP_MODE_STEP2_WORD, localize("P13803"));
        stringMap.put(START_AP_MODE_STEP3_WORD, localize("P13804"));
        stringMap.put(START_AP_MODE_STEP_LAST, localize("P13805"));

        // startWPSModePage
        stringMap.put(PREPARE_START_WPS_MODE, localize("P14101"));
        stringMap.put(START_WPS_MODE_STEP1_WORD, localize("P14102"));
        stringMap.put(START_WPS_MODE_STEP2_WORD, localize("P14103"));
        stringMap.put(START_WPS_MODE_STEP_LAST, localize("P14104"));

    }

    /**
     * Replaces the base Wi-Fi strings; these are put before initBaseStrings and
     * initLoginButtonStrings run.
     */
    @Override
    protected void initWifiStrings() {
        // conformationSmartphoneWIFISettingPage
        stringMap.put(DEVICE_WIFI_STATUE_GUID_TIP, localize("P13601"));
        stringMap.put(OPEN_DEVICE_WIFI_STEP1_WORD, localize("P15101"));
        stringMap.put(OPEN_DEVICE_WIFI_STEP2_WORD, localize("P15102"));

        //wifiSelect
        stringMap.put(WIFI_STATUES_SELECT_GUID_TIP, localize("P13601"));
        stringMap.put(DEVICE_WIFI_OFF, localize("P13602"));
        stringMap.put(DEVICE_WIFI_ON, localize("P13603"));
        stringMap.put(DEVICE_WIFI_BLINKING, localize("P13604"));

        // startApModePage
        stringMap.put(DEVICE_CONNECTED_WIFI_GUID_TIP, localize("P13901"));
        stringMap.put(DEVICE_CONNECTED_WIFI_SUCCESSFUL, localize("P13902"));
        stringMap.put(DEVICE_CONNECTED_WIFI_FAILED, localize("P13903"));
    }

    /**
     * Button labels are put last in the constructor, so they win over any earlier put of the same
     * key.
     */
    @Override
    protected void initLoginButtonStrings() {
        stringMap.put(DEVICE_LOGIN_CANCEL_BUTTON, localize("P12603"));
        stringMap.put(DEVICE_LOGIN_START_BUTTON, localize("P12604"));
        stringMap.put(DEVICE_LOGIN_NEXT_BUTTON, localize("P13106"));
        stringMap.put(DEVICE_LOGIN_CHECK_BUTTON, localize("P13904"));
        stringMap.put(DEVICE_LOGIN_REGISTER_BUTTON, localize("P13304"));
        stringMap.put(DEVICE_LOGIN_RETRY_BUTTON, localize("P14302"));
        stringMap.put(DEVICE_LOGIN_REDO_BUTTON, localize("P14303"));
        stringMap.put(DEVICE_LOGIN_YES_BUTTON, localize("P13003"));
        stringMap.put(DEVICE_LOGIN_NO_BUTTON, localize("P13004"));
        stringMap.put(DEVICE_LOGIN_RETRY_SEARCH_BUTTON, localize("P13305"));
    }

    /**
     * Runs second in the base constructor, before any string hook. Values are Android drawable
     * resource IDs. The first entry below is also the getDrawable fallback.
     */
    @Override
    void initDrawables() {
        //connectionGuidePage　Screen　drawable
        drawableMap.put(INIT_STEP1_DRAW, R.drawable.img_press_left_right_mode1);
        drawableMap.put(INIT_STEP2_DRAW, R.drawable.img_press_mode_mode5);
        drawableMap.put(INIT_STEP3_DRAW, R.drawable.img_press_filter_5);

        // sendAuthorizationPage　Screen　drawable
        drawableMap.put(DEVICE_WIFI_STATUES_DRAW, R.drawable.img_press_left_right);
        drawableMap.put(SEND_PERMISSION_STEP1_DRAW, R.drawable.img_press_left_right_mode1);
        drawableMap.put(SEND_PERMISSION_STEP2_DRAW, R.drawable.img_press_mode_mode3);
        drawableMap.put(SEND_PERMISSION_STEP3_DRAW, R.drawable.img_press_filter_3);

        // conformationSmartphoneWIFISettingPage　Screen　drawable
        drawableMap.put(DEVICE_WIFI_STATUE_GUID_TIP_DRAW, R.drawable.img_wifi_off);
        drawableMap.put(OPEN_DEVICE_WIFI_STEP1_DRAW, R.drawable.img_press_left_right);
        drawableMap.put(OPEN_DEVICE_WIFI_STEP2_DRAW, R.drawable.img_wifi_blinking);

        // wifiSelect　Screen　drawable
        drawableMap.put(WIFI_STATUES_SELECT_GUID_TIP_DRAW, R.drawable.img_wifi_off);

        // startApModePage　Screen　drawable
        drawableMap.put(PREPARE_START_AP_MODE_DRAW, R.drawable.img_press_left_right);
        drawableMap.put(START_AP_MODE_STEP1_DRAW, R.drawable.img_press_left_right_mode1);
        drawableMap.put(START_AP_MODE_STEP2_DRAW, R.drawable.img_press_mode_mode2);
        drawableMap.put(START_AP_MODE_STEP3_DRAW, R.drawable.img_press_filter_2);

        // Shares the blinking image with OPEN_DEVICE_WIFI_STEP2_DRAW.
        drawableMap.put(DEVICE_CONNECTED_WIFI_GUID_TIP_DRAW, R.drawable.img_wifi_blinking);

        // startWPSModePage　Screen　drawable
        drawableMap.put(PREPARE_START_WPS_MODE_DRAW, R.drawable.img_press_left_right);
        drawableMap.put(START_WPS_MODE_STEP1_DRAW, R.drawable.img_press_left_right_mode1);
        drawableMap.put(START_WPS_MODE_STEP2_DRAW, R.drawable.img_press_filter_1);



    }

    /**
     * Runs first in the base constructor. modelPrefix and modelCode are what
     * GuideManager.getModelPrefix and getModelCode return while this guide is active. The title,
     * subtitle and footer fields are left null because the getters above never read them.
     */
    @Override
    void initDefaults() {
        deviceMode = 1;
        productLine ="IAQ" ;
        modelCode = "101";
        productType = "ventilator";
        modelPrefix = "FV-";
    }


}
