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

import network.HttpResponse;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import util.ErrorMessageFactory;
import util.Logger;
import util.StringUtils;

import v4.ApSettingSender;
import v4.ResultCode;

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
     * Decides where a successful send leads, by comparison with activity simple names.
     */
    private String startPage;

    @OnClick({R.id.guidance_wifi_other_btn_setting,
            R.id.guidance_wifi_other_btn_cancel})
    public void onClick(View view) {
        if (!ClickGuard.ClickGate(this, "button click @" + logTag)) return;
        switch (view.getId()) {
            case R.id.guidance_wifi_other_btn_setting:
                submitWifiSettings();
                break;
            case R.id.guidance_wifi_other_btn_cancel:
                cancelGuidance();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_built_in_ap_setup_wifi_ssid);
        ButterKnife.bind(this);
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
        applyTexts();
    }

    private void applyTexts() {
        setPageTitle(getDisplayText("P4008"));
        mGuidanceWifiOtherText.setText(getDisplayText("P5404"));
        mGuidanceWifiOtherSsidTitle.setText(getDisplayText("P5405"));
        mGuidanceWifiOtherSecurityTitle.setText(getDisplayText("P5406"));
        mGuidanceWifiOtherPwdTitle.setText(getDisplayText("P5407"));
        mGuidanceWifiOtherBtnSetting.setText(getDisplayText("P5408"));
        mGuidanceWifiOtherBtnCancel.setText(getDisplayText("P5409"));
        mGuidanceWifiOtherSsidInput.setHint(getDisplayText("P5410"));
        mGuidanceWifiOtherPwdInput.setHint(getDisplayText("P5411"));
        // The label is fixed, and the send below always passes "WPA", so no other security type
        // can be chosen.
        mGuidanceWifiOtherSecurityType.setText("WPA/WPA2");
        mGuidanceWifiOtherSsidInput.setEmojiEdit(false);
        mGuidanceWifiOtherPwdInput.setEmojiEdit(false);
        refreshTextViews();
}
    private void submitWifiSettings(){
        // Text is taken untrimmed, so leading or trailing spaces count toward the length checks
        // and are sent.
        String wifiPassword = mGuidanceWifiOtherPwdInput.getText().toString();
        String wifiSsid = mGuidanceWifiOtherSsidInput.getText().toString();
        if (!validateInput(wifiSsid,wifiPassword)) return;
        // Shown only after validation passes; both callbacks dismiss it.
        loadingDialog = showLoadingDialog();
        new ApSettingSender(this).send(wifiSsid,wifiPassword,"WPA",this,new ApSettingSender.ResultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse, ResultCode resultCode) {
                dismissLoadingDialog();
                Logger.log(logTag,"status:"+resultCode);
                showConfirmDialog(ErrorMessageFactory.getInstance().getMessage("T8701"), new CommonDialog.ErrorConfirmListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE",startPage);
                        // A start from AddNewAirCon or adapter exchange returns to the start page,
                        // and a router change moves on to Wi-Fi preparation. Any other start page
                        // only closes the dialog.
                        if (startPage.equals(AddNewAirConActivity.class.getSimpleName())||startPage.equals(BuiltInAdapterExchangeActivity.class.getSimpleName())){
                            backToStartPage(bundle);
                        } else if(startPage.equals(BuiltInRouterChangeActivity.class.getSimpleName())){
                            launchActivityWithExtras(BuiltInAcWifiPreparationActivity.class,bundle);
                        }
                    }
                });


            }

            @Override
            public void onFailure(HttpResponse httpResponse, String s) {
                // A failed send shows no error here. Instead the result check page opens with the
                // change-Wi-Fi flag set and request code 2018.
                dismissLoadingDialog();
                Logger.log(logTag,"data:"+s);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                bundle.putBoolean("bundle_key_change_wifi",true);
                launchActivityForResult(BuiltInAcWIFIResultCheckActivity.class, bundle, 2018);
            }
        });
    }


    /**
     * password length ranged 8 to 63 or 64 Hex character string
     */
    private boolean validateInput(String wifiSsid, String wifiPassword) {
        // Display labels, put into the error messages so they match the field titles.
        String ssidName = getDisplayText("P5405");
        String pwdName = getDisplayText("P5407");
        // Checks run in this order and stop at the first failure, which shows one dialog: empty
        // SSID, empty password, SSID length, password length, then invalid characters in SSID and
        // in password.
        if (TextUtils.isEmpty(wifiSsid)) {
            showErrorDialog(ErrorMessageFactory.getInstance().getMessage("T0001", ssidName));
            return false;
        }
        if (TextUtils.isEmpty(wifiPassword)){
            showErrorDialog(ErrorMessageFactory.getInstance().getMessage("T0001", pwdName));
            return false;
        } else{
            // Length is counted in Java chars, not bytes, so 32 non-ASCII characters pass here.
            if (wifiSsid.length() > 32) {
                showErrorDialog(ErrorMessageFactory.getInstance().getMessage("T0005", ssidName, "32"));
                return false;
            }
            // Exactly 64 characters must all be hex digits. Any other length must be 8 to 63
            // characters of any kind, so 7 or 65 characters fail.
            if (wifiPassword.length() == 64) {
                if (!StringUtils.isHexString(wifiPassword)){
                    showErrorDialog(ErrorMessageFactory.getInstance().getMessage("T5301"));
                    return false;
                }
            }else {
                if (wifiPassword.length() < 8 || wifiPassword.length() > 63) {
                    showErrorDialog(ErrorMessageFactory.getInstance().getMessage("T5301"));
                    return false;
                }
            }
            // Character checks come after the length checks, so a short password with invalid
            // characters gets the length message.
            if (StringUtils.containsInvalidChars(wifiSsid)) {
                showErrorDialog(ErrorMessageFactory.getInstance().getMessage("T5401", ssidName));
                return false;
            }
            if (StringUtils.containsInvalidChars(wifiPassword)) {
                showErrorDialog(ErrorMessageFactory.getInstance().getMessage("T5401", pwdName));
                return false;
            }
        }
        return true;
    }
}
