/*
 * Keys for every text and image slot the device setup screens can show, grouped by screen.
 * Constants ending in _DRAW are looked up with getDrawable and stored in drawableMap. All other
 * constants are looked up with getText and stored in stringMap. A key passed to the wrong lookup
 * finds no entry and gets whatever fallback the active guide defines, which is null for the
 * default guide. A new constant needs a put in the relevant init hook of each guide that should
 * show it; otherwise it also hits the fallback.
 */
package app.guide;

public enum GuideKey {
        // common
        ADD_NEW_DEVICE,
        REPLACE_DEVICE,
        CHANGE_ROUTER_SETTINGS,
        CONNECTION_GUIDE,
        DEVICE_PASSWORD_SETTINGS,
        DEVICE_MODEL_TIP,
        PLEASE_WAIT,

        // addNewDeviceInputModePage
        REGISTRATION_DESCRIPTION_GUID_TIP,
        REPLACE_DEVICE_DESCRIPTION_GUID_TIP,
        CHANGE_ROUTER_DESCRIPTION_GUID_TIP,

        // newOldDeviceGuid
        NEW_OLD_DEVICE_GUID_TIP,

        // weatherNewDevicePage
        WEATHER_NEW_DEVICE,
        WEATHER_OLD_DEVICE,

        // usedAppBeforePage
        USED_APP_BEFORE_GUID_TIP,

        // connectionGuidePage
        INIT_DEVICE_GUID_TIP,
        INIT_STEP1_WORD,
        INIT_STEP2_WORD,
        INIT_STEP3_WORD,
        INIT_STEP_LAST_WORD,

        /**
         * Image slots for the numbered INIT steps; they pair with the _WORD texts above by step
         * number.
         */
        INIT_STEP1_DRAW,
        INIT_STEP2_DRAW,
        INIT_STEP3_DRAW,

        /**
         * In the base guide this text shares its localization ID with CONNECTION_GUIDE.
         */
        SEARCH_FOR_DEVICE_GUID_TIP,

        // deviceSelectPage
        DEVICE_SELECT_GUID_TIP,
        UNREGISTER_DEVICE,
        REGISTERED_DEVICE,

        // sendAuthorizationPage
        DEVICE_WIFI_STATUES,
        SEND_PERMISSION_STEP1_WORD,
        SEND_PERMISSION_STEP2_WORD,
        SEND_PERMISSION_STEP3_WORD,
        SEND_PERMISSION_LAST_WORD,

        /**
         * Image slots matching the SEND_PERMISSION step texts; DEVICE_WIFI_STATUES_DRAW pairs with
         * DEVICE_WIFI_STATUES.
         */
        DEVICE_WIFI_STATUES_DRAW,
        SEND_PERMISSION_STEP1_DRAW,
        SEND_PERMISSION_STEP2_DRAW,
        SEND_PERMISSION_STEP3_DRAW,

        // conformationSmartphoneWIFISettingPage
        CONFORMATION_SMART_PHONE_WIFI_GUID_TIP,
        DEVICE_WIFI_STATUE_GUID_TIP,
        OPEN_DEVICE_WIFI_STEP1_WORD,
        OPEN_DEVICE_WIFI_STEP2_WORD,

        /**
         * Image slots for the Wi-Fi confirmation steps, filled by
         * AlternateDeviceGuide.initDrawables.
         */
        DEVICE_WIFI_STATUE_GUID_TIP_DRAW,
        OPEN_DEVICE_WIFI_STEP1_DRAW,
        OPEN_DEVICE_WIFI_STEP2_DRAW,

        //wifiSelect
        WIFI_STATUES_SELECT_GUID_TIP,
        DEVICE_WIFI_OFF,
        DEVICE_WIFI_ON,
        DEVICE_WIFI_BLINKING,

        WIFI_STATUES_SELECT_GUID_TIP_DRAW,

        // supportsWPSPage
        SUPPORTS_WPS,
        WPS_MODE,
        NOT_SUPPORT_WPS,
        AP_MODE,

        // startApModePage
        PREPARE_START_AP_MODE,
        START_AP_MODE_STEP1_WORD,
        START_AP_MODE_STEP2_WORD,
        START_AP_MODE_STEP3_WORD,
        START_AP_MODE_STEP_LAST,

        PREPARE_START_AP_MODE_DRAW,
        START_AP_MODE_STEP1_DRAW,
        START_AP_MODE_STEP2_DRAW,
        START_AP_MODE_STEP3_DRAW,

        DEVICE_CONNECTED_WIFI_GUID_TIP,
        DEVICE_CONNECTED_WIFI_SUCCESSFUL,
        DEVICE_CONNECTED_WIFI_FAILED,

        /**
         * Image for the connected-Wi-Fi tip; the matching success and failure texts have no image
         * keys.
         */
        DEVICE_CONNECTED_WIFI_GUID_TIP_DRAW,

        // startRouterWPSModePage
        START_ROUTER_WPS_MODE,
        STARTED_ROUTER_WPS_MODE,

        // startWPSModePage
        PREPARE_START_WPS_MODE,
        START_WPS_MODE_STEP1_WORD,
        START_WPS_MODE_STEP2_WORD,
        START_WPS_MODE_STEP_LAST,

        /**
         * The WPS flow has two image steps, one fewer than the AP mode flow above.
         */
        PREPARE_START_WPS_MODE_DRAW,
        START_WPS_MODE_STEP1_DRAW,
        START_WPS_MODE_STEP2_DRAW,

        // makeSureWifiConnectFinishPage
        MAKE_SURE_WIFI_CONNECT_GUID_TIP,

        // dialog
        WIFI_CON_ERROR_DIALOG_TIP,

        /**
         * Only AlternateDeviceGuide puts a string for this key; the base string hooks set only the
         * tip below.
         */
        QUITE_SETTING_DIALOG_TITLE,
        QUITE_SETTING_DIALOG_TIP,

        // base setting page
        MODE_TIP,
        INPUT_PASSWORD_GUID_TIP,
        INPUT_PASSWORD_HINT,
        INPUT_HINT_RE_PASSWORD,
        INPUT_PASSWORD_LABEL_TEXT,


        // button titles
        DEVICE_LOGIN_CANCEL_BUTTON,
        DEVICE_LOGIN_START_BUTTON,
        DEVICE_LOGIN_NEXT_BUTTON,
        DEVICE_LOGIN_CHECK_BUTTON,
        DEVICE_LOGIN_RETRY_BUTTON,
        DEVICE_LOGIN_REDO_BUTTON,
        DEVICE_LOGIN_REGISTER_BUTTON,
        DEVICE_LOGIN_YES_BUTTON,
        DEVICE_LOGIN_NO_BUTTON,
        DEVICE_LOGIN_RETRY_SEARCH_BUTTON

}
