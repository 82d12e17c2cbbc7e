/*
 * Builds the app's error dialogs for server results. showErrorDialog maps a ResultCode to a
 * message key, resolves it to text through LanguageManager, optionally puts the caller's text in
 * front, and passes title, message, OK label and listener to the inherited createCommonDialog. For
 * token expiry, privacy notice and new version it swaps in its own OK listener, which returns the
 * user to StartScreenActivity or opens the store listing, so a listener passed by the caller is
 * not used for those results. createCommonScrollDialogWithOk separately builds a
 * CommonScrollDialog from a Bundle of texts and turns off dismissal with Back.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.ResultCode;

/**
 * Helper for creating common dialog.
 */
public abstract class ServerErrorDialogHelper extends DialogFactory {

    /**
     * Create a CommonScrollDialog
     *
     * @param title                       dialog title
     * @param message                     dialog message
     * @param string_common_dialog_cancel cancel button text
     * @param subTitle                    text appended to the title, if not empty
     * @param detailContent               custom content view
     * @param listener                    listener for dialog result
     * @return dialog
     */
    public static CommonScrollDialog createCommonScrollDialogWithOk(String title, String message,String string_common_dialog_cancel, String subTitle, View detailContent, CommonScrollDialog.CommonScrollDialogListener listener) {
        // Texts reach the dialog through its argument Bundle under the fixed keys below, not
        // through setters.
        CommonScrollDialog commonDialog = new CommonScrollDialog();
        Bundle bundle = new Bundle();
        // The subtitle is joined under the title with a blank line between them, e.g. title
        // "Error" and subTitle "Code 12" give "Error\n\nCode 12"; a null or empty subTitle leaves
        // the title as it is.
        if (!TextUtils.isEmpty(subTitle)) {
            title = title + "\n\n" + subTitle;
        }
        bundle.putString("CommonDialogTitleID", title);
        bundle.putString("CommonDialogMessageID", message);
        bundle.putString("CommonDialogCancelLID", string_common_dialog_cancel);
        // The message is stored a second time under its own key only when it has text.
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("CommonDialogMessageString", message);
        }
        commonDialog.setArguments(bundle);
        // Listener and custom view are only set when supplied; passing null leaves the dialog
        // without them.
        if (null != listener) {
            commonDialog.setListener(listener);
        }
        if (null != detailContent) {
            commonDialog.setCustomContent(detailContent);
        }
        // Back-key dismissal is turned off, so the dialog has to be closed through its own
        // controls.
        commonDialog.disableBackDismiss();
        return commonDialog;
    }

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
        String okBtnText;
        // Title and OK label default to the localized texts for keys T11038 and T11041; only the
        // privacy branch overrides them.
        LanguageManager languageManager = LanguageManager.getInstance();
        title = languageManager.formatString("T11038");
        okBtnText = languageManager.formatString("T11041");
        // Each branch only chooses a message key, which is localized once after the chain. Three
        // branches also replace the listener argument, so for those results the caller's listener
        // is never called.
        if (ResultCode.FAILURE_TOKEN_EXPIRES == result) {
            message = "E0082";
            // On OK, saved login data is cleared before the start screen is relaunched, so the
            // user has to sign in again.
            listener = new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    // NEW_TASK allows the start from a context that is not an Activity, and
                    // CLEAR_TASK drops the existing back stack so the start screen becomes the
                    // only screen in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        } else if (ResultCode.FAILURE_PRIVACY_NOTICE == result) {
            // The privacy notice has no title, ignores the caller's message and uses its own OK
            // label.
            title = null;
            message = "P58201";
            dialogMessage = "";
            okBtnText = languageManager.formatString("P58202");
            // Login data is cleared here, when the dialog is built and not when OK is pressed, so
            // the session ends even if the dialog is never confirmed.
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
            message = "E0081";
            listener = new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    // OK opens the store listing through the inherited openAppStoreListing, then
                    // closes the dialog; login data is left as it is.
                    openAppStoreListing(context);
                    dialog.dismiss();
                }
            };
        } else if (ResultCode.FAILURE_LOGIN_INCORRECT == result) {
            message = "E0006";
        } else if (ResultCode.FAILURE_GROUP_EXIST == result) {
            message = "E0011";
        } else if (ResultCode.FAILURE_LAST_GROUP == result) {
            message = "E0012";
        } else if (ResultCode.FAILURE_GROUP_NOT_EMPTY == result) {
            message = "E0013";
        } else if (ResultCode.FAILURE_TIMEOUT == result) {
            message = "E0100";
        } else if (ResultCode.FAILURE_NO_PERMISSION == result) {
            message = "E0093";
        } else if (ResultCode.FAILURE_PERMITTED == result) {
            message = "E0099";
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == result) {
            message = "E00230";
        }  else if (ResultCode.FAILURE_DEV_PWD_INCORRECT == result) {
            message = "E0092";
        } else if (ResultCode.FAILURE_ALREADY_REGISTER == result) {
            message = "E0094";
        } else if (ResultCode.FAILURE_SERVER_INTERNAL == result) {
            // Several results share a key: SERVER_INTERNAL and NOT_PAIR_OWNER_ERR both use E0083,
            // and the two adapter connection errors both use E00229.
            message = "E0083";
        } else if (ResultCode.FAILURE_PCPF_CONN_ERR == result) {
            message = "E0084";
        } else if (ResultCode.FAILURE_PCPF_TIMEOUT == result) {
            message = "E0085";
        } else if (ResultCode.FAILURE_DEV_REGISTED == result) {
            message = "E0091";
        } else if(ResultCode.FAILURE_ADAPTER_CONN_ERR==result){
            message = "E00229";
        } else if (ResultCode.FAILURE_ADAPTER_CONN_INTERNAL == result) {
            message = "E0095";
        } else if (ResultCode.FAILURE_BUILTIN_ADAPTER_CONN_ERR == result) {
            message = "E00229";
        } else if (ResultCode.FAILURE_ADAPTER_INTERNAL == result) {
            message = "E0080";
        } else if (ResultCode.FAILURE_WAIT_ALLOW == result) {
            message = "E0087";
        } else if (ResultCode.FAILURE_NO_AUTHORITY_OPERATE == result) {
            message = "E0088";
        } else if (ResultCode.FAILURE_NOT_PAIR_OWNER_ERR == result) {
            message = "E0083";
        } else if (ResultCode.FAILURE_PAIR_REMOVE_BY_OTHER == result) {
            message = "E00109";
        } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST == result) {
            message = "E0050";
        } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST_4112 == result) {
            message = "E00281";
        }else if (ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == result) {
            message = "E00118";
        } else {
            // Any result not listed above falls back to E0080, the same key used for
            // FAILURE_ADAPTER_INTERNAL.
            message = "E0080";
        }
        // The branches above hold keys, not text; the chosen key is resolved to display text here.
        message = languageManager.formatString(message);
        // The caller's message goes first, with a blank line between: "Sync failed" plus localized
        // text X gives "Sync failed\n\nX". The privacy branch set it to empty, so nothing is put
        // in front there.
        if (!dialogMessage.isEmpty()) {
            message = dialogMessage + "\n\n" + message;
        }
        return createCommonDialog(title, message, null, okBtnText, null, listener);
    }
}
