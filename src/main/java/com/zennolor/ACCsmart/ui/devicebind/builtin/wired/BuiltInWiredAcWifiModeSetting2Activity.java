/*
 * Shows one instruction screen with a header title, content, step and press texts and a next
 * button filled from localized string keys, then hands off to
 * BuiltInAcInitialConnectionModeSettingInstructionActivity. It keeps the same order as its sibling
 * screens: inflate the layout, bind the views, fill the texts. The bundle it sends matches the one
 * built by the blink branch of BuiltInWiredAcWifiConfirmationInstructionActivity, so both routes
 * reach that screen with isFromWired set to true.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcInitialConnectionModeSettingInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class BuiltInWiredAcWifiModeSetting2Activity extends GuidanceBaseActivity {

    private AutoSizeTextView contentText;
    private AutoSizeTextView stepText;
    private AutoSizeTextView nextButton;
    private AutoSizeTextView pressText;
    private String startPage;

    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P25901"));
        showStep1();
        // The two-argument getString yields "" when the key is absent or mapped to null, so a null
        // start page from the previous screen is passed on as an empty string.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE", "");

        contentText.setText(getLocalizedString("P25902"));
        stepText.setText(getLocalizedString("P25903"));

        nextButton.setText(getLocalizedString("P25904"));
        nextButton.setOnClickListener(this::onClick);

        pressText.setText(getLocalizedString("P25905"));

        applyTypeface();
    }

    private void bindViews() {
        contentText = findViewById(R.id.builtin_wired_wifi_mode_setting2_content);
        stepText = findViewById(R.id.builtin_wired_wifi_mode_setting2_step);
        nextButton = findViewById(R.id.bt_builtin_wired_wifi_mode_setting2_next);
        pressText = findViewById(R.id.builtin_wired_wifi_mode_setting2_press);

    }

    private void applyTypeface() {
        // The regular typeface is applied to the four views only when the stored language name
        // equals "my".
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            stepText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            pressText.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        if (!app.lockAction(this, BuiltInWiredAcWifiModeSetting2Activity.class.getSimpleName())) {
            return;
        }
        Bundle b = new Bundle();
        b.putBoolean("isFromWired", true);
        b.putString("BUNDLE_KEY_START_PAGE", startPage);
        startActivityWithBundle(BuiltInAcInitialConnectionModeSettingInstructionActivity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_wifi_mode_setting2);
        bindViews();
        setUpTexts();
    }
}
