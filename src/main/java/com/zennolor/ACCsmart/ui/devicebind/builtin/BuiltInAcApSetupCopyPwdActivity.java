/*
 * Guides the user through joining the device's access point. onCreate fills in the header, the
 * instructions and the network name and key labels. Each onResume reads the current Wi-Fi SSID; on
 * Android 8.0 and later it then either calls handleWifiConnected or checks location access. When
 * the stripped SSID matches the expected network and autoJumpEnabled is set, it starts the finish
 * screen for a result and passes the start page on. The flag and the request code tie onResume and
 * onActivityResult together, so a cancelled finish screen is not relaunched at once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;

import com.zennolor.ACCsmart.utils.AppLogger;

public class BuiltInAcApSetupCopyPwdActivity extends GuidanceBaseActivity {

    private static final String LOG_TAG = BuiltInAcApSetupCopyPwdActivity.class.getSimpleName();

    /**
     * Request code used when starting the finish screen; onActivityResult matches it to recognise
     * a cancel coming back from that screen.
     */
    private static final int REQUEST_CODE_WIFI_SETTING = 2015;

    @BindView(R.id.builtin_ap_setup_cpy_text)
    TextView builtinApSetupCpyText;
    @BindView(R.id.builtin_ap_setup_cpy_id)
    TextView builtinApSetupCpyId;
    @BindView(R.id.builtin_ap_setup_cpy_pwd)
    TextView builtinApSetupCpyPwd;
    @BindView(R.id.builtin_ap_setup_cpy_btn_next)
    AutoSizeTextView builtinApSetupCpyBtnNext;
    @BindView(R.id.builtin_ap_setup_cpy_btn_cancel)
    Button builtinApSetupCpyBtnCancel;

    /**
     * Start page name taken from the launching intent and forwarded unchanged to the finish
     * screen.
     */
    private String startPage;

    /**
     * Starts false, is set true at the end of every onResume and is cleared when the finish screen
     * returns RESULT_CANCELED. An auto jump therefore happens only on a resume that follows an
     * earlier one without such a cancel in between.
     */
    private boolean autoJumpEnabled;

    /**
     * The Initialize Texts.
     */
    private void initTexts() {
        setHeaderTitle(getLocalizedString("P4008"));
        builtinApSetupCpyText.setText(getLocalizedString("P8401"));
        builtinApSetupCpyBtnNext.setText(getLocalizedString("P4907"));
        builtinApSetupCpyBtnCancel.setText(getLocalizedString("P4908"));
        refreshLayout();
    }

    /**
     * Check the location permissions and whether GPS is on
     */
    @Override
    protected void checkLocationEnabled() {
        // check whether the GPS is on
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnable = false;
        if (locationManager != null) {
            isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        AppLogger.debug(LOG_TAG, "isGPSEnable ============" + isGPSEnable);
        AppLogger.debug(LOG_TAG, "ACCESS_COARSE_LOCATION ============" + ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION));
        // The dialog appears unless fine and coarse location are both granted and the GPS provider
        // is on; a null LocationManager counts as GPS off.
        if (!((ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && isGPSEnable))) {
            showScrollDialog(getLocalizedString("T9901"), getLocalizedString("T2705"),
                    getLocalizedString("P2746"),
                    getLocalizedString("P2745"), new CommonScrollDialog.ScrollDialogListener() {
                        @Override
                        public void onPositiveClick(CommonScrollDialog dialog) {
                            // Opens the system location settings; when the user comes back the
                            // activity resumes, so onResume reads the SSID and may run this check
                            // again.
                            Intent settingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(settingIntent);
                        }

                        @Override
                        public void onNegativeClick(CommonScrollDialog dialog) {
                            // Declining leaves the setup screen entirely.
                            finish();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before the following onResume, so clearing the flag here stops
        // that resume from starting the finish screen again. onResume then sets it back to true
        // for later resumes.
        if (REQUEST_CODE_WIFI_SETTING == requestCode && RESULT_CANCELED == resultCode) {
            autoJumpEnabled = false;
        }
    }

    /**
     * The Click Event.
     *
     * @param view view
     */
    @OnClick({R.id.builtin_ap_setup_cpy_btn_next, R.id.builtin_ap_setup_cpy_btn_cancel})
    public void onClick(View view) {
        MainApplication mainApplication = app;
        // When lockAction returns false the click is dropped and neither button acts.
        if (!mainApplication.lockAction(this, "button click @" + LOG_TAG)) {
            return;
        }
        switch (view.getId()) {
            case R.id.builtin_ap_setup_cpy_btn_next:
                // Next only shows the copy dialog; moving on to the finish screen is left to
                // onResume once the device is on the expected network.
                new BuiltinAcApSetupCopyPwdCopyDialog().show(getSupportFragmentManager(), BuiltInAcApSetupCopyPwdActivity.class.getSimpleName());
                mainApplication.lockAction(this, "create password copy dialog @" + LOG_TAG);
                break;

            case R.id.builtin_ap_setup_cpy_btn_cancel:
                showLogoutDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_ap_setup_guide_copy_pwd);
        ButterKnife.bind(this);
        initTexts();
        // The start page is read from the intent extras and kept for the auto jump in onResume.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
        // Each label is a localized prefix followed by a fixed value, shown so the user can enter
        // it in the Wi-Fi settings.
        String id1 = getLocalizedString("P4905") + "Acme-CS-wirelessAP";
        String pwd1 = getLocalizedString("P4906") + "Rac8pswi";

        builtinApSetupCpyId.setText(id1);
        builtinApSetupCpyPwd.setText(pwd1);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();

        String ssid = null;
        // get SSID
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Android version is lower than 8.0
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                ssid = info.getSSID();
            }
        } else { // Android 8.0 or higher
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                ssid = info.getSSID();
            }

            // An empty SSID or the "<unknown ssid>" placeholder is treated as no usable
            // connection, so location access is checked instead.
            if (ssid != null && !ssid.equals("") && !ssid.equals("<unknown ssid>")) {
                handleWifiConnected();
            } else {
                checkLocationEnabled();
            }
        }

        // WifiInfo reports a named SSID wrapped in double quotes, so the first and last characters
        // are dropped: a quoted name of length 22 becomes its bare 20 characters. Any other string
        // longer than one character loses its ends too, so "<unknown ssid>" becomes "unknown ssid"
        // and never matches.
        if (!TextUtils.isEmpty(ssid) && ssid.length() > 1) {
            //remove double quotes symbol
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        AppLogger.info(LOG_TAG, "[onResume] ssid:" + ssid + ", autoJmp:" + autoJumpEnabled);
        // The jump needs both an exact match with the expected SSID and the flag. On the first
        // resume after onCreate the flag is still false, so a device already on that network stays
        // on this screen once.
        if ("Acme-CS-wirelessAP".equals(ssid) && autoJumpEnabled) {
            Bundle extras = new Bundle();
            extras.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(BuiltInAcApSetupCopyPwdFinishActivity.class, extras, REQUEST_CODE_WIFI_SETTING);
        }
        // Set after the check so that the next resume may jump.
        autoJumpEnabled = true;
    }
}
