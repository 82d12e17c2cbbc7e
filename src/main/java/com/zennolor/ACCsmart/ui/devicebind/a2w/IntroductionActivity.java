/*
 * Shows the introduction step of the A2W device-binding guide, fills its text views with localized
 * strings and decides where Back and Next lead. The from_page extra sets the exit path: a
 * replace-device flow opens a WebViewActivity, and any other value goes to HomeActivity. The Next
 * button depends on scrolling. When the content scrolls, the base class reports changes and the
 * end of scrolling through the two overridden callbacks, and the confirmed flag records that the
 * user reached the bottom.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.login.WebViewActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class IntroductionActivity extends A2WGuidBaseActivity {

    @BindView(R.id.introduction_step_content)
    AutoSizeTextView introductionStepContent;
    @BindView(R.id.introduction_step_1)
    AutoSizeTextView introductionStep1;
    @BindView(R.id.introduction_step_1_content)
    AutoSizeTextView introductionStep1Content;
    @BindView(R.id.introduction_step_2)
    AutoSizeTextView introductionStep2;
    @BindView(R.id.introduction_step_2_content)
    AutoSizeTextView introductionStep2Content;
    @BindView(R.id.introduction_step_3)
    AutoSizeTextView introductionStep3;
    @BindView(R.id.introduction_step_3_content)
    AutoSizeTextView introductionStep3Content;
    @BindView(R.id.introduction_note_title)
    AutoSizeTextView introductionNoteTitle;
    @BindView(R.id.introduction_note_content)
    AutoSizeTextView introductionNoteContent;


    /**
     * Once set to true this flag is never reset, so reaching the bottom one time keeps Next
     * allowed for the life of the activity.
     */
    private boolean confirmed = false;

    /**
     * Stays null when the intent has no extras, and becomes "" when the extras lack from_page.
     * Both values end up on the home-screen branch of onBackClick.
     */
    private String fromPage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // Binding has to follow setContentView so the views exist, and initContent must follow
        // binding because it uses every bound field.
        ButterKnife.bind(this);
        initContent();
    }

    /**
     * Back does not simply close the page. It takes the same exit path as onBackClick().
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    private void initContent() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromPage = extras.getString("from_page", "");
        }
        introductionStepContent.setText(getLocalizedString("P26702"));
        introductionStepContent.setTypeface(getMediumTypeface());
        introductionStep1Content.setTypeface(getRobotoRegularTypeface());
        introductionStep1Content.setText(getLocalizedString("P26704"));
        introductionStep2Content.setTypeface(getRobotoRegularTypeface());
        introductionStep3Content.setTypeface(getRobotoRegularTypeface());

        introductionStep1.setText(getLocalizedString("P26703"));
        introductionStep2
                .setText(getLocalizedString("P26705"));
        // Step 2 content is as wide as the step 1 text
        ((LinearLayoutCompat.LayoutParams) introductionStep2Content.getLayoutParams()).width = (int) introductionStep1Content.getPaint().measureText(getLocalizedString("P26704"));
        introductionStep2Content
                .setText(getLocalizedString("P26706"));
        introductionStep3.setText(getLocalizedString("P26707"));
        introductionStep3Content
                .setText(getLocalizedString("P26708"));
        introductionNoteTitle.setText(getLocalizedString("P26709"));
        // The note starts with the inherited separator, and makeHangingIndent receives that
        // separator and the note view's paint together with the text.
        String ReplaceDeviceNoteTip = separator + getLocalizedString("P26716");
        introductionNoteContent.setText(makeHangingIndent(ReplaceDeviceNoteTip, separator, introductionNoteContent.getPaint()));
    }

    @Override
    public void onScrollableChanged() {
        // Next is enabled when nothing needs scrolling or the bottom has already been reached. For
        // example, scrollable content before confirmation gives !true || false, which is false.
        setNextEnabled(!contentScrollable || confirmed);
    }

    @Override
    public void onBackClick() {
        // The literal is compared first, so a null fromPage simply selects the else branch.
        if ("A2wReplaceDevice".equals(fromPage)) {
            Bundle bundle = new Bundle();
            bundle.putString("WebUrl", getWebUrl());
            bundle.putInt("cfcLoginMode", 1);
            bundle.putInt("TARGET_KEY", 2);
            bundle.putString("gWid", AppState.getGwid(true));
            // This activity is not finished on this branch, so it remains in the back stack
            // beneath the web view.
            startActivityWithBundle(WebViewActivity.class, bundle);
        } else {
            openActivity(HomeActivity.class);
            finish();
        }
    }

    @Override
    public void a2wNextClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        // fromPage is passed on unchanged, even when null, so the part-ID screen sees the same
        // origin.
        startActivityWithBundle(A2WPartIDSelectActivity.class, bundle);
    }

    @Override
    public void onScrolledToBottom(boolean confirmed) {
        // A false argument changes nothing. A true argument records confirmation and then enables
        // Next by the value of contentScrollable.
        if (confirmed) {
            this.confirmed = true;
            setNextEnabled(contentScrollable);
        }
    }
}
