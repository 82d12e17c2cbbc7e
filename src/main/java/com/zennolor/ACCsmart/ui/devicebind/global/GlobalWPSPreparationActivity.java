/*
 * Shows the WPS preparation step: two guide texts taken from the device manager, plus next and
 * cancel buttons. Next opens GlobalWPSSetupGuideActivity with request code 2001 and forwards the
 * start page read from the launching intent; cancel shows the unlink dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;

public class GlobalWPSPreparationActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalWPSPreparationActivity.class.getSimpleName();
    private TextView contentText;
    private TextView contentText2;
    private Button nextButton;
    private Button cancelButton;
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_wps_prep);
        bindViews();
        setupContent();


        // Read after setupContent, which is fine because startPage is used only when next is
        // tapped; it stays null if the intent has no extras.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            startPage = args.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void setupContent() {
        setHeaderTitle(getLocalizedString("P14003"));
        contentText.setText(getDeviceManager().getText(GuideKey.START_ROUTER_WPS_MODE));
        contentText2.setText(getDeviceManager().getText(GuideKey.STARTED_ROUTER_WPS_MODE));
        nextButton.setText(getLocalizedString("P14004"));
        nextButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P14005"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    private void bindViews() {
        contentText = findViewById(R.id.global_wps_prep_content);
        contentText2 = findViewById(R.id.global_wps_prep_content2);
        nextButton = findViewById(R.id.global_wps_prep_btn_next);
        cancelButton = findViewById(R.id.global_wps_prep_btn_cancel);
    }

    public void onClick(View v) {
        // A false result from app.lockAction ends the click with no navigation and no dialog.
        if (!app.lockAction(this, "button click" + TAG)) return;
        int i = v.getId();
        if (i == R.id.global_wps_prep_btn_next) {
            Bundle args = new Bundle();
            args.putString("BUNDLE_KEY_START_PAGE", startPage);

            // Only the start page is forwarded; the screens that follow read it back under the
            // same key.
            startActivityForResultWithBundle(GlobalWPSSetupGuideActivity.class, args, 2001);
        } else if (i == R.id.global_wps_prep_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }
}
