/*
 * Base class for the simple remote-control guidance screens. It supplies the step labels, the
 * permission dialog, the return to the start page, and the result and error dialogs.
 * setContentView is overridden so every subclass gets its step labels as soon as its layout is
 * set. Results flow through handleConnectionResult into showResultDialog, which sends maintenance
 * results to MaintenanceActivity. showResultDialog also reads the activityDestroyed flag set in
 * onDestroy, so it never adds a dialog to a destroyed activity. The error and message dialogs
 * replace any open dialog through dismissDialogs.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import app.network.ResultCode;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.maintain.MaintenanceActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;

import com.zennolor.ACCsmart.ui.view.DialogFactory;

public class SimpRCGuidanceBaseActivity extends GuidanceBaseActivity {
    public void setStepTexts() {
        setStepLabels(getLocalizedString("P17701"), getLocalizedString("P17702"), getLocalizedString("P17703")); // P17701 P17702 P17703
    }

    /**
     * P18501 【位置情報拒否】 の時のアラート
     */
    @Override
    protected void showPermissionDialog(boolean isLocation){
        // The location case swaps only the message text; the title and button texts stay the same
        // for both cases.
        String id = isLocation ? "P34701" : "T10002";
        // P18501 T10002 (P34701) P18504 P16708
        showScrollDialogWithButtons(getLocalizedString("P18501"), getLocalizedString(id), getLocalizedString("P18504"), getLocalizedString("P16708"), new CommonScrollDialog.CommonScrollDialogListener() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onOk(CommonScrollDialog dialog) {
                if(isLocation){
                    // The location settings screen is started with FLAG_ACTIVITY_NEW_TASK; the app
                    // details screen is addressed by a "package:" URI for this app.
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                }else {
                    // app setting
                    String packageName = "package:" + getPackageName();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageName));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel(CommonScrollDialog dialog) {
                // Cancelling the permission dialog closes the whole screen.
                finish();
            }
        });
    }

    // navigate to another activity according to start page
    public void goToStartPage(String startPage) {
        // put start page
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

        // A null or any other startPage fails this equals check and takes the
        // openCacModuleTargetActivity branch.
        if (V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
            // start CACAcSimpRCInitialConnectionModeSettingInstructionActivity
            startActivityClearTopWithBundle(
                    CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class,
                    bundle);
        } else {
            // This extra is added only on the openCacModuleTargetActivity path, not on the
            // clear-top path above.
            bundle.putString("BUNDLE_KEY_DEV_TYPE_FOR_GA4", "5");
            openCacModuleTargetActivity(bundle);
        }
    }

    /**
     * 機器デバイスがXiaomi mi4であるかをチェックする。
     */
    public boolean isXiaomiMi4() {
        // This is a substring match, so any model name containing "MI 4" also returns true.
        return Build.MODEL.contains("MI 4");
    }

    /**
     * 接続処理およびErrorDialogを表示する。
     *
     * @param result
     * @param customErrormessage
     */
    protected void handleConnectionResult(ResultCode result, String customErrormessage) {
        // Maintenance results go straight to MaintenanceActivity with no dialog; every other
        // result is passed to showResultDialog without a listener.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == result) {
            startActivity(new Intent().setClass(SimpRCGuidanceBaseActivity.this, MaintenanceActivity.class));
            return;
        }
        showResultDialog(result, customErrormessage, null);
    }

    @Override
    protected void showLogoutDialog() {
        dismissDialogs();
        CommonDialog.CommonDialogListenerAdapter adapter = new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                app.finishNonMainActivities();
            }
        };
        confirmDialog = DialogFactory.createCommonDialog(getLocalizedString("P17301"), getLocalizedString("P17302"), getLocalizedString("P17304"),  getLocalizedString("P18503"), null, adapter);  // P17301 P17302 P17304  P18503
        confirmDialog.setDismissed(true);
        confirmDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

        /**
         * 接続処理の結果を表示する。
         *
         * @param result
         * @param customErrormessage
         * @param listener
         */
        protected void showResultDialog(ResultCode result, String customErrormessage, CommonDialog.CommonDialogListener listener) {
            // If an alert dialog is already showing, later results are dropped rather than
            // stacked.
            if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
                return;
            }

        if (ResultCode.FAILURE_MAINTENANCE_ERR == result) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        alertDialog = DialogFactory.createErrorDialogWithPrefix(this, customErrormessage, result, listener);
        // The dialog is built even for FAILURE_CANCELED but is only shown for other results, and
        // only while the activity has not been destroyed.
        if ((ResultCode.FAILURE_CANCELED != result) && (!activityDestroyed)) {
            alertDialog.setDismissed(true);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(alertDialog, "CommonDialog");
            // commitAllowingStateLoss lets the dialog be added after the state has been saved,
            // where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * エラー時にダイアログでエラーの内容を表示する。
     *
     * @param summary
     * @param details
     */
    protected void showErrorDialog(String summary, String details) {
        dismissDialogs();
        // showMessageDialog dismisses open dialogs again, so the earlier call here has no further
        // effect.
        showMessageDialog(summary, details,null);
    }

    public void showMessageDialog(String summary, String details, CommonDialog.CommonDialogListener listener) {
        dismissDialogs();
        // The detail code is placed above the readable text; for example, details "X" and summary
        // "Y" become "X", a blank line, then "Y".
        String message = details + "\n\n" + summary;

        alertDialog = DialogFactory.createCommonDialog(getLocalizedString("P18501"), message, null, getLocalizedString("P18503"), null, listener);  // P18501 P18503
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    protected void showScrollDialogWithLocationTitle(String top, String message, String okStr, CommonScrollDialog.CommonScrollDialogListener listener) {
        dismissDialogs();

        scrollDialog = DialogFactory.createCommonScrollDialogWithOk(getLocalizedString("P18501"), top, message, okStr, null, listener);

        scrollDialog.setGravity(Gravity.START);
        scrollDialog.setDismissed(true);
        scrollDialog.show(getSupportFragmentManager(), "CommonScrollDialog");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after super.setContentView so that the step label views exist when their texts
        // are set.
        setStepTexts();
    }
    /**
     *dialog利用の状態
     */
    private boolean activityDestroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityDestroyed = true;
    }

}
