/*
 * Drives the password step for replacing a bound device. It shows the current device's serial
 * number and the new device's MAC address, and takes a password entered twice. The Next button
 * follows the same rules as the registration password screen: both fields need at least 8
 * characters, and scrollable content also needs agreement from onScrolledToBottom. On Next,
 * checkInput validates the text and a DeviceRegistrationRequest performs the exchange. On success
 * a GroupListRequest runs, and its result reaches onExchangeResult, which opens the new device's
 * main screen and finishes. Error dialogs on this path can send the user home through
 * DialogListener or DialogCallbackAdapter.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import listener.A2WActionListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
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

public class A2WPasswordSettingReplaceActivity extends A2WGuidBaseActivity implements A2WActionListener {

    private A2WStepProgressView progressView;

    private AutoSizeTextView stepContentText;
    private AutoSizeTextView currentDeviceIdContentText;
    private AutoSizeTextView currentDeviceIdText;
    private AutoSizeTextView newDeviceIdContentText;
    private AutoSizeTextView newDeviceIdText;
    private AutoSizeTextView userText;
    private AutoSizeTextView pswLenText;
    private AutoSizeTextView subUserText;
    private AutoSizeTextView setPasswordText;
    private DeleteIconEditText passwordEdit;
    private DeleteIconEditText passwordEditAgain;

    /**
     * Created in initView with 8, matching the minimum length that onInputChanged checks, and
     * attached to both fields in onResume.
     */
    private LengthWatcher maxLengthWatcher;

    /**
     * Set only by onScrolledToBottom and never cleared.
     */
    private boolean agreed = false;
    /**
     * Last result of onInputChanged, reused by the scroll callbacks.
     */
    private boolean passwordValid = false;
    private String tag = A2WPasswordSettingReplaceActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_password_settting_replace);

        progressView = findViewById(R.id.a2w_password_setting_replace_progress);

        stepContentText = findViewById(R.id.a2w_password_setting_replace_step_content);
        currentDeviceIdContentText = findViewById(R.id.a2w_password_setting_replace_current_device_id_content);
        currentDeviceIdText = findViewById(R.id.a2w_password_setting_replace_current_device_id);
        newDeviceIdContentText = findViewById(R.id.a2w_password_setting_replace_new_device_id_content);
        newDeviceIdText = findViewById(R.id.a2w_password_setting_replace_new_device_id);
        userText = findViewById(R.id.a2w_password_setting_replace_user);
        pswLenText = findViewById(R.id.a2w_password_setting_replace_psw_len);
        subUserText = findViewById(R.id.a2w_password_setting_replace_sub_user);
        setPasswordText = findViewById(R.id.a2w_password_setting_replace_set_password);
        passwordEdit = findViewById(R.id.a2w_password_setting_replace_password_edit);
        passwordEditAgain = findViewById(R.id.a2w_password_setting_replace_password_edit_again);

        // initView depends on every view found above. It also creates maxLengthWatcher before
        // onResume attaches it.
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
        setTitleText(getLocalizedString("P26701"));
        String nextStr = getLocalizedString("P28110");
        setNextButtonText(nextStr);
        // Indices 0, 1 and 2 go into the set passed to setSteps with the base class's step labels.
        Set<Integer> invalidStep = new HashSet<>();
        invalidStep.add(0);
        invalidStep.add(1);
        invalidStep.add(2);
        progressView.setStepContent(getLocalizedString("P28003"));
        progressView.setSteps(getStepLabels(), invalidStep);
        passwordEdit.setEmojiEdit(false);
        passwordEditAgain.setEmojiEdit(false);
        passwordEdit.setBackgroundResource(R.drawable.background_edit_corners_black);
        passwordEditAgain.setBackgroundResource(R.drawable.background_edit_corners_black);

        maxLengthWatcher = new LengthWatcher(8, false);
        maxLengthWatcher.setListener(this);

        stepContentText.setText(getLocalizedString("P28103"));
        stepContentText.setTypeface(getMediumTypeface());
        currentDeviceIdContentText.setText(getLocalizedString("P28104"));
        // The serial number formatted with false labels the device being replaced, and the MAC
        // address below labels the new one. The requests and analytics use the true forms of both.
        currentDeviceIdText.setText(AppState.getSerialNumberFormatted(false));
        currentDeviceIdText.setTypeface(getRobotoRegularTypeface());
        currentDeviceIdContentText.setTypeface(getRobotoRegularTypeface());
        newDeviceIdContentText.setText(getLocalizedString("P28105"));
        newDeviceIdText.setText(AppState.getMacAddressFormatted(false));
        newDeviceIdText.setTypeface(getRobotoRegularTypeface());
        newDeviceIdContentText.setTypeface(getRobotoRegularTypeface());
        userText.setText(getLocalizedString("P28106"));
        // Each line is prefixed with separator and passed, with the same separator and the view's
        // paint, to makeHangingIndent.
        pswLenText.setText(makeHangingIndent(separator + getLocalizedString("P28111"), separator, pswLenText.getPaint()));
        subUserText.setText(makeHangingIndent(separator + getLocalizedString("P28107"), separator, subUserText.getPaint()));
        setPasswordText.setText(getLocalizedString("P28108"));
        setPasswordText.setTypeface(getRobotoRegularTypeface());
        passwordEditAgain.applyHint(getLocalizedString("P28109"), getApplicationContext());
    }

    /**
     * Final step after the group list returns; it dismisses the progress dialog that has stayed up
     * since a2wNextClick. A SUCCESS status counts as an error only when the A2W status is present,
     * its status code is not 200 and its code is non-empty. For example, status code 500 with an
     * empty code still takes the success path. The error dialog uses DialogListener, so OK or
     * close goes home.
     */
    private void onExchangeResult(ResultCode status, GroupListEntity groupListEntity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            if (groupListEntity.getA2wStatus() != null && groupListEntity.getA2wStatus().getStatusCode() != 200 && !TextUtils.isEmpty(groupListEntity.getA2wStatus().getCode())) {
                showErrorDialogWithCode(false, groupListEntity.getA2wStatus().getCode(), tag, new DialogListener(this));
            } else {
                // The main screen opens for the new MAC address before the analytics event is
                // logged and this activity finishes, which removes the password form from the back
                // stack.
                gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
                Bundle bundle = new Bundle();
                bundle.putString("eventName", "exchange");
                bundle.putString("newDeviceId", AppState.getMacAddressFormatted(true));
                // The event records the MAC address as the new device and the serial number as the
                // old one, each formatted with true as in the exchange request.
                bundle.putString("oldDeviceId", AppState.getSerialNumberFormatted(true));
                logAnalyticsEvent(bundle);
                finish();
            }
        } else {
            String message = new ErrorMessageBuilder().build(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
            logSystemError(message);
            // A non-success status uses the server error dialog with DialogCallbackAdapter, whose
            // buttons both send the user home.
            showServerErrorDialog(false, message, status, new DialogCallbackAdapter(A2WPasswordSettingReplaceActivity.this));
        }
    }

    /**
     * Handles the exchange response. It calls dismissProgressDialog only for a non-success status,
     * so on the branch that starts the group-list request the dialog stays visible until
     * onExchangeResult dismisses it. A SUCCESS carrying a non-empty A2W error code shows that code
     * and stops. A non-success status builds an E03 message from AppConstants.lastErrorCode, logs
     * it and shows it.
     */
    private void onRegisterResult(ResultCode status, CommonResultEntity commonResultEntity) {
        if (ResultCode.SUCCESS == status) {
            if (!TextUtils.isEmpty(commonResultEntity.getA2wErrorCode())) {
                showErrorDialogWithCode(false, commonResultEntity.getA2wErrorCode(), tag, null);
            } else {
                GroupListRequest request = new GroupListRequest(this);
                // The group-list request is set up with requestGroupList, run with execute, and
                // its result routed to onExchangeResult through the listener.
                request.requestGroupList();
                request.execute();
                request.setListener((ResultCode requestStatus, GroupListEntity groupListEntity) -> {
                    onExchangeResult(requestStatus, groupListEntity);
                });
            }
        } else {
            dismissProgressDialog();
            String message = new ErrorMessageBuilder().build(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
            logSystemError(message);
            showErrorDialog(false, message, status);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Agreement counts as given when the content cannot scroll. Scrollable content with agreed
        // still false keeps Next off.
        boolean bAgreement = !contentScrollable || agreed;
        setNextEnabled(bAgreement && passwordValid);
    }

    @Override
    public void a2wNextClick(View v) {
        // Null text becomes an empty string, so checkInput and the request always get non-null
        // values.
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
            progressDialog = showProgressDialog();
            // A fresh request is built for each click, with onRegisterResult as its listener.
            DeviceRegistrationRequest exchangeRequest = new DeviceRegistrationRequest(this);
            // Sends the new MAC address, the old serial number, both password entries and the
            // fixed value "2".
            exchangeRequest.exchangeDevice(AppState.getMacAddressFormatted(true), AppState.getSerialNumberFormatted(true), passwordInput, passwordAgainInput, "2");
            exchangeRequest.setListener((ResultCode status, CommonResultEntity commonResultEntity) -> {
                onRegisterResult(status, commonResultEntity);
            });
            exchangeRequest.execute();
        }
    }

    /**
     * Checks, in order, that neither entry has non-alphanumeric characters and that each one mixes
     * letters and digits. The first failing check shows one shared message dialog built from E01
     * and code 1503 and returns false. The minimum length is enforced earlier, through
     * onInputChanged.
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
        // Each field passes at 8 or more characters, so "abc1234" fails and "abc12345" passes. The
        // null and empty tests run first so length is never read on null text.
        boolean bPassword = passwordEdit.getText() != null &&
                !TextUtils.isEmpty(passwordEdit.getText()) &&
                passwordEdit.getText().length() >= 8;
        boolean bPasswordAgain = passwordEditAgain.getText() != null &&
                !TextUtils.isEmpty(passwordEditAgain.getText()) &&
                passwordEditAgain.getText().length() >= 8;
        passwordValid = bPassword && bPasswordAgain;
        // With scrollable content, agreement is also required. Otherwise valid passwords alone
        // enable Next.
        if (contentScrollable) {
            setNextEnabled(passwordValid && agreed);
        } else {
            setNextEnabled(passwordValid);
        }
    }

    @Override
    public void onScrolledToBottom(boolean checked) {
        // Unchecked calls change nothing. When checked, Next is enabled only if the content is
        // scrollable and both fields already passed the length check.
        if (checked) {
            agreed = true;
            setNextEnabled(contentScrollable && passwordValid);
        }
    }
}
