/*
 * Collects the device password twice, checks it, and then either registers a new device or
 * exchanges the currently selected one for a new device. The start page from the intent decides
 * which. The hash GUID and part ID come from the shared settings map. Two DeviceRequest objects
 * are built in onCreate, each with its own result handler, and onPause cancels pending work on
 * both. A successful registration moves on to the owner or user screen. A successful exchange
 * stores the new hash GUID on the current device and returns to HomeActivity. A refused request
 * shows a dialog whose listener reopens the init target through getStartPage.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import app.network.AppConstants;
import app.network.ResultCode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.device.DeviceRegisterOwnerActivity;
import com.zennolor.ACCsmart.ui.device.DeviceRegisterUserActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;
import java.util.Objects;

public class GlobalAdapterRegisterActivity extends GuidanceBaseActivity {

    /**
     * Read from the intent extras in onCreate and null when there are no extras or no key.
     * submitRegistration uses it to choose registration or exchange, and it is forwarded to the
     * next screens and the dialog listeners.
     */
    private String startPage;

    private static final String TAG = GlobalAdapterRegisterActivity.class.getSimpleName();

    private TextView modelNoLabelView; // model no. Item

    private TextView modelNoView; // model no.

    private TextView contentView; // content

    private TextView pwdLabelView; // Password item

    private DeleteIconEditText pwdEditText;

    private DeleteIconEditText rePwdEditText;

    private Button registerButton;

    private Button cancelButton;

    private DeviceRequest registerRequest;

    /**
     * Kept apart from registerRequest so each request reports to its own handler, onExchangeResult
     * here.
     */
    private DeviceRequest exchangeRequest;

    /** Shared data holding the device's hash GUID and part ID. */
    private Map sharedData;

    /**
     * Set from "HASHGUID" on each submission and read later by both result handlers, so they see
     * the value of the latest submission.
     */
    private String deviceGuid10;

    /**
     * Holds the submitted password so onRegisterResult can pass it on to the owner or user screen.
     */
    private String devicePassword;

    /**
     * Set only on the exchange path, so it stays null after a plain registration and the analytics
     * event in onExchangeResult is then skipped.
     */
    private String oldDeviceId;

    /** Gives the dialog listeners access to the start page. */
    static String getStartPage(GlobalAdapterRegisterActivity activity) {
        // Static and package-private so the listener classes in this package can read the private
        // field without a getter on the instance.
        return activity.startPage;
    }

    private void populateViews() {
        setHeaderTitle(getDeviceManager().getText(GuideKey.DEVICE_PASSWORD_SETTINGS));
        modelNoLabelView.setText(getDeviceManager().getText(GuideKey.MODE_TIP));

        String partId = (String) sharedData.get("PARTID");
        // A null or empty part ID falls back to showing the login name.
        modelNoView.setText(TextUtils.isEmpty(partId) ? AppState.getLoginName() : partId);

        contentView.setText(getDeviceManager().getText(GuideKey.INPUT_PASSWORD_GUID_TIP));
        pwdLabelView.setText(getDeviceManager().getText(GuideKey.INPUT_PASSWORD_LABEL_TEXT));
        pwdEditText.setHint(getDeviceManager().getText(GuideKey.INPUT_PASSWORD_HINT));
        rePwdEditText.setHint(getDeviceManager().getText(GuideKey.INPUT_HINT_RE_PASSWORD));

        registerButton.setText(getLocalizedString("P14607"));
        registerButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P14608"));
        cancelButton.setOnClickListener(this::onClick);

        pwdEditText.setEmojiEdit(false);
        rePwdEditText.setEmojiEdit(false);

        showStep2();
    }

    private void findViews() {
        modelNoLabelView = findViewById(R.id.global_adapter_register_model_no_tv);
        modelNoView = findViewById(R.id.global_adapter_register_model_no);
        contentView = findViewById(R.id.global_adapter_register_content);
        pwdLabelView = findViewById(R.id.global_adapter_register_pwd_tv);
        pwdEditText = findViewById(R.id.global_adapter_register_pwd_edit);
        rePwdEditText = findViewById(R.id.global_adapter_register_re_pwd_edit);
        registerButton = findViewById(R.id.global_adapter_register_btn_register);
        cancelButton = findViewById(R.id.global_adapter_register_btn_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_adapter_register);
        // Assigned before populateViews because populateViews reads "PARTID" from this map.
        sharedData = AppState.getSettingsMap();

        Bundle bundle = getIntent().getExtras();
        // Without extras startPage stays null, and submitRegistration then matches none of its
        // start-page names and sends neither request.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
        findViews();
        populateViews();
        // Both requests exist before any click, so submitRegistration can use them without null
        // checks.
        initRegisterRequest();
        initExchangeRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pending work on both requests is cancelled on every pause. The null checks cover the
        // case where a request has not been created.
        if (registerRequest != null) {
            registerRequest.cancelRequests();
        }

        if (exchangeRequest != null) {
            exchangeRequest.cancelRequests();
        }
    }

    private void initRegisterRequest() {
        registerRequest = new DeviceRequest(this, true);
        registerRequest.setListener((ResultCode status, CommonResultEntity result) -> onRegisterResult(status, result));
    }

    /**
     * The progress dialog shown in onClick is dismissed first, whatever the outcome. On SUCCESS
     * the screen depends on result.getResult(): 0 opens DeviceRegisterOwnerActivity, and any other
     * value opens DeviceRegisterUserActivity. Both receive the same GUID, password, returned
     * device ID and start page, with request code 2024.
     */
    private void onRegisterResult(ResultCode status, CommonResultEntity result) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            if (result.getResult() == 0) {
                bundle.putString("DEVICE_GUID", deviceGuid10);
                bundle.putString("DEVICE_PWD", devicePassword);
                bundle.putString("DEVICE_ID", result.getDeviceId());
                startActivityForResultWithBundle(DeviceRegisterOwnerActivity.class, bundle,
                        2024);
            } else {
                bundle.putString("DEVICE_GUID", deviceGuid10);
                bundle.putString("DEVICE_PWD", devicePassword);
                bundle.putString("DEVICE_ID", result.getDeviceId());
                startActivityForResultWithBundle(DeviceRegisterUserActivity.class, bundle,
                        2024);
            }
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == status) {
            // Registration is not allowed.
            String detail = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
            // The detail string is the E03 code built with TAG followed by
            // AppConstants.lastErrorCode. It is logged and then also shown in the dialog.
            logSystemError(detail);
            // OK in RegisterDialogListener reopens the init target with this start page, and
            // cancel only dismisses the dialog.
            showConfirmDialog(getLocalizedString("T11038"), getLocalizedString("E00230"),
                    getLocalizedString("T11041"), detail,
                    new RegisterDialogListener(this));
        } else {
            String detail = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
            logSystemError(detail);
            // Any status other than SUCCESS or FAILURE_NOT_ALLOW_REGISTER goes to the shared
            // server-error handling, with the same detail string.
            handleServerErrorAlt(status, detail);
        }
    }

    private void initExchangeRequest() {
        exchangeRequest = new DeviceRequest(this, true);
        exchangeRequest.setListener((ResultCode status, CommonResultEntity result) -> onExchangeResult(status, result));
    }

    /**
     * Dismisses the progress dialog first, then branches on status in the same three ways as
     * onRegisterResult.
     */
    private void onExchangeResult(ResultCode status, CommonResultEntity result) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            // finish only marks the activity to close, so the analytics, the saving and the
            // HomeActivity start below still run.
            finish();
            // The event is logged only when both IDs are set. oldDeviceId is set only in the
            // exchange branch of submitRegistration.
            if (deviceGuid10 != null && oldDeviceId != null) {
                Bundle b = new Bundle();
                b.putString("eventName", "exchange");
                b.putString("newDeviceId", result.getDeviceId());
                b.putString("oldDeviceId", oldDeviceId);
                logAnalyticsEvent(b);
            }
            // Store the new hash GUID in the current device.
            DeviceIdEntity currentRac = AppState.getCurrentRac();
            // The new hash GUID is written to the current device, saved to preferences and put
            // back into AppState, so the stored copy and the in-memory copy match.
            currentRac.setDeviceHashGuid(deviceGuid10);
            PreferencesUtil.setCurrentRac(this, currentRac);
            AppState.setCurrentRac(currentRac);
            Bundle bundle = new Bundle();
            // HomeActivity is started with clear-top and jump flag 101.
            bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
            startActivityClearTopWithBundle(HomeActivity.class, bundle);
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == status) {
            // Registration is not allowed.
            String detail = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
            logSystemError(detail);
            // This dialog uses NotAllowedDialogListener: OK reopens the init target with the start
            // page, and cancel only dismisses the dialog.
            showCloseConfirmWithDismiss(getLocalizedString("E00230"), detail, new NotAllowedDialogListener(this));
        } else {
            String detail = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
            logSystemError(detail);
            // Other failure statuses go to the shared server-error handling, as in
            // onRegisterResult.
            handleServerErrorAlt(status, detail);
        }
    }

    /**
     * Reads the GUID and password afresh on each call. The two start-page checks are separate ifs,
     * but the three names differ, so at most one request is sent. For example,
     * "GlobalRouterChangeActivity" sends registerDevice with the device manager's model code.
     */
    private void submitRegistration() {
        // GUID retrieved from the shared data
        deviceGuid10 = (String) sharedData.get("HASHGUID");

        // Entered device password
        devicePassword = Objects.requireNonNull(pwdEditText.getText()).toString();

        // The login name is sent only with the exchange request.
        String deviceAuth = AppState.getLoginName();

        if ("AddNewVentilator".equals(startPage)
                || GlobalRouterChangeActivity.class.getSimpleName().equals(startPage)) {
            // register device
            registerRequest.registerDevice(deviceGuid10, devicePassword, getDeviceManager().getModelCode());
            registerRequest.execute();
        }
        if (GlobalAdapterExchangeActivity.class.getSimpleName().equals(startPage)) { // Appliance Replacement Device
            // The currently selected device is the one being replaced.
            oldDeviceId = AppState.getCurrentRac().getDeviceGuid();
            exchangeRequest.exchangeDevice(deviceGuid10, oldDeviceId, devicePassword, deviceAuth);
            exchangeRequest.execute();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one message and
     * returns false. The order is: empty fields, letter-and-digit mix, length and characters, then
     * equality. Each stage checks the password before its confirmation.
     */
    private boolean validateInputs(String devicePassword, String rePassword) {
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        String errorTextCommonInput = errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String errorTextFormat = errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_FORMAT");
        String errorTextLength = errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");

        // All three codes are built the same way from E01 and TAG, so the messages differ only in
        // the text appended below.
        String errorCodeCommonInput = errorMessageBuilder.build(ErrorCodes.E01, TAG);
        String errorCodeFormat = errorMessageBuilder.build(ErrorCodes.E01, TAG);
        String errorCodeLength = errorMessageBuilder.build(ErrorCodes.E01, TAG);
        String errorMessageCommonInput = errorCodeCommonInput + errorTextCommonInput;
        String errorMessageFormat = errorCodeFormat + errorTextFormat;
        String errorMessageLength = errorCodeLength + errorTextLength;

        // Verify Device Password
        if (TextUtils.isEmpty(devicePassword)) {
            String pwd = getLocalizedString("P14606");
            String alertMessage = LanguageManager.getInstance().formatString("T11001", pwd);
            showMessageOnly(alertMessage, errorMessageCommonInput);
            return false;
        }
        if (TextUtils.isEmpty(rePassword)) {
            String pwd = getLocalizedString("P14605");
            String alertMessage = LanguageManager.getInstance().formatString("T11001", pwd);
            showMessageOnly(alertMessage, errorMessageCommonInput);
            return false;
        }
        
        if (!CommonUtils.isLetterAndDigitMix(devicePassword)) {
            String tipMsg = LanguageManager.getInstance().formatString("T11011");
            showMessageOnly(tipMsg, errorMessageFormat);
            return false;
        }
        if (!CommonUtils.isLetterAndDigitMix(rePassword)) {
            String tipMsg = LanguageManager.getInstance().formatString("T11011");
            showMessageOnly(tipMsg, errorMessageFormat);
            return false;
        }
        
        // The length bounds are inclusive. A password that reaches this check fails at 7
        // characters or at 16, and passes at 8 and at 15. The bounds go to the message as the
        // strings "8" and "15".
        if (CommonUtils.hasNonAlphanumeric(devicePassword) || devicePassword.length() < 8 || devicePassword.length() > 15) {
            String pwd = getLocalizedString("P14606");
            String alertMessage = LanguageManager.getInstance().formatString("T11003", pwd, "8", "15");
            showMessageOnly(alertMessage, errorMessageLength);
            return false;
        }
        if (CommonUtils.hasNonAlphanumeric(rePassword) || rePassword.length() < 8 || rePassword.length() > 15) {
            String pwd = getLocalizedString("P14605");
            String alertMessage = LanguageManager.getInstance().formatString("T11003", pwd, "8", "15");
            showMessageOnly(alertMessage, errorMessageLength);
            return false;
        }

        // Equality is checked last, so the mismatch message appears only when both values are
        // well-formed on their own.
        if (!TextUtils.equals(devicePassword, rePassword)) {
            String alertMessage = getLocalizedString("T11007");
            showMessageOnly(alertMessage, errorMessageFormat);
            return false;
        }

        return true;
    }

    public void onClick(View view) {
        // Prevent continuous clicks
        if (!app.lockAction(this, "button click" + TAG)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.global_adapter_register_btn_register) { // Next (check device password)
            // requireNonNull throws if the field returns null text, instead of passing null to
            // validation.
            String devicePassword = Objects.requireNonNull(pwdEditText.getText()).toString();
            String rePassword = Objects.requireNonNull(rePwdEditText.getText()).toString();

            if (validateInputs(devicePassword, rePassword)) {
                // The progress dialog is shown before the request is sent and is dismissed in
                // whichever result handler runs.
                progressDialog = showProgressDialog();
                submitRegistration();
            }
        } else if (id == R.id.global_adapter_register_btn_cancel) {
            // Cancel only opens the unlink dialog.
            showSkillUnlinkDialog();
        }
    }
}
