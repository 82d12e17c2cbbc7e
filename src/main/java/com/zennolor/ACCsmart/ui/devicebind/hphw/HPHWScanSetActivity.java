/*
 * Guidance screen that lists five scan-setting steps with localized texts and one Next button.
 * setupViews binds the views, fills the texts and stores the inherited startPage from the
 * "BUNDLE_KEY_START_PAGE_V2" extra. Next passes that value on to the first QR-code reading screen.
 * Next is gated by scrolling: it is enabled when the content cannot scroll, or once the user has
 * scrolled to the bottom.
 */
package com.zennolor.ACCsmart.ui.devicebind.hphw;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleStartReadQRCode1Activity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class HPHWScanSetActivity extends V2GuidanceBaseActivity {

    AutoSizeTextView content1;
    AutoSizeTextView step1;
    AutoSizeTextView step1Content;
    AutoSizeTextView step2;
    AutoSizeTextView step2Content;
    AutoSizeTextView step3;
    AutoSizeTextView step3Content;
    AutoSizeTextView step4;
    AutoSizeTextView step4Content;
    AutoSizeTextView step5;
    AutoSizeTextView step5Content;
    AutoSizeTextView nextButton;
    NestedScrollView scrollView;

    /**
     * Latched true once the bottom is reached, so Next stays enabled afterwards.
     */
    private boolean nextUnlocked = false;

    private void setupViews() {
        content1 = findViewById(R.id.hphw_scan_set_content1);
        step1 = findViewById(R.id.hphw_scan_set_step1);
        step1Content = findViewById(R.id.hphw_scan_set_step1_content);
        step2 = findViewById(R.id.hphw_scan_set_step2);
        step2Content = findViewById(R.id.hphw_scan_set_step2_content);
        step3 = findViewById(R.id.hphw_scan_set_step3);
        step3Content = findViewById(R.id.hphw_scan_set_step3_content);
        step4 = findViewById(R.id.hphw_scan_set_step4);
        step4Content = findViewById(R.id.hphw_scan_set_step4_content);
        step5 = findViewById(R.id.hphw_scan_set_step5);
        step5Content = findViewById(R.id.hphw_scan_set_step5_content);
        nextButton = findViewById(R.id.hphw_scan_set_next_bt);
        scrollView = findViewById(R.id.hphw_scan_set_scroll);

        setTitleText(getLocalizedString("P40401"));

        step1.setTypeface(getMediumTypeface());
        step2.setTypeface(getMediumTypeface());
        step3.setTypeface(getMediumTypeface());
        step4.setTypeface(getMediumTypeface());
        step5.setTypeface(getMediumTypeface());

        // Without extras or without the key, startPage is left as it was, or set to null, and that
        // value is forwarded as is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }

        content1.setText(getLocalizedString("P40402"));
        step1Content.setText(getLocalizedString("P40403"));
        step2Content.setText(getLocalizedString("P40404"));
        step3Content.setText(getLocalizedString("P40405"));
        step4Content.setText(getLocalizedString("P40406"));
        step5Content.setText(getLocalizedString("P40407"));

        nextButton.setText(getLocalizedString("P40408"));
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * The start page is passed through under the same key it was read from.
     */
    private void onNextClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
        startActivityWithBundle(V2ModuleStartReadQRCode1Activity.class, bundle);
    }

    @Override
    public void onScrollableChanged() {
        // Next is enabled when the content cannot scroll, or after the user has scrolled to the
        // bottom.
        nextButton.setEnabled(!contentScrollable || nextUnlocked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hphw_scan_set);

        setupViews();
        // Needs the scrollView bound in setupViews, so it must come after that call.
        setupScrollView(scrollView);
    }

    @Override
    public void onScrolledToBottom(boolean needScroll) {
        // Reaching the bottom unlocks Next only when scrolling was needed; non-scrollable content
        // is already handled by onScrollableChanged.
        if(needScroll) {
            nextUnlocked = true;
            nextButton.setEnabled(true);
        }
    }
}
