/*
 * Registers an air conditioner to the current group as its owner. The screen reads the device
 * identifiers from the launching intent, asks for a device name, validates it, and sends it with
 * the model part ID through a DeviceInfoRequest. onCreate binds the views, runs initViews, then
 * creates the request and routes its callback to onRegisterResult. That callback either stores the
 * device as current and opens HomeActivity, or shows an error. Pending requests are cancelled in
 * onPause.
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
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ResultCode;

public class CACDeviceRegisterOwnerActivity extends GuidanceBaseActivity {

    /**
     * Built into every error message and into the click-lock description.
     */
    private static final String LOG_TAG = "CACDeviceRegisterOwnerActivity";
    private TextView deviceIdView;
    private DeleteIconEditText airNameEdit;
    private TextView deviceIdTitleView;
    private TextView airNameTitleView;
    private Button confirmButton;
    private DeviceInfoRequest registerRequest;
    /**
     * From the intent extra DEVICE_GUID. It is sent with the registration and, on success, saved
     * as the current device in either the plain or the hash GUID field, depending on startPage.
     */
    private String deviceGuid;
    /**
     * From the intent extra DEVICE_PWD and passed unchanged to the registration request.
     */
    private String devicePassword;
    private String deviceId;
    /**
     * Stays null unless the intent carries BUNDLE_KEY_START_PAGE. Its presence alone switches
     * saveAndGoHome to the hash GUID field, and RegisterRetryDialogListener passes its value on
     * when OK is pressed.
     */
    private String startPage = null;
    private TextView modelView;
    private TextView contentView;
    /**
     * Read from the app-wide settings map at init, not from the intent. It is shown in the model
     * view and sent with the registration.
     */
    private String partId;

    /**
     * Static accessor so RegisterRetryDialogListener, in the same package, can read the private
     * startPage.
     */
    static String getStartPage(CACDeviceRegisterOwnerActivity activity) {
        return activity.startPage;
    }

    private void initViews() {
        setHeaderTitle(getLocalizedString("P12304"));
        // Air Conditoner Name
        airNameTitleView.setText(getLocalizedString("P12305"));
        airNameEdit.setHint(getLocalizedString("P12306"));
        contentView.setText(getLocalizedString("P12309"));
        // Confirm
        confirmButton.setText(getLocalizedString("P12307"));
        confirmButton.setOnClickListener(this::onClick);
        airNameEdit.setEmojiEdit(false);

        showStep3();
        // Fields whose extras are absent stay null and are passed to the request as null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            deviceGuid = bundle.getString("DEVICE_GUID", null);
            devicePassword = bundle.getString("DEVICE_PWD", null);
            deviceId = bundle.getString("DEVICE_ID", null);
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE", null);
        }
        partId = (String) AppState.getSettingsMap().get("PARTID");
        deviceIdTitleView.setText(getLocalizedString("P12310"));
        modelView.setText(partId);
        // Only the model row is shown; the device ID text view stays hidden, so the title set
        // above heads the model value.
        deviceIdView.setVisibility(View.GONE);
        modelView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);

    }

    /**
     * The checks run in a fixed order and stop at the first failure. Each failure shows an alert:
     * the title is a template formatted with the field label, and the body is an E01 message plus
     * a mapped detail. Example: "   " is not empty, so it passes the first check and fails the
     * all-blank one with the T23013 title. A name whose getDisplayWidth exceeds 20 gets T23012,
     * formatted with the limit "20".
     */
    private boolean validateDeviceInput(String airName) {
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        String deviceNameError = errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String deviceNameErrorAllSpace = errorCodeMapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");
        String deviceNameErrorLength = errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");

        // All three bodies are built up front, although at most one of them is shown.
        String deviceNameErrorMsg = builder.build(ErrorCodes.E01, LOG_TAG) + deviceNameError;
        String deviceNameErrorMsg2 = builder.build(ErrorCodes.E01, LOG_TAG) + deviceNameErrorAllSpace;
        String deviceNameErrorMsg3 = builder.build(ErrorCodes.E01, LOG_TAG) + deviceNameErrorLength;

        if (TextUtils.isEmpty(airName)) {
            String dialogTitle = "T23001";
            String label = getLocalizedString("P12305");
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label), deviceNameErrorMsg);
            return false;
        } else if (CommonUtils.isBlankString(airName)) {
            String dialogTitle = "T23013";
            String label = getLocalizedString("P12305");
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label), deviceNameErrorMsg2);
            return false;
        } else if (CommonUtils.getDisplayWidth(airName) > 20) {
            String dialogTitle = "T23012";
            String label = getLocalizedString("P12305");
            String limit = String.valueOf(20);
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label, limit), deviceNameErrorMsg3);
            return false;
        }
        return true;
    }

    private void onRegisterResult(ResultCode resultCode, Object object) {
        // The progress dialog opened in onClick is dismissed before branching, so it is closed on
        // both success and failure.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            // The analytics event records the device ID from the intent before the device is saved
            // and the screen leaves.
            Bundle myParams = new Bundle();
            myParams.putString("eventName", "Register");
            myParams.putString("deviceId", deviceId);
            logAnalyticsEvent(myParams);

            saveAndGoHome();
        } else {
            ErrorCodes errorCodes = ErrorCodes.E03;
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();

            String retryMessage = errorMessageBuilder.build(errorCodes, LOG_TAG);
            // The shown text is the built E03 message with AppConstants.lastErrorCode appended
            // directly after it, with no separator.
            String errorMessage = retryMessage + AppConstants.lastErrorCode;
            logSystemError(errorMessage);

            // Only the not-allowed-to-register code offers the retry dialog, whose OK hands
            // startPage to launchGuidanceType4. Every other failure goes to
            // showMaintenanceOrError.
            if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
                showDialogWithButtons(getLocalizedString("E00162"), errorMessage, new RegisterRetryDialogListener(this));
            } else {
                showMaintenanceOrError(resultCode, errorMessage);
            }
        }
    }

    /**
     * Stores the registered device as the current one. It then finishes this screen and starts
     * HomeActivity through the clear-top helper with jump flag 101.
     */
    private void saveAndGoHome() {
        DeviceIdEntity mDeviceIdEntity = new DeviceIdEntity();
        // A null startPage stores the plain GUID. Any non-null value, even an empty one, stores
        // the same string as the hash GUID.
        if (startPage == null) {
            mDeviceIdEntity.setDeviceGuid(deviceGuid);
        } else {
            mDeviceIdEntity.setDeviceHashGuid(deviceGuid);
        }
        PreferencesUtil.setCurrentRac(this, mDeviceIdEntity);

        //to home
        finish();
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    /**
     * Confirm-button handler. When app.lockAction returns false, the click is dropped before any
     * validation or request.
     */
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + LOG_TAG)) {
            return;
        }
        if (v.getId() == R.id.cac_device_register_owner_btn) {
            String airName = airNameEdit.getText().toString();
            if (validateDeviceInput(airName)) {
                // The progress dialog opened here is closed in onRegisterResult. The request
                // carries the current group's ID from AppState, the password extra, the literal
                // "4" and the part ID.
                progressDialog = showProgressDialog();
                registerRequest.addDeviceWithModelNumber(deviceGuid, airName, AppState.getCurrentGroup().getGroupId(), devicePassword, "4", partId);
                registerRequest.execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_device_register_owner);

        this.deviceIdView = findViewById(R.id.cac_device_register_owner_dev_id);
        this.airNameEdit = findViewById(R.id.cac_device_register_owner_air_name_edit);
        this.deviceIdTitleView = findViewById(R.id.cac_device_register_owner_dev_id_title);
        this.airNameTitleView = findViewById(R.id.cac_device_register_owner_air_name_title);
        this.confirmButton = findViewById(R.id.cac_device_register_owner_btn);
        this.modelView = findViewById(R.id.cac_device_register_owner_model);
        this.contentView = findViewById(R.id.cac_device_register_owner_content);

        initViews();
        // request
        registerRequest = new DeviceInfoRequest(this);
        registerRequest.setListener((resultCode, result) -> onRegisterResult(resultCode, result));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending requests are cancelled every time the screen pauses.
        if (registerRequest != null) {
            registerRequest.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
