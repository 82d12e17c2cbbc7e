/*
 * Shows the first of two instruction screens on this path: a header title, four step texts and a
 * next button. They are filled from localized string keys after onCreate inflates the layout and
 * binds the views. Tapping next forwards the received start page to
 * BuiltInWiredWPSModeConnectionGuide2Activity, which ends the path at
 * BuiltInAcWIFIResultCheckActivity.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class BuiltInWiredWPSModeConnectionGuide1Activity extends GuidanceBaseActivity {

    private AutoSizeTextView contentText;
    private AutoSizeTextView step1Text7, step2Text7, step3Text6, step4Text;
    private AutoSizeTextView nextButton;
    /**
     * Taken from the intent extras in setUpTexts with no default, so it is null when the key is
     * missing. The launching intent must carry extras or getExtras().getString throws.
     */
    private String startPage;

    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P26201"));
        showStep1();
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");

        step1Text7.setText(getLocalizedString("P26202"));
        step2Text7.setText(getLocalizedString("P26203"));
        step3Text6.setText(getLocalizedString("P26204"));
        step4Text.setText(getLocalizedString("P26205"));

        nextButton.setText(getLocalizedString("P26206"));
        nextButton.setOnClickListener(this::onClick);

        applyTypeface();
    }

    private void bindViews() {
        contentText = findViewById(R.id.builtin_wired_wps_mode_connection_guide1_content);
        step1Text7 = findViewById(R.id.builtin_wired_wps_mode_connection_guide1_step1);
        step2Text7 = findViewById(R.id.builtin_wired_wps_mode_connection_guide1_step2);
        step3Text6 = findViewById(R.id.builtin_wired_wps_mode_connection_guide1_step3);
        step4Text = findViewById(R.id.builtin_wired_wps_mode_connection_guide1_step4);
        nextButton = findViewById(R.id.bt_builtin_wired_wps_mode_connection_guide1_next);
    }

    private void applyTypeface() {
        // Views switch to the regular typeface only when the language name is "my"; otherwise they
        // keep the layout's typeface.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            step1Text7.setTypeface(getRegularTypeface());
            step2Text7.setTypeface(getRegularTypeface());
            step3Text6.setTypeface(getRegularTypeface());
            step4Text.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When lockAction returns false the click ends here and no screen is opened.
        if (!app.lockAction(this, BuiltInWiredWPSModeConnectionGuide1Activity.class.getSimpleName())) {
            return;
        }

        // No isFromWired flag is added on this step; only the start page travels on.
        Bundle b = new Bundle();
        b.putString("BUNDLE_KEY_START_PAGE", startPage);
        startActivityWithBundle(BuiltInWiredWPSModeConnectionGuide2Activity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_wps_mode_connection_guide1);
        bindViews();
        setUpTexts();
    }
}
