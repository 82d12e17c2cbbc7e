/*
 * Builds V2ModuleCommonDialog error dialogs from a ResultCode. buildErrorDialog, which
 * createErrorDialog simply calls, chooses the title, button text and message key, using an
 * alternative key set whenever DeviceState reports isStateHphw. It then passes that text and a
 * diagnostic code string to createDialog, which packs them into a Bundle. For token expiry,
 * privacy notice and new-version statuses, the caller's listener is replaced with one that
 * restarts at StartScreenActivity or opens the Play Store.
 */
package com.zennolor.ACCsmart.ui.view;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * 【概要】
 * エラー表示ダイアログ（クラス）
 */

public abstract class ErrorDialogHelper {
    /**
     * TAG is an input to ErrorMessageBuilder.append for the DATA_CHECK_FAIL code string.
     */
    private static final String TAG = "a0";

    /*************************************************************************
     【関 数 名】createDialog
     【機　　能】ダイアログを作る
     【引　　数】String title, String httpUrl, String errorMessage,
     String buttonText, String buttonId,
     View view,
     V2ModuleCommonDialog.ButtonClickListener listener
     【戻 り 値】V2ModuleCommonDialog ダイアログ
     【処理概要】・引数をBundleにセットする
     ・ダイアログを作って、返す
     **************************************************************************/
    public static V2ModuleCommonDialog createDialog(String title, String httpUrl, String errorMessage,
                                                    String buttonText, String buttonId,
                                                    View view,
                                                    V2ModuleCommonDialog.ButtonListener listener) {
        // The Bundle keys differ from the parameter names: httpUrl is stored as "errorCode",
        // buttonText as "leftButton" and buttonId as "rightButton". buildErrorDialog passes its
        // diagnostic string as httpUrl and null as buttonId.
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        Bundle bundle = new Bundle();

        bundle.putString("errorCode", httpUrl);
        bundle.putString("message", errorMessage);
        bundle.putString("title", title);

        //　ボタンの言葉をセット
        bundle.putString("leftButton", buttonText);
        bundle.putString("rightButton", buttonId);

        //　表示メッセージをセット
        if (!TextUtils.isEmpty(errorMessage)) {
            // The message is stored under "message" unconditionally and additionally under this
            // key only when it is non-empty.
            bundle.putString("CommonDialogMessageString", errorMessage);
        }

        dialog.setArguments(bundle);
        // Every dialog built here is centred and has back-dismiss disabled.
        dialog.setGravity(Gravity.CENTER);
        if (listener != null)
            dialog.setListener(listener);
        dialog.disableBackDismiss();
        return dialog;
    }

    /*************************************************************************
     【関 数 名】createErrorDialog
     【機　　能】エラーダイアログを作成
     【引　　数】Context context, ResultCode status,
     V2ModuleCommonDialog.ButtonClickListener listener
     【戻 り 値】V2ModuleCommonDialog ダイアログ
     【処理概要】・buildErrorDialogに委譲する
     **************************************************************************/
    public static V2ModuleCommonDialog createErrorDialog(Context context, ResultCode status, V2ModuleCommonDialog.ButtonListener listener) {
        return buildErrorDialog(context, status, listener);
    }

    //#region Error handler
    /*************************************************************************
     【関 数 名】buildErrorDialog
     【機　　能】ResultCodeに対応したエラーダイアログを作る
     【引　　数】Context context, ResultCode status,
     V2ModuleCommonDialog.ButtonClickListener listener
     【戻 り 値】V2ModuleCommonDialog ダイアログ
     【処理概要】・ResultCodeによりメッセージとボタン処理を決める
     **************************************************************************/
    public static V2ModuleCommonDialog buildErrorDialog(final Context context, ResultCode status, V2ModuleCommonDialog.ButtonListener listener) {
        LanguageManager languageManager = LanguageManager.getInstance();
        String errorKey;
        String buttonString;
        // rightText and rightContent are never reassigned, so the right button label and the view
        // argument are always null.
        String rightText = null;
        View rightContent = null;
        // newListener starts as the caller's listener. Only the token-expiry, privacy-notice and
        // new-version branches replace it.
        V2ModuleCommonDialog.ButtonListener newListener = listener;
        // This title is the default and is overwritten just below whenever isStateHphw is true.
        String titleText = languageManager.formatString("T9901");
        //　Default
        buttonString = languageManager.formatString("T9801");

        // When isStateHphw holds, the title and button text switch to the P307xx keys for every
        // status. The privacy notice then replaces only the button text.
        if (DeviceState.getInstance().isStateHphw()){
            titleText = languageManager.formatString("P30703");
            buttonString = languageManager.formatString("P30704");
        }

        // Most statuses pick one of two message keys depending on isStateHphw.
        // FAILURE_ADAPTER_INTERNAL, FAILURE_PRIVACY_NOTICE and FAILURE_DEVICE_SHARING_LINK_INVALID
        // use the same key either way.
        if (ResultCode.FAILURE_TOKEN_EXPIRES == status) {
            if (DeviceState.getInstance().isStateHphw()){
                errorKey = "E00292";
            }else {
                errorKey = "E0002";
            }
            // Only onLeftClick is overridden. It dismisses the dialog, clears login data and
            // restarts the start screen in a cleared new task.
            newListener = new V2ModuleCommonDialog.ButtonClickListener(){
                @Override
                public void onLeftClick(V2ModuleCommonDialog dialog) {
                    dialog.dismiss();
                    PreferencesUtil.clearLoginData(context);
                    Intent intent = new Intent();
                    intent.setClass(context, StartScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            };
        } else {
            if (ResultCode.FAILURE_PRIVACY_NOTICE == status) {
                errorKey = "P58201";
                buttonString = languageManager.formatString("P58202");
                // Login data is cleared while the dialog is built, before the user presses
                // anything.
                PreferencesUtil.clearLoginData(context);
                newListener = new V2ModuleCommonDialog.ButtonClickListener(){
                    @Override
                    public void onLeftClick(V2ModuleCommonDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(context, StartScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                };
            } else if (ResultCode.FAILURE_NEW_VERSION == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00291";
                }else {
                    errorKey = "E0001";
                }
                newListener = new V2ModuleCommonDialog.ButtonClickListener() {
                    @Override
                    public void onLeftClick(V2ModuleCommonDialog dialog) {
                        // The store is opened before the dialog is dismissed.
                        openPlayStore(context);
                        dialog.dismiss();
                    }
                };
            } else if (ResultCode.FAILURE_TIMEOUT == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey= "E00312";
                }else {
                    errorKey = "E0014";
                }
            } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00302";
                }else {
                    errorKey = "E0022";
                }
            } else if (ResultCode.FAILURE_DEV_PWD_INCORRECT == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00304";
                }else {
                    errorKey = "E0009";
                }
            } else if (ResultCode.FAILURE_ALREADY_REGISTER == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00303";
                }else {
                    errorKey = "E0008";
                }
            } else if (ResultCode.FAILURE_SERVER_INTERNAL == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00323";
                }else {
                    errorKey = "E0003";
                }
            } else if (ResultCode.FAILURE_PCPF_CONN_ERR == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00294";
                }else {
                    errorKey = "E0004";
                }
            } else if (ResultCode.FAILURE_PCPF_TIMEOUT == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00295";
                }else {
                    errorKey = "E0005";
                }
            } else if (ResultCode.FAILURE_NO_PERMISSION == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00305";
                }else {
                    errorKey = "E0010";
                }
            } else if (ResultCode.FAILURE_DEV_REGISTED == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00307";
                }else {
                    errorKey = "E0016";
                }
            } else if (ResultCode.FAILURE_ADAPTER_CONN_INTERNAL == status ) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00308";
                }else {
                    errorKey = "E0018";
                }
            } else if (ResultCode.FAILURE_BUILTIN_ADAPTER_CONN_ERR== status || ResultCode.FAILURE_ADAPTER_CONN_ERR==status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00296";
                }else {
                    errorKey = "E0021";
                }
            } else if (ResultCode.FAILURE_ADAPTER_INTERNAL == status) {
                errorKey = "E0000";
            } else if (ResultCode.FAILURE_WAIT_ALLOW == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00297";
                }else {
                    errorKey = "E0019";
                }
            } else if (ResultCode.FAILURE_NO_AUTHORITY_OPERATE == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00298";
                }else {
                    errorKey = "E0020";
                }
            } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00318";
                }else {
                    errorKey = "E0050";
                }
            } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST_4112 == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00301";
                }else {
                    errorKey = "E00281";
                }
            } else if (ResultCode.FAILURE_PERMITTED == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00311";
                }else {
                    errorKey = "E0015";
                }
            } else if (ResultCode.FAILURE_TOO_MANY_REQUEST == status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00306";
                }else {
                    errorKey = "E0011";
                }
            } else if (ResultCode.FAILURE_LAST_GROUP== status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00309";
                }else {
                    errorKey = "E0012";
                }
            } else if (ResultCode.FAILURE_GROUP_NOT_EMPTY== status) {
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00310";
                }else {
                    errorKey = "E0013";
                }
            } else if (ResultCode.FAILURE_DEVICE_SHARING_LINK_INVALID == status) {
                errorKey = "P51803";
            } else {
                // Any unmatched status, DATA_CHECK_FAIL included, gets E00290 or E0000.
                if (DeviceState.getInstance().isStateHphw()){
                    errorKey = "E00290";
                }else {
                    errorKey = "E0000";
                }
            }
        }
        // This string is built for every status, even DATA_CHECK_FAIL, which does not use it. It
        // joins the builder output for ErrorCodes.E03 and the caller context's class name with
        // whatever AppConstants.lastErrorCode holds at call time.
        String stackTrace = new ErrorMessageBuilder().build(ErrorCodes.E03, context.getClass().getSimpleName()) + AppConstants.lastErrorCode;
        String errorMsg;
        // DATA_CHECK_FAIL replaces the code string with the TAG-based prefix plus the mapper's
        // text for the parameter-check key.
        if(status == ResultCode.DATA_CHECK_FAIL){
            String className = new ErrorMessageBuilder().append(TAG);
            ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
            String errorMsgKey = errorCodeMapper.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            errorMsg = className + errorMsgKey;
        }else {
            errorMsg = stackTrace;
        }
        // This string becomes httpUrl in createDialog and is stored under "errorCode" in the
        // Bundle.
        String errorCode = errorMsg;

        // Only errorKey is passed through formatString here. The title and button text were
        // formatted earlier, and rightContent fills the view argument.
        V2ModuleCommonDialog dialog = createDialog(titleText, errorCode,
                languageManager.formatString(errorKey), buttonString, rightText, rightContent, newListener);
        return dialog;
    }

    /**
     * Function used to open the play store
     * @param context
     */
    public static void openPlayStore(Context context) {
        // This works the same as DialogHelper.openPlayStore: it targets the store app's activity
        // with a market: URI, and falls back to the web URL when the store has no launch intent or
        // the activity is missing.
        final String appPackageName = context.getPackageName();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            if (intent == null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            } else {
                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    //#endregion
}
