/*
 * Drives the app's entry screen: each resume localizes and wires the buttons, and the start button
 * picks one of two login paths depending on whether both an access and a refresh token are stored.
 * Without them, the pre-login agreement flow runs first and then Auth0LoginActivity is launched
 * with NEW_LOGIN. With them, Auth0 is launched straight away as a simple login. Every Auth0 launch
 * returns through authLauncher to onAuth0Result, which sends the LoginRequest. A successful login
 * runs the post-login agreement flow and then consent sending through ConsentPreferenceManager.
 * The inherited progressDialog field is shared by these steps: several of them open it,
 * dismissCurrentDialog closes it on success and error paths, and onPause cancels both controllers'
 * pending requests.
 */
package com.zennolor.ACCsmart.ui.login;

import callback.ResponseCallback;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.flutter.bridge.FlutterEngineManager;
import app.network.AppConstants;
import app.network.ResultCode;

import agreement.AgreementCallback;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.LoginRequest;
import com.zennolor.ACCsmart.comm.request.body.Login;
import com.zennolor.ACCsmart.comm.request.entity.ServerAPIErrorType;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterDemoHomeActivity;
import com.zennolor.ACCsmart.ui.login.auth0.Auth0LoginActivity;
import com.zennolor.ACCsmart.ui.maintain.MaintenanceActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.ui.term.AgreementFlow;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.PushNotificationTurnOnPopup;
import com.zennolor.ACCsmart.ui.view.V2ModuleHasDevicePasswordPopup;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.NotificationPermissions;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import io.flutter.embedding.android.FlutterFragmentActivity;

/**
 * The start screen of the app.
 * Launches the Auth0 login and, after a successful login, the agreement flow.
 * It also provides buttons to launch the demo home screen, the Terms of use page
 * and the Privacy Notice page.
 */
public class StartScreenActivity extends BaseActivity {


    private static final String logTag = StartScreenActivity.class.getSimpleName();
    private TextView headlineView, messageView, termsOfUseButton, privacyNoticeButton, demoButton;
    private Button startButton;
    private LinearLayout contentArea;
    private ImageView cfcImage;
    /**
     * Set only from the SERVER_ERROR_TYPE intent extra in onCreate and never cleared here; while
     * it is null, refreshContent shows no error dialog.
     */
    private ServerAPIErrorType serverErrorType; //ServerAPIErrorType Type-Server API Error Type
    private LoginRequest loginRequester;
    /**
     * Created in onCreate; runLoginFlow starts consent sending on it, and its listener reports
     * failures back to this activity.
     */
    private ConsentPreferenceManager startupController;
    /**
     * Holds the dialog most recently built by showAuth0Error.
     */
    private CommonDialog auth0ErrorDialog;
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; every Auth0LoginActivity launch below returns through
     * onAuth0Result.
     */
    private final ActivityResultLauncher<Intent> authLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAuth0Result);

    /**
     * Handles errors and navigation requested by the agreement flow.
     */
    AgreementCallback termsFlowCallback = new AgreementCallback() {

        // Any progress dialog is closed first so the error dialog does not sit under a spinner.
        // The message is built from AppConstants.lastErrorCode and logged even for a maintenance
        // error, which opens MaintenanceActivity instead of showing a dialog.
        @Override
        public void showErrorDialog(ResultCode code, Runnable retry) {
            AppLogger.logDebug(logTag, "showErrorDialog");
            dismissCurrentDialog();
            String errMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, StartScreenActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
            logSystemError(errMsg);
            if (ResultCode.FAILURE_MAINTENANCE_ERR == code) {
                openActivity(MaintenanceActivity.class);
                return;
            }
            DialogFactory.createErrorDialogWithPrefix(StartScreenActivity.this, errMsg, code, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog alertDialog) {
                    AppLogger.logDebug(logTag, "showErrorDialog onOkBtnClick");
                    alertDialog.dismiss();
                    // A fresh progress dialog is opened before the retry runs, so the retried step
                    // has a dialog for dismissCurrentDialog to close later; with a null retry the
                    // error dialog simply closes.
                    if (retry != null) {
                        AppLogger.logDebug(logTag, "before onOkBtnClick.run()");
                        progressDialog = showProgressDialog();
                        retry.run();
                    }
                    AppLogger.logDebug(logTag, "onOkBtnClick == null so do nothing");
                }
            }).show(getSupportFragmentManager(), "CommonDialog");
        }

        @Override
        public void startAgreementV2Activity(Bundle b) {
            AppLogger.logDebug(logTag, "startAgreementV2Activity");
            // FROM_PAGE_TYPE 1 marks the agreement screen as opened by the flow, while the footer
            // links in onClick pass 0; a null bundle is passed on unchanged.
            if (b != null) b.putInt("FROM_PAGE_TYPE", 1);
            startActivityWithBundle(AgreementV2Activity.class, b);
        }

        @Override
        public void popToParentActivity() {
            AppLogger.logDebug(logTag, "popToParentActivity");
            // Closes the agreement screens through MainApplication; this activity itself stays
            // open.
            MainApplication.getInstance().finishAgreementActivities();
        }
    };


    /**
     * Shows the push notification popup when it is due and notifications are off,
     * then records this in the preferences.
     */
    private void checkPushNotificationPrompt() {
        // The popup appears only when both checks pass, and the app version is stored only in that
        // case; if notifications are already on, nothing is recorded.
        if (CommonUtils.shouldPromptPushNotification(this)) {
            if (!NotificationPermissions.areNotificationsEnabled(this)) {
                showPushNotificationPopup();
                // Save the current app version to preferences
                PreferencesUtil.setAppVersionForNotification(this);
            }
        }
    }

    /**
     * Display the terms and conditions if they haven't been agreed to.
     * Once they are agreed to, the login flow will continue.
     */
    private void showTermsAfterLogin() {
        // On success, runLoginFlow starts consent sending; on failure, resetToAuth0Login closes
        // the dialog and relaunches Auth0 with cleared credentials.
        AgreementFlow.Singleton.INSTANCE.getInstance().launch(/* isAfterLogin */true, this, termsFlowCallback, // showTermsAfterLogin
                this::runLoginFlow, /*onFailure*/this::resetToAuth0Login);
    }

    /**
     * Used when a stored token is missing. Success continues to launchNewLogin, while failure only
     * closes the progress dialog and leaves the user on this screen.
     */
    private void showTermsBeforeLogin() {
        AppLogger.logDebug(logTag, "startAgreementV2ProcessorBeforeLogin");
        // The progress dialog opened here stays up until launchNewLogin or the failure path
        // dismisses it. It may also be reused by onAuth0Result.
        progressDialog = showProgressDialog();
        AgreementFlow.Singleton.INSTANCE.getInstance().launch(/* isAfterLogin */false, this, termsFlowCallback, // showTermsBeforeLogin
                this::launchNewLogin, /*onFailure*/this::dismissCurrentDialog);
    }

    /**
     * Runs on every onResume, so texts follow the current language. Listeners and underline flags
     * are reapplied each time, and OR-ing UNDERLINE_TEXT_FLAG again has no further effect. Because
     * serverErrorType is never reset, a matching error dialog is shown again on each resume.
     */
    private void refreshContent() {
        headlineView.setText(getLocalizedString("P35401"));
        messageView.setText(getLocalizedString("P35402"));
        termsOfUseButton.setText(getLocalizedString("P35405"));
        privacyNoticeButton.setText(getLocalizedString("P35406"));
        demoButton.setText(getLocalizedString("P35403"));
        startButton.setText(getLocalizedString("P35404"));
        startButton.setOnClickListener(this::onClick);
        termsOfUseButton.setPaintFlags(termsOfUseButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsOfUseButton.setOnClickListener(this::onClick);
        privacyNoticeButton.setPaintFlags(privacyNoticeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyNoticeButton.setOnClickListener(this::onClick);
        demoButton.setPaintFlags(demoButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        demoButton.setOnClickListener(this::onClick);

        // No-retry server error: the message is this class's error prefix plus the raw last error
        // code, followed by a localized explanation; the start button stays enabled.
        if (serverErrorType == ServerAPIErrorType.SERVER_API_ERROR_TYPE_NO_RETRY_BUTTON) {
            String alias = StartScreenActivity.class.getSimpleName();
            String errMsg = new ErrorMessageBuilder().buildErrorPrefix(alias) + AppConstants.lastErrorCode;
            showDialogWithCheckbox(getLocalizedString("T9901"), errMsg + "\n\n" + getLocalizedString("E0031"), "", false, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        }

        // Root-check error: uses E01 with the fixed code 1022 instead of lastErrorCode, and
        // disables the start button so no login can begin from this screen.
        if (serverErrorType == ServerAPIErrorType.SYSTEM_ROOT_CHECK) {
            String errMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, StartScreenActivity.this.getClass().getSimpleName(), 1022);
            startButton.setEnabled(false);
            logSystemError(errMsg);
            showDialogWithCheckbox(getLocalizedString("T9901"), errMsg + "\n\n" + getLocalizedString("E0037"), "", false, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Must run after setContentView and before startButton.requestFocus and refreshContent, which
     * dereference these fields.
     */
    private void bindViews() {
        cfcImage = findViewById(R.id.start_activity_cfc_image);
        headlineView = findViewById(R.id.start_activity_headline);
        messageView = findViewById(R.id.start_activity_message);
        termsOfUseButton = findViewById(R.id.start_activity_terms_of_use_btn);
        privacyNoticeButton = findViewById(R.id.start_activity_privacy_notice_btn);
        demoButton = findViewById(R.id.start_activity_demo_btn);
        contentArea = findViewById(R.id.start_activity_content_area);
        startButton = findViewById(R.id.start_activity_start_btn);
    }

    /**
     * Closes the current dialog and relaunches the Auth0 login UI
     * with the existing credentials cleared.
     */
    private void resetToAuth0Login() {
        // The dialog is closed before the relaunch so it does not remain over the Auth0 screen.
        dismissCurrentDialog();
        launchAuth0ClearCredentials();
    }

    /**
     * Closes the current dialog and launches a new Auth0 login.
     */
    private void launchNewLogin() {
        // Closes the progress dialog opened by showTermsBeforeLogin; onAuth0Result opens a new one
        // when a token comes back.
        dismissCurrentDialog();
        launchAuth0Login(Auth0LoginActivity.CallBackType.NEW_LOGIN);
    }


    /**
     * Only RESULT_OK with a non-null EXTRA_ACCESS_TOKEN continues. The token itself is not put
     * into the request body, which carries only the default language id, and other OK results are
     * ignored. On RESULT_CANCELED a dialog appears only when EXTRA_AUTH0_ERROR is present, and
     * that string becomes the dialog's title line.
     */
    private void onAuth0Result(ActivityResult result) {
        AppLogger.logDebug(StartScreenActivity.class.getSimpleName(), "result.getResultCode(): " + result.getResultCode());
        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                String access_token = result.getData().getStringExtra("EXTRA_ACCESS_TOKEN");
                if (access_token != null) {
                    //continue to login
                    if (progressDialog == null) {
                        progressDialog = showProgressDialog();
                    }
                    Integer language = LanguageManager.getInstance().getDefaultLangId();
                    Login requestBody = new Login();
                    requestBody.setLanguage(language);
                    // login sets the body and execute sends it; the outcome arrives in the
                    // ResponseCallback set in onCreate.
                    loginRequester.login(requestBody);
                    loginRequester.execute();
                }
            }
        } else if (result.getResultCode() == RESULT_CANCELED) {
            if (result.getData() != null) {
                String auth0Error = result.getData().getStringExtra("EXTRA_AUTH0_ERROR");
                String auth0ErrorMsg = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_MSG");
                String auth0ErrorButtonText = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_BUTTON_TEXT");
                AppLogger.logDebug(StartScreenActivity.class.getSimpleName(), "auth0Error: " + auth0Error);
                AppLogger.logDebug(StartScreenActivity.class.getSimpleName(), "auth0ErrorMsg: " + auth0ErrorMsg);
                AppLogger.logDebug(StartScreenActivity.class.getSimpleName(), "auth0ErrorButtonText: " + auth0ErrorButtonText);
                // A cancel without an error extra leaves the screen unchanged.
                if (auth0Error != null) {
                    showAuth0Error(auth0ErrorMsg, auth0ErrorButtonText, auth0Error);
                }
            }
        }
    }

    /**
     * The callback type travels as an intent extra, and overridePendingTransition(0, 0) suppresses
     * the transition animation for this launch.
     */
    private void launchAuth0Login(Auth0LoginActivity.CallBackType type) {
        Intent i = new Intent(this, Auth0LoginActivity.class);
        i.putExtra("EXTRA_CALL_BACK_TYPE", type);
        authLauncher.launch(i);
        overridePendingTransition(0, 0);
    }

    private void launchAuth0ClearCredentials() {
        Intent i = new Intent(this, Auth0LoginActivity.class);
        i.putExtra("EXTRA_CLEAR_CREDENTIALS", true);
        // This also returns through authLauncher, so a login made after clearing continues in
        // onAuth0Result.
        authLauncher.launch(i);
    }

    /**
     * Displays a push notification permissions popup to the user, with a title,
     * a description and two buttons: one for leaving notifications off and another
     * for navigating the user to the settings page to turn on notifications.
     */
    private void showPushNotificationPopup() {
        // Prepare the content and button text for the push notification popup
        Bundle parameter = new Bundle();
        parameter.putString("TITLE_CONTENT_KEY", getLocalizedString("P62501"));
        parameter.putString("DESC_CONTENT_KEY", getLocalizedString("P62502"));
        parameter.putString("LEFT_BUTTON_KEY", getLocalizedString("P62503"));
        parameter.putString("RIGHT_BUTTON_KEY", getLocalizedString("P62504"));

        // Create a new instance of PushNotificationTurnOnPopup and set its button listener
        PushNotificationTurnOnPopup dialog = new PushNotificationTurnOnPopup();
        // The left button only dismisses; the right one also opens the system notification
        // settings. dismissAllowingStateLoss avoids an IllegalStateException if the state was
        // already saved.
        dialog.setButtonListener(new PushNotificationTurnOnPopup.OnPopupButtonListener() {
            @Override
            public void onLeftClick(PushNotificationTurnOnPopup popup) {
                // When the left button is clicked, simply dismiss the popup
                popup.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick(PushNotificationTurnOnPopup popup) {
                // When the right button is clicked, dismiss the popup and navigate
                // the user to the notification settings page
                popup.dismissAllowingStateLoss();
                NotificationPermissions.openNotificationSettings(StartScreenActivity.this);
            }
        });

        // Set the content and buttons for the push notification popup
        dialog.setArguments(parameter);
        // Display the push notification popup to the user
        dialog.show(getSupportFragmentManager(), V2ModuleHasDevicePasswordPopup.TAG);
    }

    /**
     * Dismisses only when the fragment's dialog exists, and only then clears the field; a null
     * field lets onAuth0Result and the retry paths know that a new dialog is needed.
     */
    private void dismissCurrentDialog() {
        if (progressDialog != null && progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Starts sending the consent after the login.
     */
    private void runLoginFlow() {
        // The result comes back through the ConsentListener set in onCreate, whose onComplete does
        // nothing here.
        startupController.startSendingConsent();
    }


    @Override
    protected void onHeaderBackClick() {
        // Confirming stops the whole application instead of just finishing this screen.
        showCloseConfirm(getLocalizedString("T9902"), getLocalizedString("T0301"),
                new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onOk(CommonDialog alertDialog) {
                        stopApplication();
                    }

                    @Override
                    public void onCancel(CommonDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * The Flutter engine is created once and cached under this id, so later taps reuse it. The
     * intent built for FlutterFragmentActivity keeps its cached-engine extras, but setClass
     * redirects it to FlutterDemoHomeActivity.
     */
    public void launchDemoHome() {
        LanguageManager.getInstance().initLanguage(this);
        if (FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_DEMO_HOME") == null) {
            FlutterEngineManager.getInstance().initEngineForDemo("CACHED_ENGINE_ID_DEMO_HOME");
        }
        Intent i = FlutterFragmentActivity.withCachedEngine("CACHED_ENGINE_ID_DEMO_HOME").build(this);
        i.setClass(this, FlutterDemoHomeActivity.class);
        startActivity(i);
    }

    /**
     * Responsible for handling click events of the views.
     */
    public void onClick(final View view) {
        String simpleName = StartScreenActivity.class.getSimpleName();
        // When app.lockAction returns false, the click is ignored entirely.
        if (!app.lockAction(this, "button click @" + simpleName)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.start_activity_start_btn) {
            // Either missing token means the full path. For example, a stored access token with a
            // null refresh token runs the agreements before login instead of a simple login.
            if (PreferencesUtil.getTokenAccess(this) == null || PreferencesUtil.getTokenRefresh(this) == null) {
                //show terms
                AppState.setSimpleLogin(false);
                showTermsBeforeLogin();
            } else {
                //kick in simple-login flow
                AppState.setSimpleLogin(true);
                launchAuth0Login(Auth0LoginActivity.CallBackType.NOT_CALL_BACK);
            }
        } else if (id == R.id.start_activity_terms_of_use_btn) {
            Bundle b = new Bundle();
            // The two legal links differ only in AGREEMENT_TYPE; FROM_PAGE_TYPE 0 separates them
            // from the flow's value of 1.
            b.putInt("AGREEMENT_TYPE", DeviceSettings.modeOneAlias);
            b.putInt("FROM_PAGE_TYPE", 0);
            startActivityWithBundle(AgreementV2Activity.class, b);
        } else if (id == R.id.start_activity_privacy_notice_btn) {
            Bundle b = new Bundle();
            b.putInt("AGREEMENT_TYPE", DeviceSettings.modeTwoAlias);
            b.putInt("FROM_PAGE_TYPE", 0);
            startActivityWithBundle(AgreementV2Activity.class, b);
        } else if (id == R.id.start_activity_demo_btn) {
            launchDemoHome();
        }
    }


    /**
     * Views are bound before the intent is read and before focus is requested. Both listeners are
     * set before the clear-credentials launch, so a result returning to onAuth0Result finds
     * loginRequester ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        bindViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String errorType = bundle.getString("SERVER_ERROR_TYPE", "");
            if (!TextUtils.isEmpty(errorType)) {
                // valueOf throws IllegalArgumentException for a string that is not a constant
                // name; the empty default skips parsing.
                this.serverErrorType = ServerAPIErrorType.valueOf(errorType);
            }
        }

        startButton.requestFocus();

        hideHeader();
        hideBackButton();
        hideMenuButton();
        LanguageManager.getInstance().updateLanguageIfChanged(this);

        // Analytics and Crashlytics collection are turned off here; the analytics used after login
        // is the inherited field.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);

        //Task Request
        loginRequester = new LoginRequest(this);
        loginRequester.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode resultCode, Object response) {
                if (ResultCode.SUCCESS == resultCode) {
                    // On success, the user id from preferences is set and a login event is logged
                    // before the agreement flow. On failure, the progress dialog is closed and
                    // handleServerErrorMessage decides what is shown.
                    analytics.setUserId(PreferencesUtil.getExternalUsrId(StartScreenActivity.this));
                    analytics.logEvent("login", null);

                    showTermsAfterLogin();
                } else {
                    dismissCurrentDialog();
                    String errMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, StartScreenActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                    logSystemError(errMsg);
                    handleServerErrorMessage(resultCode, errMsg);
                }
            }
        });
        startupController = new ConsentPreferenceManager(this);
        startupController.setListener(new ConsentPreferenceManager.ConsentListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSendFailure(ResultCode e) {
                dismissCurrentDialog();
                // Only FAILURE_SERVER_INTERNAL produces an error message; any other code just
                // closes the progress dialog.
                if (ResultCode.FAILURE_SERVER_INTERNAL == e) {
                    String errMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, StartScreenActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                    logSystemError(errMsg);
                    handleServerErrorMessage(e, errMsg);
                }
            }

            @Override
            public void showError(ResultCode code, Runnable retry) {
                // Same handling as termsFlowCallback.showErrorDialog: maintenance opens
                // MaintenanceActivity, and other codes show an error dialog with an optional
                // retry.
                dismissCurrentDialog();
                String errMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, StartScreenActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                logSystemError(errMsg);
                if (ResultCode.FAILURE_MAINTENANCE_ERR == code) {
                    openActivity(MaintenanceActivity.class);
                    return;
                }
                DialogFactory.createErrorDialogWithPrefix(StartScreenActivity.this, errMsg, code, new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onOk(CommonDialog alertDialog) {
                        AppLogger.logDebug(logTag, "showErrorDialog onOkBtnClick");
                        alertDialog.dismiss();
                        if (retry != null) {
                            AppLogger.logDebug(logTag, "before onOkBtnClick.run()");
                            progressDialog = showProgressDialog();
                            retry.run();
                        }
                        AppLogger.logDebug(logTag, "onOkBtnClick == null so do nothing");
                    }
                }).show(getSupportFragmentManager(), "CommonDialog");
            }
        });

        // Relaunches Auth0 with cleared credentials as soon as the screen is created; the result
        // comes back through onAuth0Result.
        if (getIntent().getBooleanExtra("EXTRA_CLEAR_CREDENTIALS", false)) {
            launchAuth0ClearCredentials();
        }

        checkPushNotificationPrompt();
    }

    @Override
    protected void onPause() {
        AppLogger.logDebug(logTag, "onPause");
        super.onPause();
        if (loginRequester != null) {
            // Runs whenever the screen leaves the foreground, including when Auth0LoginActivity or
            // an agreement screen is opened on top of it.
            loginRequester.cancelRequests();
        }
        if (startupController != null) {
            startupController.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        AppLogger.logDebug(logTag, "onResume");
        super.onResume();
        //look to update content
        refreshContent();
    }

    /**
     * Shows the Auth0 error, prefixed by its title when there is one.
     */
    protected void showAuth0Error(String msg, String okButtonText, String title) {
        // Closes open dialogs first. With a title, for example title T and message M, the shown
        // text becomes T, a blank line, then M.
        dismissDialogs();
        if (!TextUtils.isEmpty(title)) {
            msg = title + "\n\n" + msg;
        }
        auth0ErrorDialog = DialogFactory.createCommonDialogWithOkBackground(getLocalizedString("T9901"), msg, okButtonText, null, false, new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onOk(CommonDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
        auth0ErrorDialog.setDismissed(true);
        auth0ErrorDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

}
