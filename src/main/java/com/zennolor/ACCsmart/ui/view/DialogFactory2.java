/*
 * Builds CommonDialog and CommonScrollDialog instances from a Bundle of string arguments, and
 * turns network ResultCode failures into localized error dialogs. buildFailureDialog picks a
 * message key, title and OK label for each result code and resolves them through LanguageManager.
 * For some codes it replaces the caller's listener with one that returns to StartScreenActivity or
 * opens the store. It then hands everything to newDialog. Both dialog builders call
 * disableBackDismiss before returning, and openStore serves the new-version path.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.ResultCode;

/**
 * Holds only static factory methods, and being abstract it cannot be instantiated directly.
 */
public abstract class DialogFactory2 {

    /**
     * Stores the texts under fixed bundle keys and returns the configured dialog without showing
     * it; the caller must show it.
     */
    public static CommonDialog newDialog(String title, String message, String cancel, String operate, String addMessage,
                                         View customView, CommonDialog.CommonDialogListener listener) {
        CommonDialog fmCmDlg = new CommonDialog();
        Bundle bundle = new Bundle();
        // addMessage must be non-null because isEmpty is called on it directly; for example,
        // addMessage "Login" and message "Try again" give "Login\n\nTry again".
        if (!addMessage.isEmpty()) {
            message = addMessage + "\n\n" + message;
        }
        bundle.putString("CommonDialogMessageID", message);
        bundle.putString("CommonDialogTitleID", title);
        bundle.putString("CommonDialogCancelLID", cancel);
        bundle.putString("CommonDialogOkLID", operate);
        // The second message key is set only for a non-empty message, so a null or empty message
        // leaves it absent from the bundle.
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("CommonDialogMessageString", message);
        }

        fmCmDlg.setArguments(bundle);

        if (listener != null) {
            fmCmDlg.setListener(listener);
        }

        if (customView != null) {
            fmCmDlg.setCustomContent(customView);
        }
        fmCmDlg.disableBackDismiss();

        return fmCmDlg;
    }

    /**
     * Compares the ResultCode by identity along an if/else chain. Any code not listed, including
     * null, falls to the same key as FAILURE_ADAPTER_INTERNAL. The cancel label stays null, so
     * only an OK label reaches the dialog, and mode becomes the prefix that newDialog puts on the
     * message.
     */
    public static CommonDialog buildFailureDialog(final Context context, String mode, ResultCode apiResult,
                                                  CommonDialog.CommonDialogListener listener) {
        CommonDialog fmCmDlg;
        String sTitle;
        String sMessageID;
        String sCanceL = null;
        String sOK;
        String addMessage = mode;
        final LanguageManager resMgr = LanguageManager.getInstance();
        sTitle = resMgr.formatString("T23010");
        sOK = resMgr.formatString("T9801");
        if (ResultCode.FAILURE_TOKEN_EXPIRES == apiResult) {
            sMessageID = "E00137";
            // For an expired token the caller's listener is discarded: OK clears stored login
            // data, then starts StartScreenActivity in a new, cleared task so that earlier screens
            // are dropped.
            listener = new CommonDialog.CommonDialogListenerAdapter() {

                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };

        } else if (ResultCode.FAILURE_PRIVACY_NOTICE == apiResult) {
            // The privacy-notice case drops the mode prefix and the title and uses its own OK
            // label. Login data is cleared here while the dialog is being built, not on OK as in
            // the token-expiry case.
            addMessage = "";
            sTitle = null;
            sMessageID = "P58201";
            sOK = resMgr.formatString("P58202");

            PreferencesUtil.clearLoginData(context);
            listener = new CommonDialog.CommonDialogListenerAdapter() {

                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        } else if (ResultCode.FAILURE_NEW_VERSION == apiResult) {
            // In the new-version case the caller's listener is also replaced, and OK opens the
            // store listing before dismissing.
            listener = new CommonDialog.CommonDialogListenerAdapter() {

                @Override
                public void onOk(CommonDialog dialog) {
                    openStore(context);
                    dialog.dismiss();
                }
            };
            sMessageID = "E00136";
        } else if (ResultCode.FAILURE_TIMEOUT == apiResult) {
            sMessageID = "E00146";
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == apiResult) {
            sMessageID = "E00147";
        } else if (ResultCode.FAILURE_DEV_PWD_INCORRECT == apiResult) {
            sMessageID = "E00149";
        } else if (ResultCode.FAILURE_ALREADY_REGISTER == apiResult) {
            sMessageID = "E00148";
        } else if (ResultCode.FAILURE_SERVER_INTERNAL == apiResult) {

            sMessageID = "E00138";

        } else if (ResultCode.FAILURE_PCPF_CONN_ERR == apiResult) {
            sMessageID = "E00139";
        } else if (ResultCode.FAILURE_PCPF_TIMEOUT == apiResult) {
            sMessageID = "E00140";
        } else if (ResultCode.FAILURE_NO_PERMISSION == apiResult) {
            sMessageID = "E00152";
        } else if (ResultCode.FAILURE_DEV_REGISTED == apiResult) {
            sMessageID = "E00150";
        } else if (ResultCode.FAILURE_ADAPTER_CONN_INTERNAL == apiResult) {
            sMessageID = "E00151";
        } else if (ResultCode.FAILURE_BUILTIN_ADAPTER_CONN_ERR == apiResult) {
            sMessageID = "E00161";
        } else if (ResultCode.FAILURE_ADAPTER_INTERNAL == apiResult) {
            sMessageID = "E00135";
        } else if (ResultCode.FAILURE_WAIT_ALLOW == apiResult) {
            sMessageID = "E00142";
        } else if (ResultCode.FAILURE_NO_AUTHORITY_OPERATE == apiResult) {
            sMessageID = "E00143";
        } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST == apiResult) {
            sMessageID = "E0050";
        } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST_4112 == apiResult) {
            sMessageID = "E00281";
        } else {
            sMessageID = "E00135";
        }

        // The title and OK label were resolved earlier; only the message key is resolved here, and
        // every branch above has assigned it.
        String sMessageIDString = resMgr.formatString(sMessageID);
        fmCmDlg = newDialog(sTitle, sMessageIDString, sCanceL, sOK, addMessage, null, listener);
        return fmCmDlg;
    }

    /**
     * Only delegates to buildFailureDialog and returns the dialog unshown, so displaying it is
     * left to the caller.
     */
    public static CommonDialog showFailureDialog(Context context, String mode, ResultCode tag,
                                                 CommonDialog.CommonDialogListener listener) {
        return buildFailureDialog(context, mode, tag, listener);
    }

    /**
     * Works like newDialog, except that addMessage is appended to the title rather than put before
     * the message, and a null addMessage is accepted through TextUtils.isEmpty. For example, title
     * "Notice" with addMessage "A" becomes "Notice\n\nA".
     */
    public static CommonScrollDialog newScrollDialog(String title, String message, String cancel, String operate, String addMessage,
                                                     View customView, CommonScrollDialog.CommonScrollDialogListener listener) {
        CommonScrollDialog fmCmDlg = new CommonScrollDialog();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(addMessage)) {
            title = title + "\n\n" + addMessage;
        }
        bundle.putString("CommonDialogTitleID", title);
        bundle.putString("CommonDialogMessageID", message);
        bundle.putString("CommonDialogCancelLID", cancel);
        bundle.putString("CommonDialogOkLID", operate);
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("CommonDialogMessageString", message);
        }

        fmCmDlg.setArguments(bundle);

        if (listener != null) {
            fmCmDlg.setListener(listener);
        }

        if (customView != null) {
            fmCmDlg.setCustomContent(customView);
        }
        fmCmDlg.disableBackDismiss();

        return fmCmDlg;
    }

    /**
     * Prefers the installed store app. If a launch intent exists for its package, that intent is
     * redirected to the store's URL handler activity with a market URI for this app's package. If
     * the store app is missing (a null launch intent) or that activity cannot be started, it opens
     * the web listing with ACTION_VIEW instead.
     */
    public static void openStore(Context context) {
        String packageName = context.getPackageName();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            if (intent == null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } else {
                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                intent.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
