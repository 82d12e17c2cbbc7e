/*
 * Shows the WPS setup instructions: an intro text and image, two illustrated steps and a final
 * step text, each looked up by GuideKey from the device manager. Next opens
 * GlobalWIFIResultCheckActivity with request code 2001 and the start page from the launching
 * intent; cancel shows the unlink dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;

public class GlobalWPSSetupGuideActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalWPSSetupGuideActivity.class.getSimpleName();
    private Button nextButton;
    private Button cancelButton;
    private ImageView contentImage;
    private ImageView step1Image;
    private TextView step1Text10;
    private ImageView step2Image;
    private TextView step2Text10;
    private TextView step3Text9;
    private TextView contentText;
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_wps_guide);
        bindViews();
        setupContent();

        // If the intent carries no extras, startPage stays null and null is what gets forwarded on
        // next.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            startPage = args.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    /**
     * Each text and image pair shares a GuideKey prefix, and the _DRAW key gives the drawable
     * resource id for the matching image view.
     */
    private void setupContent() {
        setHeaderTitle(getLocalizedString("P14105"));
        contentText.setText(getDeviceManager().getText(GuideKey.PREPARE_START_WPS_MODE));
        contentImage.setImageResource(getDeviceManager().getDrawable(GuideKey.PREPARE_START_WPS_MODE_DRAW));
        step1Text10.setText(getDeviceManager().getText(GuideKey.START_WPS_MODE_STEP1_WORD));
        step1Image.setImageResource(getDeviceManager().getDrawable(GuideKey.START_WPS_MODE_STEP1_DRAW));
        step2Text10.setText(getDeviceManager().getText(GuideKey.START_WPS_MODE_STEP2_WORD));
        step2Image.setImageResource(getDeviceManager().getDrawable(GuideKey.START_WPS_MODE_STEP2_DRAW));
        step3Text9.setText(getDeviceManager().getText(GuideKey.START_WPS_MODE_STEP_LAST));
        nextButton.setText(getLocalizedString("P14106"));
        nextButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P14107"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    private void bindViews() {
        contentText = findViewById(R.id.global_wps_guide_content);

        contentImage = findViewById(R.id.global_wps_guide_content_img);
        step1Text10 = findViewById(R.id.global_wps_guide_step1);
        step1Image = findViewById(R.id.global_wps_guide_step1_img);
        step2Text10 = findViewById(R.id.global_wps_guide_step2);
        step2Image = findViewById(R.id.global_wps_guide_step2_img);
        step3Text9 = findViewById(R.id.global_wps_guide_step3);
        nextButton = findViewById(R.id.global_wps_guide_btn_next);
        cancelButton = findViewById(R.id.global_wps_guide_btn_cancel);
    }

    public void onClick(View v) {

        // Taps are ignored when app.lockAction returns false.
        if (!app.lockAction(this, "button click @" + TAG)) return;
        int i = v.getId();
        if (i == R.id.global_wps_guide_btn_next) {
            Bundle args = new Bundle();
            args.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Only the start page is sent, so GlobalWIFIResultCheckActivity sees changeWifi as its
            // default false and gets no password. Its next button then goes straight to the
            // in-progress screen without checking the SSID.
            startActivityForResultWithBundle(GlobalWIFIResultCheckActivity.class, args, 2001);
        } else if (i == R.id.global_wps_guide_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }
}
