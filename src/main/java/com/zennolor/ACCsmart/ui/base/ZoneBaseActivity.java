/*
 * Activity base that routes server errors either to a maintenance screen or to a single error
 * dialog, and supplies loading, OK and confirm dialogs. The error paths and showOkDialog share the
 * inherited alertDialog field, while the loading dialog uses infoDialog. Both error paths skip
 * building a new dialog while the current alertDialog is showing.
 */
package com.zennolor.ACCsmart.ui.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.maintain.MaintenanceActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.ZoneErrorDialogHelper;

import app.network.ResultCode;

public class ZoneBaseActivity extends BaseActivity {

    /**
     * Builds a progress dialog from the device-control layout that the back key cannot dismiss.
     * Its image spins one full turn per second at constant speed, repeating indefinitely.
     */
    private CommonDialog createLoadingDialog(String message) {
        LayoutInflater lif = LayoutInflater.from(this);
        View dialogView = lif.inflate(R.layout.dialog_device_control, null);
        ImageView rotateView = dialogView.findViewById(R.id.rotate_view);

        // Pivots of 0.5 of the view's own width and height place the rotation at its centre.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        rotateView.startAnimation(animation);

        CommonDialog dialog = DialogFactory.createCommonDialog(
                null, message, null, null,
                dialogView, null);

        dialog.disableBackDismiss();
        return dialog;
    }

    @Override
    protected void handleServerErrorWithDialog(ResultCode result, CommonDialog.CommonDialogListener listener) {
        // Maintenance errors open the maintenance screen instead of any dialog.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == result) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }

        // 重複防止
        if (this.alertDialog != null && this.alertDialog.getDialog() != null && this.alertDialog
                .getDialog().isShowing()) {
            return;
        }

        this.alertDialog = DialogFactory.createErrorDialogNoPrefix(this, result, listener);

        // A canceled result still replaces alertDialog but is never shown. Other results are added
        // only while the activity is alive, with commitAllowingStateLoss so the commit does not
        // throw after state has been saved.
        if (ResultCode.FAILURE_CANCELED != result) {
            if (!this.isActivityDestroyed()) {
                this.alertDialog.setDismissed(true);
                FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                ft.add(this.alertDialog, "CommonDialog");
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void handleServerErrorMessage(ResultCode result, String message) {
        // Delegates with a null listener.
        showErrorWithMessage(result, message, null);
    }

    @Override
    public void showErrorWithMessage(ResultCode result, String message, CommonDialog.CommonDialogListener listener) {
        if (ResultCode.FAILURE_MAINTENANCE_ERR == result) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }

        // 重複防止
        if (this.alertDialog != null && this.alertDialog.getDialog() != null && this.alertDialog
                .getDialog().isShowing()) {
            return;
        }
        // Same guards and show rules as handleServerErrorWithDialog, but the dialog comes from
        // ZoneErrorDialogHelper and carries the given message.
        this.alertDialog = ZoneErrorDialogHelper.showErrorDialog(this, result, message, listener);

        if (ResultCode.FAILURE_CANCELED != result) {
            if (!this.isActivityDestroyed()) {
                this.alertDialog.setDismissed(true);
                FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                ft.add(this.alertDialog, "CommonDialog");
                ft.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Shows the loading dialog.
     */
    @Override
    protected CommonDialog showInfoDialogDefault() {
        this.infoDialog = this.createLoadingDialog(
                this.getLocalizedString("P3603"));

        this.infoDialog.setDismissed(true);
        this.infoDialog.show(this.getSupportFragmentManager(), "CommonDialog");
        return this.infoDialog;
    }

    @Override
    public void showOkDialog(String message, CommonDialog.CommonDialogListener listener) {
        // dismissDialogs runs first. Unlike the error paths, there is no check for a dialog
        // already showing, so alertDialog is replaced on every call.
        dismissDialogs();
        this.alertDialog = DialogFactory.createCommonDialog(this.getLocalizedString("T21204"),
                message, null,
                this.getLocalizedString("T20902"), null, listener);

        this.alertDialog.setDismissed(true);
        this.alertDialog.show(this.getSupportFragmentManager(), "CommonDialog");
    }

    @Override
    protected void showCloseConfirm(String title, String message, CommonDialog.CommonDialogListener listener) {
        // Reuses the shared two-button error dialog with localized labels for its two buttons.
        showErrorDialogWithButtons(title, message, this.getLocalizedString("T20903"),
                this.getLocalizedString("T20902"), listener);
    }
}
