/*
 * Replaces the current device with a new one given by an ID and a new password. onCreate builds
 * the views, reads the connection-origin extra, fills in the current group name, device name and
 * device GUID from AppState, and creates one request object that every click reuses and onPause
 * cancels. A click on the replace button validates the new ID and both password entries, sends an
 * exchange request from the old GUID to the new one and handles the result in a callback. Success
 * writes the new GUID into the current device in AppState and opens the home screen. A not-allowed
 * result offers a way into the reset guidance, and other failures go to the shared server-error
 * handling.
 */
package com.zennolor.ACCsmart.ui.device;

import callback.ResponseCallback;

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
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceConnectionActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceResetRepeatActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * Holds the form for the new ID and password; the old device ID is not typed in but read from the
 * text view filled from AppState.
 */
public class ReplaceDeviceActivity extends GuidanceBaseActivity {


    private static final String TAG = "ReplaceDeviceActivity";

    /**
     * Lets the anonymous callback in onClick build its error code with the same tag.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * Created once in onCreate, reused by each click and cancelled in onPause.
     */
    private DeviceRegistrationRequest replaceRequest;

    private TextView currentGroupName;
    private TextView currentDeviceName;
    private TextView currentDeviceLabel;
    private TextView currentDeviceId;
    private TextView newDeviceIdTitle;
    private DeleteIconEditText newDeviceIdEdit;
    private TextView newPasswordTitle;
    private DeleteIconEditText newPasswordEdit;
    private DeleteIconEditText confirmPasswordEdit;
    private Button replaceButton;
    /**
     * Value of the KEY_GUIDANCE_CONNECTION_FROM extra, passed on unchanged when the not-allowed
     * dialog leads to the reset guidance.
     */
    private String connectionFrom;

    static String getConnectionFrom(ReplaceDeviceActivity activity) {
        return activity.connectionFrom;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_replace_device);
        findViews();
        // Read before populateViews; the same key is written again into the bundle for
        // GuidanceResetRepeatActivity.
        connectionFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");
        populateViews();
        replaceRequest = new DeviceRegistrationRequest(this);
    }


    private void populateViews() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P5804"));
        currentDeviceLabel.setText(getLocalizedString("P5805"));
        newDeviceIdTitle.setText(getLocalizedString("P5806"));
        newPasswordTitle.setText(getLocalizedString("P5807"));
        replaceButton.setText(getLocalizedString("P5808"));
        // The replace button is the only view wired to onClick.
        replaceButton.setOnClickListener(this::onClick);
        newDeviceIdEdit.setHint(getLocalizedString("P5810"));
        newPasswordEdit.setHint(getLocalizedString("P5811"));
        confirmPasswordEdit.setHint(getLocalizedString("P5812"));
        newDeviceIdEdit.setEmojiEdit(false);
        newPasswordEdit.setEmojiEdit(false);
        confirmPasswordEdit.setEmojiEdit(false);
        showStep2();
        // The current group and device come from AppState when the screen is created; the GUID
        // shown here is read back in onClick as the old ID to replace.
        GroupEntity currentGroup = AppState.getCurrentGroup();
        DeviceIdEntity currentRac = AppState.getCurrentRac();
        currentGroupName.setText(currentGroup.getGroupName());
        currentDeviceName.setText(currentRac.getDeviceName());
        currentDeviceId.setText(currentRac.getDeviceGuid());
    }


    private void findViews() {
        currentGroupName = findViewById(R.id.replace_device_current_grp_nm);
        currentDeviceName = findViewById(R.id.replace_device_current_dev_nm);
        currentDeviceLabel = findViewById(R.id.replace_device_current_dev);
        currentDeviceId = findViewById(R.id.replace_device_current_dev_id);
        newDeviceIdTitle = findViewById(R.id.replace_device_new_dev_id);
        newDeviceIdEdit = findViewById(R.id.replace_device_new_dev_id_edit);
        newPasswordTitle = findViewById(R.id.replace_device_new_pwd);
        newPasswordEdit = findViewById(R.id.replace_device_new_pwd_edit);
        confirmPasswordEdit = findViewById(R.id.replace_device_renew_pwd_edit);
        replaceButton = findViewById(R.id.replace_device_btn_replace);
    }

    /**
     * deviceId is the new device ID, password the password and confirmPassword the confirmation.
     * Only the first failed rule shows a dialog. Order: any empty field (1501), ID format (1502),
     * letter-digit mix (1503), then length and character set (1502), then match (1503).
     */
    private boolean validateInput(String deviceId, String password, String confirmPassword) {
        // Empty checks come first, so the format checks below never see an empty string.
        if (TextUtils.isEmpty(deviceId)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1501);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P5806")), errorMsg);
            return false;
        } else if (TextUtils.isEmpty(password)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1501);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P5807")), errorMsg);
            return false;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1501);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P5812")), errorMsg);
            return false;
        } else if (!CommonUtils.isValidLetterDigitId(deviceId)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1502);
            showSimpleDialog(LanguageManager.getInstance().formatString("T3701"), errorMsg);
            return false;
        } else if (!CommonUtils.isLetterAndDigitMix(password)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1503);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0010"), errorMsg);
            return false;
        } else if (!CommonUtils.isLetterAndDigitMix(confirmPassword)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1503);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0010"), errorMsg);
            return false;
        } else if (CommonUtils.hasNonAlphanumeric(password) || password.length() < 8 || password.length() > 15) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1502);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0003", this.getLocalizedString("P5811"), "8", "15"), errorMsg);
            return false;
        } else if (CommonUtils.hasNonAlphanumeric(confirmPassword) || confirmPassword.length() < 8 || confirmPassword.length() > 15) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1502);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0003", this.getLocalizedString("P5812"), "8", "15"), errorMsg);
            return false;
        } else if (!password.equals(confirmPassword)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1503);
            showSimpleDialog(this.getLocalizedString("T0006"), errorMsg);
            return false;
        } else {
            return true;
        }
    }


    public void onClick(View view) {
        if (!this.app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.replace_device_btn_replace) {
            // The old GUID is taken from the text view filled in populateViews, not from the
            // intent.
            final String oldDevGuid = currentDeviceId.getText().toString();
            final String newDevGuid = newDeviceIdEdit.getText().toString();
            String newPwd = newPasswordEdit.getText().toString();
            if (validateInput(newDevGuid, newPwd, confirmPasswordEdit.getText().toString())) {
                progressDialog = showProgressDialog();
                // The request gets the new ID, the old ID, the new password and mode "1"; its
                // listener is attached before execute is called.
                replaceRequest.exchangeDeviceWithPassword(newDevGuid, oldDevGuid, newPwd, "1");
                replaceRequest.setListener(new ResponseCallback<CommonResultEntity>() {
                    @Override
                    public void onResult(ResultCode resultCode, CommonResultEntity commonResultEntity) {
                        ReplaceDeviceActivity.this.dismissProgressDialog();
                        // The error text is built before the result is checked and is used by both
                        // failure branches.
                        String msg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, getLogTag(), AppConstants.lastErrorCode);
                        if (ResultCode.SUCCESS == resultCode) {
                            Bundle parentBundle = new Bundle();
                            parentBundle.putString("eventName", "exchange");
                            parentBundle.putString("newDeviceId", newDevGuid);
                            parentBundle.putString("oldDeviceId", oldDevGuid);
                            ReplaceDeviceActivity.this.logAnalyticsEvent(parentBundle);
                            // After finishing, the current device object in AppState gets the new
                            // GUID and is written back before home is opened with jump flag 101.
                            ReplaceDeviceActivity.this.finish();
                            DeviceIdEntity currentRac = AppState.getCurrentRac();
                            currentRac.setDeviceGuid(newDevGuid);
                            AppState.setCurrentRac(currentRac);
                            Bundle bundle = new Bundle();
                            bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                            ReplaceDeviceActivity.this.startActivityClearTopWithBundle(HomeActivity.class, bundle);
                        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
                            logSystemError(msg);
                            ReplaceDeviceActivity.this.showErrorWithMessage(resultCode, msg, new CommonDialog.CommonDialogListenerAdapter() {

                                @Override
                                public void onCancel(CommonDialog commonDialog) {
                                    commonDialog.dismiss();
                                }

                                @Override
                                public void onOk(CommonDialog commonDialog) {
                                    commonDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", ReplaceDeviceActivity.getConnectionFrom(ReplaceDeviceActivity.this));
                                    bundle.putString("KEY_SHOW_IMG", GuidanceConnectionActivity.class.getSimpleName());
                                    bundle.putString("KEY_SHOW_TEXT", ReplaceDeviceActivity.this.getLocalizedString("P4704"));
                                    bundle.putString("KEY_BTN_NEXT", ReplaceDeviceActivity.this.getLocalizedString("P4706"));
                                    bundle.putString("KEY_BTN_CANCEL", ReplaceDeviceActivity.this.getLocalizedString("P4707"));
                                    bundle.putString("KEY_TITLE", ReplaceDeviceActivity.this.getLocalizedString("P4708"));
                                    bundle.putBoolean("KEY_TO_LINK_STATUS", true);
                                    ReplaceDeviceActivity.this.startActivityClearTopWithBundle(GuidanceResetRepeatActivity.class, bundle);
                                }
                            });
                        } else {
                            // Any other non-success code is logged and passed to
                            // handleServerErrorMessage.
                            logSystemError(msg);
                            handleServerErrorMessage(resultCode, msg);
                        }
                    }
                });
                replaceRequest.execute();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the screen calls cancel on the shared request, whatever state the last click
        // left it in.
        if (replaceRequest != null) {
            replaceRequest.cancel();
        }
    }
}
