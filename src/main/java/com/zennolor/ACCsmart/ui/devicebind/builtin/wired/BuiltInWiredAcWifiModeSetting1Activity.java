/*
 * Shows a single instruction screen with a header title, an intro text, four step texts and a next
 * button, all from localized string keys. onCreate inflates the layout, binds the views and then
 * fills them, so setUpTexts relies on bindViews having run first. The next button opens
 * BuiltInWiredAcWifiModeSetting2Activity and carries along the start page this screen received.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class BuiltInWiredAcWifiModeSetting1Activity extends GuidanceBaseActivity {

    private AutoSizeTextView contentText;
    private AutoSizeTextView step1Text6, step2Text6, step3Text5, step4Text;
    private AutoSizeTextView nextButton;
    private String startPage;

    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P25801"));
        showStep1();
        // getExtras must be non-null here or this throws. With the one-argument getString a
        // missing key leaves startPage null, and it is forwarded as is; the next screen's
        // defaulted read turns it into an empty string.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");

        contentText.setText(getLocalizedString("P25802"));
        step1Text6.setText(getLocalizedString("P25803"));
        step2Text6.setText(getLocalizedString("P25804"));
        step3Text5.setText(getLocalizedString("P25805"));
        step4Text.setText(getLocalizedString("P25806"));

        nextButton.setText(getLocalizedString("P25807"));
        nextButton.setOnClickListener(this::onClick);

        applyTypeface();
    }

    private void bindViews() {
        contentText = findViewById(R.id.builtin_wired_wifi_mode_setting1_content);
        step1Text6 = findViewById(R.id.builtin_wired_wifi_mode_setting1_step1);
        step2Text6 = findViewById(R.id.builtin_wired_wifi_mode_setting1_step2);
        step3Text5 = findViewById(R.id.builtin_wired_wifi_mode_setting1_step3);
        step4Text = findViewById(R.id.builtin_wired_wifi_mode_setting1_step4);
        nextButton = findViewById(R.id.bt_builtin_wired_wifi_mode_setting1_next);
    }

    private void applyTypeface() {
        // Only for the language name "my" are all six views switched to the regular typeface.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            step1Text6.setTypeface(getRegularTypeface());
            step2Text6.setTypeface(getRegularTypeface());
            step3Text5.setTypeface(getRegularTypeface());
            step4Text.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // A false result from lockAction drops the tap before any bundle is built.
        if (!app.lockAction(this, BuiltInWiredAcWifiModeSetting1Activity.class.getSimpleName())) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("BUNDLE_KEY_START_PAGE", startPage);
        startActivityWithBundle(BuiltInWiredAcWifiModeSetting2Activity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_wifi_mode_setting1);
        bindViews();
        setUpTexts();
    }
}
