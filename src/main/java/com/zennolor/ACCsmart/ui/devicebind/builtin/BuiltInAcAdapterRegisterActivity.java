/*
 * Collects a device password twice, checks it, then either registers the device as new or
 * exchanges it for an existing one, using two separate DeviceRegistrationRequest objects whose
 * callbacks handle the two outcomes. The device GUID and part ID come from AppState's request
 * client when the isNewV1 extra is set, and from the settings map otherwise. The part ID and the
 * start-page extra decide between adding and exchanging. A successful add opens the owner or user
 * registration screen with the GUID, password and device ID; a successful exchange updates the
 * stored current device and returns to HomeActivity. Pending requests are cancelled when the
 * screen pauses.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import callback.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.device.DeviceRegisterOwnerActivity;
import com.zennolor.ACCsmart.ui.device.DeviceRegisterUserActivity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ResultCode;

import java.util.Map;

public class BuiltInAcAdapterRegisterActivity extends GuidanceBaseActivity {

    /**
     * Passed as the source tag to every ErrorMessageBuilder call and used in the click-lock label.
     */
    private static final String logTag = BuiltInAcAdapterRegisterActivity.class.getSimpleName();


    TextView modelNoLabel;
    TextView modelNo;
    TextView contentText;
    TextView pwdLabel;

    DeleteIconEditText pwdEdit;
    DeleteIconEditText rePwdEdit;
    Button registerButton;

    /**
     * Settings map read in onCreate; its PARTID and HASHGUID entries are read by setupUi and
     * registerDevice only when newV1 is false.
     */
    private Map deviceInfo;

    /**
     * Simple class name of the screen that opened this flow. registerDevice compares it with class
     * names to choose add or exchange, and it is forwarded to the next screen and to
     * launchGuidanceType3.
     */
    private String startPage;

    private String registerDeviceGuid;
    private String devicePwd;
    /**
     * GUID of the device being replaced, set just before an exchange request and reported as
     * oldDeviceId by the exchange callback.
     */
    private String entityGuid;
    /**
     * Taken from the isNewV1 extra; selects AppState's request client instead of the settings map
     * as the source of the GUID and part ID.
     */
    private boolean newV1;

    /**
     * Two separate request objects, each given its own callback in onCreate, so add results go to
     * the registration screens and exchange results go back to home.
     */
    private DeviceRegistrationRequest registerPresenter;
    private DeviceRegistrationRequest exchangePresenter;

    private void setupUi() {
        setHeaderTitle(getLocalizedString("P9006"));
        modelNoLabel.setText(getLocalizedString("P9001"));
        String modelNoText = "";
        // The model number shown is the part ID from the same source registerDevice uses; an empty
        // part ID shows the login name instead.
        if (newV1) {
            modelNoText = AppState.getRequestClient().getThird();
        } else {
            modelNoText = (String) deviceInfo.get("PARTID");
        }
        if (TextUtils.isEmpty(modelNoText)) {
            modelNoText = AppState.getLoginName();
        }
        modelNo.setText(modelNoText);
        contentText.setText(getLocalizedString("P9005"));
        pwdLabel.setText(getLocalizedString("P9004"));
        pwdEdit.setHint(getLocalizedString("P9002"));
        rePwdEdit.setHint(getLocalizedString("P9003"));
        registerButton.setText(getLocalizedString("P9007"));

        pwdEdit.setEmojiEdit(false);
        rePwdEdit.setEmojiEdit(false);

        showStep2();
        applyCustomTypeface();
    }

    private void registerDevice() {
        String partId = "";
        if (newV1) {
            // registerDeviceGuid and devicePwd are kept in fields because the response callbacks forward
            // them to the next screen.
            registerDeviceGuid = AppState.getRequestClient().getFirst();
            partId = AppState.getRequestClient().getThird();
        } else {
            registerDeviceGuid = (String) deviceInfo.get("HASHGUID");
            partId = (String) deviceInfo.get("PARTID");
        }
        // Read from the field again rather than passed in; onClick has already validated this same
        // text.
        devicePwd = pwdEdit.getText().toString();
        String loginName = AppState.getLoginName();
        DeviceEntity old = AppState.getSelectedDevice();
        // An empty part ID from the add-new or router-change pages exchanges the selected device
        // when one exists and otherwise sends a plain add. From the exchange or V2 replace pages
        // it always exchanges the current device. A non-empty part ID always sends an add.
        if (TextUtils.isEmpty(partId)) {
            if (AddNewAirConActivity.class.getSimpleName().equals(startPage) || BuiltInRouterChangeActivity.class.getSimpleName().equals(startPage)) {
                if (old == null) {
                    registerPresenter.addDeviceWithType(registerDeviceGuid, devicePwd, "3");
                    registerPresenter.execute();
                } else {
                    entityGuid = old.getDeviceGuid();
                    exchangePresenter.exchangeDeviceWithModel(registerDeviceGuid, entityGuid, devicePwd, loginName, "3");
                    exchangePresenter.execute();
                }
            }

            // Not an else branch, but startPage holds a single class name, so at most one of the
            // two checks sends a request.
            if (BuiltInAdapterExchangeActivity.class.getSimpleName().equals(startPage) || V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                entityGuid = AppState.getCurrentRac().getDeviceGuid();
                exchangePresenter.exchangeDeviceWithModel(registerDeviceGuid, entityGuid, devicePwd, loginName, "3");
                exchangePresenter.execute();
            }
        } else {
            registerPresenter.addDeviceWithType(registerDeviceGuid, devicePwd, "3");
            registerPresenter.execute();
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one dialog and
     * returns false. The order is: both fields non-empty, both pass
     * CommonUtils.isLetterAndDigitMix, both have no non-alphanumerics and 8 to 15 characters, then
     * equality.
     */
    private boolean validateInputs(String newPasswordStr, String confirmPasswordStr) {
        if (TextUtils.isEmpty(newPasswordStr)) {
            String errDesc = new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1501);
            showCloseDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P9002")), errDesc, null);
            return false;
        }
        if (TextUtils.isEmpty(confirmPasswordStr)) {
            String errDesc = new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1501);
            showCloseDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P9003")), errDesc, null);
            return false;
        }

        if(!CommonUtils.isLetterAndDigitMix(newPasswordStr)) {
            showCloseDialog(LanguageManager.getInstance().formatString("T0010"), new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1503), null);
            return false;
        }

        if(!CommonUtils.isLetterAndDigitMix(confirmPasswordStr)) {
            showCloseDialog(LanguageManager.getInstance().formatString("T0010"), new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1502), null);
            return false;
        }

        // The bounds are inclusive, so a 7- or 16-character value fails while 8 and 15 pass; the
        // field label, 8 and 15 are passed to formatString for the T0003 message.
        if (CommonUtils.hasNonAlphanumeric(newPasswordStr) || newPasswordStr.length() < 8 || newPasswordStr.length() > 15) {
            String[] passLength = {getLocalizedString("P9002"), String.valueOf(8), String.valueOf(15)};
            showCloseDialog(LanguageManager.getInstance().formatString("T0003", passLength), new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1502), null);
            return false;
        }

        if (CommonUtils.hasNonAlphanumeric(confirmPasswordStr) || confirmPasswordStr.length() < 8 || confirmPasswordStr.length() > 15) {
            String[] passLength = {getLocalizedString("P9003"), String.valueOf(8), String.valueOf(15)};
            showCloseDialog(LanguageManager.getInstance().formatString("T0003", passLength), new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1502), null);
            return false;
        }

        // Equality is checked last, so a mismatch is reported only after each value is valid on
        // its own.
        if (!newPasswordStr.equals(confirmPasswordStr)) {
            String errDesc = new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1503);
            showCloseDialog(getLocalizedString("T0006"), errDesc, null);
            return false;
        }
        return true;
    }

    private void applyCustomTypeface() {
        // Only when the stored language name is "my" are the labels and button switched to the
        // regular typeface; other languages keep the typeface from the layout.
        if(PreferencesUtil.getLanguageName(this).equals("my")){
            modelNoLabel.setTypeface(getRegularTypeface());
            modelNo.setTypeface(getRegularTypeface());
            contentText.setTypeface(getRegularTypeface());
            pwdLabel.setTypeface(getRegularTypeface());
            registerButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When app.lockAction returns false, the click is dropped before any validation or
        // request.
        if (!app.lockAction(this, "button click @" + logTag)) {
            return;
        }
        if (view.getId() == R.id.builtin_adapter_register_btn_register) {
            String pwd = pwdEdit.getText().toString();
            String repwd = rePwdEdit.getText().toString();
            if (validateInputs(pwd, repwd)){
                // The progress dialog opens before the request is sent, and each result callback
                // dismisses it first.
                progressDialog = showProgressDialog();
                registerDevice();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_adapter_register);

        modelNoLabel = findViewById(R.id.builtin_adapter_register_model_no_tv);
        modelNo = findViewById(R.id.builtin_adapter_register_model_no);
        contentText = findViewById(R.id.builtin_adapter_register_content);
        pwdLabel = findViewById(R.id.builtin_adapter_register_pwd_tv);
        pwdEdit = findViewById(R.id.builtin_adapter_register_pwd_edit);
        rePwdEdit = findViewById(R.id.builtin_adapter_register_re_pwd_edit);
        registerButton = findViewById(R.id.builtin_adapter_register_btn_register);
        registerButton.setOnClickListener(this::onClick);

        deviceInfo = AppState.getSettingsMap();

        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        newV1 = bundle.getBoolean("isNewV1", false);
        // setupUi runs only after deviceInfo, startPage and newV1 are set, because the model
        // number it shows depends on all three.
        setupUi();

        // Created after setupUi; registerDevice uses it only from a click, which follows onCreate.
        registerPresenter = new DeviceRegistrationRequest(this, true);
        registerPresenter.setListener(new ResponseCallback<CommonResultEntity>() {
            @Override
            public void onResult(ResultCode resultCode, CommonResultEntity response) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == resultCode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    // A result of 0 opens the owner screen and any other value opens the user
                    // screen; both get the same extras and request code 2024.
                    if (response.getResult() == 0) { //owner
                        bundle.putString("DEVICE_GUID", registerDeviceGuid);
                        bundle.putString("DEVICE_PWD", devicePwd);
                        bundle.putString("DEVICE_ID", response.getDeviceId());
                        bundle.putBoolean("isNewV1", newV1);
                        startActivityForResultWithBundle(DeviceRegisterOwnerActivity.class, bundle, 2024);
                    } else { //user
                        bundle.putString("DEVICE_GUID", registerDeviceGuid);
                        bundle.putString("DEVICE_PWD", devicePwd);
                        bundle.putString("DEVICE_ID", response.getDeviceId());
                        bundle.putBoolean("isNewV1", newV1);
                        startActivityForResultWithBundle(DeviceRegisterUserActivity.class, bundle, 2024);
                    }
                } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
                    // The description is built from AppConstants.lastErrorCode, logged, and shown
                    // with the message.
                    String errDesc = new ErrorMessageBuilder().build(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
                    logSystemError(errDesc);
                    showCloseDialog(getLocalizedString("E0022"), errDesc, new CommonDialog.CommonDialogAction() {
                        @Override
                        public void onCancel(CommonDialog commonDialog) {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog commonDialog) {
                            commonDialog.dismiss();
                            launchGuidanceType3(startPage);
                        }
                    });
                } else {
                    // All other failure codes are logged and passed to handleServerErrorMessage
                    // with the built description.
                    String errDesc = new ErrorMessageBuilder().build(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
                    logSystemError(errDesc);
                    handleServerErrorMessage(resultCode, errDesc);
                }
            }
        });

        exchangePresenter = new DeviceRegistrationRequest(this, true);
        exchangePresenter.setListener(new ResponseCallback<CommonResultEntity>() {
            @Override
            public void onResult(ResultCode resultCode, CommonResultEntity response) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == resultCode) {
                    Bundle bundle = new Bundle();
                    // The analytics event pairs the new device ID from the response with
                    // entityGuid as the old one.
                    bundle.putString("eventName", "exchange");
                    bundle.putString("newDeviceId", response.getDeviceId());
                    bundle.putString("oldDeviceId", entityGuid);
                    logAnalyticsEvent(bundle);

                    finish();

                    // The current device entry is reused when present and created otherwise, then
                    // its hash GUID is set to the registered GUID. It is written to both
                    // preferences and AppState so both hold the same entity.
                    DeviceIdEntity deviceIdEntity;
                    if (AppState.getCurrentRac() == null) {
                        deviceIdEntity = new DeviceIdEntity();
                    } else {
                        deviceIdEntity = AppState.getCurrentRac();
                    }
                    deviceIdEntity.setDeviceHashGuid(registerDeviceGuid);
                    PreferencesUtil.setCurrentRac(BuiltInAcAdapterRegisterActivity.this, deviceIdEntity);
                    AppState.setCurrentRac(deviceIdEntity);

                    Bundle homeBundle = new Bundle();
                    // HomeActivity is started with clear-top and jump flag 101 after this screen
                    // has been marked finished.
                    homeBundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                    startActivityClearTopWithBundle(HomeActivity.class, homeBundle);
                } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
                    String errDesc = new ErrorMessageBuilder().build(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
                    logSystemError(errDesc);
                    showCloseDialog(getLocalizedString("E0022"), errDesc, new CommonDialog.CommonDialogAction() {
                        @Override
                        public void onCancel(CommonDialog commonDialog) {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog commonDialog) {
                            commonDialog.dismiss();
                            launchGuidanceType3(startPage);
                        }
                    });
                } else {
                    String errDesc = new ErrorMessageBuilder().build(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
                    logSystemError(errDesc);
                    handleServerErrorMessage(resultCode, errDesc);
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
        super.onPause();
        // Both request objects cancel their pending requests whenever the screen pauses.
        if (registerPresenter != null) {
            registerPresenter.cancelRequests();
        }
        if (exchangePresenter != null) {
            exchangePresenter.cancelRequests();
        }
    }
}
