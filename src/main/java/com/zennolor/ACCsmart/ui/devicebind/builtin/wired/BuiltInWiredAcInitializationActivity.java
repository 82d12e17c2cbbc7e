/*
 * Shows the built-in wired air-conditioner initialization guide as a static page: a header title,
 * step one of the indicator, an intro, a second paragraph, seven step texts and a closing text,
 * all from localized string keys P25702 to P25711. It reads no extras and has no click handling of
 * its own.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * <p>内置有线机型空调初始化引导页。</p>
 */
public class BuiltInWiredAcInitializationActivity extends GuidanceBaseActivity {

    /**
     * Each field is bound once in findViews and only receives text; none is read back.
     */
    private AutoSizeTextView contentText;
    private AutoSizeTextView content1Text;
    private AutoSizeTextView step1Text;
    private AutoSizeTextView step2Text;
    private AutoSizeTextView step3Text;
    private AutoSizeTextView step4Text;
    private AutoSizeTextView step5Text;
    private AutoSizeTextView step6Text;
    private AutoSizeTextView step7Text;
    private AutoSizeTextView lastText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_initialization);
        // findViews must run before setupViews, since setupViews writes to every bound text view.
        findViews();
        setupViews();
    }

    /** Binds all view references from the layout resource. */
    private void findViews() {
        contentText = findViewById(R.id.builtin_wired_initialization_content);
        content1Text = findViewById(R.id.builtin_wired_initialization_content1);
        step1Text = findViewById(R.id.builtin_wired_initialization_step1);
        step2Text = findViewById(R.id.builtin_wired_initialization_step2);
        step3Text = findViewById(R.id.builtin_wired_initialization_step3);
        step4Text = findViewById(R.id.builtin_wired_initialization_step4);
        step5Text = findViewById(R.id.builtin_wired_initialization_step5);
        step6Text = findViewById(R.id.builtin_wired_initialization_step6);
        step7Text = findViewById(R.id.builtin_wired_initialization_step7);
        lastText = findViewById(R.id.builtin_wired_initialization_last);
    }

    /** Sets up localised text, header title, and step indicator. */
    private void setupViews() {
        // Header + step indicator
        setHeaderTitle(getLocalizedString("P25701"));
        // Highlights step one of the base indicator for this page.
        showStep1();

        // 展示的内容
        contentText.setText(getLocalizedString("P25702"));

        // Keys run in screen order: content1 takes P25703, steps 1 to 7 take P25704 to P25710, and
        // the last text takes P25711.
        content1Text.setText(getLocalizedString("P25703"));
        step1Text.setText(getLocalizedString("P25704"));
        step2Text.setText(getLocalizedString("P25705"));
        step3Text.setText(getLocalizedString("P25706"));
        step4Text.setText(getLocalizedString("P25707"));
        step5Text.setText(getLocalizedString("P25708"));
        step6Text.setText(getLocalizedString("P25709"));
        step7Text.setText(getLocalizedString("P25710"));
        lastText.setText(getLocalizedString("P25711"));
    }
}
