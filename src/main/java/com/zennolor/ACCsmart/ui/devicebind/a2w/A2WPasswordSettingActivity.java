/*
 * Drives the password step of binding a device: two edit fields take the password and its
 * confirmation. The Next button is enabled only when both fields hold at least 8 characters and,
 * if the guide content can scroll, the user has reached the bottom and agreed. onInputChanged,
 * onScrollableChanged and onScrolledToBottom share the passwordValid and agreed flags to keep the
 * button state current. On Next, checkInput validates the text and a DeviceInfoRequest sends it.
 * onRegisterResult then logs an analytics event and opens either the registration approval screen
 * or device settings, depending on the isFromUser flag read from the launching intent.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import listener.A2WActionListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.AppConstants;
import app.network.ResultCode;

import java.util.HashSet;
import java.util.Set;

public class A2WPasswordSettingActivity extends A2WGuidBaseActivity implements A2WActionListener {

    /**
     * Extras key for the boolean that initView reads into isFromUser. When the key is absent or
     * the intent has no extras, the flag stays false.
     */
    public static String BUNDLE_KEY_USER = "bundle_Key_user";

    private A2WStepProgressView progressView;

    private AutoSizeTextView stepContentText;
    private AutoSizeTextView deviceIdText;
    private AutoSizeTextView ownerText;
    private AutoSizeTextView passwordLenText;
    private AutoSizeTextView subUserText;
    private AutoSizeTextView userText;
    private AutoSizeTextView userContentText;
    private AutoSizeTextView setPasswordText;
    private DeleteIconEditText passwordEdit;
    private DeleteIconEditText passwordEditAgain;

    /**
     * Created once in initView with onRegisterResult as its listener, and reused for each Next
     * click.
     */
    private DeviceInfoRequest registerRequest;

    /**
     * Set only by onScrolledToBottom and never reset, so once the user has reached the bottom,
     * later input changes need only valid passwords.
     */
    private boolean agreed = false;
    /**
     * Result of the last length check in onInputChanged. The scroll callbacks read it so they can
     * set the Next state without reading the fields again.
     */
    private boolean passwordValid = false;

    private LengthWatcher maxLengthWatcher;
    private String tag = A2WPasswordSettingActivity.class.getSimpleName();
    /**
     * Chooses both the request payload in a2wNextClick and the next screen in onRegisterResult.
     */
    private boolean isFromUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_a2w_password_settting);

        progressView = findViewById(R.id.a2w_password_setting_progress);

        stepContentText = findViewById(R.id.a2w_password_setting_step_content);
        deviceIdText = findViewById(R.id.a2w_password_setting_device_id);
        ownerText = findViewById(R.id.a2w_password_setting_owner);
        passwordLenText = findViewById(R.id.a2w_password_setting_password_len);
        subUserText = findViewById(R.id.a2w_password_setting_sub_user);
        userText = findViewById(R.id.a2w_password_setting_user);
        userContentText = findViewById(R.id.a2w_password_setting_user_content);
        setPasswordText = findViewById(R.id.a2w_password_setting_set_password);
        passwordEdit = findViewById(R.id.a2w_password_setting_password_edit);
        passwordEditAgain = findViewById(R.id.a2w_password_setting_password_edit_again);

        // initView must run here, after every view is looked up, because it configures those views
        // and builds maxLengthWatcher.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // maxLengthWatcher is non-null here because onCreate runs initView before the first
        // onResume.
        passwordEdit.addTextChangedListener(maxLengthWatcher);
        passwordEditAgain.addTextChangedListener(maxLengthWatcher);
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isFromUser = bundle.getBoolean(BUNDLE_KEY_USER, false);
        }
        setTitleText(getLocalizedString("P26701"));
        String nextStr = getLocalizedString("P26713");
        setNextButtonText(nextStr);
        // Indices 0, 1 and 2 go into the set handed to setSteps together with the base class's
        // step labels.
        Set<Integer> invalidStep = new HashSet<>();
        invalidStep.add(0);
        invalidStep.add(1);
        invalidStep.add(2);
        progressView.setStepContent(getLocalizedString("P28003"));
        progressView.setSteps(getStepLabels(), invalidStep);
        passwordEdit.setEmojiEdit(false);
        passwordEdit.setBackgroundResource(R.drawable.background_edit_corners_black);
        passwordEditAgain.setEmojiEdit(false);
        passwordEditAgain.setBackgroundResource(R.drawable.background_edit_corners_black);

        // Built with 8, the same minimum length that onInputChanged enforces. The watcher gets
        // this activity as its listener.
        maxLengthWatcher = new LengthWatcher(8, false);
        maxLengthWatcher.setListener(this);

        stepContentText.setText(getLocalizedString("P28003"));
        stepContentText.setTypeface(getMediumTypeface());
        String deviceIdStr = getLocalizedString("P28004");
        // The MAC address formatted with false is appended directly after the localized label,
        // with no separator added here.
        deviceIdStr += AppState.getMacAddressFormatted(false);
        deviceIdText.setText(deviceIdStr);
        deviceIdText.setTypeface(getMediumTypeface());
        ownerText.setText(getLocalizedString("P28005"));
        // Each of these lines is prefixed with separator, then passed with that same separator and
        // the view's paint to makeHangingIndent.
        passwordLenText.setText(makeHangingIndent(separator + getLocalizedString("P28008"), separator, passwordLenText.getPaint()));
        subUserText.setText(makeHangingIndent(separator + getLocalizedString("P28007"), separator, subUserText.getPaint()));
        userText.setText(getLocalizedString("P28009"));
        userContentText.setText(makeHangingIndent(separator + getLocalizedString("P28012"), separator, userContentText.getPaint()));
        setPasswordText.setText(getLocalizedString("P28013"));
        setPasswordText.setTypeface(getMediumTypeface());
        passwordEditAgain.applyHint(getLocalizedString("P28109"), getApplicationContext());
        registerRequest = new DeviceInfoRequest(this);
        // Every response comes back through this lambda, so each result path runs
        // onRegisterResult.
        registerRequest.setListener((ResultCode status, CommonResultEntity commonResultEntity) -> {
            onRegisterResult(status, commonResultEntity);
        });
    }

    /**
     * Handles the patch response, dismissing the progress dialog from a2wNextClick first on every
     * path. A SUCCESS status can still carry an A2W error code, which is shown as an error dialog
     * and stops the flow. Only a SUCCESS with an empty code counts as registered. Any other status
     * builds an E03 message from AppConstants.lastErrorCode, logs it and shows it with the status.
     */
    private void onRegisterResult(ResultCode status, CommonResultEntity commonResultEntity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            if (!TextUtils.isEmpty(commonResultEntity.getA2wErrorCode())) {
                showErrorDialogWithCode(false, commonResultEntity.getA2wErrorCode(), tag, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("eventName", "Register");
                // The analytics event uses the MAC address formatted with true, the same form sent
                // in the request.
                bundle.putString("deviceId", AppState.getMacAddressFormatted(true));
                logAnalyticsEvent(bundle);
                if (isFromUser) {
                    Bundle requestRegistrationApprovalBundle = new Bundle();
                    // The password is forwarded under DEVICE_PWD, the key that
                    // A2WRequestRegistrationApprovalActivity reads in initView.
                    requestRegistrationApprovalBundle.putString("DEVICE_PWD", passwordEdit.getText().toString());
                    startActivityWithBundle(A2WRequestRegistrationApprovalActivity.class, requestRegistrationApprovalBundle);
                } else {
                    openActivity(A2WDeviceSettingActivity.class);
                }
            }
        } else {
            String message = new ErrorMessageBuilder().build(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
            logSystemError(message);
            showErrorDialog(false, message, status);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Agreement counts as given when the content cannot scroll. For example, scrollable
        // content with agreed still false keeps Next disabled even when both passwords are valid.
        boolean bAgreement = !contentScrollable || agreed;
        setNextEnabled(bAgreement && passwordValid);
    }

    @Override
    public void a2wNextClick(View v) {
        // Null editable text is treated as an empty string, so checkInput always gets non-null
        // input.
        String passwordInput, passwordAgainInput;
        if (passwordEdit.getText() == null) {
            passwordInput = "";
        } else {
            passwordInput = passwordEdit.getText().toString();
        }
        if (passwordEditAgain.getText() == null) {
            passwordAgainInput = "";
        } else {
            passwordAgainInput = passwordEditAgain.getText().toString();
        }
        if (checkInput(passwordInput, passwordAgainInput)) {
            String name;
            String packId;
            String installedDate;
            // Stored in the base class's progressDialog field. onRegisterResult dismisses it when
            // the response arrives.
            progressDialog = showProgressDialog();

            // send request
            if (isFromUser) {
                registerRequest.patchDeviceInfo(AppState.getMacAddressFormatted(true), AppState.getCurrentGroup().getGroupId(),
                        passwordEdit.getText().toString(), passwordEditAgain.getText().toString(), "2", null, null, null);
            } else {
                name = getLocalizedString("P44004");
                packId = getLocalizedString("P44006");
                installedDate = getLocalizedString("P44008");
                registerRequest.patchDeviceInfo(AppState.getMacAddressFormatted(true), AppState.getCurrentGroup().getGroupId(),
                        passwordEdit.getText().toString(), passwordEditAgain.getText().toString(), "2", name, packId, installedDate);
            }
            // The request is configured by patchDeviceInfo first and then run with execute. Its
            // response reaches onRegisterResult through the listener set in initView.
            registerRequest.execute();
        }
    }

    /**
     * Applies four checks in order, first the password and then the confirmation for each rule: no
     * non-alphanumeric characters, then a mix of letters and digits. The first failure shows one
     * shared message dialog built from E01 and code 1503 and returns false, so later checks are
     * skipped. The minimum length is enforced earlier, by onInputChanged gating the Next button.
     */
    private boolean checkInput(String password, String passwordAgain) {
        if (CommonUtils.hasNonAlphanumeric(password)) {
            showMessageDialog(new ErrorMessageBuilder().build(ErrorCodes.E01, tag, 1503),
                    LanguageManager.getInstance().formatString("T23027"));
            return false;
        }
        if (CommonUtils.hasNonAlphanumeric(passwordAgain)) {
            showMessageDialog(new ErrorMessageBuilder().build(ErrorCodes.E01, tag, 1503),
                    LanguageManager.getInstance().formatString("T23027"));
            return false;
        }
        if (!CommonUtils.isLetterAndDigitMix(password)) {
            showMessageDialog(new ErrorMessageBuilder().build(ErrorCodes.E01, tag, 1503),
                    LanguageManager.getInstance().formatString("T23027"));
            return false;
        }
        if (!CommonUtils.isLetterAndDigitMix(passwordAgain)) {
            showMessageDialog(new ErrorMessageBuilder().build(ErrorCodes.E01, tag, 1503),
                    LanguageManager.getInstance().formatString("T23027"));
            return false;
        }

        return true;
    }

    @Override
    public void onInputChanged() {
        // A field passes when its text has at least 8 characters. For example, "abc1234" (7) fails
        // and keeps Next off, while "abc12345" (8) passes. The null and isEmpty tests come first
        // so length is never read on null.
        boolean bPassword = passwordEdit.getText() != null &&
                !TextUtils.isEmpty(passwordEdit.getText()) &&
                passwordEdit.getText().length() >= 8;
        boolean bPasswordAgain = passwordEditAgain.getText() != null &&
                !TextUtils.isEmpty(passwordEditAgain.getText()) &&
                passwordEditAgain.getText().length() >= 8;
        passwordValid = bPassword && bPasswordAgain;
        // When the content can scroll, agreement must also be given. Otherwise valid passwords
        // alone enable Next.
        if (contentScrollable) {
            setNextEnabled(passwordValid && agreed);
        } else {
            setNextEnabled(passwordValid);
        }
    }

    @Override
    public void onScrolledToBottom(boolean checked) {
        // An unchecked call changes nothing. When checked, Next is enabled only if the content is
        // scrollable and both passwords already passed the length check.
        if (checked) {
            agreed = true;
            setNextEnabled(contentScrollable && passwordValid);
        }
    }
}
