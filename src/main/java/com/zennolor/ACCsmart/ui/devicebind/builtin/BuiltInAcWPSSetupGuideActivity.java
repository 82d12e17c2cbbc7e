/*
 * Shows the WPS setup guide: a content text, three step texts and a pointer to the manual, above a
 * next button. onCreate binds the views, sizes the content area so the button sits near the bottom
 * of the screen, fills in the localized texts and then reads the start page extra. The next button
 * forwards that start page to the Wi-Fi result check screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * WiFi connection with WPS mode setting guide screen
 */
public class BuiltInAcWPSSetupGuideActivity extends GuidanceBaseActivity {
    private static final String tag = "BuiltInAcWPSSetupGuideActivity";

    private TextView contentText;
    private TextView step1Text4;
    private TextView step2Text4;
    private TextView step3Text4;
    private TextView referManualText;
    private Button nextButton;

    private LinearLayout contentArea;

    private String startPage;


    /**
     * Set up the text resources
     */
    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P8005"));
        // Must run after findViews, because it sets the minimum height of contentArea and
        // registers a listener that uses it.
        adjustContentHeight();
        contentText.setText(getLocalizedString("P8001"));
        step1Text4.setText(getLocalizedString("P8002"));
        step2Text4.setText(getLocalizedString("P8003"));
        step3Text4.setText(getLocalizedString("P8004"));
        nextButton.setText(getLocalizedString("P8006"));
        nextButton.setOnClickListener(this::onClick);
        referManualText.setText(getLocalizedString("P8008"));
        showStep1();
        applyTypeface();
    }

    /**
     * Binds all the views
     */
    private void findViews() {
        contentText = findViewById(R.id.builtin_wps_guide_content);

        step1Text4 = findViewById(R.id.builtin_wps_guide_step1);
        step2Text4 = findViewById(R.id.builtin_wps_guide_step2);
        step3Text4 = findViewById(R.id.builtin_wps_guide_step3);
        referManualText = findViewById(R.id.builtin_wps_guide_refer_manual);

        nextButton = findViewById(R.id.builtin_wps_guide_btn_next);
        contentArea = findViewById(R.id.builtin_wps_guide_content_area);
    }

    /**
     * Adjust the minimum height of the content area so that the button is at the bottom of the screen
     */
    private void adjustContentHeight() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);

        int screenHeight = point.y;
        // Twice the header_height dimension is reserved for the header.
        int headerHeight = 2 * getResources().getDimensionPixelSize(R.dimen.header_height);

        int buttonAreaHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) +
                getResources().getDimensionPixelSize(R.dimen.common_button_margin_cancel) +
                getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn) +
                2 * getResources().getDimensionPixelSize(R.dimen.common_button_height);

        // The 3.75% term stands in for the top inset until real layout values exist; e.g. with a
        // 2000 px screen, 200 px of header and 400 px of button area, 2000 - 75 - 200 - 400 = 1325
        // px.
        contentArea.setMinimumHeight(screenHeight - (int) (screenHeight * 0.0375) - headerHeight - buttonAreaHeight);

        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight, int oldBottom) {
                        // Old left and right both being 0 means the root view had no earlier
                        // bounds, so this runs on its first layout; the minimum height is then
                        // recomputed with the visible frame's top in place of the 3.75% estimate.
                        // The three captured values are fixed when adjustContentHeight runs.
                        if (oldLeft == 0 && oldRight == 0) {
                            Rect r = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            contentArea.setMinimumHeight(screenHeight - r.top - headerHeight - buttonAreaHeight);
                        }
                    }
                });
    }

    private void applyTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            step1Text4.setTypeface(getRegularTypeface());
            step2Text4.setTypeface(getRegularTypeface());
            step3Text4.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            referManualText.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When app.lockAction returns false the click is ignored.
        if (!app.lockAction(this, "button click @" + tag)) return;
        if (view.getId() == R.id.builtin_wps_guide_btn_next) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Only the start page is forwarded, with request code 2011.
            startActivityForResultWithBundle(BuiltInAcWIFIResultCheckActivity.class, bundle, 2011);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wps_guide);
        findViews();
        setUpTexts();
        // Read after setUpTexts, so startPage holds the extra's value only by the time the button
        // can be clicked.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }
}
