/*
 * Turns a menu item key into a native screen to open, or opens a manual PDF in a browser on the
 * spot. resolveMenuTarget tries the fixed top-level items first and falls back to the device
 * items. The device items read the current device from AppState and, as a side effect, set the
 * shared DeviceState and the GuideManager guide. The caller gets a NavigationTarget whose activity
 * is null when nothing should be started, and whose extras may hold an errMsg string when no
 * browser could be opened.
 */
package com.zennolor.ACCsmart.ui.flutter;

import app.guide.AlternateDeviceGuide;
import app.guide.DefaultDeviceGuide;
import app.guide.GuideManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.flutter.bridge.MethodNames;

import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.ACCsmart.ui.appsettings.AppSettingsActivity;
import com.zennolor.ACCsmart.ui.cams.PairListActivity;
import com.zennolor.ACCsmart.ui.copyright.CopyrightActivity;
import com.zennolor.ACCsmart.ui.device.AdapterChangePwdActivity;
import com.zennolor.ACCsmart.ui.device.AdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.device.DeviceListActivity;
import com.zennolor.ACCsmart.ui.device.RouterChangeSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInRouterChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangingDevicePasswordActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalAdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalRouterChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.hphw.HPHWScanSetActivity;
import com.zennolor.ACCsmart.ui.devicebind.hphw.HPHWWifiSetActivity;
import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.permission.PermissionManageActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.ui.zonec.ZoneListNameListActivity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.IaqUrlConfig;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public abstract class MenuItemRouter {

    /**
     * Immutable lookup result: the activity class to start, which may be null, the extras bundle
     * for it, and an optional voice assistant kind.
     */
    public static class NavigationTarget {
        public final Class activity;
        public final Bundle extras;

        public final VoiceAssistantType assistantType;

        public enum VoiceAssistantType {
            alexa
        }

        /**
         * Two-argument form for ordinary screens; the voice assistant type stays null.
         */
        NavigationTarget(Class clazz, Bundle b) {
            this(clazz, b, null);
        }

        NavigationTarget(Class clazz, Bundle b, VoiceAssistantType type) {
            activity = clazz;
            extras = b;
            assistantType = type;
        }
    }

    /**
     * Each of these five checks is true only when the resource entry is present and its url is
     * neither null nor empty. On false, the manual branches below switch to a fixed base address.
     */
    static boolean hasManualUrl(VersionEntity.ManualPath bean) {
        if (bean == null) return false;
        return !TextUtils.isEmpty(bean.url);
    }

    static boolean hasBuiltInManualUrl(VersionEntity.ManualBuiltInPath bean) {
        if (bean == null) return false;
        return !TextUtils.isEmpty(bean.url);
    }

    static boolean hasCacManualUrl(VersionEntity.ManualCacPath bean) {
        if (bean == null) return false;
        return !TextUtils.isEmpty(bean.url);
    }

    static boolean hasCacEasyRcManualUrl(VersionEntity.ManualCacEasyRcBean bean) {
        if (bean == null) return false;
        return !TextUtils.isEmpty(bean.url);
    }

    static boolean hasCacZoneManualUrl(VersionEntity.ManualZoneCBean bean) {
        if (bean == null) return false;
        return !TextUtils.isEmpty(bean.url);
    }

    /**
     * First tries the stock browser activity by explicit package and class name. If that throws,
     * for example because that package is missing on the device, it retries with a plain
     * ACTION_VIEW intent so any installed handler can take the URL. Returns false only when both
     * attempts throw, and the callers turn that into an errMsg extra.
     */
    static boolean openInBrowser(String sourceUrl, Context context) {
        String TAG = "Browser";
        AppLogger.logDebug(TAG, sourceUrl);
        Intent intent;
        try {
            Uri uri = Uri.parse(sourceUrl);
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Uri uri = Uri.parse(sourceUrl);
                // Implicit intent, so the system picks the handler for the URI.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception err1) {
                AppLogger.logDebug(TAG, "Browser cannot open.");
                return false;
            }
        }
        return true;
    }

    /**
     * Never returns null: the fallback always builds a target, with a null activity for keys that
     * neither lookup knows. The context is used only by the fallback, for the language preference
     * and for starting the browser.
     */
    public static NavigationTarget resolveMenuTarget(String menuItem, Context context) {
        NavigationTarget target = resolveMenuItemTarget(menuItem);
        return target != null ? target : resolveChildMenuTarget(menuItem, context);
    }

    /**
     * Covers the items that need no device state. Returns null when the key matches none of them,
     * so the caller can try the device items. menuItem must not be null, because equals is called
     * on it.
     */
    public static NavigationTarget resolveMenuItemTarget(String menuItem) {
        Class activity = null;
        Bundle bundle = new Bundle();

        if (menuItem.equals(MethodNames.menuItemDeviceListKey)) {
            activity = DeviceListActivity.class;
        } else if (menuItem.equals(MethodNames.menuItemGroupListKey)) {
            activity = GroupListActivity.class;
        } else if (menuItem.equals(MethodNames.menuItemApplicationSettingsKey)) {
            activity = AppSettingsActivity.class;
        } else if (menuItem.equals(MethodNames.menuItemTermsKey)) {
            // Terms, privacy and consent all open the same agreement screen with FROM_PAGE_TYPE 0;
            // only the AGREEMENT_TYPE value differs.
            activity = AgreementV2Activity.class;
            bundle.putInt("FROM_PAGE_TYPE", 0);
            bundle.putInt("AGREEMENT_TYPE",
                    DeviceSettings.modeOneAlias);

        } else if (menuItem.equals(MethodNames.menuItemPrivacyKey)) {
            activity = AgreementV2Activity.class;
            bundle.putInt("FROM_PAGE_TYPE", 0);
            bundle.putInt("AGREEMENT_TYPE",
                    DeviceSettings.modeTwoAlias);

        } else if (menuItem.equals(MethodNames.menuItemConsentFormKey)) {
            activity = AgreementV2Activity.class;
            bundle.putInt("FROM_PAGE_TYPE", 0);
            bundle.putInt("AGREEMENT_TYPE",
                    DeviceSettings.modeThree);

        } else if (menuItem.equals(MethodNames.menuItemCopyrightKey)) {
            activity = CopyrightActivity.class;
        } else if (menuItem.equals(MethodNames.menuItemPairListKey)) {
            activity = PairListActivity.class;
        }

        if (activity == null) {
            //  invalid request menuItem.
            return null;
        }

        return new NavigationTarget(activity, bundle);
    }


    /**
     * Covers the items tied to the current device and the manual links. The password, replace and
     * router branches read AppState.getCurrentRac() without a null check, so they require a
     * current device to be set. A key that matches nothing returns a target with a null activity
     * and an empty bundle.
     */
    public static NavigationTarget resolveChildMenuTarget(String menuItem, Context context) {
        Class activity = null;
        Bundle bundle = new Bundle();

        GuideManager.InstanceHolder g = GuideManager.InstanceHolder.INSTANCE;
        // Reset on every call, so an AlternateDeviceGuide left by an earlier 101 lookup does not
        // carry over. Only the 101 branches below switch the guide again.
        g.getManager().setGuide(new DefaultDeviceGuide());

        if (menuItem.equals(MethodNames.menuItemOwnerUserListKey)) {
            // The device id is added only when a current device exists; the screen is chosen
            // either way.
            if (AppState.getCurrentRac() != null) {
                bundle.putString("currentDevId", AppState.getCurrentRac().getDeviceGuid());
            }
            activity = PermissionManageActivity.class;
        } else if (menuItem.equals(MethodNames.menuItemOwnerZoneNameKey)) {
            if (AppState.getCurrentRac() != null) {
                // Passes the whole device object as a Parcelable rather than just its id.
                bundle.putParcelable("DEVICE_ID", AppState.getCurrentRac());
            }
            activity = ZoneListNameListActivity.class;
        } else if (menuItem.equals(MethodNames.menuItemOwnerChangePwdKey)) {
            // Sets DeviceState from the type code before branching. The HPHW branches further down
            // overwrite it afterwards.
            DeviceState.getInstance().setStateFromCode(AppState.getCurrentRac().getDeviceType());
            // Type 3 goes to the V2 screen only when its model version equals
            // DeviceSettings.modeTwo, while types 7 through 11 always do. For example, type 3 with
            // any other model version, or type 4, gets AdapterChangePwdActivity.
            if (("3".equals(AppState.getCurrentRac().getDeviceType()) && DeviceSettings.modeTwo.equals(AppState.getCurrentRac().getModelVersion()))
                    || "7".equals(AppState.getCurrentRac().getDeviceType())
                    || "8".equals(AppState.getCurrentRac().getDeviceType())
                    || "9".equals(AppState.getCurrentRac().getDeviceType())
                    || "10".equals(AppState.getCurrentRac().getDeviceType())
                    || "11".equals(AppState.getCurrentRac().getDeviceType())) {
                activity = V2ModuleChangingDevicePasswordActivity.class;
                // Tells the V2 screen which page it was started for, by simple class name.
                bundle.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleChangingDevicePasswordActivity.class.getSimpleName());
            } else {
                activity = AdapterChangePwdActivity.class;
            }
        } else if (menuItem.equals(MethodNames.menuItemOwnerReplaceDevKey)) {
            DeviceState.getInstance().setStateFromCode(AppState.getCurrentRac().getDeviceType());
            // Type 3 splits on model version as above, and types 4 through 10 go to the V2 replace
            // screen. Type 101 uses the global exchange flow with the alternate guide, and 11
            // starts the HPHW Wi-Fi setup. Any other type, for example 1, gets
            // AdapterExchangeActivity.
            if ("3".equals(AppState.getCurrentRac().getDeviceType())) {
                if (DeviceSettings.modeTwo.equals(AppState.getCurrentRac().getModelVersion())) {
                    activity = V2ModuleReplaceDeviceActivity.class;
                } else {
                    activity = BuiltInAdapterExchangeActivity.class;
                }
            } else if ("7".equals(AppState.getCurrentRac().getDeviceType())
                    || "8".equals(AppState.getCurrentRac().getDeviceType())
                    || "4".equals(AppState.getCurrentRac().getDeviceType())
                    || "9".equals(AppState.getCurrentRac().getDeviceType())
                    || "5".equals(AppState.getCurrentRac().getDeviceType())
                    || "6".equals(AppState.getCurrentRac().getDeviceType())
                    || "10".equals(AppState.getCurrentRac().getDeviceType())
            ) {
                activity = V2ModuleReplaceDeviceActivity.class;
            } else if ("101".equals(AppState.getCurrentRac().getDeviceType())) {
                activity = GlobalAdapterExchangeActivity.class;
                // Replaces the default guide set at the top of the method.
                g.getManager().setGuide(new AlternateDeviceGuide());
            } else if ("11".equals(AppState.getCurrentRac().getDeviceType())) {
                activity = HPHWWifiSetActivity.class;
                // Overrides the state set from the type code above.
                DeviceState.getInstance().setState(DeviceState.STATE_HPHW);
                // The HPHW flow is told, by simple class name, that it stands in for the V2
                // replace screen.
                bundle.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleReplaceDeviceActivity.class.getSimpleName());
            } else {
                activity = AdapterExchangeActivity.class;
            }
        } else if (menuItem.equals(MethodNames.menuItemOwnerChangeRouterKey)) {
            DeviceState.getInstance().setStateFromCode(AppState.getCurrentRac().getDeviceType());
            // Same type split as for replacing a device, but with router screens. Type 101 again
            // switches to the alternate guide, and 11 goes to the HPHW scan setup.
            if ("3".equals(AppState.getCurrentRac().getDeviceType())) {
                if (DeviceSettings.modeTwo.equals(AppState.getCurrentRac().getModelVersion())) {
                    activity = V2ModuleChangeRouterSettingsActivity.class;
                } else {
                    activity = BuiltInRouterChangeActivity.class;
                }
            } else if ("7".equals(AppState.getCurrentRac().getDeviceType())
                    || "8".equals(AppState.getCurrentRac().getDeviceType())
                    || "4".equals(AppState.getCurrentRac().getDeviceType())
                    || "9".equals(AppState.getCurrentRac().getDeviceType())
                    || "5".equals(AppState.getCurrentRac().getDeviceType())
                    || "6".equals(AppState.getCurrentRac().getDeviceType())
                    || "10".equals(AppState.getCurrentRac().getDeviceType())
            ) {
                activity = V2ModuleChangeRouterSettingsActivity.class;
            } else if ("101".equals(AppState.getCurrentRac().getDeviceType())) {
                activity = GlobalRouterChangeActivity.class;
                g.getManager().setGuide(new AlternateDeviceGuide());
            } else if ("11".equals(AppState.getCurrentRac().getDeviceType())) {
                activity = HPHWScanSetActivity.class;
                // Must follow setStateFromCode so that STATE_HPHW is the state left in place.
                DeviceState.getInstance().setState(DeviceState.STATE_HPHW);
                // The HPHW flow is told, by simple class name, that it stands in for the V2 router
                // screen.
                bundle.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleChangeRouterSettingsActivity.class.getSimpleName());
            } else {
                activity = RouterChangeSettingsActivity.class;
            }
        } else if (menuItem.equals(MethodNames.menuItemUsersManualBuiltInKey)) {
            if (AppState.getResourceInfo() != null && hasBuiltInManualUrl(AppState.getResourceInfo().getManualBuiltIn())) {
                String lang = PreferencesUtil.getLanguageName(context);
                // A null or empty language preference falls back to en.
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = AppState.getResourceInfo().getManualBuiltIn().url + "/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    // The error text travels back in the extras, while activity stays null.
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            } else {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                // Used when resource info is missing or its built-in entry has no url.
                String fullUrl = "https://manuals.example/Manual/Built-In/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            }
        } else if (menuItem.equals(MethodNames.menuItemUsersManualExternalKey)) {
            // Same pattern as the built-in manual, with the external manual entry and its own
            // fixed base.
            if (AppState.getResourceInfo() != null && hasManualUrl(AppState.getResourceInfo().getManual())) {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = AppState.getResourceInfo().getManual().url + "/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            } else {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = "https://manuals.example/Manual/External/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            }
        } else if (menuItem.equals(MethodNames.menuItemUsersManualCacKey)) {
            // Same pattern, with the CAC manual entry and the CAC fixed base.
            if (AppState.getResourceInfo() != null && hasCacManualUrl(AppState.getResourceInfo().getManualCac())) {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = AppState.getResourceInfo().getManualCac().url + "/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            } else {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = "https://manuals.example/Manual/CAC/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            }
        }  else if (menuItem.equals(MethodNames.menuItemUsersManualCacEasyRcKey)) {
            // Same pattern, with the CacEasyRc manual entry and its fixed base.
            if (AppState.getResourceInfo() != null && hasCacEasyRcManualUrl(AppState.getResourceInfo().getManualCacEasyRc())) {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = AppState.getResourceInfo().getManualCacEasyRc().url + "/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            } else {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = "https://manuals.example/Manual/CacEasyRc/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            }
        } else if (menuItem.equals(MethodNames.menuItemUsersManualZoneControlKey)) {
            // Same pattern, with the zone control manual entry and the CacZone fixed base.
            if (AppState.getResourceInfo() != null && hasCacZoneManualUrl(AppState.getResourceInfo().getManualCacZone())) {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = AppState.getResourceInfo().getManualCacZone().url + "/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            } else {
                String lang = PreferencesUtil.getLanguageName(context);
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String fullUrl = "https://manuals.example/Manual/CacZone/" + lang + "/manual_" + lang + ".pdf";
                boolean isOpened = openInBrowser(fullUrl, context);
                if (!isOpened) {
                    bundle.putString("errMsg", "Browser has been restricted");
                }
            }
        } else if (menuItem.equals(MethodNames.menuItemUsersManualVentilatorKey)) {
            // The ventilator manual URL comes whole from IaqUrlConfig, with no language suffix and
            // no fixed fallback.
            boolean isOpened = openInBrowser(IaqUrlConfig.getInstance().getManualUrl(), context);
            if (!isOpened) {
                bundle.putString("errMsg", "Browser has been restricted");
            }
        }
        // Items that only open a browser leave activity null; the bundle may carry an error message
        return new NavigationTarget(activity, bundle);
    }

}
