/*
 * Checks a device password and then either registers a new device or exchanges one device for
 * another on the server, routing onward by the result. onCreate binds views, reads the shared
 * settings map and the start page, and builds two DeviceRegistrationRequest objects whose
 * listeners feed onRegisterResult and onExchangeResult. A click on the register button validates
 * both fields, shows a progress dialog and calls submitRegistration. That method picks add or
 * exchange from startPage and the selected device. The result handlers dismiss the dialog and then
 * open an owner or user registration step, return to the home screen, or show an error. onPause
 * cancels both requests.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

import app.network.AppConstants;
import app.network.ResultCode;

public class CACAcAdapterRegisterActivity extends GuidanceBaseActivity {
    private static final String TAG = CACAcAdapterRegisterActivity.class.getSimpleName();
    private TextView modelNoLabel;
    private TextView modelNoValue;
    private TextView contentText;
    private TextView pwdLabel;
    private DeleteIconEditText pwdEdit;
    private DeleteIconEditText rePwdEdit;
    private Button registerButton;
    /**
     * Raw map from AppState; "PARTID" and "HASHGUID" are read from it and cast to String.
     */
    private Map settingsMap;
    private DeviceRegistrationRequest registerRequest;
    private DeviceRegistrationRequest exchangeRequest;
    private String startPage;
    /**
     * Set by submitRegistration just before an exchange and read by onExchangeResult for the
     * analytics event.
     */
    private String oldDeviceGuid;
    /**
     * deviceGuid and devicePassword are captured at submit time so the result handlers can forward
     * them in the next screen's bundle.
     */
    private String deviceGuid;
    private String devicePassword;

    /**
     * Static accessor that lets the failure dialog listeners read startPage when OK restarts
     * guidance.
     */
    static String getStartPage(CACAcAdapterRegisterActivity activity) {
        return activity.startPage;
    }

    private void initViews() {
        setHeaderTitle(getLocalizedString("P12002"));
        modelNoLabel.setText(getLocalizedString("P12001"));
        String partIdText = (String) settingsMap.get("PARTID");

        // TextUtils.isEmpty treats null and "" alike, so a missing PARTID falls back to the login
        // name.
        modelNoValue.setText(!TextUtils.isEmpty(partIdText) ? partIdText : AppState.getLoginName());
        contentText.setText(getLocalizedString("P12003"));
        pwdLabel.setText(getLocalizedString("P12006"));

        pwdEdit.setHint(getLocalizedString("P12004"));
        rePwdEdit.setHint(getLocalizedString("P12005"));

        registerButton.setText(getLocalizedString("P12007"));
        registerButton.setOnClickListener(this::onClick);

        pwdEdit.setEmojiEdit(false);
        rePwdEdit.setEmojiEdit(false);

        showStep2();
        applyLocaleTypeface();
    }

    /**
     * Each check stops at the first failure, shows an alert and returns false. The order is: both
     * fields non-empty, then letter-digit mix, then only alphanumeric characters with a length
     * from 8 to 15, then equality. For example, "abcdefgh" fails the mix check before length is
     * tested, "abc1234" (7 chars) fails the length check, and "abc12345" against "abc12346" fails
     * only at the final equality check.
     */
    private boolean validateInputs(final String password, final String rePassword) {
        final ErrorCodeMapper map = new ErrorCodeMapper();
        final ErrorMessageBuilder mb = new ErrorMessageBuilder();

        final String inputErrTitle = map.getCustomError("ERROR_KEY_DEVICE_INPUT");
        final String formatErrTitle = map.getCustomError("ERROR_KEY_DEVICE_FORMAT");
        final String lengthErrTitle = map.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");

        // All three suffixes share the E01 prefix and differ only by the custom error appended:
        // input, format or length.
        final String errMessage1 = mb.buildMessage(ErrorCodes.E01, TAG) + inputErrTitle;
        final String errMessage2 = mb.buildMessage(ErrorCodes.E01, TAG)  + formatErrTitle;
        final String errMessage3 = mb.buildMessage(ErrorCodes.E01, TAG)  + lengthErrTitle;

        String errMessage;

        if (TextUtils.isEmpty(password)) {
            errMessage = LanguageManager.getInstance().formatString("T23001", getLocalizedString("P12004"));
            showAlert(errMessage, errMessage1);
            return false;
        }

        if (TextUtils.isEmpty(rePassword)) {
            errMessage = LanguageManager.getInstance().formatString("T23001", getLocalizedString("P12005"));
            showAlert(errMessage, errMessage1);
            return false;
        }

        if (!CommonUtils.isLetterAndDigitMix(password)) {
            errMessage = LanguageManager.getInstance().formatString("T23005");
            showAlert(errMessage, errMessage2);
            return false;
        }

        if (!CommonUtils.isLetterAndDigitMix(rePassword)) {
            errMessage = LanguageManager.getInstance().formatString("T23005");
            showAlert(errMessage, errMessage2);
            return false;
        }

        // Both bounds are inclusive, so lengths 8 and 15 pass and 7 and 16 fail. The message fills
        // the placeholders with the field label and "8" and "15".
        if (CommonUtils.hasNonAlphanumeric(password) || (password.length() < 8 || password.length() > 15)) {
            errMessage = LanguageManager.getInstance().formatString("T23002", getLocalizedString("P12004"), "8", "15");
            showAlert(errMessage, errMessage3);
            return false;
        }

        if (CommonUtils.hasNonAlphanumeric(rePassword) || (rePassword.length() < 8 || rePassword.length() > 15)) {
            errMessage = LanguageManager.getInstance().formatString("T23002", getLocalizedString("P12005"), "8", "15");
            showAlert(errMessage, errMessage3);
            return false;
        }

        // Equality is tested only after each field is individually valid, and a mismatch is
        // reported with the format suffix.
        if (!password.equals(rePassword)) {
            errMessage = getLocalizedString("T23003");
            showAlert(errMessage, errMessage2);
            return false;
        }

        return true;
    }

    private void onRegisterResult(ResultCode retCode, CommonResultEntity entity) {
        // The progress dialog opened in onClick is dismissed first on every result path.
        dismissProgressDialog();

        if (ResultCode.SUCCESS == retCode) {
            final Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

            // register device as user if not first owner
            if (0 != entity.getResult()) {
                // Both branches put the same three extras and use request code 2024. Only the
                // target differs: a non-zero entity result opens user registration and 0 opens
                // owner registration.
                bundle.putString("DEVICE_GUID", deviceGuid);
                bundle.putString("DEVICE_PWD", devicePassword);
                bundle.putString("DEVICE_ID", entity.getDeviceId());

                startActivityForResultWithBundle(CACDeviceRegisterUserActivity.class, bundle, 2024);
            } else {
                bundle.putString("DEVICE_GUID", deviceGuid);
                bundle.putString("DEVICE_PWD", devicePassword);
                bundle.putString("DEVICE_ID", entity.getDeviceId());

                startActivityForResultWithBundle(CACDeviceRegisterOwnerActivity.class, bundle, 2024);
            }
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == retCode) {
            // A refused registration shows a dialog whose OK restarts guidance from the start
            // page. Other failures go to showMaintenanceOrError, and both messages end with
            // AppConstants.lastErrorCode.
            final String errMsg = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG)+AppConstants.lastErrorCode;
            logSystemError(errMsg);
            // A refused registration gets a dialog whose listener can restart guidance from
            // startPage.
            showDialogWithButtons(getLocalizedString("E00162"), errMsg, new RegisterFailureDialogListener(this));
        } else {
            final String errMsg = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG)+AppConstants.lastErrorCode;
            logSystemError(errMsg);
            // Every other non-success code goes to showMaintenanceOrError with the same built
            // message.
            showMaintenanceOrError(retCode, errMsg);
        }
    }

    private void onExchangeResult(ResultCode retCode, CommonResultEntity entity) {
        dismissProgressDialog();

        if (ResultCode.SUCCESS == retCode) {
            // exchange successfully
            Bundle bundle = new Bundle();
            bundle.putString("eventName", "exchange");
            bundle.putString("newDeviceId", entity.getDeviceId());
            bundle.putString("oldDeviceId", oldDeviceGuid);
            // The analytics event pairs the new device id from the server with the old guid
            // captured in submitRegistration.
            logAnalyticsEvent(bundle);
            // finish() does not end this method, so the state update and the home navigation below
            // still run.
            finish();

            // The current RAC object gets the new hash guid and is saved to preferences before
            // being set back into AppState.
            DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();
            deviceIdEntity.setDeviceHashGuid(deviceGuid);
            PreferencesUtil.setCurrentRac(this, deviceIdEntity);
            AppState.setCurrentRac(deviceIdEntity);

            bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
            // Starts HomeActivity with clear-top and jump flag 101.
            startActivityClearTopWithBundle(HomeActivity.class, bundle);
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == retCode) {
            final String errMsg = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG)+AppConstants.lastErrorCode;
            logSystemError(errMsg);
            // A refused exchange uses ExchangeFailureDialogListener, whose OK does the same
            // restart as the register case.
            showDialogWithButtons(getLocalizedString("E00162"), errMsg, new ExchangeFailureDialogListener(this));
        } else {
            final String errMsg = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG)+AppConstants.lastErrorCode;
            logSystemError(errMsg);
            showMaintenanceOrError(retCode, errMsg);
        }
    }

    /**
     * The three start page names differ, so at most one of the two if blocks runs. If startPage
     * matches none of them, no request is sent.
     */
    private void submitRegistration() {
        // Stored in fields rather than locals so the result handlers can forward the guid and
        // password.
        deviceGuid = (String) settingsMap.get("HASHGUID");
        devicePassword = pwdEdit.getText().toString();
        String partId = (String) settingsMap.get("PARTID");

        DeviceEntity deviceEntity = AppState.getSelectedDevice();

        // add device or change router flow
        if (AddNewCACAirConActivity.class.getSimpleName().equals(startPage) ||
                V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
            // In the add and change-router flows, no selected device means a fresh add. A selected
            // device means an exchange, with its guid as the old one.
            if (null == deviceEntity) {
                // add device
                registerRequest.addDeviceWithType(deviceGuid, devicePassword, "4");
                registerRequest.execute();
            } else {
                // exchange device
                oldDeviceGuid = deviceEntity.getDeviceGuid();
                // Both exchange calls also send the PARTID from the settings map and type "4".
                exchangeRequest.exchangeDeviceWithModel(deviceGuid, oldDeviceGuid, devicePassword, partId, "4");
                exchangeRequest.execute();
            }
        }

        // v2 module exchange flow
        if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
            // exchange device
            oldDeviceGuid = AppState.getCurrentRac().getDeviceGuid();
            // In the replace flow the old guid comes from the current RAC, not from the selected
            // device.
            exchangeRequest.exchangeDeviceWithModel(deviceGuid, oldDeviceGuid, devicePassword, partId, "4");
            exchangeRequest.execute();
        }
    }
    private void applyLocaleTypeface() {
        // Only for language "my" are these five views switched to the regular typeface.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            modelNoLabel.setTypeface(getRegularTypeface());
            modelNoValue.setTypeface(getRegularTypeface());
            contentText.setTypeface(getRegularTypeface());
            pwdLabel.setTypeface(getRegularTypeface());
            registerButton.setTypeface(getRegularTypeface());
        }
    }

    /**
     * Both fields are read before the id check, but only the register button acts on them.
     */
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        String pwdText = pwdEdit.getText().toString();
        String rePwdText = rePwdEdit.getText().toString();

        if (v.getId() == R.id.cac_adapter_register_btn_register) {
            if (validateInputs(pwdText, rePwdText)) {
                // progressDialog is an inherited field; the result handlers dismiss it through
                // dismissProgressDialog.
                progressDialog = showProgressDialog();
                submitRegistration();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_adapter_register);

        modelNoLabel = findViewById(R.id.cac_adapter_register_model_no_tv);
        modelNoValue = findViewById(R.id.cac_adapter_register_model_no);
        contentText = findViewById(R.id.cac_adapter_register_content);
        pwdLabel = findViewById(R.id.cac_adapter_register_pwd_tv);
        pwdEdit = findViewById(R.id.cac_adapter_register_pwd_edit);
        rePwdEdit = findViewById(R.id.cac_adapter_register_re_pwd_edit);
        registerButton = findViewById(R.id.cac_adapter_register_btn_register);

        // Read before initViews, because initViews reads PARTID from this map.
        settingsMap = AppState.getSettingsMap();

        initViews();

        Bundle bundle = getIntent().getExtras();
        // Read after initViews, which does not use startPage; only submitRegistration and the
        // result paths need it.
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");

        // Two separate request objects let each listener route to its own handler without checking
        // which call finished.
        registerRequest = new DeviceRegistrationRequest(this, true);
        registerRequest.setListener((retCode, entity) -> onRegisterResult(retCode, (CommonResultEntity) entity));

        exchangeRequest = new DeviceRegistrationRequest(this, true);
        exchangeRequest.setListener((retCode, entity) -> onExchangeResult(retCode, (CommonResultEntity) entity));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null checks cover a pause before onCreate has assigned the requests.
        if (null != registerRequest) {
            registerRequest.cancelRequests();
        }

        if (null != exchangeRequest) {
            exchangeRequest.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        // Only delegates to super.
        super.onResume();
    }
}
