/*
 * Shows the final step of the access-point setup and decides where the user goes next. On the next
 * button it reads the name of the Wi-Fi network the phone is on. If a name is found, it opens the
 * Wi-Fi selection screen. If not, an OK dialog sends the user to HomeActivity. The cancel button
 * opens the logout dialog. The startPage value read in onCreate is passed on unchanged, and the
 * screen texts are reapplied on every resume.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;

import com.zennolor.ACCsmart.utils.LanguageManager;

/**
 * Airconditioner  connect to  AP finish page
 */
public class BuiltInAcApSetupCopyPwdFinishActivity extends GuidanceBaseActivity {
    /**
     * Used in the label given to app.lockAction, so the click lock names this screen.
     */
    private static final String logTag = BuiltInAcApSetupCopyPwdFinishActivity.class.getSimpleName();
    @BindView(R.id.builtin_ap_setup_finish_text)
    TextView builtinApSetupFinishText;
    @BindView(R.id.builtin_ap_setup_finish_btn_next)
    AutoSizeTextView builtinApSetupFinishBtnNext;
    @BindView(R.id.builtin_ap_setup_finish_btn_cancel)
    Button builtinApSetupFinishBtnCancel;
    /**
     * Read once in onCreate from the launching intent and only forwarded to the Wi-Fi selection
     * screen.
     */
    private String startPage;

    @OnClick({R.id.builtin_ap_setup_finish_btn_next,
            R.id.builtin_ap_setup_finish_btn_cancel})
    public void onClick(View view){
        // When app.lockAction returns false the click is dropped and neither button does anything.
        if (!app.lockAction(this, "button click @" + logTag)) return;
        switch (view.getId()){
            case R.id.builtin_ap_setup_finish_btn_next:
                String ssid = null;
                // Above API 26 the connected active network's extra info is read first, and on API
                // 28 the WifiManager SSID then overwrites it when that service exists; API 27
                // therefore uses only NetworkInfo, and API 26 or lower uses only WifiManager.
                if(Build.VERSION.SDK_INT > 26 ){
                    ConnectivityManager connectivityManager_N = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = null;
                    if(connectivityManager_N != null){
                        networkInfo = connectivityManager_N.getActiveNetworkInfo();
                    }
                    // A missing or disconnected active network leaves ssid null.
                    if(networkInfo != null && networkInfo.isConnected()){
                        ssid = networkInfo.getExtraInfo();
                    }
                    if(Build.VERSION.SDK_INT == 28){
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                                Context.WIFI_SERVICE);
                        if(wifiManager != null){
                            ssid = wifiManager.getConnectionInfo().getSSID();
                        }
                    }
                }else {
                    WifiManager wifiManager =(WifiManager) getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
                    if(wifiManager != null){
                        ssid = wifiManager.getConnectionInfo().getSSID();
                    }
                }
                // strip the surrounding quotes of the SSID
                if(!TextUtils.isEmpty(ssid)&&ssid.length()>1){
                    ssid = ssid.substring(1,ssid.length()-1);
                }
                // Only a named SSID opens Wi-Fi selection. A null or empty SSID, meaning nothing
                // could be read, falls through to the confirm dialog that leads home.
                if(!TextUtils.isEmpty(ssid)){
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("BUNDLE_KEY_START_PAGE", startPage);
                    // The selection screen is started for a result under request code 2016 and
                    // receives startPage in the same bundle key.
                    launchActivityForResult(BuiltInAcApSetupWifiSelectedActivity.class, bundle2, 2016);
                }else{
                    showOkDialog(LanguageManager.getInstance().getMessage("T5101",""), new CommonDialog.ErrorConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            // The dialog is dismissed before HomeActivity opens.
                            dialog.dismiss();
                            openActivity(HomeActivity.class);
                        }
                    });
                }
                break;
            case R.id.builtin_ap_setup_finish_btn_cancel:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_ap_setup_finish_page);
        ButterKnife.bind(this);
        // Requires the launching intent to carry extras; if the key is absent, startPage is null
        // and is forwarded as null.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Texts are set here rather than in onCreate, so they are reapplied each time the screen
        // comes back to the foreground.
        applyTexts();
    }

    private void applyTexts() {
        setHeaderTitle(getLocalizedString("P4008"));
        builtinApSetupFinishText.setText(getLocalizedString("P8601"));
        builtinApSetupFinishBtnNext.setText(getLocalizedString("P5105"));
        builtinApSetupFinishBtnCancel.setText(getLocalizedString("P5106"));
        refreshTextViews();
    }
}
