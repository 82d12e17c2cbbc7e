/*
 * Registers a device in the guided setup: it collects a device name and two more text fields,
 * validates them, and posts them through PermissionRequest. The extras supply the hash GUID, the
 * device id and the start page. bindTexts fills the labels by state and shows the part id or the
 * login name as the model. On submit, validateInput shows at most one error dialog and stops the
 * submit. Otherwise a progress dialog appears and the request runs with onRegisterResult as its
 * listener. Success logs an analytics event, stores the device and opens
 * V2ModuleUserLoginEndActivity.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import app.errorcode.ErrorMessageBuilder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.errorcode.ErrorCodes;
import app.network.AppConstants;
import app.network.ResultCode;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.PermissionRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class V2ModuleUserRegistrationActivity extends V2GuidanceBaseActivity {
    private static final String logTag = V2ModuleUserRegistrationActivity.class.getSimpleName();
    /**
     * Set only when onScrolledToBottom reports true. It keeps the submit button enabled on
     * scrollable content.
     */
    private boolean permissionGranted = false;

    /**
     * Device id from the extras. It is sent in the Register analytics event and stored as the
     * device GUID in the HPHW state.
     */
    private String deviceId;
    /**
     * Hash GUID from the extras, passed as the first argument of postPermission.
     */
    private String deviceGuid7;
    private NestedScrollView scrollView;
    private DeleteIconEditText msgEdit;
    private V2StepProgressView stepProgress;
    private DeleteIconEditText noteEdit;
    private Button submitButton;
    private DeleteIconEditText airNameEdit;
    private TextView devTitle;
    private TextView ownerAirNameTitle;
    private TextView msgTitle;
    private TextView noteTitle;
    private TextView modelText;
    private TextView devModelTitle;
    private TextView contentText;

    private void sendRegisterEvent() {
        // Builds the Register analytics event with the device id, which may be null if the extra
        // was absent.
        Bundle bundle = new Bundle();
        bundle.putString("eventName", "Register");
        bundle.putString("deviceId", deviceId);
        logAnalyticsEvent(bundle);
    }

    private void bindTexts() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each value defaults to null when its key is missing. Missing extras leave all three
            // untouched.
            deviceGuid7 = bundle.getString("DEVICE_GUID", null);
            deviceId = bundle.getString("DEVICE_ID", null);
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }

        setupScrollView(scrollView);

        Set<Integer> steps = new HashSet<>();
        steps.add(0);
        steps.add(1);
        steps.add(2);

        stepProgress.setSteps(steps);

        // The HPHW state uses P31110–P31118. All other states use P31101–P31109, and validation uses
        // the matching name label.
        if (DeviceState.getInstance().isStateHphw()) {
            setTitleText(getLocalizedString("P31110"));
            devTitle.setText(getLocalizedString("P31111"));
            devModelTitle.setText(getLocalizedString("P31112"));
            contentText.setText(getLocalizedString("P31113"));

            ownerAirNameTitle.setText(getLocalizedString("P31114"));
            airNameEdit.setHint(getLocalizedString("P31114"));
            msgTitle.setText(getLocalizedString("P31115"));
            noteTitle.setText(getLocalizedString("P31116"));
            noteEdit.setHint(getLocalizedString("P31116"));
            submitButton.setText(getLocalizedString("P31117"));
            msgEdit.setHintText(getLocalizedString("P31118"), this);
        } else {
            setTitleText(getLocalizedString("P31101"));
            devTitle.setText(getLocalizedString("P31102"));
            devModelTitle.setText(getLocalizedString("P31103"));
            contentText.setText(getLocalizedString("P31104"));

            ownerAirNameTitle.setText(getLocalizedString("P31105"));
            airNameEdit.setHint(getLocalizedString("P31105"));
            msgTitle.setText(getLocalizedString("P31106"));
            noteTitle.setText(getLocalizedString("P31107"));
            noteEdit.setHint(getLocalizedString("P31107"));
            submitButton.setText(getLocalizedString("P31108"));
            msgEdit.setHintText(getLocalizedString("P31109"), this);
        }
        devTitle.setTypeface(getMediumTypeface());
        submitButton.setTypeface(getMediumTypeface());

        // Emoji input is turned off on all three edit fields.
        airNameEdit.setEmojiEdit(false);
        msgEdit.setEmojiEdit(false);
        noteEdit.setEmojiEdit(false);

        // The part id wins when it is non-empty. With no notify profile, partId is "" and the
        // model line shows the login name instead.
        String partId = (AppState.getNotifyProfile() != null && AppState.getNotifyProfile().getPartId() != null)
                ? AppState.getNotifyProfile().getPartId() : "";
        modelText.setText((!TextUtils.isEmpty(partId)) ? partId : AppState.getLoginName());
    }

    private void findViews() {
        msgEdit = findViewById(R.id.v2_device_register_user_msg_et);
        stepProgress = findViewById(R.id.v2_device_register_user_step_progress);
        noteEdit = findViewById(R.id.v2_device_register_user_note_et);
        submitButton = findViewById(R.id.v2_device_register_user_btn);
        submitButton.setOnClickListener(this::onClick);
        airNameEdit = findViewById(R.id.v2_device_register_user_air_name_et);
        devTitle = findViewById(R.id.v2_device_register_user_dev_title_tv);
        ownerAirNameTitle = findViewById(R.id.v2_device_register_owner_air_name_title_tv);
        msgTitle = findViewById(R.id.v2_device_register_user_msg_title_tv);
        noteTitle = findViewById(R.id.v2_device_register_user_note_title_tv);
        modelText = findViewById(R.id.v2_device_register_user_model_tv);
        devModelTitle = findViewById(R.id.device_register_user_dev_model_title);
        contentText = findViewById(R.id.v2_device_register_user_content_tv);

        scrollView = findViewById(R.id.v2_device_register_user_scroll);
    }

    private boolean validateInput(String post, String auth, String deviceName) {
        // One header message, built with code E01, is shared by every error dialog below.
        ErrorMessageBuilder error = new ErrorMessageBuilder();
        String message = error.buildMessage(ErrorCodes.E01, getClass().getSimpleName(), "ERROR_KEY_DEVICE_REGISTER_INFO");
        // Checks run in a fixed order, and only the first failure shows a dialog. For example, an
        // empty name and an empty post produce only the name error, worded with T10004.
        if (TextUtils.isEmpty(deviceName)) {
            String name = getLocalizedString("P31105");

            if (DeviceState.getInstance().isStateHphw()) {
                name = getLocalizedString("P31114");
            }
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10004", name));
            return false;
        } else if (CommonUtils.isBlankString(deviceName)) {
            String name = getLocalizedString("P31105");

            if (DeviceState.getInstance().isStateHphw()) {
                name = getLocalizedString("P31114");
            }
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10008", name));
            return false;
        } else if (TextUtils.isEmpty(post)) {
            String name = getLocalizedString("P18405");
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10004", name));
            return false;
        } else if (TextUtils.isEmpty(auth)) {
            String name = getLocalizedString("P18406");
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10004", name));
            return false;
        } else if (CommonUtils.isBlankString(auth)) {
            String name = getLocalizedString("P18406");
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10008", name));
            return false;
        } else if (CommonUtils.getDisplayWidth(deviceName) > 20) {
            String name = getLocalizedString("P31105");

            if (DeviceState.getInstance().isStateHphw()) {
                name = getLocalizedString("P31114");
            }
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10007", name, String.valueOf(20)));
            return false;
        } else if (CommonUtils.getDisplayWidth(post) > 1024) {
            String name = getLocalizedString("P18405");
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10007", name, String.valueOf(1024)));
            return false;
        } else if (CommonUtils.getDisplayWidth(auth) > 30) {
            String name = getLocalizedString("P18406");
            showSsidErrorDialog(message, LanguageManager.getInstance().formatString("T10007", name, String.valueOf(30)));
            return false;
        }

        return true;
    }

    private void onRegisterResult(ResultCode resultCode, Object response) {
        // The progress dialog is closed first, whatever the result.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            // Success logs the analytics event before storing the device and opening the next
            // screen.
            sendRegisterEvent();
            saveDeviceAndNavigate();
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
            dismissProgressDialog();
            ErrorMessageBuilder error = new ErrorMessageBuilder();
            String message = error.buildLogMessage(ErrorCodes.E03, getClass().getSimpleName());
            // The log line ends with AppConstants.lastErrorCode appended to the E03 message.
            logSystemError(message + AppConstants.lastErrorCode);
            String errorMsgs = getLocalizedString("E0022");
            // Shows E0022 with a StartPageDialogListener bound to this screen.
            showRegisterError(errorMsgs, new StartPageDialogListener(this));
        } else {
            // All other result codes go to the inherited handleRequestError.
            handleRequestError(resultCode);
        }
    }

    /**
     * The hash GUID is always stored. deviceId is stored as the device GUID only in the HPHW
     * state.
     */
    private void saveDeviceAndNavigate() {
        DeviceIdEntity entry = new DeviceIdEntity();
        entry.setDeviceHashGuid(deviceGuid7);
        if (DeviceState.getInstance().isStateHphw()) {
            entry.setDeviceGuid(deviceId);
        }

        // The entry is stored as the current device before the completion screen opens.
        PreferencesUtil.setCurrentRac(this, entry);
        openActivity(V2ModuleUserLoginEndActivity.class);
    }

    @Override
    public void onScrollableChanged() {
        // Enabled when the content fits. Scrollable content needs permissionGranted first.
        submitButton.setEnabled(!contentScrollable || permissionGranted);
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + logTag)) return;

        if (view.getId() == R.id.v2_device_register_user_btn) {
            // Null editor text becomes "", so validateInput never receives null. post comes from
            // msgEdit, auth from noteEdit and the name from airNameEdit.
            String post = msgEdit.getText() == null ? "" : msgEdit.getText().toString();
            String auth = noteEdit.getText() == null ? "" : noteEdit.getText().toString();
            String deviceName = airNameEdit.getText() == null ? "" : airNameEdit.getText().toString();

            if (!validateInput(post, auth, deviceName)) {
                return;
            }

            // Kept in progressDialog and closed by onRegisterResult.
            progressDialog = showProgressDialog();
            PermissionRequest request = new PermissionRequest(this);
            // Sends the hash GUID, the name, the current group's id, post, auth and the inherited
            // device type.
            request.postPermission(deviceGuid7, deviceName,
                    AppState.getCurrentGroup().getGroupId(), post, auth, getDeviceType());
            // The listener is attached before execute() starts the request.
            request.setListener(this::onRegisterResult);
            request.execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_v2_device_register_user);

        findViews();
        // bindTexts reads the extras and fills the labels after findViews has bound every view it
        // uses.
        bindTexts();
        setupScrollView(scrollView);
    }

    @Override
    public void onScrolledToBottom(boolean permissionGranted) {
        // Only a true flag enables submit. A false one leaves the button as it is.
        if (permissionGranted) {
            this.permissionGranted = true;
            submitButton.setEnabled(true);
        }
    }
}
