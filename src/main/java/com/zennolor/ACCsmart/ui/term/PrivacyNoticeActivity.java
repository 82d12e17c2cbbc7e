/*
 * Shows the privacy notice text fetched from the server and, in the agreement mode, records the
 * user's agreement. The SHOW_TYPE extra read in setupViews picks the mode. 0, the default, only
 * displays the text with the buttons hidden, while any other value shows the agree and cancel
 * buttons. onCreate applies the stored language and sets up the views once, and onResume fetches
 * the text again through loadPrivacyNotice on every resume. Agree sends the agreement through
 * agreeToPrivacyNotice, which then either opens the Turkey notice or starts sending consent
 * through ConsentPreferenceManager, and cancel returns to the start screen.
 */
package com.zennolor.ACCsmart.ui.term;

import app.network.AppConstants;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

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

public class PrivacyNoticeActivity extends BaseActivity {
    
    /**
     * Simple class name, used in the click-lock label and as the screen name in error messages
     * built outside mode 0.
     */
    private static final String tag = PrivacyNoticeActivity.class.getSimpleName();
    
    /**
     * Created on first use and reused for every later fetch, kept apart from agreeRequest so the
     * fetch call and the agree call each keep their own parameters and callback.
     */
    private AgreementRequest displayRequest;    
    private AgreementRequest agreeRequest;
    
    /**
     * Built on the first successful agreement that does not lead to the Turkey notice, with its
     * listener attached once; later agreements reuse it.
     */
    private ConsentPreferenceManager noticeHelper;
    
    /**
     * Mode from the SHOW_TYPE extra: 0 is display-only, while any other value shows the buttons
     * and makes the back and fetch-error paths go to the start screen instead of just finishing.
     */
    private int showType = 0;
    /**
     * Stays true until the first successful fetch or the first confirmed fetch error; while it is
     * true, confirming a fetch error leaves the screen, and afterwards confirming only closes the
     * dialog.
     */
    private boolean firstShow = true;

    @BindView(R.id.text_terms)
    TextView mTerms;
    @BindView(R.id.text_service)
    TextView mService;
    @BindView(R.id.btn_cancel)
    AutoSizeTextView mBtnCancel;
    @BindView(R.id.btn_agree)
    AutoSizeTextView mBtnAgree;
    
    @OnClick({R.id.btn_cancel, R.id.btn_agree})
    public void onClick(View v) {
        // When lockAction returns false the click is ignored, for both buttons alike.
        if(!app.lockAction(this, "button click @" + tag)){
            return;
        }        
       
        switch(v.getId()) {
            case R.id.btn_cancel:
                goToStartScreen();
                break;
            case R.id.btn_agree:
                agreeToPrivacyNotice();
                break;
        }
    }    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_notice);
        ButterKnife.bind(this);
         
        // An empty or missing stored language falls back to "en", and it is applied and loaded
        // before setupViews, which reads localized strings.
        String lang = PreferencesUtil.getLanguageName(this);
        if(TextUtils.isEmpty(lang)){
            lang = "en";
        }
        LanguageManager.getInstance().applyLanguage(this, lang);
        LanguageManager.getInstance().loadLanguage(this, lang);
         
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to this screen fetches the text
        // again and shows the progress dialog each time.
        loadPrivacyNotice();
        if (showType == 0) {
            logScreenView("プライバシー規約_メインメニュー画面");
        }
    }
    
    @Override
    protected void onHeaderBackClick() {
        // Back follows the mode: in mode 0 the activity just finishes, otherwise it goes to the
        // start screen like cancel.
        if (!app.lockAction(this, "button click @" + PrivacyNoticeActivity.class.getSimpleName())) {
            return;
        } else if (showType == 0) {
            finish();
        } else {
            goToStartScreen();
        }
    }

    /**
     * finish removes this activity so it is not left under the start screen.
     */
    private void goToStartScreen() {
        openActivity(StartScreenActivity.class);
        finish();
    }

    private void openTurkeyNotice() {
        Bundle bundle = new Bundle();
        // Mode 1 makes the Turkey notice show its agree and cancel buttons; this activity is not
        // finished here.
        bundle.putInt("SHOW_TYPE", 1);
        startActivityWithBundle(TurkeyNoticeActivity.class, bundle);
    }

    private void loadPrivacyNotice() {
        if (displayRequest == null) {
            displayRequest = new AgreementRequest(this);
        }
        // The callback dismisses this dialog first, for both success and failure.
        progressDialog = showProgressDialog();
        // Start API request
        String lang = PreferencesUtil.getLanguageName(this);
        // Only null falls back to LanguageManager's current language.
        if (null == lang) {
            lang = LanguageManager.getInstance().getCurrentLanguage();
        }
        // Reverse lookup in languageMap: the key whose value equals lang is parsed as the code, so
        // an entry with key "3" gives 3. With no match the code stays 0, and a non-numeric key
        // would make Integer.parseInt throw NumberFormatException.
        int languageCode = 0;
        for (Map.Entry<String, String> entry : DeviceSettings.languageMap.entrySet()) {
            if (lang.equals(entry.getValue())) {
                languageCode = Integer.parseInt(entry.getKey());
                break;
            }
        }
        displayRequest.setPrivacyNoticeParams(languageCode);
        displayRequest.setCallback(new RequestCallback<AgreementEntity>() {
            @Override
            public void onResult(ResultCode status, AgreementEntity agreeEntity) {
                dismissProgressDialog();
                // Success
                if (ResultCode.SUCCESS == status) {
                    // Text of button agree
                    if (agreeEntity.isButtonFlg()) {
                        // This label is used when the server's button flag is true, and the else
                        // branch uses another key; cancel always gets the same label.
                        mBtnAgree.setText(getLocalizedString("P9104"));
                    } else {
                        mBtnAgree.setText(getLocalizedString("P0204"));
                    }
                    mBtnCancel.setText(getLocalizedString("P9103"));
                    // get content and set to TextView mService
                    mService.setText(agreeEntity.getContent());
                    // Once text has been shown, later fetch errors no longer close the screen.
                    if (firstShow) {
                        firstShow = false;
                    }
                } else {
                    String errorMessage;
                    // Mode 0 reports the error under "privacy_menu"; the agreement mode uses the
                    // class name.
                    if (showType == 0) {
                        errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, "privacy_menu", AppConstants.lastErrorCode);
                    } else {
                        errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
                    }
                    logSystemError(errorMessage);
                    showErrorWithMessage(status, errorMessage, new CommonDialog.DialogCallback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();
                            // Only a failure before any success and before any earlier confirm
                            // leaves the screen: mode 0 finishes, and other modes go to the start
                            // screen.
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
        });
        displayRequest.execute();
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P9101"));
        
        // Without extras showType stays 0, the display-only mode.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            showType = bundle.getInt("SHOW_TYPE", 0);
        }
                       
        // In mode 0 the buttons are INVISIBLE, so they keep their layout space, while the terms
        // heading is GONE.
        if(showType == 0) {
            mBtnAgree.setVisibility(View.INVISIBLE);
            mBtnCancel.setVisibility(View.INVISIBLE);
            mTerms.setVisibility(View.GONE);
            hideBackButton();
        } else {
            hideMenuButton();
            mTerms.setText(getLocalizedString("P9102"));
        }
        // Lets the long notice text scroll inside its TextView.
        mService.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        hideMenuButton();
    }

    private void agreeToPrivacyNotice() {
        if (agreeRequest == null) {
            agreeRequest = new AgreementRequest(this);
        }
        // In this callback the dialog is dismissed only on the failure branch; the success path
        // leaves that to the listener's showError.
        progressDialog = showProgressDialog();
        // initialize api request
        agreeRequest.setPrivacyAgreeParams();
        agreeRequest.setCallback(new RequestCallback<AgreementEntity>() {
            @Override
            public void onResult(ResultCode status, AgreementEntity agreeEntity) {
                if (ResultCode.SUCCESS == status) {
                    // The flag is set before the next step is chosen. The Turkey notice comes next
                    // only when both the region check and the still-required check pass; otherwise
                    // consent is sent straight away.
                    AppState.setPrivacyAgreed(true);
                    // Show the Turkey notice next
                    if (AppState.isTurkeyRegion(PrivacyNoticeActivity.this) && AppState.isTurkeyNoticeRequired()) {
                        openTurkeyNotice();
                    } else {
                        // onComplete adds no step here.
                        if (noticeHelper == null) {
                            noticeHelper = new ConsentPreferenceManager(PrivacyNoticeActivity.this);
                            noticeHelper.setListener(new ConsentPreferenceManager.ConsentListener() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void showError(ResultCode status, Runnable retryAction) {
                                    // A failed consent status request: maintenance opens its screen, anything
                                    // else is shown with the server error dialog.
                                    dismissProgressDialog();
                                    // Reported under the class name whatever the mode.
                                    String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
                                    logSystemError(errorMessage);
                                    handleServerErrorMessage(status, errorMessage);
                                }

                                @Override
                                public void onSendFailure(ResultCode status) {
                                    // Only an internal server error is handled; any other
                                    // send-failure status gets no reaction from this listener.
                                    // Confirming the dialog starts the start screen with the
                                    // activities above it cleared, then clears stored login data.
                                    if (ResultCode.FAILURE_SERVER_INTERNAL == status) {
                                        String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
                                        logSystemError(errorMessage);
                                        showErrorWithMessage(status, errorMessage, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onConfirm(CommonDialog dialog) {
                                                super.onConfirm(dialog);
                                                startActivityClearTopSimple(StartScreenActivity.class);
                                                PreferencesUtil.clearLoginData(PrivacyNoticeActivity.this);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        noticeHelper.startSendingConsent();
                    }
                } else {
                    dismissProgressDialog();
                    // A canceled request ends silently once the dialog is closed; every other
                    // failure is logged and passed to handleServerErrorMessage.
                    if (ResultCode.FAILURE_CANCELED != status) {
                        String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
                        logSystemError(errorMessage);
                        handleServerErrorMessage(status, errorMessage);
                    }
                }
            }
        });
        agreeRequest.execute();
    }
}
