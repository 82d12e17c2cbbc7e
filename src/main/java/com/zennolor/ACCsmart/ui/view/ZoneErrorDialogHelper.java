/*
 * Maps a server ResultCode to a localized error dialog in the same way as ServerErrorDialogHelper,
 * but with its own title, OK label and message keys and a shorter list of results. A key is chosen
 * per result, resolved through LanguageManager, optionally prefixed with the caller's text, and
 * passed to the inherited createCommonDialog. For token expiry, privacy notice and new version,
 * the caller's listener is replaced by one that relaunches StartScreenActivity or opens the store
 * listing.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.ResultCode;

/**
 * Helper for create error dialog.
 */
public abstract class ZoneErrorDialogHelper extends DialogFactory {

    /**
     * Create error dialog
     * param context          Context
     * param result error {@link app.network.ResultCode}
     * param dialogMessage    customized dialog message
     * param listener         listener for dialog result
     * return dialog
     */
    public static CommonDialog showErrorDialog(final Context context, ResultCode result, String dialogMessage, CommonDialog.CommonDialogListener listener) {
        String title = null;
        String message = null;
        String okBtnText = "";
        LanguageManager languageManager = LanguageManager.getInstance();
        // The defaults are the localized texts for keys T21204 and T20902; only the privacy branch
        // changes them.
        title = languageManager.formatString("T21204");
        okBtnText = languageManager.formatString("T20902");
        if (ResultCode.FAILURE_TOKEN_EXPIRES == result) {
            message = "E00102";
            // On OK, saved login data is wiped and the app restarts at StartScreenActivity with a
            // cleared task, so Back cannot return to the earlier screens.
            listener = new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        } else if (ResultCode.FAILURE_PRIVACY_NOTICE == result) {
            // The privacy notice drops both the title and the caller's message and uses its own OK
            // label.
            title = null;
            message = "P58201";
            dialogMessage = "";
            okBtnText = languageManager.formatString("P58202");
            // Login data is cleared as soon as the dialog is built, before the user presses OK.
            PreferencesUtil.clearLoginData(context);
            listener = new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        } else if (ResultCode.FAILURE_NEW_VERSION == result) {
            message = "E00101";
            listener = new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    // OK opens the store listing and then dismisses the dialog; the session is
                    // kept.
                    openAppStoreListing(context);
                    dialog.dismiss();
                }
            };
        } else if (ResultCode.FAILURE_SERVER_INTERNAL == result) {
            message = "E00103";
        } else if (ResultCode.FAILURE_PCPF_CONN_ERR == result) {
            message = "E00104";
        } else if (ResultCode.FAILURE_NO_PERMISSION == result) {
            message = "E00106";
        } else if (ResultCode.FAILURE_PCPF_TIMEOUT == result) {
            message = "E00105";
        }else if(ResultCode.FAILURE_ADAPTER_CONN_ERR==result){
            // Both adapter connection failures share key E00117.
            message = "E00117";
        } else if (ResultCode.FAILURE_BUILTIN_ADAPTER_CONN_ERR == result) {
            message = "E00117";
        } else if (ResultCode.FAILURE_ADAPTER_INTERNAL == result) {
            message = "E00100";
        } else if (ResultCode.FAILURE_WAIT_ALLOW == result) {
            message = "E00119";
        } else if (ResultCode.FAILURE_NO_AUTHORITY_OPERATE == result) {
            message = "E00120";
        } else if (ResultCode.FAILURE_ADAPTER_CONN_INTERNAL == result) {
            message = "E00107";
        }else if (ResultCode.FAILURE_TIMEOUT == result) {
            message = "E00108";
        } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST == result) {
            message = "E0050";
        } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST_4112 == result) {
            message = "E00281";
        } else {
            // Results not listed above fall back to E00100, the same key used for
            // FAILURE_ADAPTER_INTERNAL.
            message = "E00100";
        }
        message = languageManager.formatString(message);
        // TextUtils.isEmpty treats null and empty alike, so either one leaves the localized text
        // alone; any other value is put first, followed by a blank line.
        if (!TextUtils.isEmpty(dialogMessage)) {
            message = dialogMessage + "\n\n" + message;
        }
        return createCommonDialog(title, message, null, okBtnText, null, listener);
    }
}
