/*
 * Handles the logout confirmation that MenuItemClickListener opens from the drawer. Both buttons
 * are gated by the owner's lockAction. Cancel then just dismisses. OK dismisses, shows a progress
 * dialog stored in owner.progressDialog and sends a LogoutRequest with the stored access token.
 * The result always moves to StartScreenActivity with the credential-clear extra, whatever the
 * server replied.
 */
package com.zennolor.ACCsmart.ui.base;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.LogoutRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.ResultCode;

/**
 * ログアウトDialogListener
 *
 */
class LogoutDialogListener extends CommonDialog.CommonDialogAction {

    /**
     * Menu Item Click Listener
     */
    final MenuItemClickListener menuItemClickListener;

    /**
     * @param owner owner
     */
    LogoutDialogListener(MenuItemClickListener owner) {
        this.menuItemClickListener = owner;
    }

    /***
     *  ログアウト結果
     * @param code  code
     * @param entity 共通結果Entity
     */
    private void onLogoutResult(ResultCode code, CommonResultEntity entity) {
        // The app is marked as not in the foreground before navigating. Success and failure differ
        // only in the debug log line.
        AppState.setAppInForeground(false);
        if (ResultCode.SUCCESS == code) {
            AppLogger.logDebug(BaseActivity.getLogTag(),"Server logout is success.");
            menuItemClickListener.owner.startActivityClearCredentials(StartScreenActivity.class, null);
        } else {
            AppLogger.logDebug(BaseActivity.getLogTag(),"Server logout is failure.");
            menuItemClickListener.owner.startActivityClearCredentials(StartScreenActivity.class, null);
        }
    }

    /**
     * cancel clicked
     *
     * @param cd dialog
     */
    @Override
    public void onCancel(CommonDialog cd) {
        if (!menuItemClickListener.owner.app.lockAction((Context) BaseActivity.getActivityRef(menuItemClickListener.owner).get(), "menu item click @"
                + BaseActivity.getLogTag())) {
            return;
        }
        cd.dismiss();
    }

    /**
     * ok clicked
     *
     * @param cd dialog
     */
    @Override
    public void onOk(CommonDialog cd) {
        // When lockAction refuses, this returns early and leaves the confirmation open; cd.dismiss
        // runs only after lockAction accepts.
        if (!menuItemClickListener.owner.app.lockAction((Context) BaseActivity.getActivityRef(menuItemClickListener.owner).get(), "menu item click @"
                + BaseActivity.getLogTag())) {
            return;
        }
        cd.dismiss();
        // logout
        menuItemClickListener.owner.progressDialog = menuItemClickListener.owner.showProgressDialog();
        // The progress dialog is stored in the owner so that its dismiss helpers can close it. The
        // listener is attached before logout and execute.
        LogoutRequest request = new LogoutRequest(menuItemClickListener.owner);
        request.setListener((code, data) -> {
            onLogoutResult(code, (CommonResultEntity) data);
        });
        // access token取得
        String accessToken = PreferencesUtil.getTokenAccess(menuItemClickListener.owner);
        request.logout(accessToken);
        request.execute();
    }
}
