/*
 * Shows the Turkey notice text fetched from the server and, in the agreement mode, records the
 * user's agreement and starts sending consent. It follows the same flow as PrivacyNoticeActivity.
 * The SHOW_TYPE extra picks display-only mode 0 or the button mode, which PrivacyNoticeActivity
 * opens with 1. onResume fetches the text through loadTurkeyNotice, whose lambda callback runs
 * handleAgreementResult. Agree goes through agreeToTurkeyNotice to ConsentPreferenceManager.
 * Unlike the privacy screen, it has no terms heading, uses fixed button labels and opens no
 * further notice after agreeing.
 */
package com.zennolor.ACCsmart.ui.term;

import app.network.AppConstants;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.AgreementEntity;
import com.zennolor.ACCsmart.comm.request.AgreementRequest;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.ui.login.ConsentPreferenceManager;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Map;

import app.network.ResultCode;

import callback.RequestCallback;

public class TurkeyNoticeActivity extends BaseActivity {

    /**
     * Simple class name, used in the click-lock label; the error messages use
     * getClass().getSimpleName(), which gives the same name for this class.
     */
    private static final String tag = TurkeyNoticeActivity.class.getSimpleName();

    /**
     * Created on first use and reused for every fetch on resume.
     */
    private AgreementRequest displayRequest;

    private AgreementRequest agreeRequest;

    /**
     * Built on the first successful agreement with its listener attached once; later agreements
     * reuse it.
     */
    private ConsentPreferenceManager noticeHelper;

    /**
     * While true, confirming a fetch error leaves the screen; the first success or the first
     * confirm sets it to false.
     */
    private boolean firstShow = true;

    @BindView(R.id.turkey_text_service)
    TextView mService;
    @BindView(R.id.turkey_btn_cancel)
    AutoSizeTextView mBtnCancel;
    @BindView(R.id.turkey_btn_agree)
    AutoSizeTextView mBtnAgree;

    /**
     * Mode from the SHOW_TYPE extra: 0 is display-only, and any other value shows the buttons and
     * sends back and fetch errors to the start screen.
     */
    private int showType = 0;

    @OnClick({R.id.turkey_btn_cancel, R.id.turkey_btn_agree})
    public void click(View v) {
        // When lockAction returns false, the click is ignored for both buttons.
        if (!app.lockAction(this, "button click @" + tag)) {
            return;
        }

        switch (v.getId()) {
            case R.id.turkey_btn_cancel:
                goToStartScreen();
                break;
            case R.id.turkey_btn_agree:
                agreeToTurkeyNotice();
                break;
        }
    }

    @Override
    protected void onHeaderBackClick() {
        // In mode 0 back just finishes; in the agreement mode it goes to the start screen, the
        // same as cancel.
        if (!app.lockAction(this, "button click @" + TurkeyNoticeActivity.class.getSimpleName())) {
            return;
        } else if (showType == 0) {
            finish();
        } else {
            goToStartScreen();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turkey_notice);
        ButterKnife.bind(this);

        // An empty or missing stored language falls back to "en", and it is applied and loaded
        // before setupViews reads localized strings.
        String lang = PreferencesUtil.getLanguageName(this);
        if (TextUtils.isEmpty(lang)) {
            lang = "en";
        }
        LanguageManager.getInstance().applyLanguage(this, lang);
        LanguageManager.getInstance().loadLanguage(this, lang);

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the text is fetched again and the progress dialog shows each
        // time the screen returns.
        loadTurkeyNotice();
        if (showType == 0) {
            logScreenView("トルコ個人情報保護法_メインメニュー画面");
        }
    }

    /**
     * finish removes this activity so it is not left under the start screen.
     */
    private void goToStartScreen() {
        openActivity(StartScreenActivity.class);
        finish();
    }

    private void loadTurkeyNotice() {
        if (displayRequest == null) {
            displayRequest = new AgreementRequest(this);
        }
        progressDialog = showProgressDialog();
        // Start API request
        String lang = PreferencesUtil.getLanguageName(this);
        // Only null falls back to LanguageManager's current language.
        if (null == lang) {
            lang = LanguageManager.getInstance().getCurrentLanguage();
        }
        // Reverse lookup in languageMap: the key whose value equals lang is parsed, so a key "3"
        // gives 3. With no match the code stays 0, and a non-numeric key would make
        // Integer.parseInt throw.
        int languageCode = 0;
        for (Map.Entry<String, String> entry : DeviceSettings.languageMap.entrySet()) {
            if (lang.equals(entry.getValue())) {
                languageCode = Integer.parseInt(entry.getKey());
                break;
            }
        }
        displayRequest.setTurkeyNoticeParams(languageCode);
        // The lambda only passes both arguments on to handleAgreementResult.
        displayRequest.setCallback((ResultCode status, AgreementEntity agreeEntity) -> handleAgreementResult(status, agreeEntity));
        displayRequest.execute();
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P100101"));
        // Without extras showType stays 0, the display-only mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showType = bundle.getInt("SHOW_TYPE", 0);
        }

        // In mode 0 the buttons are INVISIBLE and keep their layout space.
        if (showType == 0) {
            mBtnAgree.setVisibility(View.INVISIBLE);
            mBtnCancel.setVisibility(View.INVISIBLE);
            hideBackButton();
        } else {
            hideMenuButton();
        }
        // Lets the long notice text scroll inside its TextView.
        mService.setMovementMethod(ScrollingMovementMethod.getInstance());

        hideMenuButton();
    }

    /**
     * Handles the fetch result: dismisses the progress dialog, then shows the text and fixed
     * labels on success, or logs the error and shows a dialog.
     */
    private void handleAgreementResult(ResultCode status, AgreementEntity agreeEntity) {
        dismissProgressDialog();
        // Success
        if (ResultCode.SUCCESS == status) {
            // Text of button agree
            mBtnAgree.setText(getLocalizedString("P100102"));
            // Both labels use fixed keys, because this entity's button flag is not read here.
            mBtnCancel.setText(getLocalizedString("P100103"));
            // get content and set to TextView mService
            mService.setText(agreeEntity.getContent());
            // Once text has been shown, later fetch errors no longer close the screen.
            if (firstShow) {
                firstShow = false;
            }
        } else {
            // Error
            String errorMessage;
            // Mode 0 reports the error under "turkey_menu"; the agreement mode uses the class
            // name.
            if (showType == 0) {
                errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, "turkey_menu", AppConstants.lastErrorCode);
            } else {
                errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, this.getClass().getSimpleName(), AppConstants.lastErrorCode);
            }
            logSystemError(errorMessage);
            showErrorWithMessage(status, errorMessage, new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(CommonDialog dialog) {
                    dialog.dismiss();
                    // Only a failure before any success and before any earlier confirm leaves:
                    // mode 0 finishes, and other modes go to the start screen.
                    if (firstShow) {
                        firstShow = false;
                        if (showType == 0) {
                            finish();
                        } else {
                            goToStartScreen();
                        }
                    }
                }
            });
        }
    }

    private void agreeToTurkeyNotice() {
        if (agreeRequest == null) {
            agreeRequest = new AgreementRequest(this);
        }
        // In this callback the dialog is dismissed only on the failure branch; after success the
        // listener's showError dismisses it.
        progressDialog = showProgressDialog();
        // initialize api request
        agreeRequest.setTurkeyAgreeParams();
        agreeRequest.setCallback(new RequestCallback<AgreementEntity>() {
            @Override
            public void onResult(ResultCode status, AgreementEntity agreeEntity) {
                if (ResultCode.SUCCESS == status) {
                    // The flag is set before consent sending starts; no region check follows here,
                    // unlike the privacy screen.
                    AppState.setTurkeyAgreed(true);
                    // onComplete adds no step here.
                    if (noticeHelper == null) {
                        noticeHelper = new ConsentPreferenceManager(TurkeyNoticeActivity.this);
                        noticeHelper.setListener(new ConsentPreferenceManager.ConsentListener() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void showError(ResultCode status, Runnable retryAction) {
                                // A failed consent status request: maintenance opens its screen, anything
                                // else is shown with the server error dialog.
                                dismissProgressDialog();
                                String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, TurkeyNoticeActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                                logSystemError(errorMessage);
                                handleServerErrorMessage(status, errorMessage);
                            }

                            @Override
                            public void onSendFailure(ResultCode status) {
                                // Only an internal server error is handled. Confirming starts the
                                // start screen with the activities above it cleared, then clears
                                // stored login data.
                                if (ResultCode.FAILURE_SERVER_INTERNAL == status) {
                                    String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, TurkeyNoticeActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                                    logSystemError(errorMessage);
                                    showErrorWithMessage(status, errorMessage, new CommonDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm(CommonDialog dialog) {
                                            super.onConfirm(dialog);
                                            startActivityClearTopSimple(StartScreenActivity.class);
                                            PreferencesUtil.clearLoginData(TurkeyNoticeActivity.this);
                                        }
                                    });
                                }
                            }
                        });
                    }
                    noticeHelper.startSendingConsent();

                } else {
                    dismissProgressDialog();
                    // A canceled request ends silently once the dialog is closed; other failures
                    // are logged and passed to handleServerErrorMessage.
                    if (ResultCode.FAILURE_CANCELED != status) {
                        String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, TurkeyNoticeActivity.this.getClass().getSimpleName(), AppConstants.lastErrorCode);
                        logSystemError(errorMessage);
                        handleServerErrorMessage(status, errorMessage);
                    }
                }
            }
        });
        agreeRequest.execute();
    }
}
