/*
 * Lets the user change the password of the current device: current password, new password and
 * confirmation. The HPHW state swaps labels, hints and validation messages for its own keys.
 * onSubmitClicked validates the three entries, then stores a password credential for the device,
 * then sends the update through DeviceRegistrationRequest from either credential callback. A
 * successful result closes the screen. The forgot-password link opens an initialization screen
 * chosen by device state and type, and forwards the start page read from the intent extras.
 * deviceGuid5 is captured in refreshContent and reused by both the credential and the request. The
 * submit button's enabled state follows the base class scroll hooks, as on the router screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.credentials.CredentialManagerCallback;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.devicebind.hphw.HPHWInitializationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Objects;

/**
 * Screen for changing the device password. The HPHW device state swaps every title, label, hint
 * and validation message for its own string set. All other states share the default set.
 */
@SuppressLint("NonConstantResourceId")
public class V2ModuleChangingDevicePasswordActivity extends V2GuidanceBaseActivity {
    /**
     * Appears in the action-lock reason and in the prefix of every validation error title.
     */
    private static final String logTag = V2ModuleChangingDevicePasswordActivity.class.getSimpleName();
    /**
     * Assigned in refreshContent from the current device, so it holds the device that was shown
     * when the screen was built.
     */
    private String deviceGuid5;
    /**
     * Stays null when the intent has no extras or no start-page key; it is passed on unchanged by
     * the forgot-password link.
     */
    private String startPage5;


    /**
     * Latched to true by onScrolledToBottom(true) and never reset here.
     */
    private boolean buttonEnabled = false;

    private TextView descriptionView;
    private TextView groupNameLabel;
    private TextView groupNameView;
    private TextView modelLabel;
    private TextView modelView;
    private TextView oldPasswordLabel;
    private DeleteIconEditText oldPasswordEdit;
    private TextView newPasswordLabel;
    private DeleteIconEditText newPasswordEdit;
    private DeleteIconEditText confirmPasswordEdit;
    private AutoSizeTextView submitButton;
    private TextView findPasswordView;
    private NestedScrollView scrollView;

    // =========================
    // Init
    // =========================

    private void refreshContent() {

        // ★ Hide menu
        hideMenuButton();

        final GroupEntity groupEntity = AppState.getCurrentGroup();
        final DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();

        // Captured once so that the credential and the update request later target this GUID, even
        // if AppState changes meanwhile.
        deviceGuid5 = deviceIdEntity.getDeviceGuid();


        if (DeviceState.getInstance().isStateHphw()) {
            setTitleText(getLocalizedString("P36212"));
        } else {
            setTitleText(getLocalizedString("P36201"));
        }

        if (DeviceState.getInstance().isStateHphw()) {
            descriptionView.setText(getLocalizedString("P36213")+"\n\n"+getLocalizedString("P36214"));
        } else {
            descriptionView.setText(getLocalizedString("P36202"));
        }

        // The group name goes into groupNameLabel, and the device name goes into groupNameView on
        // the next step.
        groupNameLabel.setText(groupEntity.getGroupName());

        groupNameView.setText(deviceIdEntity.getDeviceName());

        if (DeviceState.getInstance().isStateHphw()) {
            modelLabel.setText(getLocalizedString("P36215"));
        } else {
            modelLabel.setText(getLocalizedString("P36204"));
        }

        // Same rule as the router screen: adaptor model number for the CAC module, simple RC module and sixth states,
        // module number otherwise.
        if (DeviceState.getInstance().isStateSecond()
                || DeviceState.getInstance().isStateThird()
                || DeviceState.getInstance().isStateSixth()) {
            modelView.setText(deviceIdEntity.getAdaptorModelNumber());
        } else {
            modelView.setText(deviceIdEntity.getDeviceModuleNumber());
        }

        // Current password label
        if (DeviceState.getInstance().isStateHphw()) {
            oldPasswordLabel.setText(getLocalizedString("P36216"));
        } else {
            oldPasswordLabel.setText(getLocalizedString("P36205"));
        }

        // Current password hint
        if (DeviceState.getInstance().isStateHphw()) {
            oldPasswordEdit.setHint(getLocalizedString("P36216"));
        } else {
            oldPasswordEdit.setHint(getLocalizedString("P36206"));
        }
        // Each of the three password fields gets setEmojiEdit(false) right after its hint is set.
        oldPasswordEdit.setEmojiEdit(false);

        if (DeviceState.getInstance().isStateHphw()) {
            newPasswordLabel.setText(getLocalizedString("P36217"));
            newPasswordEdit.setHint(getLocalizedString("P36217"));
        } else {
            newPasswordLabel.setText(getLocalizedString("P36207"));
            newPasswordEdit.setHint(getLocalizedString("P36208"));
        }
        newPasswordEdit.setEmojiEdit(false);

        if (DeviceState.getInstance().isStateHphw()) {
            confirmPasswordEdit.setHint(getLocalizedString("P36218"));
        } else {
            confirmPasswordEdit.setHint(getLocalizedString("P36209"));
        }
        confirmPasswordEdit.setEmojiEdit(false);

        if (DeviceState.getInstance().isStateHphw()) {
            submitButton.setText(getLocalizedString("P36219"));
        } else {
            submitButton.setText(getLocalizedString("P36210"));
        }
        // ★ Medium font
        submitButton.setTypeface(getMediumTypeface());

        // Forgot password link
        if (DeviceState.getInstance().isStateHphw()) {
            findPasswordView.setText(getLocalizedString("P36220"));
        } else {
            findPasswordView.setText(getLocalizedString("P36211"));
        }
        // Paint.setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG, rather than
        // adding it to the flags already there.
        findPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Runs last, so for the "my" language key the regular typeface set on the description is
        // the final one. The submit button keeps its medium typeface.
        applyCustomTypeface();
    }

    // =========================
    // bind views
    // =========================
    private void bindViews() {
        descriptionView = findViewById(R.id.v2_chg_pwd_des_1_tv);
        groupNameLabel = findViewById(R.id.v2_dev_chg_pwd_grp_nm_lab_tv);
        groupNameView = findViewById(R.id.v2_dev_chg_pwd_grp_nm_tv);
        modelLabel = findViewById(R.id.v2_dev_chg_pwd_model_lab_tv);
        modelView = findViewById(R.id.v2_dev_chg_pwd_model_tv);
        oldPasswordLabel = findViewById(R.id.v2_dev_chg_pwd_old_pwd_lab_tv);
        oldPasswordEdit = findViewById(R.id.v2_dev_chg_pwd_old_pwd_et);
        newPasswordLabel = findViewById(R.id.v2_dev_chg_pwd_new_pwd_lab_tv);
        newPasswordEdit = findViewById(R.id.v2_dev_chg_pwd_new_pwd_et);
        confirmPasswordEdit = findViewById(R.id.v2_dev_chg_pwd_new_pwd_again_et);
        submitButton = findViewById(R.id.v2_dev_chg_pwd_btn);
        // Both clickable views share onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this::onClick);
        findPasswordView = findViewById(R.id.v2_dev_chg_pwd_find_pwd_tv);
        findPasswordView.setOnClickListener(this::onClick);
        scrollView = findViewById(R.id.v2_dev_chg_pwd_scroll);
    }

    // =========================
    // API
    // =========================
    private void sendPasswordChange(final String submittedWifiPassword, final String submittedRacPassword) {
        // The progress dialog is dismissed in onPasswordChanged on both success and failure.
        progressDialog = showProgressDialog();
        DeviceRegistrationRequest deviceRequest = new DeviceRegistrationRequest(this);

        // onSubmitClicked passes the new password as the first argument and the current password
        // as the second. The listener is attached before execute so the result is not missed.
        deviceRequest.updateDevicePassword(deviceGuid5, submittedWifiPassword, submittedRacPassword);
        // The data is cast to CommonResultEntity but onPasswordChanged does not read it; only the
        // result code matters.
        deviceRequest.setListener((result, data) ->
                onPasswordChanged(result, (CommonResultEntity) data));
        deviceRequest.execute();
    }

    /**
     * Checks run in fixed stages: emptiness for all three fields, then format for all three, then
     * length for all three, then the match. The first failure shows one dialog and returns false.
     * For example, a current password "abc" with an empty new password reports the missing new
     * password, not the short current one.
     */
    private boolean validateInputs(String currentPass, String newPass, String confirmPass) {
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();

        String inputFormatErrorCodeKey;
        String inputLengthConstrainErrorCodeKey;
        String inputRequiredErrorCodeKey;
        String oldPasswordString;
        String newPasswordString;
        String confirmPasswordString;
        String passwordNotMatchCodeKey;

        // The field-name keys match the labels or hints set in refreshContent. In the HPHW state
        // P36216 names the current password, and outside it P36209 is the confirmation hint.
        if (DeviceState.getInstance().isStateHphw()) {
            inputFormatErrorCodeKey = "T23048";
            inputLengthConstrainErrorCodeKey = "T23049";
            inputRequiredErrorCodeKey = "T23046";
            oldPasswordString = "P36216";
            newPasswordString = "P36217";
            confirmPasswordString = "P36218";
            passwordNotMatchCodeKey = "T23053";
        } else {
            inputFormatErrorCodeKey = "T0010";
            inputLengthConstrainErrorCodeKey = "T0003";
            inputRequiredErrorCodeKey = "T0001";
            oldPasswordString = "P36205";
            newPasswordString = "P36207";
            confirmPasswordString = "P36209";
            passwordNotMatchCodeKey = "T0006";
        }

        // All three dialog titles are built up front from the E01 prefix, logTag and a mapped
        // error code, though at most one is shown per call.
        String DeviceErrorKey = errorCodeMapper.getErrorCode("ERROR_KEY_DEVICE_INPUT");
        String DeviceErrorMessage = errorMessageBuilder.buildPrefix(ErrorCodes.E01, logTag) + DeviceErrorKey;

        String DeviceLengthErrorKey = errorCodeMapper.getErrorCode("ERROR_KEY_DEVICE_TEXT_LEN");
        String DeviceLengthErrorMessage = errorMessageBuilder.buildPrefix(ErrorCodes.E01, logTag) + DeviceLengthErrorKey;

        String DeviceFormatErrorKey = errorCodeMapper.getErrorCode("ERROR_KEY_DEVICE_FORMAT");
        String DeviceFormatErrorMessage = errorMessageBuilder.buildPrefix(ErrorCodes.E01, logTag) + DeviceFormatErrorKey;


        // The required-field message is the required key formatted with the localized name of the
        // empty field.
        if (TextUtils.isEmpty(currentPass)) {
            showSsidErrorDialog(
                    DeviceErrorMessage,
                    getLocalizedString(inputRequiredErrorCodeKey, getLocalizedString(oldPasswordString))
            );
            return false;
        }

        if (TextUtils.isEmpty(newPass)) {
            showSsidErrorDialog(
                    DeviceErrorMessage,
                    getLocalizedString(inputRequiredErrorCodeKey, getLocalizedString(newPasswordString))
            );
            return false;
        }

        if (TextUtils.isEmpty(confirmPass)) {
            showSsidErrorDialog(
                    DeviceErrorMessage,
                    getLocalizedString(inputRequiredErrorCodeKey, getLocalizedString(confirmPasswordString))
            );
            return false;
        }

        if (!CommonUtils.isValidFormat(currentPass)) {
            showSsidErrorDialog(DeviceFormatErrorMessage,
                    LanguageManager.getInstance().formatString(inputFormatErrorCodeKey));
            return false;
        }

        if (!CommonUtils.isValidFormat(newPass)) {
            showSsidErrorDialog(DeviceFormatErrorMessage,
                    LanguageManager.getInstance().formatString(inputFormatErrorCodeKey));
            return false;
        }

        if (!CommonUtils.isValidFormat(confirmPass)) {
            showSsidErrorDialog(DeviceFormatErrorMessage,
                    LanguageManager.getInstance().formatString(inputFormatErrorCodeKey));
            return false;
        }

        // Accepts lengths 8 to 15 inclusive and also requires CommonUtils.failsLengthCheck to
        // pass. So 7 characters fail, 15 pass and 16 fail, and "8" and "15" fill the message's
        // range.
        if (CommonUtils.failsLengthCheck(currentPass) || currentPass.length() < 8 || currentPass.length() > 15) {
            showSsidErrorDialog(DeviceLengthErrorMessage,
                    LanguageManager.getInstance().formatString(inputLengthConstrainErrorCodeKey,
                            getLocalizedString(oldPasswordString), "8", "15"));
            return false;
        }

        if (CommonUtils.failsLengthCheck(newPass) || newPass.length() < 8 || newPass.length() > 15) {
            showSsidErrorDialog(DeviceLengthErrorMessage,
                    LanguageManager.getInstance().formatString(inputLengthConstrainErrorCodeKey,
                            getLocalizedString(newPasswordString), "8", "15"));
            return false;
        }

        if (CommonUtils.failsLengthCheck(confirmPass) || confirmPass.length() < 8 || confirmPass.length() > 15) {
            showSsidErrorDialog(DeviceLengthErrorMessage,
                    LanguageManager.getInstance().formatString(inputLengthConstrainErrorCodeKey,
                            getLocalizedString(confirmPasswordString), "8", "15"));
            return false;
        }

        // Runs only after all three fields pass format and length. The comparison uses
        // String.equals, so case and every character must match, and the dialog reuses the format
        // error title.
        if (!newPass.equals(confirmPass)) {
            showSsidErrorDialog(DeviceFormatErrorMessage, getLocalizedString(passwordNotMatchCodeKey));
            return false;
        }

        return true;
    }

    private void onPasswordChanged(ResultCode result, CommonResultEntity data) {
        dismissProgressDialog();

        // Any result other than SUCCESS keeps the screen open and goes to showRequestError with no
        // entity.
        if (ResultCode.SUCCESS == result) {
            finish();
        } else {
            showRequestError(result, null);
        }
    }

    // =========================
    // Scroll-based button state
    // =========================
    @Override
    public void onScrollableChanged() {
        // Same rule as the router screen: enabled when no scrolling is needed or once
        // onScrolledToBottom(true) has fired.
        submitButton.setEnabled(!contentScrollable || buttonEnabled);
    }

    // =========================
    // enableButton
    // =========================


    @Override
    public void onScrolledToBottom(boolean enable) {
        // A false argument is ignored, so the button never turns off through this hook.
        if (enable){
            buttonEnabled=true;
            submitButton.setEnabled(true);
        }
    }


    private void onSubmitClicked() {
        // requireNonNull throws a NullPointerException if an edit returns null text, rather than
        // passing null into validateInputs.
        String oldPasswordStr = Objects.requireNonNull(oldPasswordEdit.getText()).toString();
        String newPasswordStr = Objects.requireNonNull(newPasswordEdit.getText()).toString();
        String confirmPasswordStr = Objects.requireNonNull(confirmPasswordEdit.getText()).toString();

        // The credential is stored under the model text currently shown, either the adaptor or the
        // module number, together with deviceGuid5 and the new password.
        if (validateInputs(oldPasswordStr, newPasswordStr, confirmPasswordStr)) {
            // The password change is sent whether or not storing the credential succeeds
            CommonUtils.createPasswordCredential(modelView.getText().toString(), deviceGuid5, newPasswordStr,
                    getApplicationContext(), new CredentialManagerCallback() {
                        @Override
                        public void onResult(Object data) {
                            // Both callbacks make the same call, so the update request is sent
                            // only after the credential call reports back, whatever its outcome.
                            sendPasswordChange(newPasswordStr, oldPasswordStr);
                        }

                        @Override
                        public void onError(Object error) {
                            sendPasswordChange(newPasswordStr, oldPasswordStr);
                        }
                    });
        }
    }

    // =========================
    // Custom typeface
    // =========================
    private void applyCustomTypeface() {
        String langKey = PreferencesUtil.getLanguageName(this);

        // Only the description changes typeface for the "my" key.
        if (langKey.equals("my")) {
            descriptionView.setTypeface(getRegularTypeface());

        }
    }

    // =========================
    // onClick
    // =========================
    public void onClick(View v) {
        // A refused lock drops the click for both the submit button and the forgot-password link.
        if (!app.lockAction(this, "button click @" + logTag)) {
            return;
        }

        if (v.getId() == R.id.v2_dev_chg_pwd_btn) {
            onSubmitClicked();
        } else if (v.getId() == R.id.v2_dev_chg_pwd_find_pwd_tv) {
            Bundle mBundle = new Bundle();
            // startPage5 may be null here, and the value is put into the bundle as it stands.
            mBundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage5);
            // The simple RC module and sixth states go to SimpRCInitializationActivity before the device type is
            // looked at. Otherwise type "11" goes to HPHWInitializationActivity and all other
            // types go to V2ModuleAcInitializationActivity.
            if (DeviceState.getInstance().isStateThird()
                    || DeviceState.getInstance().isStateSixth()) {
                // Every branch sets initButtonShowKey to true; only the target activity differs.
                mBundle.putBoolean(AppConstants.initButtonShowKey, true);
                startActivityWithBundle(SimpRCInitializationActivity.class, mBundle);
            } else {

                // This type check is reached only outside the simple RC module and sixth states.
                // For example, type "11" in the sixth state still opens
                // SimpRCInitializationActivity.
                if ("11".equals(AppState.getCurrentRac().getDeviceType())) {
                    mBundle.putBoolean(AppConstants.initButtonShowKey, true);
                    startActivityWithBundle(HPHWInitializationActivity.class, mBundle);
                } else {
                    mBundle.putBoolean(AppConstants.initButtonShowKey, true);
                    startActivityWithBundle(V2ModuleAcInitializationActivity.class, mBundle);
                }
            }
        }
    }

    // =========================
    // lifecycle
    // =========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_chg_pwd);

        bindViews();
        setupScrollView(scrollView);
        refreshContent();

        // Extras are read after refreshContent, which is fine because startPage5 is used only when
        // the link is clicked.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {

            startPage5 = bd.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
    }
}
