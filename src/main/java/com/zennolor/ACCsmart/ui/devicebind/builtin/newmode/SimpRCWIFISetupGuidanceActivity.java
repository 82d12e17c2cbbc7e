/*
 * Shows a localized five-step Wi-Fi setup guide with a next button and an underlined link, both
 * routed through one click handler. onCreate inflates the layout, looks up the views, registers
 * the scroll view with the base class, then fills the texts and reads the start-page extra. The
 * next button uses the same scroll rule as the initialization screens in this package: it is
 * enabled once the content does not scroll or has been scrolled to the end. The button forwards
 * the start page to the module-choice screen. The link opens the initialization guide with an
 * empty bundle, and both start for a result with request code 1002.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class SimpRCWIFISetupGuidanceActivity extends V2GuidanceBaseActivity {

    private static final String screenTag = "SimpRCWIFISetupGuidanceActivity";

    private NestedScrollView scrollView;
    private AutoSizeTextView contentFirst, contentSecond;
    private AutoSizeTextView step1Title, step1Content;
    private AutoSizeTextView step2Title, step2Content;
    private AutoSizeTextView step3Title, step3Content;
    private AutoSizeTextView step4Title, step4Content;
    private AutoSizeTextView step5Title, step5Content;
    private AutoSizeTextView nextButton;
    private AutoSizeTextView initLink;
    /**
     * Read from BUNDLE_KEY_START_PAGE_V2 in setupTexts; it stays null when the extras or the key
     * are absent, and it is forwarded as it is.
     */
    private String startPageExtra;

    /**
     * Set to true by the first bottom-reached callback; nothing resets it.
     */
    private boolean nextEnabled = false;

    @Override
    public void onScrolledToBottom(boolean show) {
        if (show) {
            nextEnabled = true;
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onScrollableChanged() {
        // For example, scrollable content not yet scrolled to the end gives !true || false, which
        // leaves the button disabled.
        nextButton.setEnabled(!contentScrollable || nextEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simp_rc_wifi_setup_guidance);
        findViews();
        setupScrollView(scrollView);
        setupTexts();
    }

    private void findViews() {
        contentFirst = findViewById(R.id.simp_rc_wifi_setup_guidance_content1);
        contentSecond = findViewById(R.id.simp_rc_wifi_setup_guidance_content2);
        step1Title = findViewById(R.id.simp_rc_wifi_setup_guidance_step1);
        step1Content = findViewById(R.id.simp_rc_wifi_setup_guidance_step1_content);
        step2Title = findViewById(R.id.simp_rc_wifi_setup_guidance_step2);
        step2Content = findViewById(R.id.simp_rc_wifi_setup_guidance_step2_content);
        step3Title = findViewById(R.id.simp_rc_wifi_setup_guidance_step3);
        step3Content = findViewById(R.id.simp_rc_wifi_setup_guidance_step3_content);
        step4Title = findViewById(R.id.simp_rc_wifi_setup_guidance_step4);
        step4Content = findViewById(R.id.simp_rc_wifi_setup_guidance_step4_content);
        step5Title = findViewById(R.id.simp_rc_wifi_setup_guidance_step5);
        step5Content = findViewById(R.id.simp_rc_wifi_setup_guidance_step5_content);
        nextButton = findViewById(R.id.simp_rc_wifi_setup_guidance_next_bt);
        initLink = findViewById(R.id.simp_rc_wifi_setup_guidance_init_link);
        scrollView = findViewById(R.id.simp_rc_wifi_setup_guidance_scroll);
    }

    private void setupTexts() {
        setTitleText(getLocalizedString("P37001"));
        step1Title.setTypeface(getMediumTypeface());
        step2Title.setTypeface(getMediumTypeface());
        step3Title.setTypeface(getMediumTypeface());
        step4Title.setTypeface(getMediumTypeface());
        step5Title.setTypeface(getMediumTypeface());
        contentFirst.setText(getLocalizedString("P37002"));
        contentSecond.setText(getLocalizedString("P37003"));
        step1Content.setText(getLocalizedString("P37004"));
        step2Content.setText(getLocalizedString("P37005"));
        step3Content.setText(getLocalizedString("P37006"));
        step4Content.setText(getLocalizedString("P37007"));
        step5Content.setText(getLocalizedString("P37008"));
        nextButton.setText(getLocalizedString("P37009"));
        nextButton.setOnClickListener(this::onClick);
        initLink.setText(getLocalizedString("P37010"));
        // setFlags replaces the paint's whole flag set with the underline flag, so the link is
        // drawn underlined.
        initLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Shares onClick with the next button; the handler tells them apart by view id.
        initLink.setOnClickListener(this::onClick);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPageExtra = bundle.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
        // Runs after the medium typefaces so the "my" language override takes effect; the step
        // titles keep the medium face.
        applyLocaleTypeface();
    }

    private void applyLocaleTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals(("my"))) {
            contentFirst.setTypeface(getRegularTypeface());
            contentSecond.setTypeface(getRegularTypeface());
            step1Content.setTypeface(getRegularTypeface());
            step2Content.setTypeface(getRegularTypeface());
            step3Content.setTypeface(getRegularTypeface());
            step4Content.setTypeface(getRegularTypeface());
            step5Content.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            initLink.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // One lock tag covers both the button and the link, so a tap on either goes through the
        // same lock check.
        if (!app.lockAction(this, "simp_rc_wifi_setup_guidance_next_bt @" + screenTag)) {
            return;
        }
        Bundle bundle = new Bundle();
        int viewId = view.getId();
        if (viewId == R.id.simp_rc_wifi_setup_guidance_next_bt) {
            bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPageExtra);
            startActivityForResultWithBundle(SimpRCChooseCACModuleActivity.class, bundle, 1002);
        } else if (viewId == R.id.simp_rc_wifi_setup_guidance_init_link) {
            // The bundle is empty here, so the initialization screen reads its show-button flag as
            // false: it shows step 7 and hides its next button.
            startActivityForResultWithBundle(SimpRCInitializationActivity.class, bundle, 1002);
        }
    }
}
