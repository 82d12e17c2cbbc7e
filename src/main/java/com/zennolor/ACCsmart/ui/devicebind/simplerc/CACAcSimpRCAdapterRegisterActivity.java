/*
 * Registers an adapter with a password the user types in twice, and shows the model number taken
 * from the settings map. After validation, registerDevice picks by start page between an add
 * request and an exchange request. It stores hashGuid, password and deviceGuid in fields, which
 * the two response callbacks from onCreate then read. A successful add goes on to an owner or user
 * registration screen. A successful exchange updates the current RAC's hash GUID in preferences
 * and AppState, then returns to HomeActivity. onPause cancels both requests.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import callback.ResponseCallback;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.AddNewCACAirConActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

import app.network.AppConstants;
import app.network.ResultCode;

public class CACAcSimpRCAdapterRegisterActivity extends SimpRCGuidanceBaseActivity {

    private static final String TAG = CACAcSimpRCAdapterRegisterActivity.class.getSimpleName();

    private TextView  modelNoLabel, modelNo, content, pwdLabel;
    private DeleteIconEditText pwdEdit, rePwdEdit;
    private Button registerButton;

    /**
     * Used for a new device, when no device is selected; its listener is attached in onCreate.
     */
    private DeviceRegistrationRequest addRequest;
    /**
     * Used to replace an existing device; its own listener sends successful exchanges home.
     */
    private DeviceRegistrationRequest exchangeRequest;

    /**
     * registerDevice sets this before the request is sent, and the callbacks put the same value
     * into the next screen's bundle or into the current RAC.
     */
    private String hashGuid;
    private String password;
    private String startPage;
    /**
     * Records the GUID of the device being replaced, so the exchange callback can log it as
     * oldDeviceId.
     */
    private String deviceGuid;

    /**
     * A raw Map from AppState.getSettingsMap. PARTID and HASHGUID are cast to String when they are
     * read.
     */
    private Map paramMap;

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P18001"));

        modelNoLabel.setText(getLocalizedString("P18002"));
        String partId = (String)paramMap.get("PARTID");
        // If PARTID is null or empty, the login name is shown in the model number field instead.
        modelNo.setText(TextUtils.isEmpty(partId) ? AppState.getLoginName() : partId);
        content.setText(getLocalizedString("P18003"));
        pwdLabel.setText(getLocalizedString("P18006"));
        pwdEdit.setHint(getLocalizedString("P18004"));
        rePwdEdit.setHint(getLocalizedString("P18005"));
        registerButton.setText(getLocalizedString("P18007"));

        registerButton.setOnClickListener(this::onClick);
        pwdEdit.setEmojiEdit(false);
        rePwdEdit.setEmojiEdit(false);

       showStep2();
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing exactly one dialog
     * and returning false. The order is: password empty, repeat empty, letter-digit mix for each
     * field, character set and length for each field, and finally equality. For example,
     * "abc12345" and "abc1234" pass the empty and mix checks, and the first field passes at length
     * 8. The second then fails at length 7, giving a T10006 dialog with the P18005 label and the
     * bounds 8 and 15.
     */
    private boolean validateInputs(String password, String rePassword) {

        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();

        // All three details start with the same E01 message for TAG. detail1 is used for empty
        // fields, detail2 for format and mismatch, and detail3 for length or character set.
        String message = errorMessageBuilder.buildMessage(ErrorCodes.E01, TAG);
        String detail1 = message + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String detail2 = message + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_FORMAT");
        String detail3 = message + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");

        if (TextUtils.isEmpty(password)) {
            String title = LanguageManager.getInstance().formatString("T10004", getLocalizedString("P18004"));
            showErrorDialog(title, detail1);
            return false;
        }
        if (TextUtils.isEmpty(rePassword)) {
            String title = LanguageManager.getInstance().formatString("T10004", getLocalizedString("P18005"));
            showErrorDialog(title, detail1);
            return false;
        }

        if (!CommonUtils.isLetterAndDigitMix(password)) {
            String title = LanguageManager.getInstance().formatString("T10009");
            showErrorDialog(title, detail2);
            return false;
        }

        if (!CommonUtils.isLetterAndDigitMix(rePassword)) {
            String title = LanguageManager.getInstance().formatString("T10009");
            showErrorDialog(title, detail2);
            return false;
        }

        // Passwords must be 8 to 15 characters long
        if (CommonUtils.hasNonAlphanumeric(password) || (password.length() < 8 || password.length() > 15)) {
            // The bounds go into the title as the strings "8" and "15". They must be kept in step
            // with the numeric limits in the condition above.
            String passwdLabel = getLocalizedString("P18004");
            String[] fieldNameLengthStart = {passwdLabel, "8", "15"};
            String title = LanguageManager.getInstance().formatString("T10006", fieldNameLengthStart);
            showErrorDialog(title, detail3);
            return false;
        }


        if (CommonUtils.hasNonAlphanumeric(rePassword) || (rePassword.length() < 8 || rePassword.length() > 15)) {
            String passwdReLabel = getLocalizedString("P18005");
            String[] fieldNameLengthStart = {passwdReLabel, "8", "15"};
            String title = LanguageManager.getInstance().formatString("T10006", fieldNameLengthStart);
            showErrorDialog(title, detail3);
            return false;
        }

        // Equality is only checked once both fields have passed every check on their own. A
        // mismatch reuses the format detail, detail2.
        if (!password.equals(rePassword)) {
            String title = getLocalizedString("T10001");
            showErrorDialog(title, detail2);
            return false;
        }
        return true;
    }

    /**
     * The start page decides the request. From the add-new or router-settings screen, it adds the
     * device with type "5" when no device is selected, and otherwise exchanges the selected
     * device. From the replace-device screen, it always exchanges the current RAC.
     */
    private void registerDevice() {
        // The hash GUID and password are kept in fields so the response callbacks forward the same
        // values that were sent.
        hashGuid =    (String)paramMap.get("HASHGUID");
        password = pwdEdit.getText().toString();

        String partId = (String)paramMap.get("PARTID");
        DeviceEntity currentDevice = AppState.getSelectedDevice();
        // Start pages are compared as simple class name strings, matching how they are passed in
        // BUNDLE_KEY_START_PAGE.
        if (AddNewCACAirConActivity.class.getSimpleName().equals(startPage) ||
                V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
            if (currentDevice == null) {
                addRequest.addDeviceWithType(hashGuid, password, "5");
                addRequest.execute();
            } else {
                deviceGuid = currentDevice.getDeviceGuid();
                exchangeRequest.exchangeDeviceWithModel(hashGuid, deviceGuid, password, partId, "5");
                exchangeRequest.execute();
            }
        }

        // This is a separate if rather than an else-if. The start page is compared with distinct
        // names, so at most one of the two blocks runs per click.
        if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
            deviceGuid = AppState.getCurrentRac().getDeviceGuid();
            exchangeRequest.exchangeDeviceWithModel(hashGuid, deviceGuid, password, partId, "5");
            exchangeRequest.execute();
        }
    }

    public void onClick(View v){
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        int pressedId = v.getId();
        if (pressedId == R.id.cac_simp_rc_adapter_register_btn_register) {
            String password = pwdEdit.getText().toString();
            String rePassword = rePwdEdit.getText().toString();
            boolean validationResult = validateInputs(password, rePassword);
            if (!validationResult) {
                return;
            }

            // The progress dialog is shown only after validation passes. The first thing
            // handleResult does in either callback is dismiss it.
            progressDialog = showProgressDialog();
            registerDevice();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_adapter_register);

        modelNoLabel = findViewById(R.id.cac_simp_rc_adapter_register_model_no_tv);
        modelNo = findViewById(R.id.cac_simp_rc_adapter_register_model_no);
        content = findViewById(R.id.cac_simp_rc_adapter_register_content);
        pwdLabel = findViewById(R.id.cac_simp_rc_adapter_register_pwd_tv);
        pwdEdit = findViewById(R.id.cac_simp_rc_adapter_register_pwd_edit);
        rePwdEdit = findViewById(R.id.cac_simp_rc_adapter_register_re_pwd_edit);
        registerButton = findViewById(R.id.cac_simp_rc_adapter_register_btn_register);

        // paramMap has to be loaded before setupViews, which reads PARTID from it.
        paramMap = AppState.getSettingsMap();
        setupViews();

        Bundle bundle = this.getIntent().getExtras();
        // The start page is read after setupViews. It is only used later, by registerDevice and
        // the callbacks.
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");

        addRequest = new DeviceRegistrationRequest(this, true);
        addRequest.setListener(new ResponseCallback<CommonResultEntity>() {
            @Override public void onResult(ResultCode s_, CommonResultEntity entity) {

                handleResult(s_, entity);
            }

            // Dismisses the progress dialog first. On SUCCESS, it bundles the start page, hash
            // GUID, password and returned device id. On FAILURE_NOT_ALLOW_REGISTER, it shows a
            // dialog whose OK goes back to the start page. Any other code is logged and passed to
            // handleConnectionResult.
            public void handleResult(ResultCode s_, CommonResultEntity entity) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == s_) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

                    // A result of 0 opens SimpRCDeviceRegisterOwnerActivity, and any other value,
                    // such as 1, opens SimpRCDeviceRegisterUserActivity. Both use request code
                    // 2024 and the same extras.
                    if ( entity.getResult() == 0) {
                        bundle.putString("DEVICE_GUID", hashGuid);
                        bundle.putString("DEVICE_PWD", password);
                        bundle.putString("DEVICE_ID", entity.getDeviceId());
                        startActivityForResultWithBundle(SimpRCDeviceRegisterOwnerActivity.class, bundle, 2024);

                    } else {
                        bundle.putString("DEVICE_GUID", hashGuid);
                        bundle.putString("DEVICE_PWD", password);
                        bundle.putString("DEVICE_ID", entity.getDeviceId());
                        startActivityForResultWithBundle(SimpRCDeviceRegisterUserActivity.class, bundle, 2024);
                    }
                } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == s_) {
                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                    // The error text is the E03 message for TAG with AppConstants.lastErrorCode
                    // appended.
                    String errMsg = builder.buildMessage(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
                    logSystemError(errMsg);
                    showMessageDialog(getLocalizedString("E0052"), errMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            goToStartPage(startPage);
                        }
                    });
                } else {
                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                    String errMsg = builder.buildMessage(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
                    logSystemError(errMsg);
                    handleConnectionResult(s_, errMsg);
                }
            }
        });

        exchangeRequest = new DeviceRegistrationRequest(this, true);
        exchangeRequest.setListener(new ResponseCallback<CommonResultEntity>() {
            @Override public void onResult(ResultCode s_, CommonResultEntity entity) {

                handleResult(s_, entity);
            }

            // On success it logs an analytics event with the new and old device ids, then updates
            // the current RAC and opens HomeActivity. The failure branches match the add callback.
            public void handleResult(ResultCode s_, CommonResultEntity entity) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == s_) {
                    Bundle args = new Bundle();
                    args.putString("eventName", "exchange");
                    args.putString("newDeviceId", entity.getDeviceId());
                    args.putString("oldDeviceId", deviceGuid);
                    logAnalyticsEvent(args);

                    // finish() does not stop this method. The steps below still run and start
                    // HomeActivity.
                    finish();
                    DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();
                    // The new hash GUID is written to the current RAC, which is then saved through
                    // PreferencesUtil and set in AppState so both copies agree.
                    deviceIdEntity.setDeviceHashGuid(hashGuid);
                    PreferencesUtil.setCurrentRac(CACAcSimpRCAdapterRegisterActivity.this, deviceIdEntity);
                    AppState.setCurrentRac(deviceIdEntity);
                    Bundle bundle = new Bundle();
                    // Jump flag 101 is passed to HomeActivity, which is opened through
                    // startActivityClearTopWithBundle.
                    bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                    startActivityClearTopWithBundle(HomeActivity.class, bundle);
                } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == s_) {
                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                    String errMsg = builder.buildMessage(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
                    logSystemError(errMsg);
                    showMessageDialog(getLocalizedString("E0052"), errMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            goToStartPage(startPage);
                        }
                    });

                } else {
                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                    String errMsg = builder.buildMessage(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
                    logSystemError(errMsg);
                    handleConnectionResult(s_, errMsg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Both requests are cancelled each time the screen pauses. A later Register click calls
        // execute again on the same request objects.
        super.onPause();
        if (addRequest != null) {
            addRequest.cancel();
        }

        if (exchangeRequest != null) {
            exchangeRequest.cancel();
        }
    }

}
