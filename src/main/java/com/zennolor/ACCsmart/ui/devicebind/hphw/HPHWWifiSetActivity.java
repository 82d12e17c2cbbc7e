/*
 * Shows the HPHW Wi-Fi setup guidance: a title, an intro line and five numbered steps filled from
 * localized strings, plus a next button and an underlined link. initViews runs after
 * setContentView and before setupScrollView, so the scroll view reference exists when it is handed
 * over. Two scroll callbacks drive the next button: it is enabled whenever the content fits
 * without scrolling, and it stays enabled once the user has reached the bottom. Next forwards the
 * start page to the scan step, while the link opens the initialization page with no start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.hphw;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class HPHWWifiSetActivity extends V2GuidanceBaseActivity {

    AutoSizeTextView content1View;
    AutoSizeTextView step1View, step1ContentView;
    AutoSizeTextView step2View, step2ContentView;
    AutoSizeTextView step3View, step3ContentView;
    AutoSizeTextView step4View, step4ContentView;
    AutoSizeTextView step5View, step5ContentView;
    AutoSizeTextView nextButton;
    AutoSizeTextView initLinkButton;
    NestedScrollView scrollView;
    /**
     * Becomes true on the first report of reaching the bottom and is never reset here, so
     * scrolling back up keeps next enabled.
     */
    private boolean nextEnabled = false;


    private void initViews() {
        content1View = this.findViewById(R.id.hphw_wifi_set_content1);
        step1View = this.findViewById(R.id.hphw_wifi_set_step1);
        step1ContentView = this.findViewById(R.id.hphw_wifi_set_step1_content);
        step2View = this.findViewById(R.id.hphw_wifi_set_step2);
        step2ContentView = this.findViewById(R.id.hphw_wifi_set_step2_content);
        step3View = this.findViewById(R.id.hphw_wifi_set_step3);
        step3ContentView = this.findViewById(R.id.hphw_wifi_set_step3_content);
        step4View = this.findViewById(R.id.hphw_wifi_set_step4);
        step4ContentView = this.findViewById(R.id.hphw_wifi_set_step4_content);
        step5View = this.findViewById(R.id.hphw_wifi_set_step5);
        step5ContentView = this.findViewById(R.id.hphw_wifi_set_step5_content);
        nextButton = this.findViewById(R.id.hphw_wifi_set_next_bt);
        initLinkButton = this.findViewById(R.id.hphw_wifi_set_init_link);
        scrollView = this.findViewById(R.id.hphw_wifi_set_scroll);

        setTitleText(getLocalizedString("P40301"));

        step1View.setTypeface(getMediumTypeface());
        step2View.setTypeface(getMediumTypeface());
        step3View.setTypeface(getMediumTypeface());
        step4View.setTypeface(getMediumTypeface());
        step5View.setTypeface(getMediumTypeface());

        content1View.setText(getLocalizedString("P40302"));

        step1ContentView.setText(getLocalizedString("P40303"));
        step2ContentView.setText(getLocalizedString("P40304"));
        step3ContentView.setText(getLocalizedString("P40305"));
        step4ContentView.setText(getLocalizedString("P40306"));
        step5ContentView.setText(getLocalizedString("P40307"));
        nextButton.setText(getLocalizedString("P40308"));
        initLinkButton.setText(getLocalizedString("P40309"));
        // Paint.setFlags replaces the whole flag set with only the underline flag, so the link
        // text renders underlined.
        initLinkButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        nextButton.setOnClickListener(this::onNextClick);
        initLinkButton.setOnClickListener(this::onInitLinkClick);

        // With no extras, startPage keeps whatever value it had. With extras but no key, it
        // becomes null, and onNextClick passes that null on.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
    }

    private void onNextClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
        // Both buttons use request code 1002.
        startActivityForResultWithBundle(HPHWScanSetActivity.class, bundle, 1002);
    }

    private void onInitLinkClick(View v) {
        Bundle bundle = new Bundle();
        // The bundle stays empty, so the initialization page receives no start page.
        startActivityForResultWithBundle(HPHWInitializationActivity.class, bundle, 1002);
    }

    @Override
    public void onScrollableChanged() {
        // For example, content that fits on screen (contentScrollable false) enables next at once,
        // while scrollable content keeps it disabled until onScrolledToBottom has set nextEnabled.
        nextButton.setEnabled(!contentScrollable || nextEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hphw_wifi_set);
        initViews();
        setupScrollView(scrollView);
    }

    @Override
    public void onScrolledToBottom(boolean isAvailable) {
        // A false report is ignored rather than disabling the button, so the enabled state only
        // ever moves one way here.
        if (isAvailable) {
            nextEnabled = true;
            nextButton.setEnabled(true);
        }
    }
}
