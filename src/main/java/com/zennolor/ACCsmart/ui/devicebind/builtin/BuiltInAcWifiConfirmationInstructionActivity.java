/*
 * Shows the Wi-Fi confirmation instructions: a content text, two step texts, an image and a
 * pointer to the manual, above a next button. onCreate binds the views, sizes the content area so
 * the button sits near the bottom, fills in the localized texts and then reads the start page
 * extra. The next button passes that start page to the initial connection mode setting instruction
 * screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * WiFi confirmation instruction screen
 */
public class BuiltInAcWifiConfirmationInstructionActivity extends GuidanceBaseActivity {

    private TextView contentText;
    private TextView step1Text5;
    private TextView step2Text5;
    private TextView referManualText;
    private ImageView imageView;
    private AutoSizeTextView nextButton;

    private LinearLayout contentArea;

    private String startPage;


    /**
     * Set up the text resources
     */
    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P7405"));
        // Called after findViews has bound contentArea and before the texts are set.
        adjustContentHeight();
        contentText.setText(getLocalizedString("P7402"));
        step1Text5.setText(getLocalizedString("P7403"));
        step2Text5.setText(getLocalizedString("P7404"));
        nextButton.setText(getLocalizedString("P7406"));
        nextButton.setOnClickListener(this::onClick);
        referManualText.setText(getLocalizedString("P7407"));
        showStep1();
        applyTypeface();
    }

    /**
     * Binds all the views
     */
    private void findViews() {
        contentText = findViewById(R.id.builtin_wifi_confirm_step);

        step1Text5 = findViewById(R.id.builtin_wifi_confirm_step1);
        step2Text5 = findViewById(R.id.builtin_wifi_confirm_step2);
        referManualText = findViewById(R.id.builtin_wifi_confirm_refer_manual);
        imageView = findViewById(R.id.builtin_wifi_confirm_image);
        nextButton = findViewById(R.id.builtin_wifi_confirm_next_btn);
        contentArea = findViewById(R.id.builtin_wifi_confirm_content);
    }

    /**
     * Adjust the minimum height of the content area so that the button is at the bottom of the screen
     */
    private void adjustContentHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        final int screenHeight = metrics.heightPixels;
        // Two screen-proportional margins are added to the header dimension; on a 1920 px screen
        // they are 72 and 84 px, so with a 100 px header dimension headerHeight is 256 px.
        final int headerHeight = (int) (0.0375 * screenHeight)
                + (int) (0.04375 * screenHeight)
                + getResources().getDimensionPixelSize(R.dimen.header_height);

        // The button area covers the bottom margin, the margin above the next button and twice the
        // button height; no cancel margin is counted.
        final int buttonAreaHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                + getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn)
                + 2 * getResources().getDimensionPixelSize(R.dimen.common_button_height);

        // Another 3.75% estimates the top inset; continuing the 1920 px example with a 500 px
        // button area, the minimum is 1920 - 72 - 256 - 500 = 1092 px.
        contentArea.setMinimumHeight(screenHeight - (int) (0.0375 * screenHeight) - headerHeight - buttonAreaHeight);

        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight, int oldBottom) {
                        // Both old edges are 0 only on the root view's first layout, so the
                        // minimum height is recomputed then, with the visible frame's top
                        // replacing the 3.75% estimate.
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
            step1Text5.setTypeface(getRegularTypeface());
            step2Text5.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            referManualText.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When app.lockAction returns false the click is ignored; the label here is a fixed
        // string.
        if (!app.lockAction(this, "button click @BuiltInAcWifiConfInstActivity")) return;
        if (view.getId() == R.id.builtin_wifi_confirm_next_btn) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Starts the mode setting instruction screen with request code 2007, forwarding only
            // the start page.
            startActivityForResultWithBundle(BuiltInAcInitialConnectionModeSettingInstructionActivity.class, bundle, 2007);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wifi_confirm_inst);
        findViews();
        setUpTexts();
        // Read after setUpTexts; the click handler is the only reader of startPage.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }
}
