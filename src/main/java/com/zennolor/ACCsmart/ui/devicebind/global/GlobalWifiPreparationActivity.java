/*
 * Screen asking whether the router supports WPS, offering a WPS path, an AP-mode path and a cancel
 * action. The texts come from the device manager's guide keys and from localized strings. onCreate
 * binds the views, sets them up and then reads the start page from the intent extras. Each forward
 * path starts its next screen for a result with request code 2001 and passes the start page along.
 * Cancel shows the unlink dialog instead.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQApModeOperationInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQRouterOperationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class GlobalWifiPreparationActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalWifiPreparationActivity.class.getSimpleName();

    private TextView supportsWpsText;
    private TextView notSupportWpsText;
    private AutoSizeTextView wpsButton;
    private AutoSizeTextView apModeButton;
    private AutoSizeTextView cancelButton;
    /**
     * Start-page value from the launching intent, forwarded unchanged to whichever screen comes
     * next; it stays null when no extras were given.
     */
    private String startPage;

    /**
     * Needs the views bound first, so onCreate calls it only after every findViewById. It finishes
     * by showing the first step.
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P13705"));
        supportsWpsText.setText(getDeviceManager().getText(GuideKey.SUPPORTS_WPS));
        wpsButton.setText(getDeviceManager().getText(GuideKey.WPS_MODE));
        wpsButton.setOnClickListener(this::onClick);
        notSupportWpsText.setText(getDeviceManager().getText(GuideKey.NOT_SUPPORT_WPS));
        apModeButton.setText(getDeviceManager().getText(GuideKey.AP_MODE));
        apModeButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P13706"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    /**
     * Shared by all three buttons and dispatched on the view id.
     */
    public void onClick(View view) {
        // If the app refuses the action lock, the tap is dropped, so rapid repeated taps cannot
        // start several screens.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        int viewId = view.getId();
        Bundle bundle = new Bundle();
        if (viewId == R.id.global_wifi_prep_wps_btn) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(IAQRouterOperationActivity.class, bundle, 2001);
        } else if (viewId == R.id.global_wifi_prep_ap_btn) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            if (AppState.isFirstLaunch()) {
                startActivityForResultWithBundle(IAQApModeOperationInstructionActivity.class, bundle, 2001);
            } else {
                startActivityForResultWithBundle(GlobalApSetupGuideActivity.class, bundle, 2001);
            }
        } else if (viewId == R.id.global_wifi_prep_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_global_wifi_prep);

        supportsWpsText = findViewById(R.id.global_wifi_prep_wps);
        wpsButton = findViewById(R.id.global_wifi_prep_wps_btn);
        notSupportWpsText = findViewById(R.id.global_wifi_prep_ap);
        apModeButton = findViewById(R.id.global_wifi_prep_ap_btn);
        cancelButton = findViewById(R.id.global_wifi_prep_btn_cancel);

        // startPage is read only when a button is tapped, so reading it after setupViews still
        // gives the click handler its value.
        setupViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }
}
