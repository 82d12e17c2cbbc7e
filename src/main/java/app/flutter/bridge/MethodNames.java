/*
 * Collects the method names and related keys used on the Flutter bridge as static String fields of
 * an abstract class, so the class is not instantiated directly. Each value is its field's name
 * without the trailing Key; for example, getClientIdKey holds "getClientId". Because the field
 * names differ, no two fields hold the same string. The names fall into bridge calls, page-opening
 * requests and menu item identifiers, plus the status value documented below, and each one takes
 * effect together with a channel name from ChannelNames.
 */
package app.flutter.bridge;

/**
 * ブリッジ用のメソッド名。
 */
public abstract class MethodNames {

    /**
     * These fields are static but not final, so they are not compile-time constants. Java will not
     * accept them as switch case labels, and each use reads the field's current value, so matching
     * an incoming method name needs equals checks.
     */
    public static String getResultSecurityKey = "getResultSecurity";
    public static String getSecurityTimeKey = "getSecurityTime";
    public static String getClientIdKey = "getClientId";
    public static String getAccessTokenKey = "getAccessToken";
    public static String checkAccessTokenKey = "checkAccessToken";
    public static String getServiceCloudUrlKey = "getServiceCloudUrl";
    public static String getFormatTimeZoneKey = "getFormatTimeZone";
    public static String getCurrentRACKey = "getCurrentRAC";
    public static String reloadDataKey = "reloadData";
    public static String reloadNotificationDataKey = "reloadNotificationData";
    public static String setNewUiFlagKey = "setNewUiFlag";
    public static String getCurrentGuidOrHashGuidForRegisterOrRepairKey = "getCurrentGuidOrHashGuidForRegisterOrRepair";
    /**
     * Several names come as get/set pairs with matching stems, such as getCurrentRAC and
     * setCurrentRAC, getGroup and setGroup, and getCurrentDevice and setCurrentDevice; renaming
     * one side of a pair leaves the other unchanged.
     */
    public static String setCurrentRACKey = "setCurrentRAC";
    public static String waitingDialogDismissKey = "waitingDialogDismiss";
    public static String showWaitingDialogKey = "showWaitingDialog";
    /**
     * The string "setInitRoute" also ends ChannelNames.setInitRouteChannel, but that field is a
     * separate channel name built from the prefix; the two are independent, so changing one does
     * not change the other.
     */
    public static String setInitRouteKey = "setInitRoute";
    public static String getGroupKey = "getGroup";
    public static String setGroupKey = "setGroup";
    public static String getCurrentDeviceKey = "getCurrentDevice";
    public static String setCurrentDeviceKey = "setCurrentDevice";
    public static String getCurrentGroupKey = "getCurrentGroup";
    public static String setCurrentGroupKey = "setCurrentGroup";
    public static String getSvcCountryListKey = "getSvcCountryList";
    public static String getServicePlusCountryMapKey = "getServicePlusCountryMap";
    /**
     * Same pattern here: this method name shares its maintenanceServiceStep2 stem with
     * ChannelNames.maintenanceServiceStep2Channel without depending on it.
     */
    public static String getMaintenanceServiceStep2ParamsKey = "getMaintenanceServiceStep2Params";
    public static String getUserIdKey = "getUserId";
    public static String getCopyrightKey = "getCopyright";
    public static String setDeviceNameKey = "setDeviceName";
    public static String setStatusBarGuideKey = "setStatusBarGuide";
    /**
     * Value of the "status" argument of setStatusBarGuide that turns the guide colour on.
     */
    public static String statusBarGuideOnKey = "statusBarGuideOn";

    public static String changeColorFromFlutterKey = "changeColorFromFlutter";
    public static String getA2wHelpUrlMapKey = "getA2wHelpUrlMap";
    public static String getLanguageMapKey = "getLanguageMap";
    public static String getFlutterEnergyMonitorGuideFlagKey = "getFlutterEnergyMonitorGuideFlag";
    public static String getLanguageKey = "getLanguage";
    public static String getAppVersionKey = "getAppVersion";
    public static String pageChangedKey = "pageChanged";
    public static String getGooglePlaidPrivacyNoticeUrlKey = "getGooglePlaidPrivacyNoticeUrl";
    public static String googlePrivacyNoticeUrlKey = "googlePrivacyNoticeUrl";
    public static String plaidPrivacyNoticeUrlKey = "plaidPrivacyNoticeUrl";
    public static String setStatusBarColorWithRGBKey = "setStatusBarColorWithRGB";

    /**
     * Flutter method names are scoped to the channel they travel on, so a bare string like "init"
     * identifies a call only together with its channel, and the same string may be handled
     * differently on different channels.
     */
    public static String initKey = "init";
    public static String appVersionKey = "appVersion";
    public static String acSrvHostKey = "acSrvHost";
    public static String acSrvNameKey = "acSrvName";
    public static String getTemperatureMapKey = "getTemperatureMap";
    public static String sendToNativeGAKey = "sendToNativeGA";
    public static String sendToNativeKarteCheckUserIdKey = "sendToNativeKarteCheckUserId";
    public static String setCookieSettingsKey = "setCookieSettings";
    public static String getStringMapByIdKey = "getStringMapById";
    public static String errorHandlerKey = "errorHandler";

    public static String openA2wReplaceDevicePageKey = "openA2wReplaceDevicePage";
    public static String openA2wChangeRouterSettingsPageKey = "openA2wChangeRouterSettingsPage";
    public static String openCfcTermsOfUsePageKey = "openCfcTermsOfUsePage";
    public static String openCfcPrivacyNoticePageKey = "openCfcPrivacyNoticePage";
    public static String openCfcConsentFormPageKey = "openCfcConsentFormPage";
    public static String openVentilatorMainPageKey = "openVentilatorMainPage";
    public static String openCfcCopyrightPageKey = "openCfcCopyrightPage";
    public static String openAddNewDevicePageKey = "openAddNewDevicePage";
    public static String showAddNewDeviceDialogKey = "showAddNewDeviceDialog";
    public static String openNewUIHSAddPairPageKey = "openNewUIHSAddPairPage";
    /**
     * getCurrentDeviceId extends getCurrentDevice by a suffix only, so names must be compared as
     * whole strings; a prefix or startsWith test would confuse the two.
     */
    public static String getCurrentDeviceIdKey = "getCurrentDeviceId";
    public static String showLogoutAlertKey = "showLogoutAlert";
    public static String forceLogoutKey = "forceLogout";
    public static String openAccountManagerPageKey = "openAccountManagerPage";
    public static String openCookiePolicyPageKey = "openCookiePolicyPage";
    public static String openFaqPageKey = "openFaqPage";
    public static String getCountryKey = "getCountry";
    public static String openNotificationPageKey = "openNotificationPage";
    public static String openZoneListPageKey = "openZoneListPage";
    public static String openDeleteDevicePageKey = "openDeleteDevicePage";
    public static String openSelectedNativeMenuKey = "openSelectedNativeMenu";
    public static String openEditDeviceSettingPageKey = "openEditDeviceSettingPage";
    public static String openNorriRiaPageKey = "openNorriRiaPage";
    public static String setUserApprovalPageParamsKey = "setUserApprovalPageParams";
    public static String getQrCodeEncryptResultKey = "getQrCodeEncryptResult";
    public static String openCamsMainPageKey = "openCamsMainPage";
    public static String openPairListPageKey = "openPairListPage";
    public static String openPermissionApprovalPageKey = "openPermissionApprovalPage";
    public static String setParamsAndOpenA2wUserApprovalPageKey = "setParamsAndOpenA2wUserApprovalPage";
    public static String backToHomeKey = "backToHome";
    public static String openCamsSurveyPageKey = "openCamsSurveyPage";

    // メニュー用のキー
    public static String deviceKey = "device";
    public static String notificationKey = "notification";
    /**
     * Every menu value is unique across the whole class, so one string selects exactly one entry;
     * a new item needs a name whose value collides with no other field's value.
     */
    public static String menuItemDeviceListKey = "menuItemDeviceList";
    public static String menuItemGroupListKey = "menuItemGroupList";
    public static String menuItemApplicationSettingsKey = "menuItemApplicationSettings";
    public static String menuItemTermsKey = "menuItemTerms";
    public static String menuItemPrivacyKey = "menuItemPrivacy";
    public static String menuItemConsentFormKey = "menuItemConsentForm";
    public static String menuItemCopyrightKey = "menuItemCopyright";
    public static String menuItemPairListKey = "menuItemPairList";
    public static String menuItemOwnerUserListKey = "menuItemOwnerUserList";
    public static String menuItemOwnerZoneNameKey = "menuItemOwnerZoneName";

    public static String menuItemOwnerChangePwdKey = "menuItemOwnerChangePwd";
    public static String menuItemOwnerReplaceDevKey = "menuItemOwnerReplaceDev";
    public static String menuItemOwnerChangeRouterKey = "menuItemOwnerChangeRouter";

    public static String menuItemOwnerFamilySharingKey = "menuItemOwnerFamilySharing";

    /**
     * The six users-manual keys share one prefix and differ only in the final words.
     * menuItemUsersManualCac is itself a prefix of menuItemUsersManualCacEasyRc, which again calls
     * for exact matching.
     */
    public static String menuItemUsersManualBuiltInKey = "menuItemUsersManualBuiltIn";
    public static String menuItemUsersManualExternalKey = "menuItemUsersManualExternal";
    public static String menuItemUsersManualCacKey = "menuItemUsersManualCac";
    public static String menuItemUsersManualCacEasyRcKey = "menuItemUsersManualCacEasyRc";
    public static String menuItemUsersManualZoneControlKey = "menuItemUsersManualZoneControl";
    public static String menuItemUsersManualVentilatorKey = "menuItemUsersManualVentilator";

    // AmazonAlexa用のキー
    public static String menuItemLinkAmazonAlexaKey = "menuItemLinkAmazonAlexa";
    /**
     * Linking and unlinking use two separate keys rather than one key with an on/off argument.
     */
    public static String menuItemUnlinkAmazonAlexaKey = "menuItemUnlinkAmazonAlexa";

    public static String setInitialPageNameDeviceKey = "setInitialPageNameDevice";
    /**
     * The value keeps this exact mixed capitalisation, "appReViewPopShow". String comparison is
     * case-sensitive, so the Flutter side must use the identical spelling.
     */
    public static String appReViewPopShowKey = "appReViewPopShow";
    public static String initAppLinkAndGa4Key = "initAppLinkAndGa4";
    public static String getInitialPageNameKey = "getInitialPageName";
    public static String showExitAppDialogKey = "showExitAppDialog";
}
