/*
 * Collects a device password, validates it and hands it to the shared setup flow. onCreate
 * inflates the layout, binds the views, applies texts that depend on the device state and reads
 * the start page. A tap on the submit button sets the permission step and runs submitPassword.
 * That method validates the input, marks the router flow and calls setUpDeviceByFixedSsid with the
 * model name, but only when checkPermissions passes. A permission result with request code 98 runs
 * the same submit again.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Objects;

/*
 * Screen for setting the device password.
 */
@SuppressLint("NonConstantResourceId")
public class V2ModuleDeviceSecurityActivity extends V2GuidanceBaseActivity {

    private static final String TAG = "V2ModuleDeviceSecurityActivity";

    private TextView titleText;
    private TextView descText;
    private TextView pwdLabel;
    private DeleteIconEditText pwdInput;
    private Button submitButton;
    private NestedScrollView scrollView;

    /**
     * Turns true once onScrolledToBottom reports ready and is never reset, so one full scroll
     * leaves the button enabled.
     */
    private boolean canSubmit = false;

    private void bindViews() {
        titleText = findViewById(R.id.v2_chg_pwd_set_des_tv);
        descText = findViewById(R.id.v2_chg_pwd_set_des_tv1);
        pwdLabel = findViewById(R.id.v2_chg_pwd_set_pwd_lab);
        pwdInput = findViewById(R.id.v2_chg_pwd_set_pwd);
        submitButton = findViewById(R.id.v2_dev_pwd_set_btn);
        submitButton.setOnClickListener(this::onClick);
        scrollView = findViewById(R.id.v2_dev_pwd_set_scroll);
    }

    /**
     * The HPHW state shows the P36106–P36110 texts; every other state shows P36101–P36105. The hint
     * repeats the label key.
     */
    private void applyTexts() {
        if (DeviceState.getInstance().isStateHphw()) {
            setTitleText(getLocalizedString("P36106"));
            titleText.setText(getLocalizedString("P36107"));
            descText.setText(getLocalizedString("P36108"));
            pwdLabel.setText(getLocalizedString("P36109"));
            pwdInput.setHint(getLocalizedString("P36109"));
            pwdInput.setEmojiEdit(false);
            submitButton.setText(getLocalizedString("P36110"));
        } else {
            setTitleText(getLocalizedString("P36101"));
            titleText.setText(getLocalizedString("P36102"));
            descText.setText(getLocalizedString("P36103"));
            pwdLabel.setText(getLocalizedString("P36104"));
            pwdInput.setHint(getLocalizedString("P36104"));
            pwdInput.setEmojiEdit(false);
            submitButton.setText(getLocalizedString("P36105"));
        }
        submitButton.setTypeface(getMediumTypeface());
    }

    /**
     * The ssid parameter receives the typed password. Checks run in order and stop at the first
     * failure, each with its own dialog: first empty input, then CommonUtils.isLetterAndDigitMix,
     * then CommonUtils.hasNonAlphanumeric or a length outside 8 to 15. All three titles use the
     * same E01 message built with TAG, followed by a suffix for each case. Example: any 7- or
     * 16-character input that gets past the first two checks fails the third.
     */
    private boolean validatePassword(String ssid) {
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        String inputError = mapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String titleInput = builder.buildErrorMessage(ErrorCodes.E01, TAG) + inputError;
        String formatError = mapper.getCustomError("ERROR_KEY_DEVICE_FORMAT");
        String titleFormat = builder.buildErrorMessage(ErrorCodes.E01, TAG) + formatError;
        String lenError = mapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");
        String titleLen = builder.buildErrorMessage(ErrorCodes.E01, TAG) + lenError;
        if (TextUtils.isEmpty(ssid)) {
            showSsidErrorDialog(titleInput, getLocalizedString("T0001", getLocalizedString("P18006")));
            return false;
        } else if (!CommonUtils.isLetterAndDigitMix(ssid)) {
            showSsidErrorDialog(titleFormat, LanguageManager.getInstance().formatString("T0010"));
            return false;
        } else if (CommonUtils.hasNonAlphanumeric(ssid) || ssid.length() < 8 || ssid.length() > 15) {
            showSsidErrorDialog(titleLen, LanguageManager.getInstance().formatString("T0003", new String[]{getLocalizedString("P18006"), "8", "15"}));
            return false;
        }
        return true;
    }

    private void submitPassword() {
        // requireNonNull throws if the field returns a null Editable, instead of passing null on
        // to validation.
        String password = Objects.requireNonNull(pwdInput.getText()).toString();
        if (validatePassword(password)) {
            // The router-flow flag is set before the permission check, so it is already in place
            // when a later permission result calls this method again.
            setRouterFlow(true);
            if (checkPermissions()) {
                setUpDeviceByFixedSsid(getModelName(), password, 1);
            }
        }
    }

    @Override
    public void onScrollableChanged() {
        // The button is enabled when the content doesn't scroll, or once the user has reached the
        // bottom. A scrollable page therefore starts disabled until then.
        submitButton.setEnabled(!contentScrollable || canSubmit);
    }

    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) return;
        int viewId = v.getId();
        if (viewId == R.id.v2_dev_pwd_set_btn) {
            // Sets permissionStep to stepBluetoothEnable before each attempt, so the permission
            // checks start from that step.
            permissionStep = stepBluetoothEnable;
            submitPassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_dev_pwd_set);
        bindViews();
        applyTexts();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // startPage defaults to null here, unlike the empty-string default used by the QR
            // screens.
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request code 98 the grant result is saved and submitPassword runs again, re-reading
        // and re-validating the current input.
        if (requestCode == 98) {
            saveBluetoothPermissionRequested(permissions, grantResults);
            submitPassword();
        }
    }

    @Override
    public void onScrolledToBottom(boolean ready) {
        // Only a true value changes anything. False leaves the button and canSubmit as they are.
        if (ready) {
            canSubmit = true;
            submitButton.setEnabled(true);
        }
    }
}
