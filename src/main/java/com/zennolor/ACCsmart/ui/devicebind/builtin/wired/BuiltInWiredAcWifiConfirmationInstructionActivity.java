/*
 * Shows a guidance screen with a header title, two instruction texts and two choice buttons, all
 * filled from localized string keys, and branches the flow on which button is tapped. onCreate
 * inflates the layout, bindViews looks up the views, and setUpTexts then fills them and reads the
 * start page from the launching intent. Either button makes onClick forward that start page to the
 * next screen, and only the blink branch also adds an isFromWired flag.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcInitialConnectionModeSettingInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class BuiltInWiredAcWifiConfirmationInstructionActivity extends GuidanceBaseActivity {

    private AutoSizeTextView contentText;
    private AutoSizeTextView stepText;
    private AutoSizeTextView blinkButton;
    private AutoSizeTextView offButton;
    /**
     * Read once in setUpTexts and passed unchanged into every bundle this screen sends. It is null
     * when the extras lack the key, since the one-argument getString has no default.
     */
    private String startPage;

    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P25601"));
        showStep1();
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
        contentText.setText(getLocalizedString("P25602"));
        stepText.setText(getLocalizedString("P25603"));

        blinkButton.setText(getLocalizedString("P25604"));
        blinkButton.setOnClickListener(this::onClick);

        offButton.setText(getLocalizedString("P25605"));
        offButton.setOnClickListener(this::onClick);

        applyTypeface();
    }

    private void bindViews() {
        contentText = findViewById(R.id.builtin_wired_wifi_confirm_instruction_content);
        stepText = findViewById(R.id.builtin_wired_wifi_confirm_instruction_step);
        blinkButton = findViewById(R.id.bt_builtin_wired_wifi_confirm_instruct_on_blink);
        offButton = findViewById(R.id.bt_builtin_wired_wifi_confirm_instruct_off);
    }

    private void applyTypeface() {
        // Views keep their layout typeface unless the stored language name is exactly "my", in
        // which case all four get the regular typeface.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            stepText.setTypeface(getRegularTypeface());
            blinkButton.setTypeface(getRegularTypeface());
            offButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When lockAction returns false the tap is dropped and no screen opens.
        if (!app.lockAction(this, BuiltInWiredAcWifiConfirmationInstructionActivity.class.getSimpleName())) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("BUNDLE_KEY_START_PAGE", startPage);
        // A click from any other view id passes both checks and opens nothing.
        if (view.getId() == R.id.bt_builtin_wired_wifi_confirm_instruct_on_blink) {
            b.putBoolean("isFromWired", true);
            startActivityWithBundle(BuiltInAcInitialConnectionModeSettingInstructionActivity.class, b);
        } else if (view.getId() == R.id.bt_builtin_wired_wifi_confirm_instruct_off) {
            startActivityWithBundle(BuiltInWiredAcWifiModeSetting1Activity.class, b);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_wifi_confirmation_instruction);
        bindViews();
        setUpTexts();
    }
}
