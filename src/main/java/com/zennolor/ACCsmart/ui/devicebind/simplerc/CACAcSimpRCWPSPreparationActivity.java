/*
 * Shows the first WPS guidance step of the simplified RC flow, with static text and a Next button
 * that opens CACAcSimpRCWPSSetupGuideActivity under request code 2010, passing on the start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;

/**
 * Simplified RC WPS Step1 - WPS button for Wi-Fi
 */
public class CACAcSimpRCWPSPreparationActivity extends SimpRCGuidanceBaseActivity {
    private static final String TAG = CACAcSimpRCWPSPreparationActivity.class.getSimpleName();
    private TextView contentText;
    private TextView contentText2;
    private Button nextButton;

    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_wps_prep);

        contentText = findViewById(R.id.cac_simp_rc_wps_prep_content);
        contentText2 = findViewById(R.id.cac_simp_rc_wps_prep_content2);
        nextButton = findViewById(R.id.cac_simp_rc_wps_prep_btn_next);
        setupViews();

        // Read after setupViews; the intent must carry extras, since getExtras() is dereferenced
        // directly.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

    public void onClick(View v) {
        // lockAction returning false makes this click a no-op.
        if(!app.lockAction(this,"button click @" + TAG)){
            return;
        }

        if (v.getId() == R.id.cac_simp_rc_wps_prep_btn_next) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // The only value forwarded is the start page, so later steps can tell which screen
            // began the flow.
            startActivityForResultWithBundle(CACAcSimpRCWPSSetupGuideActivity.class, bundle, 2010);
        }
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P16903"));
        contentText.setText(getLocalizedString("P16901"));
        nextButton.setText(getLocalizedString("P16904"));
        nextButton.setOnClickListener(this::onClick);
        contentText2.setText(getLocalizedString("P16902"));
        showStep1();
    }
}
