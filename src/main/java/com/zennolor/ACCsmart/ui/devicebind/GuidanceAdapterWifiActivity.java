/*
 * Guides the user to join the adapter's Wi-Fi by showing the network id and password texts. Next
 * opens GuidanceAdapterWifiCopyDialog and Cancel opens the unlink dialog. Each onResume reads the
 * current SSID; on API 26 and above, a known SSID dismisses dialogs and any other value triggers
 * the location check. When the stripped SSID is empty and autoJump is set, GuidanceWifiActivity
 * starts under request code 1014. autoJump ties onResume to onActivityResult: it stays false until
 * the first resume ends, and a cancelled 1014 result clears it so the next resume does not reopen
 * that screen at once.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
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
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;

import com.zennolor.ACCsmart.utils.AppLogger;

/**
 * Guidance screen that shows the adapter's Wi-Fi id and password and opens a dialog
 * leading to the Wi-Fi settings screen.
 * <p>
 * While no Wi-Fi network is connected, it moves on to {@link GuidanceWifiActivity}.
 */
public class GuidanceAdapterWifiActivity extends GuidanceBaseActivity {

    private static final String TAG = GuidanceAdapterWifiActivity.class.getSimpleName();
    /**
     * Value of the KEY_GUIDANCE_CONNECTION_FROM extra, forwarded to GuidanceWifiActivity.
     */
    private String connectionFrom;
    /**
     * Gate for the jump in onResume. It starts false, so the resume right after onCreate never
     * jumps.
     */
    private boolean autoJump;

    @BindView(R.id.guidance_adapter_wifi_text)
    TextView mGuidanceAdapterWifiText;
    @BindView(R.id.guidance_adapter_wifi_id)
    TextView mGuidanceAdapterWifiId;
    @BindView(R.id.guidance_adapter_wifi_pwd)
    TextView mGuidanceAdapterWifiPwd;
    @BindView(R.id.guidance_adapter_wifi_btn_next)
    AutoSizeTextView mGuidanceAdapterWifiBtnNext;
    @BindView(R.id.guidance_adapter_wifi_btn_cancel)
    Button mGuidanceAdapterWifiBtnCancel;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_adapter_wifi);
        ButterKnife.bind(this);
        applyTexts();
        connectionFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");

        // The id and password shown are localized texts looked up by key, not values read from the
        // adapter.
        String id = getLocalizedString("P4905");
        String password = getLocalizedString("P4906");

        mGuidanceAdapterWifiId.setText(id);
        mGuidanceAdapterWifiPwd.setText(password);
    }

    private void applyTexts() {

        setHeaderTitle(getLocalizedString("P4008"));
        mGuidanceAdapterWifiText.setText(getLocalizedString("P4904"));
        mGuidanceAdapterWifiBtnNext.setText(getLocalizedString("P4907"));
        mGuidanceAdapterWifiBtnCancel.setText(getLocalizedString("P4908"));
        showStep1();
    }


    @OnClick({R.id.guidance_adapter_wifi_btn_next, R.id.guidance_adapter_wifi_btn_cancel})
    public void onClick(View view) {
        // A false result from app.lockAction drops the click.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        switch (view.getId()) {
            case R.id.guidance_adapter_wifi_btn_next:
                // A new dialog instance is made on each click. The dialog casts its host back to
                // this activity to fetch its texts.
                GuidanceAdapterWifiCopyDialog guidanceAdapterWifiCopyDialog = new GuidanceAdapterWifiCopyDialog();
                guidanceAdapterWifiCopyDialog.show(
                        getSupportFragmentManager(),
                        GuidanceAdapterWifiActivity.class.getSimpleName());
                break;

            case R.id.guidance_adapter_wifi_btn_cancel:
                showSkillUnlinkDialog();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stays null when WifiManager is unavailable, which skips stripping and the jump.
        String ssid = null;
        // Both branches read the SSID the same way, but only the API 26 and above branch goes on
        // to dismiss dialogs or check location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WifiManager wifiInfo = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (null != wifiInfo) {
                ssid = wifiInfo.getConnectionInfo().getSSID();
            }
        } else {
            WifiManager wifiInfo = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (null != wifiInfo) {
                ssid = wifiInfo.getConnectionInfo().getSSID();
            }

            // A known SSID closes any open dialogs. A null, empty or "<unknown ssid>" value leads
            // to the location check, since the platform may withhold the SSID while location
            // access or GPS is off.
            if (ssid != null && !ssid.equals("") && !ssid.equals("<unknown ssid>")) {
                dismissDialogs();
            } else {
                checkGpsAndPermissions();
            }
        }
        // strip the quotes around the SSID
        if (!TextUtils.isEmpty(ssid) && ssid.length() > 1) {
            // Example: "\"Home\"" becomes "Home", and a value made of two quote marks becomes "".
            // An SSID that is already empty is left as it is.
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        AppLogger.logInfo(TAG, "[onResume] ssid:" + ssid + ", autoJmp:" + autoJump);
        // A null SSID never jumps, because "".equals(null) is false. Neither does "<unknown
        // ssid>", which stripping turns into "unknown ssid".
        if ("".equals(ssid) && autoJump) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
            startActivityForResultWithBundle(GuidanceWifiActivity.class, bundle, 1014);
        }

        // Set after the check, so a jump is possible only from the second resume on, or on the
        // resume after a cancel cleared it.
        autoJump = true;
    }

    /**
     * Checks the location permissions and GPS; if one is missing, offers to open the location settings.
     */
    protected void checkGpsAndPermissions() {
        // GPS counts as off when LocationManager is unavailable.
        boolean isGPSEnable = false;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            isGPSEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        AppLogger.logDebug(TAG, "isGPSEnable ============" + isGPSEnable);
        AppLogger.logDebug(TAG, "ACCESS_COARSE_LOCATION ============" + ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION));

        // The dialog appears if either location permission is denied or GPS is off; it is skipped
        // only when all three are granted or enabled.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                !isGPSEnable) {
            showScrollDialog(getLocalizedString("T9901"), getLocalizedString("T2705"), getLocalizedString("T2708"), getLocalizedString("T2707"), new CommonScrollDialog.OnButtonClickListener() {

                @Override
                public void onDismiss() {
                    //empty
                }

                @Override
                public void onPositiveClick(final CommonScrollDialog commonScrollDialog) {
                    // Opens the system location settings. Any change made there is picked up when
                    // onResume runs again on return.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void onNegativeClick(final CommonScrollDialog commonScrollDialog) {
                    // Declining closes this guidance screen.
                    finish();
                }
            });
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled return from request 1014 clears autoJump; any other code or result
        // leaves it true.
        if (1014 == requestCode && resultCode == Activity.RESULT_CANCELED) {
            autoJump = false;
        }

    }
}
