/*
 * Shows a localized four-step initialization guide. Its texts, images and spacing depend on the
 * current device state, and its subtitle, step 4 and next button depend on a boolean extra.
 * onCreate inflates the layout, looks up the views, registers the scroll view with the base class
 * and binds the UI, then reads the start-page and device-type extras. The device-type value goes
 * into a static field exposed through a static getter. When shown, the next button is enabled only
 * once the content does not scroll or has been scrolled to the end, and it returns to the home
 * screen with a jump flag.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;

@SuppressLint("NonConstantResourceId")
public class V2ModuleAcInitializationActivity extends V2GuidanceBaseActivity {

    private static final String screenTag = "V2ModuleAcInitializationActivity";
    /**
     * Static, so it survives across instances and is overwritten only when the launch carries
     * extras.
     */
    private static String devTypeForGa4 = "";
    public static String getDevTypeForGa4() { return devTypeForGa4; }

    private TextView titleText;
    private TextView subTitleText;

    private AutoSizeTextView step1Title;
    private AutoSizeTextView step1Content;
    private AutoSizeTextView step2Title;
    private AutoSizeTextView step2Content;
    private AutoSizeTextView step3Title;
    private AutoSizeTextView step3Content;
    private AutoSizeTextView step3BottomContent;
    private ImageView        step3Image;
    private View             step3Space;
    private ImageView        step4Image;
    private View             space13;
    private View             nextBtnContainer;
    private AutoSizeTextView nextButton;
    private View             space14;
    private NestedScrollView scrollView;

    private AutoSizeTextView step4Title;
    private View space10;
    private AutoSizeTextView step4Content;
    /**
     * Set after bindUi from BUNDLE_KEY_START_PAGE_V2; it is empty when the key is missing and null
     * when there are no extras.
     */
    private String startPage3;

    /**
     * Set to true by the first bottom-reached callback and never cleared.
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
        // For example, content that fits gives !false, so the button is enabled whatever the
        // scroll position.
        nextButton.setEnabled(!contentScrollable || nextEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_ac_initialization);
        findViews();
        setupScrollView(scrollView);
        bindUi();
        // The extras are read after bindUi, which reads the show-button flag from the same intent
        // itself.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.startPage3 = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            devTypeForGa4 = bundle.getString("BUNDLE_KEY_DEV_TYPE_FOR_GA4", "");
        }
    }

    private void findViews() {
        titleText           = findViewById(R.id.builtin_v2_init_title_tv);
        subTitleText        = findViewById(R.id.builtin_v2_init_sub_title_tv);
        step1Title          = findViewById(R.id.builtin_v2_init_step_1_title_tv);
        step1Content        = findViewById(R.id.builtin_v2_init_step_1_content_tv);
        step2Title          = findViewById(R.id.builtin_v2_init_step_2_title_tv);
        step2Content        = findViewById(R.id.builtin_v2_init_step_2_content_tv);
        step3Title          = findViewById(R.id.builtin_v2_init_step_3_title_tv);
        step3Content        = findViewById(R.id.builtin_v2_init_step_3_content_tv);
        step3BottomContent  = findViewById(R.id.builtin_v2_init_step_3_bottom_content_tv);
        step3Image          = findViewById(R.id.builtin_v2_init_step_3_iv);
        step3Space          = findViewById(R.id.builtin_v2_exchange_scroll_space9);
        step4Image          = findViewById(R.id.builtin_v2_init_step_4_iv);
        space13             = findViewById(R.id.builtin_v2_init_space13);
        nextBtnContainer    = findViewById(R.id.linerNextBtn);
        nextButton          = findViewById(R.id.builtin_v2_init_next_bt);
        space14             = findViewById(R.id.builtin_v2_init_space14);
        scrollView          = findViewById(R.id.builtin_v2_init_scroll);
        step4Title          = findViewById(R.id.builtin_v2_init_step_4_title_tv);
        space10             = findViewById(R.id.builtin_v2_exchange_scroll_space10);
        step4Content        = findViewById(R.id.builtin_v2_init_step_4_content_tv);
    }

    private void bindUi() {
        setTitleText(getLocalizedString("P31601"));
        titleText.setText(getLocalizedString("P31602"));
        titleText.setTypeface(getMediumTypeface());
        step1Title.setTypeface(getMediumTypeface());
        step2Title.setTypeface(getMediumTypeface());
        step3Title.setTypeface(getMediumTypeface());
        step4Title.setTypeface(getMediumTypeface());
        nextButton.setTypeface(getMediumTypeface());
        nextButton.setOnClickListener(this::onClick);
        nextButton.setText(getLocalizedString("P31611"));
        // -1 marks that no step 3 image was chosen; only the first two state branches set one.
        int img = -1;
        // The step 1, 2 and 4 keys default to the standard texts; step 3 has no default and stays
        // null if no state branch matches.
        String STEP3_CONTENT = null;
        String STEP1_CONTENT = "P31604";
        String STEP2_CONTENT = "P31605";
        String STEP4_CONTENT = "P31608";
        // The checks run in order and the first match wins. If none matches, img stays -1, the
        // step 3 key stays null and the views keep their layout state.
        if (DeviceState.getInstance().isStateNone()) {
            img = R.drawable.v2_global_init_img;
            STEP3_CONTENT = "P31606";
            step3Image.setVisibility(View.VISIBLE);
            step3BottomContent.setVisibility(View.VISIBLE);
            // The bottom note is visible in this layout, so the spacer below step 3 is anchored
            // under it.
            step4Image.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) step3Space.getLayoutParams()).topToBottom
                    = R.id.builtin_v2_init_step_3_bottom_content_tv;
        } else if (DeviceState.getInstance().isStateWac()) {
            // Same layout as the None state; only the image and the step 3 key differ.
            img = R.drawable.pic_remo_wac;
            STEP3_CONTENT = "P31609";
            step3Image.setVisibility(View.VISIBLE);
            step3BottomContent.setVisibility(View.VISIBLE);
            step4Image.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) step3Space.getLayoutParams()).topToBottom
                    = R.id.builtin_v2_init_step_3_bottom_content_tv;
        } else if (DeviceState.getInstance().isCacModuleV1()
                || DeviceState.getInstance().isStateSecond()
                || (AppState.getCurrentRac() != null && AppState.getCurrentRac().getDeviceType() != null && "4".equals(AppState.getCurrentRac().getDeviceType())))
        {
            // Covers the CAC module V1 and CAC module states, or a current device whose type is "4". All four
            // step texts switch to the alternative set.
            STEP1_CONTENT = "P31612";
            STEP2_CONTENT = "P31613";
            STEP3_CONTENT = "P31614";
            STEP4_CONTENT = "P31615";
            // No image is chosen here, so img stays -1 and setImageResource is skipped below.
            step3Image.setVisibility(View.GONE);
            step3BottomContent.setVisibility(View.GONE);
            // With the step 3 image and bottom note gone, the spacer is anchored to the step 3
            // title instead.
            step4Image.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams) step3Space.getLayoutParams()).topToBottom
                    = R.id.builtin_v2_init_step_3_title_tv;
        }

        // Skips the image call when no branch chose one, leaving the layout's own image.
        if (img != -1) {
            step3Image.setImageResource(img);
        }
        int visibility;
        Bundle bundle = getIntent().getExtras();
        // False when there are no extras or the key is absent.
        boolean buttonShow = (bundle != null) && bundle.getBoolean(AppConstants.initButtonShowKey, false);
        // Example: true gives subtitle P31610 and GONE for step 4, while the button block below
        // turns VISIBLE; false gives P31603, step 4 VISIBLE and the button block GONE.
        if (buttonShow) {
            subTitleText.setText(getLocalizedString("P31610"));
            visibility = View.GONE;
        } else {
            subTitleText.setText(getLocalizedString("P31603"));
            visibility = View.VISIBLE;
        }
        step1Content.setText(getLocalizedString(STEP1_CONTENT));
        step2Content.setText(getLocalizedString(STEP2_CONTENT));
        step3Content.setText(getLocalizedString(STEP3_CONTENT));
        step4Content.setText(getLocalizedString(STEP4_CONTENT));
        // Set in every state, even when the note itself is hidden.
        step3BottomContent.setText(getLocalizedString("P31607"));
        // In the CAC module state, step 4 keeps its layout visibility. Otherwise it is hidden when the
        // button is shown and visible when it is not.
        if (!DeviceState.getInstance().isStateSecond()) {
            step4Title.setVisibility(visibility);
            space10.setVisibility(visibility);
            step4Content.setVisibility(visibility);
        }
        // All four views follow the flag, and GONE removes them from the layout, so a hidden
        // button leaves no empty space.
        space13.setVisibility(buttonShow ? View.VISIBLE : View.GONE);
        nextBtnContainer.setVisibility(buttonShow ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(buttonShow ? View.VISIBLE : View.GONE);
        space14.setVisibility(buttonShow ? View.VISIBLE : View.GONE);
        // Runs last so the "my" language override replaces the medium typefaces set above on the
        // title, the step titles and the button.
        applyLocaleTypeface();
    }

    private void applyLocaleTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals(("my"))) {
            titleText.setTypeface(getRegularTypeface());
            step1Title.setTypeface(getRegularTypeface());
            step2Title.setTypeface(getRegularTypeface());
            step3Title.setTypeface(getRegularTypeface());
            step4Title.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // Taps are dropped unless app.lockAction returns true for this tag.
        if (!app.lockAction(this, "builtin_v2_init_next_bt @" + screenTag)){
            return;
        }
        Bundle bundle = new Bundle();
        // Same home jump as the simplified initialization screen: flag 103, with the activities
        // above home cleared.
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 103);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }
}
