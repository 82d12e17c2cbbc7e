/*
 * Registers an adapter by validating a typed device ID and a twice-typed password, then sending
 * them to the server and opening the next screen based on the reply. Validation stops at the first
 * failing check and shows a localized dialog, so no request is built until every check passes.
 * Each valid click builds a fresh DeviceRegistrationRequest whose callback dismisses the progress
 * dialog and branches three ways on the ResultCode. The guidanceFrom value read from the launch
 * extras in onCreate is forwarded to later screens, and onPause cancels the request held in
 * registerRequest.
 */
package com.zennolor.ACCsmart.ui.device;

import callback.ResponseCallback;

import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceConnectionActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceResetRepeatActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.errorcode.ErrorCodes;
import app.network.ResultCode;
import app.network.AppConstants;

/**
 * Registration screen for an adapter: checks the ID and both password fields locally, then sends
 * them with DeviceRegistrationRequest and routes to the next screen based on the server result.
 */
public class AdapterRegisterActivity extends GuidanceBaseActivity implements View.OnClickListener {

    private final static String TAG = "AdapterRegisterActivity";
    /**
     * Holds the most recently built request so that onPause can cancel it; each valid click
     * replaces it.
     */
    private DeviceRegistrationRequest registerRequest;

    private DeleteIconEditText deviceIdEdit, passwordEdit, rePasswordEdit;
    private TextView titleLabel, deviceIdLabel, passwordLabel;
    private Button registerButton;
    /**
     * Static so the error-message builders, including the one inside the anonymous callback, can
     * pass the same tag.
     */
    private static String getLogTag() {
        return TAG;
    }

    /**
     * Copied from the KEY_GUIDANCE_CONNECTION_FROM extra; forwarded to the owner screen and the
     * reset-repeat screen, but not to the user screen.
     */
    private String guidanceFrom;

	@Override
    public void onClick(View view) {
        // When lockAction returns false the click is dropped before validation, so no dialog is
        // shown and no request is sent.
        if (!app.lockAction(AdapterRegisterActivity.this, "button click @" + getLogTag())) {
            return;
        }
        switch (view.getId()) {
            case R.id.adapter_register_btn_register:
                String deviceId = deviceIdEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String rePassword = rePasswordEdit.getText().toString();
                // A failed check has already shown its own dialog, so returning here leaves no
                // progress dialog to dismiss.
                if(!validateInput(deviceId, password, rePassword))
                    return;
                // Shown before the request starts; the callback dismisses it first on every result
                // path.
                progressDialog = showProgressDialog();
                // A new request per click, replacing the one created in onCreate or by an earlier
                // click.
                registerRequest = new DeviceRegistrationRequest(this);
                registerRequest.addDevice(deviceId, password);
                registerRequest.setListener(new ResponseCallback<CommonResultEntity>() {
                    @Override
                    public void onResult(ResultCode result, CommonResultEntity entity) {
                        // Dismissed before branching so that neither the next screen nor an error
                        // dialog opens over the spinner.
                        dismissProgressDialog();
                        if (ResultCode.SUCCESS == result) {
                            Bundle b = new Bundle();

                            // A result of 0 opens the owner registration screen; any other value,
                            // for example 1, opens the user registration screen; both use request
                            // code 1018.
                            if(entity.getResult() == 0) {
                                b.putString("KEY_GUIDANCE_CONNECTION_FROM", guidanceFrom);
                                // DEVICE_GUID carries the ID the user typed, while DEVICE_ID
                                // carries the ID returned in the server entity.
                                b.putString("DEVICE_GUID", deviceId);
                                b.putString("DEVICE_PWD", password);
                                b.putString("DEVICE_ID", entity.getDeviceId());
                                startActivityForResultWithBundle(DeviceRegisterOwnerActivity.class, b, 1018);
                            } else {
                                b.putString("DEVICE_GUID", deviceId);
                                b.putString("DEVICE_PWD", password);
                                b.putString("DEVICE_ID", entity.getDeviceId());
                                startActivityForResultWithBundle(DeviceRegisterUserActivity.class, b, 1018);
                            }
                        } else if(ResultCode.FAILURE_NOT_ALLOW_REGISTER == result){
                            // The message combines error code E03, the log tag and the last error
                            // code recorded in AppConstants; it is logged before the dialog is
                            // shown.
                            String msg = new ErrorMessageBuilder().build(ErrorCodes.E03, AdapterRegisterActivity.getLogTag(), AppConstants.lastErrorCode);
                            logSystemError(msg);
                            showErrorWithMessage(result, msg, new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onCancel(CommonDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onOk(CommonDialog dialog) {
                                    dialog.dismiss();
                                    Bundle b = new Bundle();
                                    b.putString("KEY_GUIDANCE_CONNECTION_FROM", guidanceFrom);
                                    b.putString("KEY_SHOW_IMG", GuidanceConnectionActivity.class.getSimpleName());
                                    b.putString("KEY_SHOW_TEXT", getLocalizedString("P4704"));
                                    b.putString("KEY_BTN_NEXT", getLocalizedString("P4706"));
                                    b.putString("KEY_BTN_CANCEL", getLocalizedString("P4707"));
                                    b.putString("KEY_TITLE", getLocalizedString("P4708"));
                                    b.putBoolean("KEY_TO_LINK_STATUS", true);
                                    // Opened with clear-top, and KEY_TO_LINK_STATUS is set to
                                    // true, unlike the success paths, which wait for a result.
                                    startActivityClearTopWithBundle(GuidanceResetRepeatActivity.class, b);
                                }
                            });
                        }else {
                            // Covers every ResultCode other than SUCCESS and
                            // FAILURE_NOT_ALLOW_REGISTER.
                            String msg = new ErrorMessageBuilder().build(ErrorCodes.E03, getLogTag(), AppConstants.lastErrorCode);
                            logSystemError(msg);
                            handleServerErrorMessage(result, msg);
                        }
                    }
                });
                // Runs only after the listener is attached, so the callback is in place when the
                // result arrives.
                registerRequest.execute();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapter_register);
        // Must run before initViews, which dereferences every field set here.
        findViews();
        initViews();
        registerRequest = new DeviceRegistrationRequest(this);
        // getExtras() is dereferenced directly, so this screen must be started with an intent that
        // carries extras.
        guidanceFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels only the request held in the field when the screen leaves the foreground.
        if (registerRequest != null) {
            registerRequest.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * Needs findViews to have run first; it fills in the labels and hints from localized keys and
	 * attaches this activity as the button's click listener.
	 */
	private void initViews() {
        setHeaderTitle(getLocalizedString("P3701"));
        titleLabel.setText(getLocalizedString("P3708"));
        deviceIdLabel.setText(getLocalizedString("P3702"));
        deviceIdEdit.setHint(getLocalizedString("P3702"));
        passwordLabel.setText(getLocalizedString("P3703"));
        passwordEdit.setHint(getLocalizedString("P3704"));
        rePasswordEdit.setHint(getLocalizedString("P3705"));
        registerButton.setText(getLocalizedString("P3706"));
        deviceIdEdit.setEmojiEdit(false);
        passwordEdit.setEmojiEdit(false);
        rePasswordEdit.setEmojiEdit(false);
        showStep2();
        registerButton.setOnClickListener(this);
        applyCustomTypeface();
    }

	private void findViews() {
        deviceIdEdit = findViewById(R.id.adapter_register_dev_id);
        passwordEdit = findViewById(R.id.adapter_register_pwd_edit);
        rePasswordEdit = findViewById(R.id.adapter_register_re_pwd_edit);
        titleLabel = findViewById(R.id.adapter_register_title);
        deviceIdLabel = this.findViewById(R.id.adapter_register_dev_id_tv);
        passwordLabel = this.findViewById(R.id.adapter_register_pwd_tv);
        registerButton = this.findViewById(R.id.adapter_register_btn_register);
    }

    /**
     * Checks run in order: each field non-empty, ID format, letter-digit mix for each password,
     * character set and length for each, then equality. The first failure shows a dialog and
     * returns false. Example: "abc12345" and "abc12346" pass every check until the equality check,
     * which shows T0006.
     */
    private boolean validateInput(String deviceId, String password, String rePassword) {
        if (TextUtils.isEmpty(deviceId)) {
            // Detail codes group the failures: 1501 for empty fields, 1502 for ID format or
            // length, 1503 for letter-digit mix or mismatch.
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1501);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P3702")), msg);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1501);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P3704")), msg);
            return false;
        }
        if (TextUtils.isEmpty(rePassword)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1501);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P3705")), msg);
            return false;
        }
        // Only reached once all three fields are non-empty, so the format helpers never receive an
        // empty string.
        if (!CommonUtils.isValidLetterDigitId(deviceId)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1502);
            showSimpleDialog(LanguageManager.getInstance().formatString("T3701"), msg);
            return false;
        }
        if (!CommonUtils.isLetterAndDigitMix(password)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1503);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0010"), msg);
            return false;
        }
        if (!CommonUtils.isLetterAndDigitMix(rePassword)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1503);
            showSimpleDialog(LanguageManager.getInstance().formatString("T0010"), msg);
            return false;
        }
        // The bounds are inclusive: lengths 8 and 15 pass, while 7 or 16 fail. The "8" and "15"
        // passed to the message must be kept in step with these numbers.
        if (CommonUtils.hasNonAlphanumeric(password) || (password.length() < 8) || (password.length() > 15)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1502);
            String[] arg = {getLocalizedString("P3704"), "8", "15"};
            showSimpleDialog(LanguageManager.getInstance().formatString("T0003", arg), msg);
            return false;
        }
        // The confirmation field is checked on its own so that the dialog names that field, P3705,
        // rather than the first password.
        if (CommonUtils.hasNonAlphanumeric(rePassword) || (rePassword.length() < 8) || (rePassword.length() > 15)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1502);
            String[] arg = {getLocalizedString("P3705"), "8", "15"};
            showSimpleDialog(LanguageManager.getInstance().formatString("T0003", arg), msg);
            return false;
        }
        // equals is case-sensitive, so "Abc12345" and "abc12345" are rejected as a mismatch.
        if (!password.equals(rePassword)) {
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, AdapterRegisterActivity.getLogTag(), 1503);
            showSimpleDialog(getLocalizedString("T0006"), msg);
            return false;
        }
        return true;
    }

    private void applyCustomTypeface() {
        // Only when the stored language name is "my" are the title, the two labels and the button
        // switched to the regular typeface; other languages keep the layout's typeface.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            titleLabel.setTypeface(getRegularTypeface());
            deviceIdLabel.setTypeface(getRegularTypeface());
            passwordLabel.setTypeface(getRegularTypeface());
            registerButton.setTypeface(getRegularTypeface());
        }
    }
}
