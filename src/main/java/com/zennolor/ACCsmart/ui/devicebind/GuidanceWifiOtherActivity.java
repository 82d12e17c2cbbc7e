/*
 * onCreate fills labels and hints from localized keys and wires both buttons to one handler. That
 * handler validates the typed SSID and password and hands them to WirelessSetupClient. The
 * callback then either forwards connectionFrom to the light-confirm step or shows a failure
 * dialog. The progress dialog opened before the call is dismissed on both paths.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.ResultCode;
import app.network.WirelessSetupClient;
import okhttp3.Call;

/**
 * "Other" entry of the external adapter's Wi-Fi list: the user types the SSID and password of the
 * home network, and they are sent to the adapter like a network picked from the list. On success
 * the guidance goes on to GuidanceLightConfirmActivity with the same request code as the list.
 */
public class GuidanceWifiOtherActivity extends GuidanceBaseActivity {

    private static final String TAG = GuidanceWifiOtherActivity.class.getSimpleName();

    private String connectionFrom;
    private EditText ssidInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_wifi_other);
        // The launching intent must carry extras. This value is kept only so it can be passed on
        // to the next step on success.
        connectionFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");

        // The security type row is fixed text, WPA/WPA2, not a localized key, in line with the
        // fixed "WPA" that onClick sends.
        setHeaderTitle(getLocalizedString("P4008"));
        ((TextView) findViewById(R.id.guidance_wifi_other_text)).setText(getLocalizedString("P5404"));
        ((TextView) findViewById(R.id.guidance_wifi_other_id_title)).setText(getLocalizedString("P5405"));
        ((TextView) findViewById(R.id.guidance_wifi_other_security_title)).setText(getLocalizedString("P5406"));
        ((TextView) findViewById(R.id.guidance_wifi_other_security_type)).setText("WPA/WPA2");
        ((TextView) findViewById(R.id.guidance_wifi_other_pwd_title)).setText(getLocalizedString("P5407"));
        ssidInput = findViewById(R.id.guidance_wifi_other_id_input);
        passwordInput = findViewById(R.id.guidance_wifi_other_pwd_input);
        ssidInput.setHint(getLocalizedString("P5410"));
        passwordInput.setHint(getLocalizedString("P5411"));
        Button settingButton = findViewById(R.id.guidance_wifi_other_btn_setting);
        Button cancelButton = findViewById(R.id.guidance_wifi_other_btn_cancel);
        settingButton.setText(getLocalizedString("P5408"));
        cancelButton.setText(getLocalizedString("P5409"));
        // Both buttons share onClick, which tells them apart by view id. Any view other than the
        // cancel button is treated as the setting button.
        settingButton.setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    private void onClick(View view) {
        // When lockAction returns false, the click is dropped, including a cancel tap.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.guidance_wifi_other_btn_cancel) {
            finish();
            return;
        }
        String ssid = ssidInput.getText().toString();
        String password = passwordInput.getText().toString();
        // TextUtils.isEmpty rejects only a zero-length SSID, so whitespace is sent as typed. The
        // message fills the SSID field label into template T0001.
        if (TextUtils.isEmpty(ssid)) {
            showSimpleErrorDialog(getLocalizedString("T0001", getLocalizedString("P5405")));
            return;
        }
        // The bounds are inclusive: 8 to 64 characters pass, while 7 or 65 show T5301. length()
        // counts UTF-16 units, not bytes.
        if (password.length() < 8 || password.length() > 64) {
            showSimpleErrorDialog(getLocalizedString("T5301"));
            return;
        }
        // progressDialog is the base-class field that dismissProgressDialog closes in both
        // callbacks.
        progressDialog = showProgressDialog();
        // The security type is sent as "WPA" for every network entered on this screen.
        new WirelessSetupClient(this).requestWirelessSetup(ssid, password, "WPA", this,
                new WirelessSetupClient.WirelessResultCallback() {
                    @Override
                    public void onSuccess(Call requestInfo, String responseBody) {
                        dismissProgressDialog();
                        AppLogger.logInfo(TAG, "data:" + responseBody);
                        Bundle bundle = new Bundle();
                        // connectionFrom, read from the incoming extras, is passed on unchanged so
                        // later steps keep the original entry point.
                        bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
                        // Records this class's simple name as the caller of the light-confirm
                        // screen.
                        bundle.putString("KEY_GUIDANCE_LIGHT_CONFIRM_FROM", GuidanceWifiOtherActivity.class.getSimpleName());
                        startActivityForResultWithBundle(GuidanceLightConfirmActivity.class, bundle, 1016);
                    }

                    @Override
                    public void onFailure(Call requestInfo, ResultCode resultCode) {
                        dismissProgressDialog();
                        AppLogger.logInfo(TAG, "status:" + resultCode);
                        // The result code is only logged. Every failure shows the same message,
                        // T5201, and the user stays on this screen with the inputs intact.
                        showSimpleErrorDialog(getLocalizedString("T5201"));
                    }
                });
    }
}
