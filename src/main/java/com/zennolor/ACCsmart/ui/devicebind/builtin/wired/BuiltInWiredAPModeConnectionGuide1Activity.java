/*
 * Shows the first page of the built-in wired AP mode connection guide: a header title, step one of
 * the indicator, four localized step texts and a Next button. setupViews reads the start page from
 * the incoming extras and keeps it, so that onClick can forward it unchanged to the second guide
 * page. The extras must be present, because getExtras() is used without a check.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * <p>内置有线机型 AP 模式连接向导页 1。</p>
 * <p><b>引导步骤：</b> 展示 AP 模式连接的步骤说明。</p>
 * <p>点击下一步 → {@link BuiltInWiredAPModeConnectionGuide2Activity}。</p>
 */
public class BuiltInWiredAPModeConnectionGuide1Activity extends GuidanceBaseActivity {

    private AutoSizeTextView contentText;
    private AutoSizeTextView step1Text;
    private AutoSizeTextView step2Text;
    private AutoSizeTextView step3Text;
    private AutoSizeTextView step4Text;
    private AutoSizeTextView nextButton;

    /**
     * Start page value received in the extras and forwarded to page 2.
     */
    private String startPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_ap_mode_connection_guide1);
        findViews();
        setupViews();
    }

    /** Binds view references from the layout resource. */
    private void findViews() {
        contentText = findViewById(R.id.builtin_wired_ap_mode_connection_guide1_content);
        step1Text = findViewById(R.id.builtin_wired_ap_mode_connection_guide1_step1);
        step2Text = findViewById(R.id.builtin_wired_ap_mode_connection_guide1_step2);
        step3Text = findViewById(R.id.builtin_wired_ap_mode_connection_guide1_step3);
        step4Text = findViewById(R.id.builtin_wired_ap_mode_connection_guide1_step4);
        nextButton = findViewById(R.id.bt_builtin_wired_ap_mode_connection_guide1_next);
    }

    /** Sets up localised text, typeface, header title, and step indicator. */
    private void setupViews() {
        // Header + step indicator
        setHeaderTitle(getLocalizedString("P26001"));
        showStep1();

        // 获取上一页面传过来的bundle
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");

        // 设置文本
        step1Text.setText(getLocalizedString("P26002"));
        step2Text.setText(getLocalizedString("P26003"));
        step3Text.setText(getLocalizedString("P26004"));
        step4Text.setText(getLocalizedString("P26005"));

        nextButton.setText(getLocalizedString("P26006"));
        nextButton.setOnClickListener(this::onClick);

        // Runs after all texts are set; for any language other than "my" the layout typefaces stay
        // as they are.
        applyTypeface();
    }

    /** Applies Regular typeface on text views for Myanmar locale. */
    private void applyTypeface() {
        // Compares the stored language name exactly; contentText is not switched here, only the
        // four steps and the button.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            step1Text.setTypeface(getRegularTypeface());
            step2Text.setTypeface(getRegularTypeface());
            step3Text.setTypeface(getRegularTypeface());
            step4Text.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    /** Navigates to the AP Mode connection guide page 2, forwarding start page. */
    public void onClick(View view) {
        // A refused lockAction, keyed by this class's simple name, drops the click without
        // starting page 2.
        if (!app.lockAction(this, BuiltInWiredAPModeConnectionGuide1Activity.class.getSimpleName())) return;
        Bundle bundle = new Bundle();
        // Null is forwarded as is when the incoming extras had no start page.
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        startActivityWithBundle(BuiltInWiredAPModeConnectionGuide2Activity.class, bundle);
    }
}
