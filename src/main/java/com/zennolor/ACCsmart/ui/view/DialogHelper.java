/*
 * Builds the app's error and confirmation dialogs. Two factories pack the title, message and
 * button labels into a Bundle under fixed keys. Three error builders pick localized text through
 * LanguageManager and then hand it to those factories. Depending on the key or ResultCode, a
 * builder may replace the caller's listener with one of two kinds: one clears login data and
 * restarts at StartScreenActivity in a fresh task, the other opens the Play Store through
 * openPlayStore. Every factory calls disableBackDismiss on the dialog it returns, and the caller
 * is left to show it.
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

import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.ResultCode;

/**
 * 【概要】
 * エラー表示ダイアログ（クラス）
 */

public abstract class DialogHelper {

    /*****************************************
     * Small Common Dialog
     ******************************************/
    public static NewStyleSmallCommonDialog createSmallDialog(String title, String mainMsg, String cancelBtnId,
        String okBtnId, View view,
        NewStyleSmallCommonDialog.Listener listener) {
        // The four strings go into the Bundle exactly as given, so they must already be display
        // text. The error builders below pass text that formatString has already resolved, not raw
        // keys.
        NewStyleSmallCommonDialog dialog =  new NewStyleSmallCommonDialog();
        Bundle bundle = new Bundle();

        // mainMsg is stored under the ID key even when it is null or empty. The separate string
        // key further down is added only when the message is non-empty.
        bundle.putString("CommonDialogMessageID", mainMsg);

        bundle.putString("CommonDialogTitleID", title);

        bundle.putString("CommonDialogCancelLID", cancelBtnId);

        bundle.putString("CommonDialogOkLID", okBtnId);

        //　表示メッセージをセット
        if (!TextUtils.isEmpty(mainMsg))
            bundle.putString("CommonDialogMessageString", mainMsg);
        dialog.setArguments(bundle);

        // With a null listener, setListener is skipped, so this method registers no callback.
        if (listener != null)
            dialog.setListener(listener);
        // This is called unconditionally, so every dialog from this factory goes through
        // disableBackDismiss before it is returned.
        dialog.disableBackDismiss();

        return dialog;
    }

    /*****************************************
     * Common Dialog
     ******************************************/
    public static CommonDialog createCommonDialog(String title, String mainMsg, String cancelBtnId,
        String okBtnId, View view,
        CommonDialog.CommonDialogListener listener) {
        // This uses the same Bundle layout and key names as createSmallDialog but produces a
        // CommonDialog. If a key changes in one factory, keep the other in step.
        CommonDialog dialog =  new CommonDialog();
        Bundle bundle = new Bundle();

        bundle.putString("CommonDialogMessageID", mainMsg);

        bundle.putString("CommonDialogTitleID", title);

        bundle.putString("CommonDialogCancelLID", cancelBtnId);

        bundle.putString("CommonDialogOkLID", okBtnId);

        //　表示メッセージをセット
        if (!TextUtils.isEmpty(mainMsg))
            bundle.putString("CommonDialogMessageString", mainMsg);
        dialog.setArguments(bundle);

        if (listener != null)
            dialog.setListener(listener);
        dialog.disableBackDismiss();
        return dialog;
    }

    //#region Error handler
    /*************************************************************************
     【関 数 名】createCommonErrorDialog
     【機　　能】アップロードキーに対応したエラーダイアログを作る
     【引　　数】Context context, String title, String content, String uploadKey,
     CommonDialog.CommonDialogListener listener
     【戻 り 値】CommonDialog ダイアログ
     【処理概要】・"4100"、"4103"はログアウト、"4106"はストアを開く
     **************************************************************************/
    public static CommonDialog createCommonErrorDialog(final Context context,String title,String content,String uploadKey,CommonDialog.CommonDialogListener listener){
        // The title argument becomes the first part of the message body, not the dialog title,
        // which is always the T23021 text. content is treated as a language key. For example,
        // title "Upload failed" with content key K gives "Upload failed", a blank line, then the
        // formatted K.
        LanguageManager languageManager = LanguageManager.getInstance();
        String titleId;
        String msg ;
        String okBtnId;

        titleId = languageManager.formatString("T23021");
        msg = title + "\n\n" + languageManager.formatString(content);
        okBtnId = languageManager.formatString("T23024");

        // uploadKey must be non-null because equals is called on it. For "4100" or "4103" the
        // caller's listener is discarded. Any other key keeps the caller's listener, which may be
        // null.
        if(uploadKey.equals("4100") || uploadKey.equals("4103")){
            listener = new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    // If lockAction returns false, the tap is ignored and the dialog stays open.
                    if(!MainApplication.getInstance().lockAction(context, "button click @" + DialogFactory.class.getSimpleName())){
                        return;
                    }
                    // The dialog is dismissed first. Then login data is cleared, and the start
                    // screen is launched with NEW_TASK and CLEAR_TASK, which replace the existing
                    // task so Back cannot return to earlier screens. CLEAR_TASK only takes effect
                    // together with NEW_TASK.
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        }else if (uploadKey.equals("4106")) {
            listener = new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    // This handler makes no lockAction check and opens the store before dismissing
                    // the dialog.
                    openPlayStore(context);
                    dialog.dismiss();
                }
            };
        }

        // A null cancel label is passed, so only the OK label reaches the Bundle.
        return createCommonDialog(titleId, msg, null,okBtnId,  null, listener);
    }

    /**
     * Text is built the same way as in createCommonErrorDialog. The small dialog's listener also
     * has onClose, so both callbacks are overridden and closing the dialog takes the same action
     * as pressing OK.
     */
    public static NewStyleSmallCommonDialog createSmallErrorDialog(final Context context,String title,String content,String uploadKey, NewStyleSmallCommonDialog.Listener listener){
        LanguageManager languageManager = LanguageManager.getInstance();
        String titleId;
        String msg ;
        String okBtnId;

        titleId = languageManager.formatString("T23021");
        msg = title + "\n\n" + languageManager.formatString(content);
        okBtnId = languageManager.formatString("T23024");

        if(uploadKey.equals("4100") || uploadKey.equals("4103")){
            listener = new NewStyleSmallCommonDialog.SimpleListener() {

                @Override
                public void onOk(NewStyleSmallCommonDialog dialog) {
                    if(!MainApplication.getInstance().lockAction(context, "button click @" + DialogFactory.class.getSimpleName())){
                        return;
                    }
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void onClose(NewStyleSmallCommonDialog dialog) {
                    // onClose repeats the onOk steps, so closing this dialog also logs the user
                    // out.
                    if(!MainApplication.getInstance().lockAction(context, "button click @" + DialogFactory.class.getSimpleName())){
                        return;
                    }
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        }else if(uploadKey.equals("4106")){

            listener = new NewStyleSmallCommonDialog.SimpleListener() {
                @Override
                public void onOk(NewStyleSmallCommonDialog dialog) {
                    if(!MainApplication.getInstance().lockAction(context, "button click @" + DialogFactory.class.getSimpleName())){
                        return;
                    }
                    // Here the lockAction check guards the store launch, unlike the CommonDialog
                    // version above.
                    openPlayStore(context);
                    dialog.dismiss();
                }

                @Override
                public void onClose(NewStyleSmallCommonDialog dialog) {
                    if(!MainApplication.getInstance().lockAction(context, "button click @" + DialogFactory.class.getSimpleName())){
                        return;
                    }
                    openPlayStore(context);
                    dialog.dismiss();
                }
            };
        }


        return createSmallDialog(titleId, msg, null,okBtnId,  null, listener);
    }

    /**
     * Maps a ResultCode to the message key held in upload. Any code not matched below keeps the
     * E00179 default. content must be non-null, because it is searched for substrings and its
     * isEmpty is called for every code. url must be non-null whenever code is
     * FAILURE_NO_PERMISSION or FAILURE_ALREADY_REGISTER, since equals is called on it.
     */
    public static NewStyleSmallCommonDialog createSmallServerErrorDialog(final Context context,String content,ResultCode code,NewStyleSmallCommonDialog.Listener listener,String url){
        LanguageManager languageManager = LanguageManager.getInstance();
        String titleId;
        String msg ;
//        statusCodeにより、msgを変わる
        String upload;
        String okBtnId;
        // cancelBtnId is never reassigned, so these dialogs only ever get an OK label.
        String cancelBtnId = null;

        titleId = languageManager.formatString("T23021");
        upload = "E00179";
        okBtnId =languageManager.formatString("T23024");


        //　サーバー内部失敗
        if (ResultCode.FAILURE_INTERNAL == code) {
            // The substring tests run in order, so content containing both "-4000" and "-4002"
            // gives E00249. Content with neither gives E00250.
            if (content.contains("-4000")) {
                upload = "E00249";
            } else if (content.contains("-4002")) {
                //　E00179のまま
            } else {
                upload = "E00250";
            }
        }
        else if (ResultCode.FAILURE_BAD_REQUEST_A2W == code) {
                upload = "E00251";
        }
        else if (ResultCode.FAILURE_TOKEN_EXPIRES == code) {
            upload = "E00181";
            // For token expiry, both OK and close clear login data and restart, without a
            // lockAction check.
            listener = new NewStyleSmallCommonDialog.SimpleListener(){

                @Override
                public void onOk(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void onClose(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        } else if (ResultCode.FAILURE_PRIVACY_NOTICE == code) {
            upload = "P58201";
            okBtnId = languageManager.formatString("P58202");
            // A null title is passed for the privacy notice, and its own button label replaces the
            // T23024 text.
            titleId = null;

            // Login data is cleared while the dialog is built, before it is shown, so the buttons
            // here only navigate.
            PreferencesUtil.clearLoginData(context);
            listener = new NewStyleSmallCommonDialog.SimpleListener(){
                @Override
                public void onOk(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                @Override
                public void onClose(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        }else if (ResultCode.FAILURE_NEW_VERSION == code) {
            upload = "E00180";
            listener = new NewStyleSmallCommonDialog.SimpleListener() {
                @Override
                public void onOk(NewStyleSmallCommonDialog dialog) {
                    openPlayStore(context);
                    dialog.dismiss();
                }
                @Override
                public void onClose(NewStyleSmallCommonDialog dialog) {
                    openPlayStore(context);
                    dialog.dismiss();
                }
            };
        } else if (ResultCode.FAILURE_A2W_USER_INFORMATION_ONLY == code) {
                upload = "E00226";
        }else if (ResultCode.FAILURE_NO_PERMISSION == code) {
            //　権限なし
            if(url.equals("https://service.example/auth/qrcode/register")){
                // The match uses String.equals on the whole string, so any other url, even one
                // that differs only by a query string, takes the E00253 branch.
                // FAILURE_ALREADY_REGISTER uses the same test.
                upload = "P51404";
            }else {
                upload = "E00253";
            }
        }else if(code == ResultCode.FAILURE_INVALID_PASSWORD_A2W){
            upload = "E00254";
        }else if(code == ResultCode.FAILURE_OLD_PASSWORD_IS_INCORRECT_A2W){
            upload = "E00255";
        }else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == code) {
            upload = "E0007";
        } else if (ResultCode.FAILURE_DEV_PWD_INCORRECT == code) {
            upload = "E00256";
        } else if (ResultCode.FAILURE_ALREADY_REGISTER == code) {
            if(url.equals("https://service.example/auth/qrcode/register")){
                upload = "P51405";
            }
            else {
                upload = "E00241";
            }

        } else if(code == ResultCode.FAILURE_PERMITTED){
            upload = "E0099";
        } else if (ResultCode.FAILURE_DEV_REGISTED == code) {
            upload = "E0016";
        } else if (ResultCode.FAILURE_WAIT_ALLOW == code) {
            upload = "E00186";
        } else if (ResultCode.FAILURE_NO_AUTHORITY_OPERATE == code) {
            upload = "E00187";
        } else if (ResultCode.FAILURE_PAIR_BY_OTHER == code) {
            upload = "E00257";
        }else if  (ResultCode.FAILURE_NOT_CHANGE_PERMISSION_A2W == code) {
            upload = "E00258";
        } else if(code == ResultCode.FAILURE_RANDOM_VALUE_NOT_FOUND){
            upload = "P51402";
        }else if(code == ResultCode.FAILURE_RANDOM_VALUE_EXPIRES){
            upload = "P51403";
        }else if (ResultCode.FAILURE_SERVER_INTERNAL == code) {
            if (content.contains("-5000")) {
                // "-5000" is checked before "-5001". For example, content "-5001 busy" gives
                // E00189, and content with neither string gives E00266.
                upload = "E00182";
            }else if (content.contains("-5001")){
                upload = "E00189";
            } else {
                upload = "E00266";
            }
        }   else if (ResultCode.FAILURE_PCPF_TIMEOUT == code) {
            upload = "E00184";
        } else if (ResultCode.FAILURE_PCPF_CONN_ERR == code) {
            // Only content containing "-5003" gets E00183; every other FAILURE_PCPF_CONN_ERR gets
            // E00263.
            if (content.contains("-5003")) {
                upload = "E00183";
            } else {
                upload = "E00263";
            }
        }  else if (ResultCode.FAILURE_ADAPTER_CONN_ERR_A2W == code) {
            upload = "E00262";
        }    else if (ResultCode.FAILURE_ADAPTER_CONN_ERR == code) {
            upload = "E00185";
        } else if (ResultCode.FAILURE_ADAPTER_CONN_INTERNAL == code ) {
            upload = "E0018";

        } else if (ResultCode.FAILURE_FAILED_COMMUNICATION_AQUAREA_A2W == code ) {
            upload = "E00264";
        } else if (ResultCode.FAILURE_MAINTENANCE_ERR == code ) {
            upload = "E00248";
        } else if (ResultCode.FAILURE_MAINTENANCE_ERR_A2W == code ) {
            upload = "E00265";
        } else if (ResultCode.FAILURE_TIMEOUT == code ) {
            upload = "E00267";
        }else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST == code ) {
            upload = "E00260";
        }else if (ResultCode.FAILURE_AUTHENTICATION_REQUEST == code ) {
            upload = "E00259";
        }
        else if (ResultCode.FAILURE_FAILED_ATTEMPTS_A2W == code ) {
            upload = "E00261";
        }
        else if (ResultCode.FAILURE_ADAPTER_INTERNAL == code) {
            upload ="E0000";
        }
        else if(code == ResultCode.DATA_CHECK_FAIL){
            // DATA_CHECK_FAIL shares message key E00226 with FAILURE_A2W_USER_INFORMATION_ONLY.
            upload = "E00226";
        }

        // The message starts as the key text alone. It is rebuilt as content, a blank line and
        // then the key text when content is non-empty and the code is not the privacy notice. For
        // example, FAILURE_SERVER_INTERNAL with content "-5001 busy" gives "-5001 busy", a blank
        // line, then the formatted E00189.
        msg = languageManager.formatString(upload);
        if (ResultCode.FAILURE_PRIVACY_NOTICE != code && !content.isEmpty()) {
            msg =  content + "\n\n" + languageManager.formatString(upload);
        }

        return createSmallDialog(titleId, msg, cancelBtnId,okBtnId,  null, listener);
    }
    //#endregion

/**
 * Function used to open the play store
 * @param context
 */
    public static void openPlayStore(Context context) {
        // Tries the store app first with a market: URI aimed at an explicit activity. It falls
        // back to an ACTION_VIEW web URL when the store package has no launch intent or the
        // targeted activity cannot be found.
        final String appPackageName = context.getPackageName();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            if (intent == null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            } else {
                // The launch intent is reused, but its component and data are replaced, so the
                // details page opens in that activity instead of the store's main screen.
                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
