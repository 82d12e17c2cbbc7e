/*
 * Runs the Wi-Fi check step of device setup and sends the user either on to the network list page
 * or back home. onCreate reads the connection origin from the intent extras, and every Next click
 * forwards it unchanged. On Next, the SSID is read by a path that depends on the SDK level, and
 * its first and last characters are removed. If text remains, the list page opens with request
 * code 1015; otherwise a message dialog leads to HomeActivity. Cancel opens the unlink dialog, and
 * header back sets a cancelled result.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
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
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;

import com.zennolor.ACCsmart.utils.LanguageManager;

/**
 * Guidance step that checks the current Wi-Fi before the network list page. It continues only when
 * the phone reports a connected network's SSID.
 */
public class GuidanceWifiActivity extends GuidanceBaseActivity {

    /**
     * Used only to tag the lockAction reason string for clicks on this screen.
     */
    private static final String TAG = GuidanceWifiActivity.class.getSimpleName();

    @BindView(R.id.guidance_wifi_text) TextView mGuidanceWifiText;

    @BindView(R.id.guidance_wifi_btn_next) AutoSizeTextView  mGuidanceWifiBtnNext;

    @BindView(R.id.guidance_wifi_btn_cancel) Button mGuidanceWifiBtnCancel;

    /**
     * Origin marker received from the caller; it is passed on to the list page, which uses it to
     * choose its failure route.
     */
    private String connectionFrom;

    /**
     * Called from onResume, so the title, text and both button labels are read again each time the
     * screen returns to the foreground.
     */
    private void initViews() {
        // 1.set title
        setHeaderTitle(getLocalizedString("P4008"));
        // 2.set text
        mGuidanceWifiText.setText(getLocalizedString("P5104"));
        // 3.set button(Next)
        mGuidanceWifiBtnNext.setText(getLocalizedString("P5105"));
        // 4.set button（Cancel）
        mGuidanceWifiBtnCancel.setText(getLocalizedString("P5106"));

        showBackIcon();
    }

    @OnClick({R.id.guidance_wifi_btn_next, R.id.guidance_wifi_btn_cancel})
    public void onClick(View v){
        // When lockAction returns false the click is dropped entirely, so neither button does
        // anything.
        if (!app.lockAction(this, "button click @" + TAG)) return;

        switch (v.getId()){
            // 1.go to [GuidanceWifiChooseActivity] page
            case R.id.guidance_wifi_btn_next:

                String ssid = null;
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                // above Android 8.0
                if (currentApiVersion > 26) {
                    // On API 27 and above the SSID starts as the active network's extra info,
                    // taken only when that network reports connected; on API 27 and 29+ this value
                    // is the final one.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            ssid = networkInfo.getExtraInfo();
                        }
                    }

                    //Android P
                    if (currentApiVersion == 28) {
                        // On API 28 exactly, the WifiManager SSID replaces whatever the network
                        // info gave, even when no connected network was found.
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if(wifiManager != null) {
                            ssid = wifiManager.getConnectionInfo().getSSID();
                        }
                    }

                } else{
                    // On API 26 and below only WifiManager is consulted.
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if(wifiManager != null) {
                        ssid = wifiManager.getConnectionInfo().getSSID();
                    }
                }

                // strip the surrounding quotes
                if (!TextUtils.isEmpty(ssid) && ssid.length() > 1) {
                    // Both end characters are removed whether or not they are quotes: a value
                    // written as quote, Home, quote (6 characters) becomes Home (4); a 2-character
                    // value becomes empty and falls to the dialog branch.
                    ssid = ssid.substring(1, ssid.length()-1);
                }

                // A named SSID continues to the list page. A null or empty SSID shows T5101 and
                // returns home.
                if(!TextUtils.isEmpty(ssid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
                    // Request code 1015 marks this launch when its result comes back to this
                    // activity.
                    startActivityForResultWithBundle(GuidanceWifiChooseActivity.class, bundle, 1015);

                } else {
                    showOkDialog(LanguageManager.getInstance().getMessage("T5101", ""), new CommonDialog.ErrorConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog fragment) {
                            fragment.dismiss();
                            // Confirming the dialog opens HomeActivity rather than finishing this
                            // screen, so this screen stays beneath it.
                            openActivity(HomeActivity.class);
                        }
                    });
                }

                break;

            // 3.back
            case R.id.guidance_wifi_btn_cancel:
                // Cancel does not leave the screen directly; the unlink dialog decides what
                // happens next.
                showSkillUnlinkDialog();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_wifi);

        ButterKnife.bind(this);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        connectionFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");
    }

    @Override
    protected void onResume() {
        super.onResume();

        initViews();
    }

    @Override
    protected void onHeaderBackClick() {
        super.onHeaderBackClick();
        // The cancelled result is set after the base class has handled the back click.
        setResult(RESULT_CANCELED);
    }
}
