/*
 * Builds the app's dialog fragments and hands them back unshown. Each factory creates the dialog,
 * packs its inputs into an argument Bundle under string keys that the dialog classes read back,
 * and attaches the caller's listener. createErrorDialog maps a network ResultCode to localized
 * text and an OK action, then builds a one-button CommonDialog through createCommonDialog. Some of
 * its OK actions clear stored login data and restart StartScreenActivity, and one opens the store
 * listing through openAppStoreListing. Bundle keys here must match the keys each dialog class
 * reads, or the values are silently absent.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.ServerAPIErrorType;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.ui.view.calendar.CalendarDialog;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Calendar;

import app.network.ResultCode;

/**
 * Holds only static factories and no state, so calls may come in any order; each call returns a
 * new dialog that the caller still has to show.
 */
public abstract class DialogFactory {

  /**
   * Same as createCalendarDialog except that it also stores the IsVentilator flag as true, so the
   * one CalendarDialog class can tell a ventilator calendar from the other kind.
   */
  public static CalendarDialog createVentilatorCalendarDialog(Calendar calendar, int type,
      String pairID, String regTime, CalendarDialog.CalendarDialogListener listener) {

    CalendarDialog dialog = new CalendarDialog();
    // The Calendar is passed by a setter, not through the Bundle, so it is held only by this
    // dialog instance and is not part of the fragment arguments.
    dialog.setCalendar(calendar);

    Bundle args = new Bundle();
    args.putInt("CalendarType", type);
    args.putString("CalendarTitle", pairID);
    args.putString("DevRegisterTime", regTime);
    args.putBoolean("IsVentilator", true);
    dialog.setArguments(args);

    dialog.setListener(listener);

    return dialog;
  }

  /**
   * Passes the pattern index and device type through the arguments; the listener is set even when
   * null, unlike the factories further down that guard it.
   */
  public static NorriRiaCopyDialog createNorriRiaCopyDialog(int patternIndex, String devType,
      NorriRiaCopyDialog.NorriRiaCopyListener listener) {

    NorriRiaCopyDialog dialog = new NorriRiaCopyDialog();

    Bundle args = new Bundle();
    args.putInt("NorriRiaPatternIdxBundleKey", patternIndex);
    args.putString("NorriRiaDeviceTypeBundleKey", devType);
    dialog.setArguments(args);

    dialog.setCopyListener(listener);

    return dialog;
  }

  /**
   * The pattern travels as a Parcelable, so NorriRiaPattern must implement Parcelable; the index
   * key is the same one the copy dialog uses.
   */
  public static NorriRiaPatternEditDialog createNorriRiaPatternEditDialog(NorriRiaPattern pattern,
      String devType, int tempUnit, int selectedIndex,
      NorriRiaPatternEditDialog.PatternEditListener listener) {

    NorriRiaPatternEditDialog dialog = new NorriRiaPatternEditDialog();

    Bundle args = new Bundle();
    args.putParcelable("NorriRiaPatternBundleKey", pattern);
    args.putInt("NorriRiaPatternIdxBundleKey", selectedIndex);
    args.putInt("tempUnit", tempUnit);
    args.putString("devType", devType);
    dialog.setArguments(args);

    dialog.setListener(listener);

    return dialog;
  }

  /**
   * Differs from the plain pattern editor in that it stores no temperature unit and sets its
   * listener through setEditListener.
   */
  public static VentilatorNorriRiaPatternEditDialog createVentilatorNorriRiaPatternEditDialog(
      VentilatorNorriRiaPattern pattern, String devType, int selectedIndex,
      VentilatorNorriRiaPatternEditDialog.NorriRiaPatternEditListener listener) {

    VentilatorNorriRiaPatternEditDialog dialog = new VentilatorNorriRiaPatternEditDialog();

    Bundle args = new Bundle();
    args.putParcelable("NorriRiaPatternBundleKey",
        pattern);
    args.putInt(
        "NorriRiaPatternIdxBundleKey", selectedIndex);
    args.putString("devType", devType);
    dialog.setArguments(args);

    dialog.setEditListener(listener);

    return dialog;
  }

  /**
   * The model code is stored under the "AddNewDeviceID" key, so the dialog reads it back under
   * that name.
   */
  public static AddNewDialog createAddNewDialog(String pairedID, String devModelCode,
      AddNewDialog.OnAddNewListener listener) {

    AddNewDialog dialog = new AddNewDialog();

    Bundle args = new Bundle();
    args.putString("AddNewPairedID", pairedID);
    args.putString("AddNewDeviceID", devModelCode);
    dialog.setArguments(args);

    // A null listener is skipped, which leaves whatever listener the dialog already holds.
    if (listener != null) {
      dialog.setListener(listener);
    }

    return dialog;
  }

  /**
   * Stores no IsVentilator entry, so the dialog finds that key absent here.
   */
  public static CalendarDialog createCalendarDialog(Calendar calendar, int type, String pairID,
      String regTime, CalendarDialog.CalendarDialogListener listener) {

    CalendarDialog dialog = new CalendarDialog();
    dialog.setCalendar(calendar);

    Bundle args = new Bundle();
    args.putInt("CalendarType", type);
    args.putString("CalendarTitle", pairID);
    args.putString("DevRegisterTime", regTime);
    dialog.setArguments(args);

    dialog.setListener(listener);

    return dialog;
  }

  /**
   * Every text argument is null, so the dialog shows only the given view, and back-press dismissal
   * is still disabled by createCommonDialog.
   */
  public static CommonDialog createCommonDialogFromView(View view) {
    return createCommonDialog(null, null, null, null, view, null);
  }

  /**
   * Builds an OK-only dialog with no cancel label, and adds the CommonDialogOKBackground flag that
   * createCommonDialog never sets.
   */
  public static CommonDialog createCommonDialogWithOkBackground(String titleId, String messageId, String okId, View view, boolean isOkBg, CommonDialog.CommonDialogListener listener) {

    CommonDialog dialog = new CommonDialog();

    Bundle args = new Bundle();
    args.putString("CommonDialogMessageID", messageId);
    args.putString("CommonDialogTitleID", titleId);
    args.putBoolean("CommonDialogOKBackground", isOkBg);
    args.putString("CommonDialogOkLID", okId);
    // The message is stored a second time under the string key only when it is non-empty; for null
    // or "" only the ID key holds it.
    if (!TextUtils.isEmpty(messageId)) {
      args.putString("CommonDialogMessageString", messageId);
    }
    dialog.setArguments(args);

    if (listener != null) {
      dialog.setListener(listener);
    }

    if (view != null) {
      dialog.setCustomContent(view);
    }

    // Back-press dismissal is switched off, so the user has to close the dialog with a button.
    dialog.disableBackDismiss();

    return dialog;
  }

  /**
   * The general builder that the view-only and error factories call; a null cancelId or okId is
   * still stored, so the dialog gets the key with a null value.
   */
  public static CommonDialog createCommonDialog(String titleId, String messageId, String cancelId,
      String okId, View view, CommonDialog.CommonDialogListener listener) {

    CommonDialog dialog = new CommonDialog();

    Bundle args = new Bundle();
    args.putString("CommonDialogMessageID", messageId);
    args.putString("CommonDialogTitleID", titleId);
    args.putString("CommonDialogCancelLID", cancelId);
    args.putString("CommonDialogOkLID", okId);
    if (!TextUtils.isEmpty(messageId)) {
      args.putString("CommonDialogMessageString", messageId);
    }
    dialog.setArguments(args);

    if (listener != null) {
      dialog.setListener(listener);
    }

    if (view != null) {
      dialog.setCustomContent(view);
    }

    // Differs from createCommonDialogWithButtons only by this call, which keeps the back key from
    // dismissing the dialog.
    dialog.disableBackDismiss();

    return dialog;
  }

  /**
   * Picks the message key and OK action from resultCode through an identity-comparison chain,
   * prepends prefix, and returns a single-button dialog. prefix must be non-null because isEmpty
   * is called on it. For most codes the caller's customListener is used as is; a few codes get a
   * built-in listener.
   */
  public static CommonDialog createErrorDialog(Context context, String prefix, ResultCode resultCode,
      boolean add_retry, CommonDialog.CommonDialogListener customListener) {

    CommonDialog dialog;

    LanguageManager languageManager = LanguageManager.getInstance();

    // These defaults stay in place for every branch except the privacy notice, which replaces the
    // title and the button text.
    String pShowTitle = languageManager.formatString("T9901");
    String pShowMessage;
    String pShowOKButton = languageManager.formatString("T9801");

    CommonDialog.CommonDialogListener listener;

    // An expired token makes OK log the user out: clear the stored login data, then start the
    // start screen as a new task.
    if (ResultCode.FAILURE_TOKEN_EXPIRES == resultCode) {
      pShowMessage = languageManager.formatString("E0002");
      listener = new CommonDialog.CommonDialogListenerAdapter() {
        @Override
        public void onOk(CommonDialog dialog) {
          // process anti continuous tap
          boolean isLock = MainApplication.getInstance().lockAction(context, "button click @" + DialogFactory.class.getSimpleName());

          // lockAction guards against repeated taps; when it returns false the tap is ignored and
          // the dialog stays open, so a second quick tap cannot start the start screen twice.
          if (!isLock) {
            return;
          }
          // end of process anti continuous tap
          dialog.dismiss();

          // Login data is cleared before the new activity starts, so the start screen never sees
          // the old session.
          PreferencesUtil.clearLoginData(context);

          Intent intent = new Intent();
          intent.setClass(context, StartScreenActivity.class);
          // NEW_TASK together with CLEAR_TASK removes every existing activity of the task, so Back
          // cannot lead into the logged-out screens, and the start also works from a non-Activity
          // context.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context.startActivity(intent);

        }
      };
    } else
      // Privacy notice
      if (ResultCode.FAILURE_PRIVACY_NOTICE == resultCode) {
        // A null title makes the dialog show no title.
        pShowTitle = null;
        pShowMessage = languageManager.formatString("P58201");
        pShowOKButton = languageManager.formatString("P58202");
        // Unlike the token branch, login data is cleared here while the dialog is being built,
        // before the user taps anything, so dismissing the dialog another way still leaves the
        // user logged out.
        PreferencesUtil.clearLoginData(context);

        listener = new CommonDialog.CommonDialogListenerAdapter() {
          @Override
          public void onOk(CommonDialog dialog) {
            boolean isLock = MainApplication.getInstance().lockAction(context, "button click @" + DialogFactory.class.getSimpleName());

            if (!isLock) {
              return;
            }
            // end of process anti continuous tap
            dialog.dismiss();

            Intent intent = new Intent();
            intent.setClass(context, StartScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
          }
        };

      } else
          // App version update
          if (ResultCode.FAILURE_NEW_VERSION == resultCode) {
            pShowMessage = languageManager.formatString("E0001");
            listener = new CommonDialog.CommonDialogListenerAdapter() {
              @Override
              public void onOk(CommonDialog dialog) {
                DialogFactory.openAppStoreListing(context);
                dialog.dismiss();
              }
            };
          } else if (ResultCode.FAILURE_LOGIN_INCORRECT == resultCode) {
            // From here on most branches only choose a message key and keep the caller's listener,
            // which may be null.
            listener = customListener;
            pShowMessage = languageManager.formatString("E0006");
          } else if (ResultCode.FAILURE_GROUP_EXIST == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0011");
          } else if (ResultCode.FAILURE_LAST_GROUP == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0012");
          } else if (ResultCode.FAILURE_GROUP_NOT_EMPTY == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0013");
          } else if (ResultCode.FAILURE_TIMEOUT == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0014");
          } else if (ResultCode.FAILURE_NO_PERMISSION == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0010");
          } else if (ResultCode.FAILURE_PERMITTED == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0015");
          } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0007");
          } else if (ResultCode.FAILURE_DEV_PWD_INCORRECT == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0009");
          } else if (ResultCode.FAILURE_ALREADY_REGISTER == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0008");
          } else if (ResultCode.FAILURE_SERVER_INTERNAL == resultCode) {
            pShowMessage = languageManager.formatString("E0003");
            listener = customListener;
          } else if (ResultCode.FAILURE_PCPF_CONN_ERR == resultCode) {
            pShowMessage = languageManager.formatString("E0004");
            listener = customListener;
          } else if (ResultCode.FAILURE_PCPF_TIMEOUT == resultCode) {
            pShowMessage = languageManager.formatString("E0005");
            listener = customListener;
          } else if (ResultCode.FAILURE_DEV_REGISTED == resultCode) {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0016");
          } else if (ResultCode.FAILURE_ADAPTER_CONN_ERR == resultCode) {
            // add_retry only changes the wording; both choices keep the caller's listener. The two
            // shown wrappers always pass false, so E0021 is reached here only through a direct
            // call.
            if (!add_retry) {
              pShowMessage = languageManager.formatString("E0017");
              listener = customListener;
            } else {
              pShowMessage = languageManager.formatString("E0021");
              listener = customListener;
            }
          } else if (ResultCode.FAILURE_ADAPTER_CONN_INTERNAL == resultCode) {
            pShowMessage = languageManager.formatString("E0018");
            listener = customListener;
          } else if (ResultCode.FAILURE_BUILTIN_ADAPTER_CONN_ERR == resultCode) {
            pShowMessage = languageManager.formatString("E0021");
            listener = customListener;
          } else if (ResultCode.FAILURE_ADAPTER_INTERNAL == resultCode) {
            pShowMessage = languageManager.formatString("E0000");
            listener = customListener;
          } else if (ResultCode.FAILURE_WAIT_ALLOW == resultCode) {
            pShowMessage = languageManager.formatString("E0019");
            listener = customListener;
          } else if (ResultCode.FAILURE_NO_AUTHORITY_OPERATE == resultCode) {
            pShowMessage = languageManager.formatString("E0020");
            listener = customListener;
          } else if (ResultCode.FAILURE_NOT_PAIR_OWNER_ERR == resultCode) {
            pShowMessage = languageManager.formatString("E0003");
            listener = customListener;
          } else if (ResultCode.FAILURE_PAIR_REMOVE_BY_OTHER == resultCode) {
            pShowMessage = languageManager.formatString("E00109");
            listener = customListener;
          }  else if (ResultCode.DATA_CHECK_FAIL == resultCode) {
            pShowMessage = languageManager.formatString("E0003");
            listener = customListener;
          } else if (ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == resultCode) {
            pShowMessage = languageManager.formatString("E00118");
            listener = customListener;
          } else if (ResultCode.FAILURE_TOO_MANY_REQUEST == resultCode) {
            // This reuses the same message key as FAILURE_GROUP_EXIST.
            listener = customListener;
            pShowMessage = languageManager.formatString("E0011");
          } else if (ResultCode.FAILURE_AUTHENTICATION_REQUEST == resultCode) {
              // The built-in listener is used only when the caller gives none; in both cases the
              // message key is E0031.
              if (customListener == null) {
                  pShowMessage = languageManager.formatString("E0031");

                  listener = new CommonDialog.CommonDialogListenerAdapter() {
                      @Override
                      public void onOk(CommonDialog dialog) {
                          // do not use anti continuous tap here
                          dialog.dismiss();
                          // Nothing is started when the context is not an Activity; the dialog is
                          // still dismissed first, and that dismissal happens before the check.
                          if (context instanceof Activity) {
                              Activity act = (Activity) context;

                              Bundle bundle = new Bundle();
                              bundle.putString("SERVER_ERROR_TYPE", ServerAPIErrorType.SERVER_API_ERROR_TYPE_NO_RETRY_BUTTON.toString());
                              Intent intent = new Intent();
                              intent.putExtras(bundle);
                              // CLEAR_TOP goes back to an existing StartScreenActivity in the task
                              // and closes what lies above it, and the extra tells the start
                              // screen which server error type to handle.
                              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              intent.setClass(act, StartScreenActivity.class);
                              act.startActivity(intent);
                          }
                      }
                  };
              }  else {
                pShowMessage = languageManager.formatString("E0031");
                listener = customListener;
              }
          } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST == resultCode) {
            pShowMessage = languageManager.formatString("E0050");
            listener = customListener;
          } else if (ResultCode.FAILURE_WAF_SAME_IP_REQUEST_4112 == resultCode) {
            pShowMessage = languageManager.formatString("E00281");
            listener = customListener;
          } else if (ResultCode.FAILURE_DEVICE_SHARING_LINK_INVALID == resultCode) {
            pShowMessage = languageManager.formatString("P51803");
            listener = customListener;
          } else {
            listener = customListener;
            pShowMessage = languageManager.formatString("E0000");
          }

    // The prefix goes above the message with a blank line between; for example prefix "Save" and
    // message M give "Save\n\nM". The privacy notice never gets a prefix.
    if (ResultCode.FAILURE_PRIVACY_NOTICE != resultCode && !prefix.isEmpty()) {
      pShowMessage = prefix + "\n\n" + pShowMessage;
    }

    // This check runs after the prefix step, so for this code the fixed English text replaces
    // everything, prefix included, and the title is dropped. Its listener is the caller's, taken
    // from the final else.
    if (resultCode == ResultCode.FAILURE_SERVER_INTERNAL_FOR_MSG_NOT_NEED_TRY_AGAIN) {
      pShowMessage = "An error has occurred";
      pShowTitle = null;
    }

    // Passing null for the cancel label and view gives a dialog with only the OK button, and back
    // dismissal is disabled through createCommonDialog.
    dialog =
        createCommonDialog(pShowTitle, pShowMessage, null, pShowOKButton, null, listener);

    return dialog;

  }

  /**
   * Passing "" means nothing is prepended, and add_retry is false, so FAILURE_ADAPTER_CONN_ERR
   * shows E0017.
   */
  public static CommonDialog createErrorDialogNoPrefix(Context context, ResultCode resultCode,
      CommonDialog.CommonDialogListener customListener) {

    return createErrorDialog(context, "", resultCode, false, customListener);
  }

  /**
   * prefix must not be null here, because createErrorDialog calls isEmpty on it.
   */
  public static CommonDialog createErrorDialogWithPrefix(Context context, String prefix, ResultCode resultCode,
      CommonDialog.CommonDialogListener customListener) {

    return createErrorDialog(context, prefix, resultCode, false, customListener);
  }

  /**
   * Takes up to three message IDs and an error code string, stored under their own title-scroll
   * keys; the callback is attached only when non-null.
   */
  public static CommonNewUiTitleScrollDialog createCommonNewUiTitleScrollDialog(String titleId,
      String errCodeStr, String message1Id,
      String message2Id, String message3Id, String cancelId, String okId,
      CommonNewUiTitleScrollDialog.CommonNewUiCallback callback) {

    CommonNewUiTitleScrollDialog dialog = new CommonNewUiTitleScrollDialog();

    Bundle args = new Bundle();
    args.putString("CommonTitleScrollDialogTitleID", titleId);
    args.putString("CommonTitleScrollDialogErrCode",
        errCodeStr);
    args.putString("CommonTitleScrollDialogMessageID1",
        message1Id);
    args.putString("CommonTitleScrollDialogMessageID2",
        message2Id);
    args.putString("CommonTitleScrollDialogMessageID3",
        message3Id);
    args.putString("CommonTitleScrollDialogCancelLID",
        cancelId);
    args.putString("CommonTitleScrollDialogOkLID",
        okId);

    dialog.setArguments(args);
    if (callback != null) {
      dialog.setCallback(callback);
    }
    return dialog;

  }

  /**
   * Uses the same title, message and cancel keys as CommonDialog but stores no OK label, so the
   * scroll dialog gets only what the cancel key holds.
   */
  public static CommonScrollDialog createCommonScrollDialog(String titleId, String messageId, String cancelId,
      View view, CommonScrollDialog.CommonScrollDialogListener listener) {

    CommonScrollDialog dialog = new CommonScrollDialog();

    Bundle args = new Bundle();
    args.putString("CommonDialogTitleID", titleId);
    args.putString("CommonDialogMessageID", messageId);
    args.putString("CommonDialogCancelLID", cancelId);
    if (!TextUtils.isEmpty(messageId)) {
      args.putString("CommonDialogMessageString", messageId);
    }
    dialog.setArguments(args);
    if (listener != null) {
      dialog.setListener(listener);
    }

    if (view != null) {
      dialog.setCustomContent(view);
    }
    dialog.disableBackDismiss();

    return dialog;
  }

  /**
   * Same as createCommonScrollDialog plus the OK label; both factories disable back dismissal.
   */
  public static CommonScrollDialog createCommonScrollDialogWithOk(String titleId, String messageId, String cancelId,
      String okId, View view, CommonScrollDialog.CommonScrollDialogListener listener) {

    CommonScrollDialog dialog = new CommonScrollDialog();

    Bundle args = new Bundle();
    args.putString("CommonDialogTitleID", titleId);
    args.putString("CommonDialogMessageID", messageId);
    args.putString("CommonDialogCancelLID", cancelId);
      args.putString("CommonDialogOkLID", okId);
    if (!TextUtils.isEmpty(messageId)) {
      args.putString("CommonDialogMessageString", messageId);
    }
    dialog.setArguments(args);
    if (listener != null) {
      dialog.setListener(listener);
    }

    if (view != null) {
      dialog.setCustomContent(view);
    }
    dialog.disableBackDismiss();

    return dialog;
  }

  /**
   * Same arguments as createCommonDialog, but back dismissal stays on, so the back key can close
   * this dialog.
   */
  public static CommonDialog createCommonDialogWithButtons(String titleId, String messageId,
      String cancelId, String okId, View view,
      CommonDialog.CommonDialogListener listener) {

    CommonDialog dialog = new CommonDialog();

    Bundle args = new Bundle();
    args.putString("CommonDialogMessageID", messageId);
    args.putString("CommonDialogTitleID", titleId);
    args.putString("CommonDialogCancelLID", cancelId);
    args.putString("CommonDialogOkLID", okId);
    if (!TextUtils.isEmpty(messageId)) {
      args.putString("CommonDialogMessageString", messageId);
    }
    dialog.setArguments(args);

    if (listener != null) {
      dialog.setListener(listener);
    }

    if (view != null) {
      dialog.setCustomContent(view);
    }

    return dialog;
  }

  /**
   * Needs no arguments; the listener is set even when null.
   */
  public static EcoNanoSettingDialog createEcoNanoSettingDialog(
      EcoNanoSettingDialog.ConfirmListener listener) {

    EcoNanoSettingDialog dialog = new EcoNanoSettingDialog();
    dialog.setCallback(listener);

    return dialog;
  }

  /**
   * noteId is stored only when non-empty, so an empty note leaves the key absent. The hint is
   * stored in either case, and storing it again inside the if has no effect because the key is the
   * same.
   */
  public static EditDialog createEditDialog(String titleId, String messageId, String noteId, String hintId,
      String cancelId, String okId, EditDialog.EditDialogListener listener) {

    EditDialog dialog = new EditDialog();

    Bundle args = new Bundle();
    args.putString("EditDialogTitleID", titleId);
    args.putString("EditDialogMessageString", messageId);
    args.putString("EditDialogMessageHint", hintId);
    args.putString("EditDialogCancelLID", cancelId);
    // The OK label uses the CommonDialog key name, not an EditDialog one, so EditDialog has to
    // read it under "CommonDialogOkLID".
    args.putString("CommonDialogOkLID", okId);

    if (!TextUtils.isEmpty(noteId)) {
      args.putString("EditDialogMessageNote", noteId);
      args.putString("EditDialogMessageHint", hintId);
    }

    dialog.setArguments(args);
    if (listener != null) {
      dialog.setListener(listener);
    }

    return dialog;
  }

  /**
   * Carries only the two display texts, with no listener.
   */
  public static NewUIAddCAMSDialog createNewUIAddCAMSDialog(String topString,
      String bottomString) {

    NewUIAddCAMSDialog dialog = new NewUIAddCAMSDialog();

    Bundle args = new Bundle();
    args.putString("text_top", topString);
    args.putString("text_bottom", bottomString);
    dialog.setArguments(args);

    // A tap outside the dialog closes it, unlike the common dialogs, which block back dismissal.
    dialog.enableCanceledOnTouchOutside();

    return dialog;
  }

  public static NewUIAddCAMSNanoePop createNewUIAddCAMSNanoePop() {

    NewUIAddCAMSNanoePop dialog = new NewUIAddCAMSNanoePop();
    dialog.enableCanceledOnTouchOutside();

    return dialog;
  }

  /**
   * The left button text is stored under the cancel key and the right one under the OK key.
   */
  public static CommonTitleScrollDialog createCommonTitleScrollDialog(String title, String message,
      String buttonLeft, String buttonRight, CommonTitleScrollDialog.DialogListener listener) {
    CommonTitleScrollDialog dialog = new CommonTitleScrollDialog();
    Bundle args = new Bundle();
    args.putString("CommonTitleScrollDialogTitleID", title);
    args.putString("CommonTitleScrollDialogMessageID", message);
    args.putString("CommonTitleScrollDialogCancelLID", buttonLeft);
    args.putString("CommonTitleScrollDialogOkLID", buttonRight);
    dialog.setArguments(args);
    if (listener != null) {
      dialog.setListener(listener);
    }

    return dialog;
  }

  /**
   * Opens this app's Play Store page, falling back to the web listing when the store app
   * is missing or cannot handle the request.
   */
  public static void openAppStoreListing(Context context) {
    // The app's own package name picks which listing to open.
    String packageName = context.getPackageName();

    try {
      // The launch intent is null when no store app is installed, and then the web listing opens
      // in its place.
      Intent appStoreInstallerIntent = context.getPackageManager()
          .getLaunchIntentForPackage("com.android.vending");
      if (appStoreInstallerIntent == null) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        return;
      }

      // The store's launch intent is reused but redirected to its URL handler activity with a
      // market URI, so the store opens on this app's page.
      appStoreInstallerIntent.setComponent(new ComponentName("com.android.vending",
          "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
      appStoreInstallerIntent.setData(Uri.parse("market://details?id=" + packageName));

      context.startActivity(appStoreInstallerIntent);

    } catch (ActivityNotFoundException anfe) {
      // If the store activity cannot be found, the same web listing opens in the browser.
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  /**
   * The wind setting factories all take only a confirm listener and pass no arguments; the
   * listener is set even when null.
   */
  public static WindSpeedSettingDialog createWindSpeedSettingDialog(
          WindSpeedSettingDialog.SpeedConfirmListener listener) {
    WindSpeedSettingDialog dialog = new WindSpeedSettingDialog();
    dialog.setConfirmListener(listener);

    return dialog;

  }

  public static WindDirectionLeftRightSettingDialog createWindDirectionLeftRightSettingDialog(
          WindDirectionLeftRightSettingDialog.LeftRightConfirmListener listener) {
    WindDirectionLeftRightSettingDialog dialog = new WindDirectionLeftRightSettingDialog();
    dialog.setConfirmListener(listener);

    return dialog;
  }

  public static WindDirectionUpDownSettingDialog createWindDirectionUpDownSettingDialog(
          WindDirectionUpDownSettingDialog.UpDownConfirmListener listener) {
    WindDirectionUpDownSettingDialog dialog = new WindDirectionUpDownSettingDialog();
    dialog.setConfirmListener(listener);

    return dialog;
  }

}
