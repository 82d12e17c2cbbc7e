/*
 * Shows a four-step initialization guide. onCreate sets the layout, binds the annotated fields,
 * fills them with localized text and medium typefaces, and then records which page started the
 * flow. The start-page name is read from the launching intent's extras into the inherited
 * startPage field. This class adds no click handling of its own.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModuleAcInitializationActivity extends V2GuidanceBaseActivity {

    @BindView(R.id.builtin_v2_init_title_tv)
    TextView builtinV2InitTitleTv;
    @BindView(R.id.builtin_v2_init_sub_title_tv)
    TextView builtinV2InitSubTitleTv;
    @BindView(R.id.builtin_v2_init_step_1_title_tv)
    AutoSizeTextView builtinV2InitStep1TitleTv;
    @BindView(R.id.builtin_v2_init_step_1_content_tv)
    AutoSizeTextView builtinV2InitStep1ContentTv;
    @BindView(R.id.builtin_v2_init_step_2_title_tv)
    AutoSizeTextView builtinV2InitStep2TitleTv;
    @BindView(R.id.builtin_v2_init_step_2_content_tv)
    AutoSizeTextView builtinV2InitStep2ContentTv;
    @BindView(R.id.builtin_v2_init_step_3_title_tv)
    AutoSizeTextView builtinV2InitStep3TitleTv;
    @BindView(R.id.builtin_v2_init_step_3_content_tv)
    AutoSizeTextView builtinV2InitStep3ContentTv;
    @BindView(R.id.builtin_v2_init_step_3_bottom_content_tv)
    AutoSizeTextView builtinV2InitStep3BottomContentTv;
    @BindView(R.id.builtin_v2_init_step_4_title_tv)
    AutoSizeTextView builtinV2InitStep4TitleTv;
    @BindView(R.id.builtin_v2_init_step_4_content_tv)
    AutoSizeTextView builtinV2InitStep4ContentTv;

    /**
     * Only the step bodies, the headline and the subtitle receive text here. The four step titles
     * get just the medium typeface, and their text is not set in this method.
     */
    private void setupTexts() {
        setTitleText(getLocalizedString("P31601"));
        builtinV2InitTitleTv.setText(getLocalizedString("P31602"));
        builtinV2InitTitleTv.setTypeface(getMediumTypeface());
        builtinV2InitSubTitleTv.setText(getLocalizedString("P31603"));
        builtinV2InitStep1TitleTv.setTypeface(getMediumTypeface());
        builtinV2InitStep2TitleTv.setTypeface(getMediumTypeface());
        builtinV2InitStep3TitleTv.setTypeface(getMediumTypeface());
        builtinV2InitStep4TitleTv.setTypeface(getMediumTypeface());
        builtinV2InitStep1ContentTv.setText(getLocalizedString("P31604"));
        builtinV2InitStep2ContentTv.setText(getLocalizedString("P31605"));
        builtinV2InitStep3ContentTv.setText(getLocalizedString("P31606"));
        builtinV2InitStep3BottomContentTv.setText(getLocalizedString("P31607"));
        builtinV2InitStep4ContentTv.setText(getLocalizedString("P31608"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the fields up in it. Binding
        // must finish before setupTexts runs, or every field that method touches is still null.
        setContentView(R.layout.activity_builtin_v2_ac_initialization);
        ButterKnife.bind(this);
        setupTexts();
        Bundle bundle = getIntent().getExtras();
        // With no extras, startPage keeps whatever value it already had. With extras that lack the
        // key, it becomes the empty string.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }
    }
}
