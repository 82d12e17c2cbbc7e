/*
 * Shows the second screen of this path: a header title, content, press and step texts and a next
 * button from localized string keys. They are filled after onCreate inflates the layout and binds
 * the views. The next button opens BuiltInAcWIFIResultCheckActivity with isFromWired set to true
 * and the start page carried over from the first screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWIFIResultCheckActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class BuiltInWiredWPSModeConnectionGuide2Activity extends GuidanceBaseActivity {

    private AutoSizeTextView contentText;
    private AutoSizeTextView stepText;
    private AutoSizeTextView pressText;
    private AutoSizeTextView nextButton;
    private String startPage;

    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P26301"));
        showStep1();
        // Defaulting to "" means a start page that was null or absent on the previous screen
        // reaches the result check as an empty string.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE", "");

        contentText.setText(getLocalizedString("P26302"));
        stepText.setText(getLocalizedString("P26304"));
        pressText.setText(getLocalizedString("P26303"));

        nextButton.setText(getLocalizedString("P26305"));
        nextButton.setOnClickListener(this::onClick);

        applyTypeface();
    }

    private void bindViews() {
        contentText = findViewById(R.id.builtin_wired_wps_mode_connection_guide2_content);
        stepText = findViewById(R.id.builtin_wired_wps_mode_connection_guide2_step);
        pressText = findViewById(R.id.builtin_wired_wps_mode_connection_guide2_press);
        nextButton = findViewById(R.id.bt_builtin_wired_wps_mode_connection_guide2_next);
    }

    private void applyTypeface() {
        // The four views get the regular typeface only for the language name "my".
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            stepText.setTypeface(getRegularTypeface());
            pressText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // Nothing is sent when lockAction returns false.
        if (!app.lockAction(this, BuiltInWiredWPSModeConnectionGuide2Activity.class.getSimpleName())) {
            return;
        }

        // The flag and the start page together form the whole bundle the result check receives
        // from this screen.
        Bundle b = new Bundle();
        b.putBoolean("isFromWired", true);
        b.putString("BUNDLE_KEY_START_PAGE", startPage);
        startActivityWithBundle(BuiltInAcWIFIResultCheckActivity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_wps_mode_connection_guide2);
        bindViews();
        setUpTexts();
    }
}
