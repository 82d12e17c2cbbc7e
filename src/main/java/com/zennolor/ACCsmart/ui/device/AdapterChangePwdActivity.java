/*
 * Lets the user change the password of the currently selected device. onCreate binds the views,
 * fills them from localized strings and from AppState's current group and device, then wires the
 * submit button. A submit click reads the three fields and validateInputs checks them, showing a
 * dialog for the first problem found; only then is a change request sent. Device type 101 goes
 * through DeviceRequest and every other type through DeviceRegistrationRequest. Both responses
 * close the screen on success, or log and show the server error otherwise.
 */
package com.zennolor.ACCsmart.ui.device;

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
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Objects;

public class AdapterChangePwdActivity
        extends BaseActivity {

    private static final String TAG = AdapterChangePwdActivity.class.getSimpleName();

    private DeleteIconEditText oldPwdEdit;
    private DeleteIconEditText newPwdEdit;
    private DeleteIconEditText renewPwdEdit;
    private TextView descText;
    private TextView oldPwdLabel;
    private TextView newPwdLabel;
    private Button submitButton;

    private TextView groupName;
    private TextView deviceName;
    private TextView deviceLabel;
    private TextView deviceId;
    /**
     * Set by initTexts from AppState and read again by onSubmitClicked for the device type and
     * GUID, so initTexts must run before any click.
     */
    private DeviceIdEntity deviceIdEntity;

    private void initTexts() {
        //Title
        setHeaderTitle(getLocalizedString("P2101"));
        hideMenuButton();
        //Des
        descText.setText(this.getLocalizedString("P2102"));
        oldPwdLabel.setText(this.getLocalizedString("P2104"));
        oldPwdEdit.setHint(this.getLocalizedString("P2105"));
        newPwdLabel.setText(this.getLocalizedString("P2106"));
        newPwdEdit.setHint(this.getLocalizedString("P2107"));
        renewPwdEdit.setHint(this.getLocalizedString("P2108"));
        submitButton.setText(this.getLocalizedString("P2109"));

        oldPwdEdit.setEmojiEdit(false);
        newPwdEdit.setEmojiEdit(false);
        renewPwdEdit.setEmojiEdit(false);
        //Current GroupName
        GroupEntity grp = AppState.getCurrentGroup();
        // Assumes a current group and device are set, since both are used without a null check.
        deviceIdEntity =  AppState.getCurrentRac();
        groupName.setText(grp.getGroupName());
        //Current DeviceName
        deviceName.setText(deviceIdEntity.getDeviceName());
        //Current Device
        if ("3".equals(deviceIdEntity.getDeviceType()) || "101".equals(deviceIdEntity.getDeviceType()) || "7".equals(deviceIdEntity.getDeviceType())) {
            // Types 3, 101 and 7 show the module number labelled P2110. The next branch does the
            // same for 4, 5, 6 and 10 with P2111. Any other type, null included, falls through to
            // the GUID labelled P2103.
            deviceLabel.setText(this.getLocalizedString("P2110"));
            deviceId.setText(deviceIdEntity.getDeviceModuleNumber());
        } else if ("4".equals(deviceIdEntity.getDeviceType())
                || "5".equals(deviceIdEntity.getDeviceType())
                || "6".equals(deviceIdEntity.getDeviceType())
                || "10".equals(deviceIdEntity.getDeviceType())
        ) {
            deviceLabel.setText(this.getLocalizedString("P2111"));
            deviceId.setText(deviceIdEntity.getDeviceModuleNumber());
        } else {
            deviceLabel.setText(this.getLocalizedString("P2103"));
            deviceId.setText(deviceIdEntity.getDeviceGuid());
        }

        applyFont();
    }

    private void bindViews() {
        oldPwdEdit = findViewById(R.id.adapter_change_pwd_old_pwd_edit);
        newPwdEdit = findViewById(R.id.adapter_change_pwd_new_pwd_edit);
        renewPwdEdit = findViewById(R.id.adapter_change_pwd_renew_pwd_edit);
        descText = findViewById(R.id.adapter_change_pwd_des);
        oldPwdLabel = findViewById(R.id.adapter_change_pwd_old_pwd);
        newPwdLabel = findViewById(R.id.adapter_change_pwd_new_pwd);
        submitButton = findViewById(R.id.adapter_change_pwd_btn);
        groupName = findViewById(R.id.adapter_change_current_grp_nm);
        deviceName = findViewById(R.id.adapter_change_current_dev_nm);
        deviceLabel = findViewById(R.id.adapter_change_current_dev);
        deviceId = findViewById(R.id.adapter_change_current_dev_id);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one dialog. First
     * come empty old, new and repeat fields (ERROR_KEY_DEVICE_INPUT), then the isLetterAndDigitMix
     * test on the new and repeated password only (ERROR_KEY_DEVICE_FORMAT). Next the
     * hasNonAlphanumeric test and a length of 8 to 15 apply to all three
     * (ERROR_KEY_DEVICE_TEXT_LEN). Last, new and repeat must be equal.
     */
    private boolean validateInputs(String old, String newPwd, String reNewPwd) {
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        String E01001 = mapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String E01002 = mapper.getCustomError("ERROR_KEY_DEVICE_FORMAT");
        String E01003 = mapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");
        // All three messages share the E01 code prefix built from TAG; only the mapped suffix
        // differs.
        String msg1 = builder.buildCodePrefix(ErrorCodes.E01, TAG) + E01001;
        String msg2 = builder.buildCodePrefix(ErrorCodes.E01, TAG) + E01002;
        String msg3 = builder.buildCodePrefix(ErrorCodes.E01, TAG) + E01003;
        if (TextUtils.isEmpty(old)) {
            // T0001 is filled with the field's own label, so the dialog names the empty field.
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P2104")), msg1);
            return false;
        } else if (TextUtils.isEmpty(newPwd)) {
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P2106")), msg1);
            return false;
        } else if (TextUtils.isEmpty(reNewPwd)) {
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P2108")), msg1);
            return false;
        } else if (!CommonUtils.isLetterAndDigitMix(newPwd)) {
            showSimpleDialog(LanguageManager.getInstance().formatString("T0010"), msg2);
            return false;
        } else if (!CommonUtils.isLetterAndDigitMix(reNewPwd)) {
            showSimpleDialog(LanguageManager.getInstance().formatString("T0010"), msg2);
            return false;
        } else {
            // The old password never gets the isLetterAndDigitMix test, only this character and
            // length test. If new and repeat pass the earlier test, an old password of 5
            // characters fails here on length < 8, and T0003 is shown with P2104, 8 and 15. An old
            // password of 16 characters fails on length > 15.
            if ((CommonUtils.hasNonAlphanumeric(old) || old.length() < 8 || old.length() > 15)
            ) {
                String[] params = {getLocalizedString("P2104"), "8", "15"};
                showSimpleDialog(LanguageManager.getInstance().formatString("T0003", params), msg3);
                return false;
            } else if (
                    (CommonUtils.hasNonAlphanumeric(newPwd) || newPwd.length() < 8 || newPwd.length() > 15)
            ) {
                String[] params = {getLocalizedString("P2106"), "8", "15"};
                showSimpleDialog(LanguageManager.getInstance().formatString("T0003", params), msg3);
                return false;
            } else if (
                    (CommonUtils.hasNonAlphanumeric(reNewPwd) || reNewPwd.length() < 8 || reNewPwd.length() > 15)
            ) {
                String[] params = {getLocalizedString("P2108"), "8", "15"};
                showSimpleDialog(LanguageManager.getInstance().formatString("T0003", params), msg3);
                return false;
            } else if (!newPwd.equals(reNewPwd)) {
                // A mismatch reuses the format message, and takes its title from
                // getLocalizedString rather than formatString.
                showSimpleDialog(getLocalizedString("T0006"), msg2);
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * update result
     *
     * @param rc     rc
     * @param result result
     */
    private void onChangeResult(ResultCode rc, CommonResultEntity result) {
        // The progress dialog is dismissed first on both paths. The error text uses the static
        // AppConstants.lastErrorCode, not the result entity, so it shows whatever code was last
        // recorded there.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == rc) {
            finish();
        } else {
            String msg1 = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(msg1);
            handleServerErrorMessage(rc, msg1);
        }
    }

    /**
     * Handles DeviceRegistrationRequest responses the same way onChangeResult handles
     * DeviceRequest ones: finish on success, otherwise log and show the server error.
     */
    private void onChangeFailed(ResultCode rc, CommonResultEntity result) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == rc) {
            finish();
        } else {
            String msg1 = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(msg1);
            handleServerErrorMessage(rc, msg1);
        }
    }

    private void onSubmitClicked(View v) {
        // When app.lockAction returns false, the click is ignored and nothing is read or sent.
        if (!app.lockAction(this, "button click @" + TAG)) return;
        // Objects.requireNonNull throws NullPointerException if a field returns no Editable, so
        // null never reaches validateInputs.
        String old = Objects.requireNonNull(oldPwdEdit.getText()).toString();
        String newPwd = Objects.requireNonNull(newPwdEdit.getText()).toString();
        String renewPwd = Objects.requireNonNull(renewPwdEdit.getText()).toString();
        if (validateInputs(old, newPwd, renewPwd)) {
            // This progress dialog is closed by onChangeResult or onChangeFailed when the response
            // arrives.
            progressDialog = showProgressDialog();
            // Type 101 uses DeviceRequest and every other type uses DeviceRegistrationRequest. Both take the
            // new password before the old one.
            if ("101".equals(deviceIdEntity.getDeviceType())) {
                DeviceRequest deviceRequest = new DeviceRequest(this);
                deviceRequest.changePassword(deviceIdEntity.getDeviceGuid(), newPwd, old);
                // The result is cast to CommonResultEntity, so any other payload type would throw
                // ClassCastException.
                deviceRequest.setListener((rc, result) -> onChangeResult(rc, (CommonResultEntity) result));
                deviceRequest.execute();
            } else {
                DeviceRegistrationRequest request = new DeviceRegistrationRequest(this);
                request.updateDevicePassword(deviceIdEntity.getDeviceGuid(), newPwd, old);
                request.setListener((rc, obj) -> onChangeFailed(rc, (CommonResultEntity) obj));
                request.execute();
            }
        }
    }

    private void applyFont() {
        String lang = PreferencesUtil.getLanguageName(this);
        // Only for the language name "my" do the labels, button and device texts switch to the
        // regular typeface. The three edit fields keep theirs, and every other language keeps the
        // layout defaults.
        if (lang.equals("my")) {
            descText.setTypeface(getRegularTypeface());
            oldPwdLabel.setTypeface(getRegularTypeface());
            newPwdLabel.setTypeface(getRegularTypeface());
            submitButton.setTypeface(getRegularTypeface());
            groupName.setTypeface(getRegularTypeface());
            deviceName.setTypeface(getRegularTypeface());
            deviceLabel.setTypeface(getRegularTypeface());
            deviceId.setTypeface(getRegularTypeface());
        }
    }

    private void bindClickListener() {
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapter_change_pwd);
        // Order matters: initTexts needs the bound views and sets deviceIdEntity, which the click
        // handler wired after it reads.
        bindViews();
        initTexts();
        bindClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
