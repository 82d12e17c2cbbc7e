/*
 * Routes taps on the drawer menu built by ManualMenuAdapter to screens. Each tap first passes the
 * owner's lockAction gate. Its key string is then compared with the DeviceSettings keys to choose
 * a target class, which opens only when it differs from the app's top activity. Child items start
 * the target for result with a bundle, choosing some screens from the current RAC's type and model
 * version. Group items toggle their sub-list, act directly, or finish other non-main activities
 * before opening the target.
 */
package com.zennolor.ACCsmart.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.guide.AlternateDeviceGuide;
import app.guide.DefaultDeviceGuide;
import app.guide.GuideManager;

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
import com.zennolor.ACCsmart.ui.flutter.FlutterDeviceSharingActivity;
import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.permission.PermissionManageActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.ui.wwa.AlexaAppLauncher;
import com.zennolor.ACCsmart.ui.zonec.ZoneListNameListActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.DeviceState;

/**
 * メニューItemClickListener
 */
class MenuItemClickListener implements ManualMenuAdapter.OnMenuItemClickListener {
    /**
     * BaseActivity
     */
    final BaseActivity owner;

    /**
     * コンストラクタ
     *
     * @param owner owner
     */
    MenuItemClickListener(BaseActivity owner) {
        this.owner = owner;
    }

    /**
     * 子アイテムクリック
     *
     * @param view            view
     * @param childPosition   childPosition
     * @param compareStr      compareStr
     */
    @Override
    public void onChildClicked(View view, int childPosition, String compareStr) {
        // When lockAction refuses, the tap is ignored completely and the drawer stays open.
        if (!owner.app.lockAction((Context) BaseActivity.getActivityRef(owner).get(), "menu item click @" + BaseActivity.getLogTag())) {
            return;
        }
        // currentName is the qualified class name of the top activity, read before anything
        // navigates.
        String currentName = BaseActivity.getCurrentName(owner);
        Bundle bundle = new Bundle();
        // A capwfcModel tap does nothing and returns before the drawer is closed, so the drawer
        // stays open.
        if (compareStr.equals(DeviceSettings.capwfcModel)) {
            return;
        }
        if (BaseActivity.getDrawerLayout(owner).isDrawerOpen(GravityCompat.END))
            BaseActivity.getDrawerLayout(owner).closeDrawer(GravityCompat.END);

        // guide for default devicetype
        GuideManager.InstanceHolder.INSTANCE.getManager().setGuide(new DefaultDeviceGuide());

        // Stays null for the link and unlink items and for any unmatched key, so no activity is
        // started for them. The default guide set just above applies unless a "101" device
        // replaces it.
        Class<?> openActivity = null;
        if (compareStr.equals(DeviceSettings.keyY)) {
            // permission manage
            if (AppState.getCurrentRac() != null) {
                // Without a current device, the bundle stays empty and the permission screen opens
                // without currentDevId.
                bundle.putString("currentDevId", AppState.getCurrentRac().getDeviceGuid());
            }
            openActivity = PermissionManageActivity.class;
        } else if (compareStr.equals(DeviceSettings.keyZ)) {
            // 現在のデバイスIDを設定する
            if (AppState.getCurrentRac() != null)
                bundle.putParcelable("DEVICE_ID", AppState.getCurrentRac());

            openActivity = ZoneListNameListActivity.class;
        } else if (compareStr.equals(DeviceSettings.keyA)) {
            // The keyA, keyB and keyC branches read the current RAC without a null check, so a
            // device must be selected; each first updates DeviceState from the device type.
            // Because && binds tighter than ||, type "3" also needs model version modeTwo, while
            // "7" to "10" match on their own. Example: type "3" with another model version opens
            // AdapterChangePwdActivity.
            DeviceState.getInstance().setStateFromCode(AppState.getCurrentRac().getDeviceType());
            if("3".equals(AppState.getCurrentRac().getDeviceType()) && DeviceSettings.modeTwo
                    .equals(AppState.getCurrentRac().getModelVersion())
                    || "7".equals(AppState.getCurrentRac().getDeviceType())
                    || "8".equals(AppState.getCurrentRac().getDeviceType())
                    || "9".equals(AppState.getCurrentRac().getDeviceType())
                    || "10".equals(AppState.getCurrentRac().getDeviceType())
            ) {
                openActivity = V2ModuleChangingDevicePasswordActivity.class;
            } else {
                openActivity = AdapterChangePwdActivity.class;
            }
        } else if (compareStr.equals(DeviceSettings.keyB)) {
            DeviceState.getInstance().setStateFromCode(AppState.getCurrentRac().getDeviceType());
            // Type "3" splits on the model version, and types "4" through "10" all open
            // V2ModuleReplaceDeviceActivity. "101" switches the guide to AlternateDeviceGuide and
            // opens GlobalAdapterExchangeActivity; any other type opens AdapterExchangeActivity.
            if ("3".equals(AppState.getCurrentRac().getDeviceType())) {
                if (DeviceSettings.modeTwo
                        .equals(AppState.getCurrentRac().getModelVersion())) {
                    openActivity = V2ModuleReplaceDeviceActivity.class;
                } else {
                    openActivity = BuiltInAdapterExchangeActivity.class;
                }
            } else if("7".equals(AppState.getCurrentRac().getDeviceType())
                    || "8".equals(AppState.getCurrentRac().getDeviceType())
                    || "4".equals(AppState.getCurrentRac().getDeviceType())
                    || "9".equals(AppState.getCurrentRac().getDeviceType())
                    || "5".equals(AppState.getCurrentRac().getDeviceType())
                    || "6".equals(AppState.getCurrentRac().getDeviceType())
                    || "10".equals(AppState.getCurrentRac().getDeviceType())
            ) {
                openActivity = V2ModuleReplaceDeviceActivity.class;
            } else {
                if("101".equals(AppState.getCurrentRac().getDeviceType())) {
                    GuideManager.InstanceHolder.INSTANCE.getManager().setGuide(new AlternateDeviceGuide());
                    // other platform device
                    openActivity = GlobalAdapterExchangeActivity.class;
                } else {
                    openActivity = AdapterExchangeActivity.class;
                }
            }
        } else if (compareStr.equals(DeviceSettings.keyC)) {
            DeviceState.getInstance().setStateFromCode(AppState.getCurrentRac().getDeviceType());
            // Router change follows the same split as keyB. "3" splits by model version, and "4"
            // to "10" go to V2ModuleChangeRouterSettingsActivity. "101" goes to
            // GlobalRouterChangeActivity with the alternate guide, and anything else to
            // RouterChangeSettingsActivity.
            if ("3".equals(AppState.getCurrentRac().getDeviceType())) {
                if (DeviceSettings.modeTwo
                        .equals(AppState.getCurrentRac().getModelVersion())) {
                    openActivity = V2ModuleChangeRouterSettingsActivity.class;
                } else {
                    openActivity = BuiltInRouterChangeActivity.class;
                }
            } else if("7".equals(AppState.getCurrentRac().getDeviceType())
                    || "8".equals(AppState.getCurrentRac().getDeviceType())
                    || "4".equals(AppState.getCurrentRac().getDeviceType())
                    || "9".equals(AppState.getCurrentRac().getDeviceType())
                    || "5".equals(AppState.getCurrentRac().getDeviceType())
                    || "6".equals(AppState.getCurrentRac().getDeviceType())
                    || "10".equals(AppState.getCurrentRac().getDeviceType())
            ) {
                openActivity = V2ModuleChangeRouterSettingsActivity.class;
            } else {
                if("101".equals(AppState.getCurrentRac().getDeviceType())) {
                    GuideManager.InstanceHolder.INSTANCE.getManager().setGuide(new AlternateDeviceGuide());
                    // other platform device
                    openActivity = GlobalRouterChangeActivity.class;
                } else {
                    openActivity = RouterChangeSettingsActivity.class;
                }
            }
        } else if (compareStr.equals(DeviceSettings.keyD)) {
            // keyD and keyE both open FlutterDeviceSharingActivity with the empty bundle.
            openActivity = FlutterDeviceSharingActivity.class;
        }else if (compareStr.equals(DeviceSettings.keyE)) {
            openActivity = FlutterDeviceSharingActivity.class;
        }
        else if (compareStr.equals(DeviceSettings.linkLabel)) {
            // The link item goes through AlexaAppLauncher.openAlexaApp. The unlink item below
            // calls the owner's private unlinkAmazonSkill through the static accessor. Both leave
            // openActivity null.
            AlexaAppLauncher.openAlexaApp(owner);

        } else if (compareStr.equals(DeviceSettings.unlinkLabel)) {
            // skill unlink
            BaseActivity.unlinkSkillFromMenu(owner);
        }

        // step in new page
        if (openActivity != null && !openActivity.getName().equals(currentName)) {
            // Request code 0 is passed. A target that is already the top activity is not reopened,
            // although the drawer has already been closed.
            owner.startActivityForResultWithBundle(openActivity, bundle, 0);
        }
    }

    /**
     * グループアイテムクリック
     *
     * @param view          view
     * @param groupPosition groupPosition
     * @param compareStr    compareStr
     */
    @Override
    public void onGroupClicked(View view, int groupPosition, String compareStr) {
        // Same lockAction gate as onChildClicked.
        if (!owner.app.lockAction((Context) BaseActivity.getActivityRef(owner).get(), "menu item click @" + BaseActivity.getLogTag())) {
            return;
        }
        String currentName = BaseActivity.getCurrentName(owner);
        // 子項目を持つグループは開閉のみ行う
        if (DeviceSettings.keyE1.equals(compareStr) || DeviceSettings.keyJ.equals(compareStr)
                || DeviceSettings.amazonAlexaName.equals(compareStr)
        ) {
            // The toggle keeps the drawer open. Every other group key closes the drawer before the
            // matching below.
            if (BaseActivity.getMenuListView(owner).isGroupExpanded(groupPosition)) {
                BaseActivity.getMenuListView(owner).collapseGroup(groupPosition);
            } else {
                BaseActivity.getMenuListView(owner).expandGroup(groupPosition);
            }
        } else {
            if (BaseActivity.getDrawerLayout(owner).isDrawerOpen(GravityCompat.END))
                BaseActivity.getDrawerLayout(owner).closeDrawer(GravityCompat.END);
        }
        // Keys that return early act on their own and skip the final step. For the rest, other
        // non-main activities are finished before the target opens, unless the target is already
        // on top.
        Class<?> openActivity = null;
        if (compareStr.equals(DeviceSettings.keyF1)) {
            openActivity = DeviceListActivity.class;
        } else if (compareStr.equals(DeviceSettings.keyG)) {
            openActivity = GroupListActivity.class;
        } else if (compareStr.equals(DeviceSettings.keyI)) {
            openActivity = AppSettingsActivity.class;
        }
        else if (compareStr.equals(DeviceSettings.keyS) || compareStr.equals(DeviceSettings.keyT) || compareStr.equals(DeviceSettings.keyU)) {
            // Example: keyT starts at modeOneAlias and then becomes modeTwoAlias; keyU becomes
            // modeThree. The agreement screen opens with FROM_PAGE_TYPE 0, without finishing other
            // activities or checking currentName.
            int agreementType = DeviceSettings.modeOneAlias;
            if (compareStr.equals(DeviceSettings.keyT)) {
                agreementType = DeviceSettings.modeTwoAlias;
            }
            if (compareStr.equals(DeviceSettings.keyU)) {
                agreementType = DeviceSettings.modeThree;
            }
            Bundle agreeBundle = new Bundle();
            agreeBundle.putInt("FROM_PAGE_TYPE", 0);
            agreeBundle.putInt("AGREEMENT_TYPE", agreementType);
            owner.startActivityWithBundle(AgreementV2Activity.class, agreeBundle);
            return;
        } else if (compareStr.equals(DeviceSettings.keyV)) {
            openActivity = CopyrightActivity.class;
        } else if (compareStr.equals(DeviceSettings.keyW)) {
            // The FAQ URL from the loaded resource info opens in an external browser through
            // openUrlInBrowser, with its fallback and error dialog.
            owner.openUrlInBrowser(AppState.getResourceInfo().getFaq().url);
            return;
        } else if (compareStr.equals(DeviceSettings.keyX)) {
            // The confirmation uses the T9802/T9801 buttons from showCloseConfirm.
            // LogoutDialogListener sends the server logout on OK.
            BaseActivity.getDrawerLayout(owner).closeDrawer(GravityCompat.END);
            owner.showCloseConfirm(owner.getLocalizedString("T9902"),
                    owner.getLocalizedString("T1801"),
                    new LogoutDialogListener(this));
            return;
        } else if (compareStr.equals(DeviceSettings.keyH)) {
            openActivity = PairListActivity.class;
        }
        else if (compareStr.equals(DeviceSettings.keyF)) {
            // Account management goes through the owner's result launcher, so its result is
            // handled by onAuth0Result.
            BaseActivity.getDrawerLayout(owner).closeDrawer(GravityCompat.END);
            owner.launchAccountManagement();
            return;
        }
        // step in new page
        if (openActivity != null && !currentName.equals(openActivity.getName())) {
            // close all previous
            owner.app.finishNonMainActivities();
            owner.openActivity(openActivity);
        }
    }

    /**
     * メッセージダイアログ表示
     * @param message   message
     */
    @Override
    public void showMessage(String message) {
        // Messages requested by the adapter use the fixed English texts "Error" and "OK", with an
        // empty cancel text.
        owner.showErrorDialogWithButtons("Error", message, "", "OK", null);
    }
}
