/*
 * Shows the second WPS guidance step of the simplified RC flow. It lists how to enter WPS mode in
 * up to four steps, and its Next button opens CACAcSimpRCWIFIResultCheckActivity under request
 * code 2011. Only the start page is passed on, so that screen receives no change-Wi-Fi flag,
 * password or "CAC_WIFI_FLAG_PAGE" extra from here.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;

/**
 * Simplified RC WPS Step2 - How to enter WPS mode
 */
public class CACAcSimpRCWPSSetupGuideActivity extends SimpRCGuidanceBaseActivity {
    private static final String TAG = CACAcSimpRCWPSSetupGuideActivity.class.getSimpleName();
    private TextView step1Text;
    private ImageView step1Image;
    private TextView step2Text;
    private TextView step3Text;
    private TextView step4Text;
    private Button nextButton;

    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_wps_guide);

        step1Text = findViewById(R.id.cac_simp_rc_wps_guide_step1);
        step1Image = findViewById(R.id.cac_simp_rc_wps_guide_step1_img);
        step2Text = findViewById(R.id.cac_simp_rc_wps_guide_step2);
        step3Text = findViewById(R.id.cac_simp_rc_wps_guide_step3);
        step4Text = findViewById(R.id.cac_simp_rc_wps_guide_step4);
        nextButton = findViewById(R.id.cac_simp_rc_wps_guide_btn_next);

        setupViews();

        // The intent must carry extras, since getExtras() is dereferenced without a check.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P17005"));
        // When isXiaomiMi4() is true, the first step is shown as an image and its text is hidden.
        // Otherwise the first step is shown as localized text.
        if (isXiaomiMi4()) {
            step1Image.setVisibility(View.VISIBLE);
            step1Text.setVisibility(View.GONE);
        } else {
            step1Image.setVisibility(View.GONE);
            step1Text.setVisibility(View.VISIBLE);
            step1Text.setText(getLocalizedString("P17001"));
        }
        step2Text.setText(getLocalizedString("P17002"));
        step3Text.setText(getLocalizedString("P17003"));
        step4Text.setText(getLocalizedString("P17004"));
        nextButton.setText(getLocalizedString("P17006"));
        nextButton.setOnClickListener(this::onClick);
        showStep1();
    }

    public void onClick(View v) {
        // lockAction returning false makes this click a no-op.
        if(!app.lockAction(this,"button click @" + TAG)){
            return;
        }

        if (v.getId() == R.id.cac_simp_rc_wps_guide_btn_next) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Because wifiFlagPage will be null there, Next on the result screen skips the
            // connect-first path.
            startActivityForResultWithBundle(CACAcSimpRCWIFIResultCheckActivity.class, bundle, 2011);
        }
    }
}
