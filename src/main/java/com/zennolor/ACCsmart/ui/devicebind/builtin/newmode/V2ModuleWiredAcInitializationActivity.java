/*
 * Shows the V2 wired air-conditioner initialization guide: a title, two content paragraphs and
 * eight labelled steps filled from localized string keys. onCreate must bind views before handing
 * the scroll view to the base class, because bindViews assigns scrollView last. The two
 * V2GuidanceBaseActivity overrides drive the Next button's enabled state through the nextEnabled
 * latch. A Next tap returns to HomeActivity with a jump flag. setupTexts hides the Next button
 * once all text is in place.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * <p>V2 模块有线空调初始化引导页。</p>
 */
public class V2ModuleWiredAcInitializationActivity
        extends V2GuidanceBaseActivity {

    private static final String TAG = V2ModuleWiredAcInitializationActivity.class.getSimpleName();

    private static String devTypeForGa4 = "";

    private NestedScrollView scrollView;
    private AutoSizeTextView content1Text;
    private AutoSizeTextView content2Text;
    private AutoSizeTextView step1Label, step2Label, step3Label, step4Label,
            step5Label, step6Label, step7Label, step8Label;
    private AutoSizeTextView step1Content, step2Content, step3Content, step4Content,
            step5Content, step6Content, step7Content, step8Content;
    private AutoSizeTextView nextButton;

    // 收到就绪通知后置为 true，此后 Next 按钮保持可用
    private boolean nextEnabled = false;

    // ─── Lifecycle ───────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_wired_initialization);

        bindViews();
        // scrollView is only assigned at the end of bindViews, so this call must stay after it.
        setupScrollView(scrollView);
        setupTexts();
    }

    // ─── V2GuidanceBaseActivity overrides ────────────────────────

    @Override
    public void onScrolledToBottom(boolean partStatus) {
        // A false status never clears the latch; once set, nextEnabled keeps the button usable
        // through later scrollability changes.
        if (partStatus) {
            nextEnabled = true;
            nextButton.setEnabled(true);
        }
    }

    /**
     * Example: when the content fits on screen, contentScrollable is false and Next is enabled at
     * once; when it scrolls, Next stays disabled until onScrolledToBottom(true) sets the latch.
     */
    @Override
    public void onScrollableChanged() {
        // 内容不可滚动，或已收到就绪通知时可用
        nextButton.setEnabled(!contentScrollable || nextEnabled);
    }

    public void onClick(View v) {
        // When app.lockAction refuses the action, nothing is started.
        if (!app.lockAction(this, "initialization_next_bt @" + TAG)) return;
        Bundle bundle = new Bundle();
        // HomeActivity is opened through the clear-top helper with jump flag 100 under
        // BUNDLE_KEY_JUMP_FLAG.
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 100);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    // ─── Views + text ─────────────────────────────────────────────

    private void bindViews() {
        content1Text = findViewById(R.id.initialization_content1);
        content2Text = findViewById(R.id.initialization_content2);
        step1Label = findViewById(R.id.initialization_step1);
        step1Content = findViewById(R.id.initialization_step1_content);
        step2Label = findViewById(R.id.initialization_step2);
        step2Content = findViewById(R.id.initialization_step2_content);
        step3Label = findViewById(R.id.initialization_step3);
        step3Content = findViewById(R.id.initialization_step3_content);
        step4Label = findViewById(R.id.initialization_step4);
        step4Content = findViewById(R.id.initialization_step4_content);
        step5Label = findViewById(R.id.initialization_step5);
        step5Content = findViewById(R.id.initialization_step5_content);
        step6Label = findViewById(R.id.initialization_step6);
        step6Content = findViewById(R.id.initialization_step6_content);
        step7Label = findViewById(R.id.initialization_step7);
        step7Content = findViewById(R.id.initialization_step7_content);
        step8Label = findViewById(R.id.initialization_step8);
        step8Content = findViewById(R.id.initialization_step8_content);
        nextButton = findViewById(R.id.initialization_next_bt);
        nextButton.setOnClickListener(this::onClick);

        scrollView = findViewById(R.id.initialization_scroll);
    }

    private void setupTexts() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The field is static, so missing extras leave the value from an earlier instance in
            // place; a missing key yields the empty string.
            devTypeForGa4 = bundle.getString("BUNDLE_KEY_DEV_TYPE_FOR_GA4", "");
        }

        // Only the first paragraph and the eight step labels get the medium typeface; content2Text
        // and the step bodies keep the layout's typeface.
        AutoSizeTextView[] bolds =
                { content1Text, step1Label, step2Label, step3Label, step4Label, step5Label, step6Label, step7Label, step8Label };
        for (AutoSizeTextView t : bolds)
            t.setTypeface(getMediumTypeface());

        setTitleText(getLocalizedString("P40201"));
        content1Text.setText(getLocalizedString("P40202"));
        step1Content.setText(getLocalizedString("P40204"));
        step2Content.setText(getLocalizedString("P40205"));
        step3Content.setText(getLocalizedString("P40206"));
        step4Content.setText(getLocalizedString("P40207"));
        step5Content.setText(getLocalizedString("P40208"));
        step6Content.setText(getLocalizedString("P40209"));
        step7Content.setText(getLocalizedString("P40210"));
        step8Content.setText(getLocalizedString("P40211"));
        content2Text.setText(getLocalizedString("P40203"));

        // Hidden after all text is set; the enabled-state logic above still updates the button
        // while it is gone.
        nextButton.setVisibility(View.GONE);
    }
}
