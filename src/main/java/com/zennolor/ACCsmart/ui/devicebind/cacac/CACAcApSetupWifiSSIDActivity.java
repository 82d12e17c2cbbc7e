/*
 * Collects a manually typed Wi-Fi SSID and password, checks them locally, and sends them to the
 * device with the security type fixed to WPA. onCreate binds the views, reads the start-page name
 * from the intent extras and fills in the localized labels. A tap on the setting button runs
 * validateInput, and only if it passes does submitWifiSettings post the request behind a progress
 * dialog. On success the flow moves on to the result-check screen; on failure an error dialog
 * routes back according to the stored start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.ResultCode;
import app.network.DeviceHttpClient;

/**
 * CAC Wi-Fi SSID设置
 */
public class CACAcApSetupWifiSSIDActivity extends GuidanceBaseActivity {
    private static final String logTag = CACAcApSetupWifiSSIDActivity.class.getSimpleName();

    /**
     * Name of the screen that started this flow, read from the extras in onCreate; it is passed on
     * to the next screen and decides where a failed request returns to.
     */
    private String startPage;

    @BindView(R.id.guidance_wifi_other_text  ) TextView mGuidanceWifiOtherText;
    @BindView(R.id.guidance_wifi_other_ssid_title) TextView mGuidanceWifiOtherSsidTitle;
    @BindView(R.id.guidance_wifi_other_ssid_input) DeleteIconEditText mGuidanceWifiOtherSsidInput;
    @BindView(R.id.guidance_wifi_other_security_title) TextView mGuidanceWifiOtherSecurityTitle;
    @BindView(R.id.guidance_wifi_other_security_type) TextView mGuidanceWifiOtherSecurityType;
    @BindView(R.id.guidance_wifi_other_pwd_title) TextView mGuidanceWifiOtherPwdTitle;
    @BindView(R.id.guidance_wifi_other_pwd_input) DeleteIconEditText mGuidanceWifiOtherPwdInput;
    @BindView(R.id.guidance_wifi_other_btn_setting) Button mGuidanceWifiOtherBtnSetting;
    @BindView(R.id.guidance_wifi_other_btn_cancel) Button mGuidanceWifiOtherBtnCancel;


    /**
     * Fills every label, hint and button from localized keys; it dereferences the bound views, so
     * it must run after ButterKnife.bind, as onCreate does.
     */
    private void initLocalizedText() {
        setHeaderTitle(getLocalizedString("P4008"));
        mGuidanceWifiOtherText.setText(getLocalizedString("P5404"));
        mGuidanceWifiOtherSsidTitle.setText(getLocalizedString("P5405"));
        mGuidanceWifiOtherSecurityTitle.setText(getLocalizedString("P5406"));
        mGuidanceWifiOtherPwdTitle.setText(getLocalizedString("P5407"));
        mGuidanceWifiOtherBtnSetting.setText(getLocalizedString("P5408"));
        mGuidanceWifiOtherBtnCancel.setText(getLocalizedString("P5409"));
        mGuidanceWifiOtherSsidInput.setHint(getLocalizedString("P5410"));
        mGuidanceWifiOtherPwdInput.setHint(getLocalizedString("P5411"));

        // The security type is fixed display text rather than a choice, matching the WPA value
        // that submitWifiSettings always sends.
        mGuidanceWifiOtherSecurityType.setText("WPA/WPA2");

        mGuidanceWifiOtherSsidInput.setEmojiEdit(false);
        mGuidanceWifiOtherPwdInput.setEmojiEdit(false);
        initGuidanceViews();
    }

    // 点击响应
    @OnClick({R.id.guidance_wifi_other_btn_setting, R.id.guidance_wifi_other_btn_cancel})
    public void onClick(View view) {
        // When app.lockAction returns false the tap is ignored, so neither the request nor the
        // logout dialog starts.
        if (!app.lockAction(this, "button click @" + logTag)) {
            return;
        }
        switch (view.getId()) {
            // 返回
            case R.id.guidance_wifi_other_btn_cancel:
                showLogoutDialog();
                break;
            // 更新选择的wifi的参数
            case R.id.guidance_wifi_other_btn_setting:
                submitWifiSettings();
                break;
            default:
                break;

        }
    }

    private void submitWifiSettings() {
        // The text is read without trimming, so leading or trailing spaces count toward the length
        // limits and are sent as typed.
        String password = mGuidanceWifiOtherPwdInput.getText().toString();
        String ssid = mGuidanceWifiOtherSsidInput.getText().toString();

        if (!validateInput(ssid, password)) {
            return;
        }

        progressDialog = showProgressDialog();
        // The certificate argument is always WPA here, whatever was typed; the progress dialog
        // opened just above is dismissed first in both callbacks.
        new DeviceHttpClient(this).sendWirelessSetup(ssid, password,"WPA", this, new DeviceHttpClient.ResponseCallback() {
            @Override
            public void onFailure(Call response, ResultCode status) {
                dismissProgressDialog();
                AppLogger.logInfo(logTag, "status:" + status);
                showOkDialog(LanguageManager.getInstance().getMessage("T8701"), new CommonDialog.ErrorConfirmListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        // After the error dialog is confirmed, the start page picks the route: the
                        // add and adapter-exchange entry points go back to their start page,
                        // router change reopens the Wi-Fi preparation screen, and any other value
                        // only closes the dialog.
                        if (startPage.equals(AddNewCACAirConActivity.class.getSimpleName())||
                                startPage.equals(CACAdapterExchangeActivity.class.getSimpleName())) {
                            backToStartPage(bundle);
                        } else if (startPage.equals(CACRouterChangeActivity.class.getSimpleName())) {
                            startActivityWithBundle(CACAcWifiPreparationActivity.class,bundle);

                        }
                    }
                });
            }

            @Override
            public void onSuccess(Call response, String result) {
                dismissProgressDialog();
                AppLogger.logInfo(logTag, "data:" + result);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE",startPage);
                // The change-wifi flag and start page travel to the result-check screen, which is
                // opened for a result with request code 2018.
                bundle.putBoolean("bundle_key_change_wifi",true);
                startActivityForResultWithBundle(CACAcWIFIResultCheckActivity.class,bundle,2018);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one message: empty
     * SSID, empty password, SSID over 32 characters, password length or format, then illegal
     * characters in the SSID and then in the password.
     */
    private boolean validateInput(String ssid, String password) {
        String ssidLabel = getLocalizedString("P5405");
        String passwordLabel = getLocalizedString("P5407");

        if (TextUtils.isEmpty(ssid)) {
            showErrorMessage(LanguageManager.getInstance().getMessage("T0001", ssidLabel));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showErrorMessage(LanguageManager.getInstance().getMessage("T0001", passwordLabel));
            return false;
        }
        if (ssid.length() > 32) {
            showErrorMessage(LanguageManager.getInstance().getMessage("T0005", ssidLabel,"32"));
            return false;
        }
        // A 64-character password passes only if it is all hex; any other length must be 8 to 63.
        // For example, 7 characters fail, 63 characters pass this step, and 64 characters
        // containing a g fail.
        if (password.length() == 64) {
            if (!CommonUtils.isHex(password)) {
                showErrorMessage(LanguageManager.getInstance().getMessage("T5301"));
                return false;
            }
        } else if (password.length() < 8 || password.length() > 63) {
            showErrorMessage(LanguageManager.getInstance().getMessage("T5301"));
            return false;
        }
        if (CommonUtils.isIllegalText(ssid)) {
            showErrorMessage(LanguageManager.getInstance().getMessage("T5401", ssidLabel));
            return false;
        }
        if (CommonUtils.isIllegalText(password)) {
            showErrorMessage(LanguageManager.getInstance().getMessage("T5401", passwordLabel));
            return false;
        }

        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化视图
        setContentView(R.layout.activity_cac_ac_ap_setup_wifi_ssid);
        // 将视图与该类绑定
        ButterKnife.bind(this);
        // 获取上个页面传过来的数据
        Bundle bundle = getIntent().getExtras();
        // The start-page name arrives under BUNDLE_KEY_START_PAGE; the extras bundle is
        // dereferenced here, so the launching screen must supply it.
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        // 设置本地化语言
        initLocalizedText();
    }
}
