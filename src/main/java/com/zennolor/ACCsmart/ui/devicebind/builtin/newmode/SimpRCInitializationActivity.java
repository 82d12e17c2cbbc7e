/*
 * Shows a localized seven-step guide. A boolean extra decides whether the step 7 block or the next
 * button is shown and which second paragraph appears, and a device-type extra is stored in a
 * static field that other classes read through its getter. onCreate inflates the layout, looks up
 * the views, registers the scroll view with the base class and then binds text, so the views exist
 * before the scroll callbacks and the binding use them. The scroll callbacks enable the next
 * button once the content does not scroll or has been scrolled to the end. The next button returns
 * to the home screen with a jump flag.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;

public class SimpRCInitializationActivity extends V2GuidanceBaseActivity {

    private static final String screenTag = "SimpRCInitializationActivity";
    /**
     * Static, so the value outlives this activity and is overwritten only when a launch carries
     * extras; it defaults to empty.
     */
    private static String devTypeForGa4 = "";
    public static String getDevTypeForGa4() { return devTypeForGa4; }

    private AutoSizeTextView  contentFirst;
    private AutoSizeTextView  contentSecond;
    private AutoSizeTextView  step1Title;
    private AutoSizeTextView  step1Content;
    private AutoSizeTextView  step2Title;
    private AutoSizeTextView  step2Content;
    private AutoSizeTextView  step3Title;
    private AutoSizeTextView  step3Content;
    private AutoSizeTextView  step4Title;
    private AutoSizeTextView  step4Content;
    private AutoSizeTextView  step5Title;
    private AutoSizeTextView  step5Content;
    private AutoSizeTextView  step6Title;
    private AutoSizeTextView  step6Content;
    private AutoSizeTextView  step7Title;
    private AutoSizeTextView  step7Content;
    private AutoSizeTextView  nextButton;
    private NestedScrollView  scrollView;

    /**
     * Set to true by the first bottom-reached callback and never cleared, so scrolling back up
     * keeps the button enabled.
     */
    private boolean nextEnabled = false;

    @Override
    public void onScrolledToBottom(boolean show) {
        // Only a true value changes state; a false call leaves the button as it was.
        if (show) {
            nextEnabled = true;
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Enabled when the content fits without scrolling or the user has already reached the
        // bottom; for example, scrollable content not yet reached gives !true || false, which
        // leaves the button disabled.
        nextButton.setEnabled(!contentScrollable || nextEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simp_rc_initialization);
        findViews();
        setupScrollView(scrollView);
        bindUi();
    }

    /**
     * Must run before setupScrollView and bindUi, which dereference these fields.
     */
    private void findViews() {
        contentFirst = findViewById(R.id.simp_rc_initialization_content1);
        contentSecond = findViewById(R.id.simp_rc_initialization_content2);
        step1Title = findViewById(R.id.simp_rc_initialization_step1);
        step1Content = findViewById(R.id.simp_rc_initialization_step1_content);
        step2Title = findViewById(R.id.simp_rc_initialization_step2);
        step2Content = findViewById(R.id.simp_rc_initialization_step2_content);
        step3Title = findViewById(R.id.simp_rc_initialization_step3);
        step3Content = findViewById(R.id.simp_rc_initialization_step3_content);
        step4Title = findViewById(R.id.simp_rc_initialization_step4);
        step4Content = findViewById(R.id.simp_rc_initialization_step4_content);
        step5Title = findViewById(R.id.simp_rc_initialization_step5);
        step5Content = findViewById(R.id.simp_rc_initialization_step5_content);
        step6Title = findViewById(R.id.simp_rc_initialization_step6);
        step6Content = findViewById(R.id.simp_rc_initialization_step6_content);
        step7Title = findViewById(R.id.simp_rc_initialization_step7);
        step7Content = findViewById(R.id.simp_rc_initialization_step7_content);
        nextButton = findViewById(R.id.simp_rc_initialization_next_bt);
        scrollView = findViewById(R.id.simp_rc_initialization_scroll);
    }

    private void bindUi() {
        boolean showNextBtn = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key, or no extras at all, means false: step 7 stays shown and the next
            // button stays hidden.
            showNextBtn = bundle.getBoolean(AppConstants.initButtonShowKey, false);
            devTypeForGa4 = bundle.getString("BUNDLE_KEY_DEV_TYPE_FOR_GA4", "");
        }
        setTitleText(getLocalizedString("P36801"));
        contentFirst.setTypeface(getMediumTypeface());
        step1Title.setTypeface(getMediumTypeface());
        step2Title.setTypeface(getMediumTypeface());
        step3Title.setTypeface(getMediumTypeface());
        step4Title.setTypeface(getMediumTypeface());
        step5Title.setTypeface(getMediumTypeface());
        step6Title.setTypeface(getMediumTypeface());
        step7Title.setTypeface(getMediumTypeface());
        contentFirst.setText(getLocalizedString("P36802"));
        step1Content.setText(getLocalizedString("P36804"));
        step2Content.setText(getLocalizedString("P36805"));
        step3Content.setText(getLocalizedString("P36806"));
        step4Content.setText(getLocalizedString("P36807"));
        step5Content.setText(getLocalizedString("P36808"));
        step6Content.setText(getLocalizedString("P36809"));
        step7Content.setText(getLocalizedString("P36810"));
        nextButton.setText(getLocalizedString("P36811"));
        nextButton.setOnClickListener(this::onClick);
        // The names are inverted relative to their values: with showNextBtn true, showval is GONE
        // and hideval is VISIBLE, so step 7 is hidden and the button is shown; with false it is
        // the reverse.
        int showval = showNextBtn ? View.GONE : View.VISIBLE;
        int hideval = showNextBtn ? View.VISIBLE : View.GONE;
        // Both branches apply the same computed visibilities; they differ only in which localized
        // string fills the second paragraph.
        if (showNextBtn) {
            step7Title.setVisibility(showval);
            step7Content.setVisibility(showval);
            nextButton.setVisibility(hideval);
            contentSecond.setText(getLocalizedString("P36812"));
        } else {
            step7Title.setVisibility(showval);
            step7Content.setVisibility(showval);
            nextButton.setVisibility(hideval);
            contentSecond.setText(getLocalizedString("P36803"));
        }
        // Runs after the medium typefaces are set so its regular faces take effect; the titles and
        // the first paragraph keep the medium face.
        applyLocaleTypeface();
    }

    private void applyLocaleTypeface() {
        // Applies only when the language name is "my", switching the body texts and the button to
        // the regular typeface.
        if (PreferencesUtil.getLanguageName(this).equals(("my"))) {
            contentSecond.setTypeface(getRegularTypeface());
            step1Content.setTypeface(getRegularTypeface());
            step2Content.setTypeface(getRegularTypeface());
            step3Content.setTypeface(getRegularTypeface());
            step4Content.setTypeface(getRegularTypeface());
            step5Content.setTypeface(getRegularTypeface());
            step6Content.setTypeface(getRegularTypeface());
            step7Content.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // Proceeds only when app.lockAction returns true for this tag; otherwise the tap is
        // dropped.
        if (app.lockAction(this, "simp_rc_initialization_next_bt @" + screenTag)) {
            Bundle bundle = new Bundle();
            // Home is opened with the activities above it cleared and flag 103 in the bundle.
            bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 103);
            startActivityClearTopWithBundle(HomeActivity.class, bundle);
        }
    }
}
