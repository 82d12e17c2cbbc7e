/*
 * Collects a Wi-Fi SSID and password typed by the user and sends them to the air conditioner. The
 * setting button validates the input, shows a progress dialog and calls
 * DeviceApiClient.setWirelessCredentials with security "WPA". On success it opens the result check
 * page. On failure it shows an OK dialog whose route depends on startPage. The cancel button opens
 * the logout dialog. startPage comes from the launching intent and is passed along in every
 * bundle.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.DeviceApiClient;
import app.network.ResultCode;

/**
 * Lets the user enter the SSID and password of the Wi-Fi for the air conditioner
 */
public class BuiltInAcApSetupWifiSSIDActivity extends GuidanceBaseActivity {
    private static final String logTag = BuiltInAcApSetupWifiSSIDActivity.class.getSimpleName();
    @BindView(R.id.guidance_wifi_other_text)
    TextView mGuidanceWifiOtherText;
    @BindView(R.id.guidance_wifi_other_ssid_title)
    TextView mGuidanceWifiOtherSsidTitle;
    @BindView(R.id.guidance_wifi_other_ssid_input)
    DeleteIconEditText mGuidanceWifiOtherSsidInput;
    @BindView(R.id.guidance_wifi_other_security_title)
    TextView mGuidanceWifiOtherSecurityTitle;
    @BindView(R.id.guidance_wifi_other_security_type)
    TextView mGuidanceWifiOtherSecurityType;
    @BindView(R.id.guidance_wifi_other_pwd_title)
    TextView mGuidanceWifiOtherPwdTitle;
    @BindView(R.id.guidance_wifi_other_pwd_input)
    DeleteIconEditText mGuidanceWifiOtherPwdInput;
    @BindView(R.id.guidance_wifi_other_btn_setting)
    Button mGuidanceWifiOtherBtnSetting;
    @BindView(R.id.guidance_wifi_other_btn_cancel)
    Button mGuidanceWifiOtherBtnCancel;
    /**
     * Expected to be the simple class name of the screen that began the flow, because the failure
     * handler compares it with such names.
     */
    private String startPage;

    @OnClick({R.id.guidance_wifi_other_btn_setting,
            R.id.guidance_wifi_other_btn_cancel})
    public void onClick(View view) {
        // A false result from app.lockAction drops the click.
        if (!app.lockAction(this, "button click @" + logTag)) return;
        switch (view.getId()) {
            case R.id.guidance_wifi_other_btn_setting:
                submitWifiSettings();
                break;
            case R.id.guidance_wifi_other_btn_cancel:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_built_in_ap_setup_wifi_ssid);
        ButterKnife.bind(this);
        // Requires extras in the launching intent; a missing key leaves startPage null.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
        // Texts are set once here, not on resume.
        applyTexts();
    }

    private void applyTexts() {
        setHeaderTitle(getLocalizedString("P4008"));
        mGuidanceWifiOtherText.setText(getLocalizedString("P5404"));
        mGuidanceWifiOtherSsidTitle.setText(getLocalizedString("P5405"));
        mGuidanceWifiOtherSecurityTitle.setText(getLocalizedString("P5406"));
        mGuidanceWifiOtherPwdTitle.setText(getLocalizedString("P5407"));
        mGuidanceWifiOtherBtnSetting.setText(getLocalizedString("P5408"));
        mGuidanceWifiOtherBtnCancel.setText(getLocalizedString("P5409"));
        mGuidanceWifiOtherSsidInput.setHint(getLocalizedString("P5410"));
        mGuidanceWifiOtherPwdInput.setHint(getLocalizedString("P5411"));
        // The label is fixed text and matches the "WPA" security value sent in submitWifiSettings.
        mGuidanceWifiOtherSecurityType.setText("WPA/WPA2");
        mGuidanceWifiOtherSsidInput.setEmojiEdit(false);
        mGuidanceWifiOtherPwdInput.setEmojiEdit(false);
        refreshTextViews();
}
    private void submitWifiSettings(){
        // Inputs are read without trimming, so spaces count toward the length checks and are sent
        // as typed.
        String wifiPassword = mGuidanceWifiOtherPwdInput.getText().toString();
        String wifiSsid = mGuidanceWifiOtherSsidInput.getText().toString();
        // Nothing is sent and no progress dialog appears unless validation passes.
        if (!validateInput(wifiSsid,wifiPassword)) return;
        progressDialog = showProgressDialog();
        // Both callbacks dismiss the progress dialog before doing anything else.
        new DeviceApiClient(this).setWirelessCredentials(wifiSsid,wifiPassword,"WPA",this,new DeviceApiClient.DeviceResultCallback() {
            @Override
            public void onFailure(Call httpResponse, ResultCode resultCode) {
                dismissProgressDialog();
                // Only the result code is logged; the failure dialog text does not depend on it.
                AppLogger.logInfo(logTag,"status:"+resultCode);
                showOkDialog(LanguageManager.getInstance().getMessage("T8701"), new CommonDialog.ErrorConfirmListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE",startPage);
                        // Add-air-conditioner and adapter-exchange flows return to their start
                        // page; router-change restarts at Wi-Fi preparation; any other startPage
                        // only closes the dialog.
                        if (startPage.equals(AddNewAirConActivity.class.getSimpleName())||startPage.equals(BuiltInAdapterExchangeActivity.class.getSimpleName())){
                            backToStartPage(bundle);
                        } else if(startPage.equals(BuiltInRouterChangeActivity.class.getSimpleName())){
                            startActivityWithBundle(BuiltInAcWifiPreparationActivity.class,bundle);
                        }
                    }
                });


            }

            @Override
            public void onSuccess(Call httpResponse, String s) {
                // A sent setting opens the result check page with the change-Wi-Fi flag set and
                // request code 2018.
                dismissProgressDialog();
                AppLogger.logInfo(logTag,"data:"+s);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                bundle.putBoolean("bundle_key_change_wifi",true);
                startActivityForResultWithBundle(BuiltInAcWIFIResultCheckActivity.class, bundle, 2018);
            }
        });
    }


    /**
     * password length ranged 8 to 63 or 64 Hex character string
     */
    private boolean validateInput(String wifiSsid, String wifiPassword) {
        // Checks stop at the first failure, so one error dialog shows, in this order: empty SSID,
        // empty password, SSID length, password length or hex form, invalid characters in SSID,
        // then in password.
        String ssidName = getLocalizedString("P5405");
        String pwdName = getLocalizedString("P5407");
        if (TextUtils.isEmpty(wifiSsid)) {
            showErrorDialog(LanguageManager.getInstance().getMessage("T0001", ssidName));
            return false;
        }
        if (TextUtils.isEmpty(wifiPassword)){
            showErrorDialog(LanguageManager.getInstance().getMessage("T0001", pwdName));
            return false;
        } else{
            // The 32 limit counts Java chars, so a 33-character SSID fails here before any
            // character check.
            if (wifiSsid.length() > 32) {
                showErrorDialog(LanguageManager.getInstance().getMessage("T0005", ssidName, "32"));
                return false;
            }
            // A 64-character password must be all hex; any other length must be 8 to 63, so 7
            // characters fail, 8 pass, and 64 characters with a 'g' fail with the same T5301
            // message.
            if (wifiPassword.length() == 64) {
                if (!CommonUtils.isHexString(wifiPassword)){
                    showErrorDialog(LanguageManager.getInstance().getMessage("T5301"));
                    return false;
                }
            }else {
                if (wifiPassword.length() < 8 || wifiPassword.length() > 63) {
                    showErrorDialog(LanguageManager.getInstance().getMessage("T5301"));
                    return false;
                }
            }
            // Character checks run after the length checks, so an input that is both too long and
            // holds bad characters reports only the length error.
            if (CommonUtils.containsInvalidChars(wifiSsid)) {
                showErrorDialog(LanguageManager.getInstance().getMessage("T5401", ssidName));
                return false;
            }
            if (CommonUtils.containsInvalidChars(wifiPassword)) {
                showErrorDialog(LanguageManager.getInstance().getMessage("T5401", pwdName));
                return false;
            }
        }
        return true;
    }
}
