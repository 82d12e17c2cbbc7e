/*
 * Runs the login screen: it shows localized labels, checks the entered ID and password, and sends
 * them through LoginTask. On success it routes to whichever agreement or notice screen is still
 * pending, or else asks ConfigLoader to enter the main screen. onCreate binds views, reads an
 * optional server-error type from the launch extras and sets up both tasks. onResume refreshes
 * texts and reacts to that error type, and onPause cancels both tasks. Clicks on the bound views
 * all arrive at onClick, which opens account pages with a language query or starts the login.
 */
package com.zennolor.ACCsmart.ui.login;

import app.network.AppConstants;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.Login;
import com.zennolor.ACCsmart.comm.request.entity.AgreementStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.ServerAPIErrorType;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.term.LegalAgreementActivity;
import com.zennolor.ACCsmart.ui.term.PrivacyNoticeActivity;
import com.zennolor.ACCsmart.ui.term.TurkeyNoticeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import java.util.HashMap;
import java.util.Locale;

import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.ResultCode;

import y4.ResultCallback;

import z4.LoginTask;

public class LoginActivity extends BaseActivity {

    /**
     * Last top edge of the visible window frame seen by the layout listener. It starts at 0, so
     * the first layout that reports a different top recomputes the content height.
     */
    private int windowTop;

    /**
     * Created in onCreate. Its result callback decides where a successful login leads.
     */
    private LoginTask loginTask;
    /**
     * Created after loginTask's callback is installed. That callback calls enterMain on it only
     * when it runs, and the task is executed only from onClick, after onCreate has assigned this
     * field.
     */
    private ConfigLoader configLoader;
    /**
     * Null unless the launch intent carried a non-empty SERVER_ERROR_TYPE extra. updateStrings
     * reads it to show an error dialog.
     */
    private ServerAPIErrorType serverErrorType;

    /**
     * These fields are package-private so LoginActivity_ViewBinding can assign them when
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.login_activity_idTitle)
    TextView mLoginActivityIdTitle;
    @BindView(R.id.login_activity_idEdit)
    DeleteIconEditText mLoginActivityIdEdit;

    @BindView(R.id.login_activity_pswTitle)
    TextView mLoginActivityPswTitle;
    @BindView(R.id.login_activity_pswEdit)
    DeleteIconEditText mLoginActivityPswEdit;

    @BindView(R.id.login_activity_contentArea)
    LinearLayout mLoginActivityContentArea;

    @BindView(R.id.login_activity_rememberCb)
    CheckBox mLoginActivityRememberCb;

    @BindView(R.id.login_activity_tip)
    TextView mLoginActivityTip;

    @BindView(R.id.login_activity_forgetBtn)
    TextView mLoginActivityForgetBtn;
    @BindView(R.id.login_activity_signBtn)
    TextView mLoginActivitySignBtn;
    @BindView(R.id.login_activity_demoBtn)
    TextView mLoginActivityDemoBtn;
    @BindView(R.id.login_activity_withdrawBtn)
    TextView mLoginActivityWithdrawBtn;

    @BindView(R.id.login_activity_loginBtn)
    Button mLoginActivityLoginBtn;

    /**
     * Sets every visible label and hint from language keys, and runs from onResume so it picks up
     * the current language each time the screen returns. Because it also checks serverErrorType,
     * the matching error dialog appears again on every resume while that value is set.
     */
    private void updateStrings() {
        setTitle(getLanguageString("P0101"));
        mLoginActivityTip.setText(getLanguageString("P0102"));

        mLoginActivityIdTitle.setText(getLanguageString("P0103"));
        mLoginActivityIdEdit.setHint(getLanguageString("P0104"));
        mLoginActivityPswTitle.setText(getLanguageString("P0105"));
        mLoginActivityPswEdit.setHint(getLanguageString("P0106"));

        mLoginActivityRememberCb.setText(getLanguageString("P0107"));

        mLoginActivityForgetBtn.setText(getLanguageString("P0108"));
        mLoginActivitySignBtn.setText(getLanguageString("P0109"));
        mLoginActivityDemoBtn.setText(getLanguageString("P0111"));

        mLoginActivityLoginBtn.setText(getLanguageString("P0110"));
        mLoginActivityWithdrawBtn.setText(getLanguageString("P0112"));

        mLoginActivityIdEdit.setEmojiEdit(false);

        // The no-retry error type shows a dialog whose only action dismisses it. The login button
        // stays usable.
        if (serverErrorType == ServerAPIErrorType.SERVER_API_ERROR_TYPE_NO_RETRY_BUTTON) {
            showDialog(getLanguageString("T9901"), getLanguageString("E0031"),
                "", false, new CommonDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
        }

        // For the root-check type, the formatted code is first sent to the server under the name
        // RootAndJailbreak with the stored user ID. Then the login button is disabled and the same
        // code heads the dialog text.
        if (serverErrorType == ServerAPIErrorType.SYSTEM_ROOT_CHECK) {
            ErrorMessageBuilder formatter = new ErrorMessageBuilder();
            String errorCode = formatter.format(ErrorCodes.E01, getClass().getSimpleName(), 1022);
            HashMap<String, String> map = new HashMap<>();
            map.put("errorCode", errorCode);
            getApi().send(CommonUtils.buildRequest("RootAndJailbreak", map, PreferencesUtil.getUserId(this)).build());

            mLoginActivityLoginBtn.setEnabled(false);
            showDialog(getLanguageString("T9901"),
                errorCode + "\n\n" + getLanguageString("E0037"),
                "", false, new CommonDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
        }

    }

    /**
     * Validates the login input on the UI layer.
     *
     * @param loginId  the login ID.
     * @param password the password.
     * @return true if the input is valid, false otherwise.
     */
    private boolean validateInput(String loginId, String password) {
        // The checks run in order and stop at the first failure. With both fields empty only the
        // ID error (code 1020) is shown, while an empty password alone gives code 1021.
        if (TextUtils.isEmpty(loginId)) {

            ErrorMessageBuilder formatter = new ErrorMessageBuilder();

            showError(formatter.format(ErrorCodes.E01, getClass()
                    .getSimpleName(), 1020) +
                    "\n\n" +
                    LanguageManager.getInstance().getMessage("T0002",
                            getLanguageString("P0103"), getLanguageString("P0105")));
            return false;
        }
        if (TextUtils.isEmpty(password)) {

            ErrorMessageBuilder formatter = new ErrorMessageBuilder();

            showError(formatter.format(ErrorCodes.E01, getClass()
                    .getSimpleName(), 1021) +
                    "\n\n" +
                    LanguageManager.getInstance().getMessage("T0002",
                            getLanguageString("P0103"), getLanguageString("P0105")));
            return false;
        }

        // Only the ID length is limited: 256 characters pass and 257 fail with the T0005 message,
        // filled with the ID label and 256. The length counts the text as typed, before the trim
        // applied when sending.
        if (loginId.length() > 256) {
            ErrorMessageBuilder formatter = new ErrorMessageBuilder();
            showError(formatter.format(ErrorCodes.E01, getClass().getSimpleName(), 1020)
                    + "\n\n" +
                    LanguageManager.getInstance().getMessage("T0005",
                            getLanguageString("P0103"), "256"));
            return false;
        }
        return true;
    }

    /**
     * A server-supplied path counts only when the object exists and its url is neither null nor
     * empty. The three helpers below apply the same rule to their own types.
     */
    private boolean isDemoPathValid(VersionEntity.DemoPath demoPath) {
        if (demoPath == null) {
            return false;
        }

        return !TextUtils.isEmpty(demoPath.url);
    }

    private boolean isPwdResetPathValid(VersionEntity.PwdResetPath pwdResetPath) {
        if (pwdResetPath == null) {
            return false;
        }

        return !TextUtils.isEmpty(pwdResetPath.url);
    }

    private boolean isWithdrawPathValid(VersionEntity.UserWithdraw userWithdraw) {
        if (userWithdraw == null) {
            return false;
        }

        return !TextUtils.isEmpty(userWithdraw.url);
    }

    private boolean isRegisterPathValid(VersionEntity.UsrRegisterPath usrRegisterPath) {
        if (usrRegisterPath == null) {
            return false;
        }

        return !TextUtils.isEmpty(usrRegisterPath.url);
    }

    /**
     * Sizes the content area so that, with the keyboard hidden, it fills the space left between
     * header, footer and margins. It then keeps that size in step with the visible window.
     */
    private void adjustContentMinHeight() {
        // keyboard hidden, the height of Login Content.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        final int screenHeight = metrics.heightPixels;
        // A fixed 24 dp allowance for the status bar, converted to pixels: at density 3.0 it is 72
        // px.
        final int systemUIHeight = (int) (24 * metrics.density);
        final int headerHeight = getResources().getDimensionPixelSize(2131165933);
        final int footerHeight = getResources().getDimensionPixelSize(2131165933);
        final int contentMarginHeight = getResources().getDimensionPixelSize(2131165599) * 2
                + getResources().getDimensionPixelSize(2131165597);
        // Example: a 2400 px screen, header and footer of 150 px each, a 72 px status bar and 100
        // px of margins give a minimum height of 2400 - 150 - 72 - 150 - 100 = 1928 px.
        final int contentHeight = screenHeight - footerHeight - systemUIHeight - headerHeight - contentMarginHeight;
        mLoginActivityContentArea.setMinimumHeight(contentHeight);

        getWindow().getDecorView().getRootView()
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // Only a change in the visible frame's top triggers a new height, which
                        // then uses the measured r.top in place of the 24 dp allowance. Skipping
                        // unchanged tops means layout passes that leave the top alone do not reset
                        // the height.
                        if (windowTop != r.top) {
                            windowTop = r.top;
                            mLoginActivityContentArea.setMinimumHeight(
                                    screenHeight - r.top - headerHeight - footerHeight - contentMarginHeight);
                            AppLogger.debug("LoginActivity","== top:"+r.top);

                        }
                    }
                });
    }

    @OnClick({2131298597, R.id.login_activity_loginBtn,
            R.id.login_activity_forgetBtn, R.id.login_activity_signBtn,
            R.id.login_activity_demoBtn, R.id.login_activity_withdrawBtn})
    public void onClick(View view) {
        // ClickGuard decides before any case runs, and a refused click does nothing at all.
        if ((!ClickGuard.isAllowed(this, "button click @" + LoginActivity.class.getSimpleName()))) {
            return;
        }

        switch (view.getId()) {
            // A click on this view flips the remember checkbox to its opposite state.
            case 2131298597: {
                boolean checked = mLoginActivityRememberCb.isChecked();
                mLoginActivityRememberCb.setChecked(!checked);
            }
            break;
            case R.id.login_activity_forgetBtn: {
                // Uses the reset url from the stored VersionEntity when it is valid, otherwise a
                // fixed account page. In both cases the language tag goes into a lang query
                // parameter.
                if (AppState.getVersionEntity() != null && isPwdResetPathValid(AppState.getVersionEntity().getPwdReset())) {
                    String lang = LanguageManager.getInstance().getLanguageTag();
                    // Chinese tags are rewritten with hyphens, e.g. zh_CN becomes zh-CN. Other
                    // tags pass through unchanged.
                    if (lang.startsWith("zh_")) {
                        lang = lang.replace("_", "-");
                    }
                    openUrl(AppState.getVersionEntity().getPwdReset().url + "?lang=" + lang);
                } else {
                    String lang = LanguageManager.getInstance().getLanguageTag();
                    if (lang.startsWith("zh_")) {
                        lang = lang.replace("_", "-");
                    }
                    openUrl("https://account.example/Account/Restore001?lang=" + lang);
                }
            }
            break;
            case R.id.login_activity_signBtn: {
                if (AppState.getVersionEntity() != null && isRegisterPathValid(AppState.getVersionEntity().getUsrRegister())) {
                    String lang = LanguageManager.getInstance().getLanguageTag();
                    if (lang.startsWith("zh_")) {
                        lang = lang.replace("_", "-");
                    }
                    // Registration opens through openUrlInBrowser, unlike the other account pages,
                    // which use openUrl.
                    openUrlInBrowser("https://account.example/Account/Register001?lang=" + lang);
                } else {
                    String lang = LanguageManager.getInstance().getLanguageTag();
                    if (lang.startsWith("zh_")) {
                        lang = lang.replace("_", "-");
                    }
                    openUrlInBrowser("https://account.example/Account/Register001?lang=" + lang);
                }
            }
            break;
            case R.id.login_activity_demoBtn: {
                // The demo page goes to WebViewDemoActivity in the WebUrl extra, using the server
                // url when valid or a fixed one otherwise. No language parameter is added.
                if (AppState.getVersionEntity() != null && isDemoPathValid(AppState.getVersionEntity().getDemo())) {
                    Bundle bundle = new Bundle();
                    String demoPath = AppState.getVersionEntity().getDemo().url;
                    bundle.putString("WebUrl", demoPath);
                    openActivity(WebViewDemoActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("WebUrl", "https://demo.example/AcDemo/view/index.html");
                    openActivity(WebViewDemoActivity.class, bundle);
                }
            }
            break;

            case R.id.login_activity_withdrawBtn: {
                if (AppState.getVersionEntity() != null && isWithdrawPathValid(AppState.getVersionEntity().getUsrWithdraw())) {
                    String lang = LanguageManager.getInstance().getLanguageTag();
                    if (lang.startsWith("zh_")) {
                        lang = lang.replace("_", "-");
                    }

                    // Besides the zh_ rewrite, the tag in becomes id when the device's default
                    // locale country is ID. For example, tag in with country ID sends lang=id,
                    // while tag in with another country keeps in.
                    if (("in").equals(lang)) {
                        Locale locale = Locale.getDefault();
                        String country = locale.getCountry();
                        String upCountry = country.toUpperCase(Locale.getDefault());
                        if (("ID").equals(upCountry)) {
                            lang = "id";
                        }
                    }

                    openUrl(AppState.getVersionEntity().getUsrWithdraw().url + "?lang=" + lang);
                } else {
                    String lang = LanguageManager.getInstance().getLanguageTag();
                    if (lang.startsWith("zh_")) {
                        lang = lang.replace("_", "-");
                    }

                    if (("in").equals(lang)) {
                        Locale locale = Locale.getDefault();
                        String country = locale.getCountry();
                        String upCountry = country.toUpperCase(Locale.getDefault());
                        if (("ID").equals(upCountry)) {
                            lang = "id";
                        }
                    }

                    openUrl("https://account.example/Account/Deletion001?lang=" + lang);
                }
            }
            break;
            case R.id.login_activity_loginBtn: {
                String loginId = mLoginActivityIdEdit.getText().toString();
                String password = mLoginActivityPswEdit.getText().toString();

                // When validation fails nothing is sent and no progress dialog appears;
                // validateInput has already shown the error.
                if (validateInput(loginId, password)) {
                    AppState.setRememberId(mLoginActivityRememberCb.isChecked());
                    // The ID is written to preferences only when it differs from the saved one,
                    // and it is saved as typed, untrimmed.
                    if (!loginId.equals(PreferencesUtil.getSavedLoginId(this))) {
                        PreferencesUtil.saveLoginId(this, loginId);
                    }
                    progressDialog = showProgress();
                    // The language goes to the server as the numeric id in string form, not as the
                    // tag used for page links.
                    String language = String.valueOf(LanguageManager.getInstance().getLanguageId());

                    String deviceKey = PreferencesUtil.getDeviceKey(this);
                    final String clientId = PreferencesUtil.getClientId(this, deviceKey);

                    Login params = new Login();
                    params.setLoginId(loginId.trim());
                    params.setPassword(password);
                    params.setLanguage(language);
                    // The client id is included only when one is stored for this device key. An
                    // empty value leaves it unset in the request.
                    if (!TextUtils.isEmpty(clientId)) {
                        params.setClientId(clientId);
                    }

                    // The parameters must be set with login before execute starts the request. The
                    // outcome arrives in the callback installed in onCreate.
                    loginTask.login(params);
                    loginTask.execute();
                }
            }
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind, and bind must precede
        // adjustContentMinHeight and the requestFocus call, since both use bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // FLAG_SECURE keeps the window, with its password field, out of screenshots and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ButterKnife.bind(this);

        adjustContentMinHeight();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String serverErrorTypeString = bundle.getString("SERVER_ERROR_TYPE", "");
            if (!TextUtils.isEmpty(serverErrorTypeString)) {
                // valueOf throws IllegalArgumentException if the extra holds a name that is not a
                // ServerAPIErrorType constant. An empty or missing extra leaves serverErrorType
                // null.
                serverErrorType = ServerAPIErrorType.valueOf(serverErrorTypeString);
            }
        }
        mLoginActivityLoginBtn.requestFocus();

        initViews();
        initData();

        LanguageManager.getInstance().init(this);

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);

        loginTask = new LoginTask(this);
        // On success the first pending requirement wins, checked in this order: legal agreement,
        // privacy notice, then the Turkey notice only when AppState.isTurkey is true. Each opens
        // its screen and finishes this one, and when none is pending ConfigLoader enters the main
        // screen.
        loginTask.setResultCallback(new ResultCallback<AgreementStatusEntity>() {
            @Override
            public void onResult(ResultCode resultCode, AgreementStatusEntity agreementStatusEntity) {
                if (ResultCode.SUCCESS == resultCode) {

                    analytics.setUserId(PreferencesUtil.getUserId(LoginActivity.this));
                    analytics.logEvent(FirebaseAnalytics.Event.LOGIN, null);

                    // A login event is sent to the server with the stored user ID before routing
                    // begins.
                    getApi().send(CommonUtils.buildRequest("login", new HashMap<String, String>(), PreferencesUtil.getUserId(LoginActivity.this)).build());

                    if (AppState.needsLegalAgreement()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SHOW_TYPE", 1);
                        openActivity(LegalAgreementActivity.class, bundle);
                        finish();
                    } else if (AppState.needsPrivacyNotice()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SHOW_TYPE", 3);
                        openActivity(PrivacyNoticeActivity.class, bundle);
                        finish();
                    } else if (AppState.isTurkey(LoginActivity.this) && AppState.needsTurkeyNotice()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SHOW_TYPE", 3);
                        openActivity(TurkeyNoticeActivity.class, bundle);
                        finish();
                    } else {
                        configLoader.enterMain();
                    }
                } else {
                    // On any non-success code the progress dialog is closed and the E03 message
                    // carries AppConstants.lastErrorCode.
                    hideProgress();
                    ErrorMessageBuilder formatter = new ErrorMessageBuilder();
                    String errorMessage = formatter.format(ErrorCodes.E03, LoginActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                    showServerError(resultCode, errorMessage);
                }
            }
        });

        configLoader = new ConfigLoader(this);

        // Both callbacks close the progress dialog. Only FAILURE_SERVER_INTERNAL also shows an
        // error, so other failure codes end without a message.
        configLoader.load(new ConfigLoader.ConfigLoadListener() {
            @Override
            public void onResult(ResultCode resultCode) {
                hideProgress();
                if (ResultCode.FAILURE_SERVER_INTERNAL == resultCode) {
                    ErrorMessageBuilder formatter = new ErrorMessageBuilder();
                    String errorMessage = formatter.format(ErrorCodes.E03, LoginActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                    showServerError(resultCode, errorMessage);
                }
            }

            @Override
            public void onFinished() {
                hideProgress();
            }
        });

        PreferencesUtil.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both tasks are cancelled whenever the screen is paused, not only when it is destroyed.
        if (loginTask != null) {
            loginTask.cancel();
        }
        if (configLoader != null) {
            configLoader.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStrings();
    }

    @Override
    protected void showExitDialog() {
        // Confirming exits the whole app through exitApp; cancelling only closes the dialog.
        showConfirmDialog(getLanguageString("T9902"),
                getLanguageString("T0301"),
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        exitApp();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }


}
