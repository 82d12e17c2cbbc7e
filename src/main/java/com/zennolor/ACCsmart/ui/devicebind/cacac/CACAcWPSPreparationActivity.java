/*
 * Shows the WPS preparation step of the binding guide with two texts and a next button. The start
 * page from the intent is passed on when next opens the WPS setup guide with request code 2010.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class CACAcWPSPreparationActivity extends GuidanceBaseActivity {
    private static final String TAG = CACAcWPSPreparationActivity.class.getSimpleName();
    private TextView contentText;
    private TextView contentText2;
    private Button nextButton;
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_wps_prep);

        contentText = findViewById(R.id.cac_wps_prep_content);
        contentText2 = findViewById(R.id.cac_wps_prep_content2);
        nextButton = findViewById(R.id.cac_wps_prep_btn_next);
        initViews();

        // Read after initViews, since only onClick uses it; the intent must carry extras here.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }


    private void initViews() {
        setHeaderTitle(getLocalizedString("P10904"));
        contentText.setText(getLocalizedString("P10901"));
        nextButton.setText(getLocalizedString("P10903"));
        nextButton.setOnClickListener(this::onClick);
        contentText2.setText(getLocalizedString("P10902"));
        showStep1();
        applyLocaleTypeface();
    }

    private void applyLocaleTypeface() {
        // When the stored language name is "my", both texts and the button switch to the regular
        // typeface.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            contentText2.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View v) {
        // When lockAction returns false, the click is dropped.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (v.getId() == R.id.cac_wps_prep_btn_next) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(CACAcWPSSetupGuideActivity.class, bundle, 2010);
        }
    }
}
