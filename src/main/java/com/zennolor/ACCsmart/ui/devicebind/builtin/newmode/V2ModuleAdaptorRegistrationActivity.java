/*
 * Asks for the device password twice and, depending on the start page, either sends a device
 * exchange request or saves a password credential and moves to owner registration. onCreate builds
 * the screen from the intent extras and creates the request, whose listener feeds
 * handleRegistrationResult. onClick validates the input and calls requestRegistration, which sets
 * devicePassword and oldDeviceGuid for sendRegistrationRequest to read. A successful exchange logs
 * an analytics event and saves a credential, and RegistrationCallback then reads newDeviceGuid
 * through getNewDeviceGuid. While the content can scroll, the register button stays disabled until
 * the base class reports a confirmed scroll to the bottom.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.ResultCode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.credentials.CredentialManagerCallback;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.AddNewCACAirConActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Password step of the module adaptor flow. Each label has two string sets, chosen by
 * DeviceState.isStateHphw(). What happens on register depends on the start page passed in the
 * extras.
 */
@SuppressLint("NonConstantResourceId")
public class V2ModuleAdaptorRegistrationActivity extends V2GuidanceBaseActivity {

    /**
     * Labels the click lock taken in onClick.
     */
    private static final String TAG = V2ModuleAdaptorRegistrationActivity.class.getSimpleName();

    V2StepProgressView stepProgressView;
    TextView modelNoTitleText, titleText, modelNoText, noteTitleText, contentText, contentText2;
    TextView pwdTitleText, reenterPwdTitleText;
    DeleteIconEditText pwdEdit, reenterPwdEdit;
    AutoSizeTextView registerButton;
    NestedScrollView scrollView;



    /**
     * Created in onCreate and cancelled in onPause; its listener receives every exchange result.
     */
    private DeviceRegistrationRequest registrationRequest;
    /**
     * newDeviceGuid comes from the "partId" extra, or else from the notify profile. oldDeviceGuid
     * is set only inside requestRegistration, just before an exchange is sent. devicePassword is
     * captured from the first field at request time.
     */
    private String newDeviceGuid, oldDeviceGuid, deviceId, devicePassword;

    /**
     * Becomes true once the scroll-to-bottom callback reports confirmation, and nothing in this
     * class sets it back to false.
     */
    private boolean registerEnabled = false;

    /**
     * Package-private so RegistrationCallback can stamp this GUID on the stored RAC entity.
     */
    String getNewDeviceGuid() {
        return newDeviceGuid;
    }

    /**
     * The listener casts the result to CommonResultEntity, so the request must deliver that type
     * for every status.
     */
    private void createRegistrationRequest() {
        registrationRequest = new DeviceRegistrationRequest(this, true);
        registrationRequest.setListener((status, result) -> handleRegistrationResult(status, (CommonResultEntity) result));
    }

    /**
     * Pairs the device id returned by the server with the oldDeviceGuid chosen in
     * requestRegistration.
     */
    private void sendExchangeEvent(String newDeviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("eventName", "exchange");
        bundle.putString("newDeviceId", newDeviceId);
        bundle.putString("oldDeviceId", oldDeviceGuid);
        logAnalyticsEvent(bundle);
    }

    /**
     * Forwards the GUID, the entered password and the device id so the owner registration screen
     * can continue with the same device.
     */
    private void openOwnerRegistrationActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("DEVICE_GUID", newDeviceGuid);
        bundle.putString("DEVICE_PWD", devicePassword);
        bundle.putString("DEVICE_ID", deviceId);
        startActivityForResultWithBundle(V2ModuleOwnerRegistrationActivity.class, bundle, 2024);
    }

    private void initViews() {
        // The layout has to be set before any findViewById call below can find its view.
        setContentView(R.layout.activity_v2_module_adapter_register);
        stepProgressView = findViewById(R.id.builtin_v2_adapter_step_progress_view);
        modelNoTitleText = findViewById(R.id.builtin_v2_adapter_register_model_no_title_tv);
        titleText = findViewById(R.id.builtin_v2_adapter_title_tv);
        modelNoText = findViewById(R.id.builtin_v2_adapter_register_model_no_tv);
        noteTitleText = findViewById(R.id.builtin_v2_adapter_register_note_title_tv);
        contentText = findViewById(R.id.builtin_v2_adapter_register_content_tv);
        contentText2 = findViewById(R.id.builtin_v2_adapter_register_content_tv2);
        pwdTitleText = findViewById(R.id.builtin_v2_adapter_register_pwd_tv);
        pwdEdit = findViewById(R.id.builtin_v2_adapter_register_pwd_et);
        reenterPwdTitleText = findViewById(R.id.builtin_v2_adapter_register_reenter_pwd_tv);
        reenterPwdEdit = findViewById(R.id.builtin_V2_adapter_register_reenter_pwd_edit);
        registerButton = findViewById(R.id.builtin_v2_adapter_register_register_btn);
        scrollView = findViewById(R.id.builtin_v2_adapter_scroll);

        if (DeviceState.getInstance().isStateHphw()) {
            setTitleText(getLocalizedString("P30912"));
        } else {
            setTitleText(getLocalizedString("P30901"));
        }

        // Marks steps 0 and 1 on the progress indicator.
        Set<Integer> steps = new HashSet<>();
        steps.add(0);
        steps.add(1);
        stepProgressView.setSteps(steps);

        if (DeviceState.getInstance().isStateHphw()) {
            titleText.setText(getLocalizedString("P30913"));
        } else {
            titleText.setText(getLocalizedString("P30902"));
        }
        titleText.setTypeface(getMediumTypeface());

        registerButton.setTypeface(getMediumTypeface());
        if (DeviceState.getInstance().isStateHphw()) {
            modelNoTitleText.setText(getLocalizedString("P30914"));
        } else {
            modelNoTitleText.setText(getLocalizedString("P30903"));
        }

        // The model number shows the notify profile's part id, or the login name when there is no
        // profile or the id is empty.
        String modelNoString = "";

        if (AppState.getNotifyProfile() != null) {
            modelNoString = AppState.getNotifyProfile().getPartId();
        }
        modelNoText.setText(TextUtils.isEmpty(modelNoString) ? AppState.getLoginName() : modelNoString);
        if (DeviceState.getInstance().isStateHphw()) {
            noteTitleText.setText(getLocalizedString("P30919"));
        } else {
            noteTitleText.setText(getLocalizedString("P30909"));
        }
        noteTitleText.setTypeface(getMediumTypeface());
        if (DeviceState.getInstance().isStateHphw()) {
            contentText.setText(getLocalizedString("P30920"));
        } else {
            contentText.setText(getLocalizedString("P30910"));
        }
        contentText.setTypeface(getMediumTypeface());
        if (DeviceState.getInstance().isStateHphw()) {
            contentText2.setText(getLocalizedString("P30915"));
        } else {
            contentText2.setText(getLocalizedString("P30911"));
        }
        contentText2.setTypeface(getMediumTypeface());
        if (DeviceState.getInstance().isStateHphw()) {
            pwdTitleText.setText(getLocalizedString("P30916"));
            reenterPwdTitleText.setText(getLocalizedString("P30917"));
            pwdEdit.setHint(getLocalizedString("P30916"));
            reenterPwdEdit.setHint(getLocalizedString("P30917"));
            registerButton.setText(getLocalizedString("P30918"));
        } else {
            pwdTitleText.setText(getLocalizedString("P30906"));
            reenterPwdTitleText.setText(getLocalizedString("P30907"));
            pwdEdit.setHint(getLocalizedString("P30906"));
            reenterPwdEdit.setHint(getLocalizedString("P30907"));
            registerButton.setText(getLocalizedString("P30908"));
        }
        registerButton.setOnClickListener(this::onClick);

        pwdEdit.setEmojiEdit(false);
        reenterPwdEdit.setEmojiEdit(false);

        hideBackButtons();
        setupScrollView(scrollView);

        // Without extras, startPage keeps its inherited value and no branch in requestRegistration
        // may match it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            newDeviceGuid = bundle.getString("partId", "");
            deviceId = bundle.getString("deviceID", "");
        }
        // This fallback dereferences the notify profile directly, so a profile must exist whenever
        // no non-empty partId arrives in the extras.
        if (TextUtils.isEmpty(newDeviceGuid)) {
            newDeviceGuid = AppState.getNotifyProfile().getHashGUID();
        }

        // Runs last so the language-specific typefaces replace the medium ones set above.
        applyTypefaces();
    }

    /**
     * Checks the inputs in a fixed order, shows a dialog for the first failure and returns false.
     * The order is: each field is non-empty, each mixes letters and digits, each has no other
     * characters and is 8 to 15 long, and finally the two are equal. For example, a 7-character
     * entry that passes the mix check fails with T0003 and the bounds 8 and 15. Only two
     * individually valid entries reach the equality check, which uses its own SECOND error key.
     */
    private boolean validatePasswords(String pwd, String pwdConfirm) {
        String tag = getClass().getSimpleName();
        ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
        String errorCode01 = messageBuilder.buildErrorCode(ErrorCodes.E01, tag, "ERROR_KEY_DEVICE_PASSWORD_FIRST");

        if (TextUtils.isEmpty(pwd)) {
            String codeTitle = getLocalizedString("P30906");
            String message = getLocalizedString("T0001", codeTitle);
            showSsidErrorDialog(errorCode01, message);
            return false;
        } else if (TextUtils.isEmpty(pwdConfirm)) {
            String codeTitle = getLocalizedString("P30907");
            String message = getLocalizedString("T0001", codeTitle);
            showSsidErrorDialog(errorCode01, message);
            return false;
        } else if (!CommonUtils.isLetterAndDigitMix(pwd)) {
            showSsidErrorDialog(errorCode01, getLocalizedString("T0010"));
            return false;
        } else if (!CommonUtils.isLetterAndDigitMix(pwdConfirm)) {
            showSsidErrorDialog(errorCode01, getLocalizedString("T0010"));
            return false;
        } else if (CommonUtils.hasNonAlphanumeric(pwd) || pwd.length() < 8 || pwd.length() > 15) {
            String codeTitle = getLocalizedString("P30906");
            String message = getLocalizedString("T0003", codeTitle, "8", "15");
            showSsidErrorDialog(errorCode01, message);
            return false;
        } else if (CommonUtils.hasNonAlphanumeric(pwdConfirm) || pwdConfirm.length() < 8 || pwdConfirm.length() > 15) {
            String codeTitle = getLocalizedString("P30907");
            String message = getLocalizedString("T0003", codeTitle, "8", "15");
            showSsidErrorDialog(errorCode01, message);
            return false;
        } else if (!pwd.equals(pwdConfirm)) {
            String errorCode02 = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, tag, "ERROR_KEY_DEVICE_PASSWORD_SECOND");
            String message = getLocalizedString("T0006");
            showSsidErrorDialog(errorCode02, message);
            return false;
        } else {
            return true;
        }
    }

    private void handleRegistrationResult(ResultCode status, CommonResultEntity entity) {
        // The progress dialog from onClick is dismissed before any branch, so it never outlives a
        // request result.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            // On success the credential is stored under the displayed model number and the
            // server's device id, and RegistrationCallback continues the flow whatever the save
            // outcome is.
            sendExchangeEvent(entity.getDeviceId());
            String tempDeviceId = entity.getDeviceId();
            CommonUtils.createPasswordCredential(modelNoText.getText().toString(), tempDeviceId, devicePassword,
                    getApplicationContext(), new RegistrationCallback(this));
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == status) {
            String errorMessage = getLocalizedString("E0022");
            // The not-allowed message has its own variant for the isStateHphw() string set.
            String modifiedMessage = DeviceState.getInstance().isStateHphw()
                    ? getLocalizedString("E00302") : errorMessage;
            showRegisterError(modifiedMessage, new StartPageDialogListener(this));
        } else {
            // Any other status goes to the shared error handling in the base class.
            handleRequestError(status);
        }
    }


    /**
     * Requires requestRegistration to have set oldDeviceGuid and devicePassword first, and sends
     * the model number as it is shown on screen.
     */
    private void sendRegistrationRequest() {
        registrationRequest.exchangeDeviceWithModel(newDeviceGuid, oldDeviceGuid, devicePassword,
                modelNoText.getText().toString(), getDeviceType());
        registrationRequest.execute();
    }

    private void applyTypefaces() {
        // Applies only when the saved language name is "my"; other languages keep the typefaces
        // set in initViews.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            titleText.setTypeface(getSemiBoldTypeface());
            registerButton.setTypeface(getRegularTypeface());
            modelNoTitleText.setTypeface(getRegularTypeface());
            modelNoText.setTypeface(getRegularTypeface());
            noteTitleText.setTypeface(getRegularTypeface());
            contentText.setTypeface(getRegularTypeface());
            contentText2.setTypeface(getRegularTypeface());
            pwdTitleText.setTypeface(getRegularTypeface());
            reenterPwdTitleText.setTypeface(getRegularTypeface());
            reenterPwdTitleText.setTypeface(getRegularTypeface());
            registerButton.setTypeface(getRegularTypeface());
        }
    }

    /**
     * Enabled when nothing needs scrolling or the bottom was already reached. For example,
     * scrollable content that has not been confirmed at the bottom gives false || false, so the
     * button is disabled.
     */
    @Override
    public void onScrollableChanged() {
        registerButton.setEnabled(!contentScrollable || registerEnabled);
    }

    /**
     * Back presses are swallowed, and initViews also hides the back buttons, so the user can only
     * leave through registration.
     */
    @Override
    public void onBackPressed() {}

    /**
     * The click is dropped when app.lockAction refuses it. Null field text is read as empty, so
     * validation reports the field as missing.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @"+TAG)) {
            return;
        }
        if (view.getId() == R.id.builtin_v2_adapter_register_register_btn) {
            String password = pwdEdit.getText() == null ? "" : pwdEdit.getText().toString();
            String confirmPassword = reenterPwdEdit.getText() != null ? reenterPwdEdit.getText().toString() : "";
            if (validatePasswords(password, confirmPassword)) {
                progressDialog = showProgressDialog();
                requestRegistration();
            }
        }
    }

    /**
     * initViews runs before createRegistrationRequest, so the extras and views exist before any
     * request can be sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        createRegistrationRequest();
    }

    /**
     * Cancels any outstanding registration call each time the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (registrationRequest != null) {
            registrationRequest.cancelRequests();
        }
    }

    /**
     * A report without confirmation leaves the button state as it is.
     */
    @Override
    public void onScrolledToBottom(boolean isPasswordConfirmed) {
        if (isPasswordConfirmed) {
            registerEnabled = true;
            registerButton.setEnabled(true);
        }
    }

    /**
     * Picks the path from startPage. AddNewAirCon and ChangeRouterSettings exchange the selected
     * device when one exists; otherwise they save a credential under deviceId and open owner
     * registration. AddNewCACAirCon always takes the credential path. ReplaceDevice exchanges the
     * current RAC. Any other value, including an empty one, sends nothing.
     */
    private void requestRegistration() {
        devicePassword = pwdEdit.getText() == null ? "" : pwdEdit.getText().toString();
        DeviceEntity currentDevice = AppState.getSelectedDevice();

        if (AddNewAirConActivity.class.getSimpleName().equals(startPage)
                || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
            // The callback ignores the outcome and opens owner registration either way.
            if (currentDevice == null) {
                CommonUtils.createPasswordCredential(modelNoText.getText().toString(), deviceId,
                        devicePassword, getApplicationContext(), new CredentialManagerCallback() {
                            @Override
                            public void onError(Object error) {
                                openOwnerRegistrationActivity();
                            }

                            @Override
                            public void onResult(Object result) {
                                openOwnerRegistrationActivity();
                            }
                        });
            } else {
                oldDeviceGuid = currentDevice.getDeviceGuid();
                sendRegistrationRequest();
            }
        } else if (AddNewCACAirConActivity.class.getSimpleName().equals(startPage)) {
            CommonUtils.createPasswordCredential(modelNoText.getText().toString(), deviceId,
                    devicePassword, getApplicationContext(), new CredentialManagerCallback() {
                        @Override
                        public void onError(Object error) {
                            openOwnerRegistrationActivity();
                        }

                        @Override
                        public void onResult(Object result) {
                            openOwnerRegistrationActivity();
                        }
                    });
        } else if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
            // Requires a current RAC in AppState, because it is dereferenced without a null check.
            oldDeviceGuid = AppState.getCurrentRac().getDeviceGuid();
            sendRegistrationRequest();
        }
    }
}
