/*
 * Shows the automated wireless setup instructions for the A2W flow and decides where Next leads.
 * onCreate binds the views, then initViews fills the texts and step bar and reads the optional
 * from_page extra, and bindListeners wires the help links. Enabling Next depends on scrolling:
 * onScrollableChanged and onScrolledToBottom share the settingDone flag and the base class's
 * contentScrollable. On Next, the router-change flow returns to the device main screen, and any
 * other origin moves on to registration mode with from_page passed along.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.HelpDialogCannotSet;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.HashSet;
import java.util.Set;

public class A2WWirelessAutomatedSettingActivity extends A2WGuidBaseActivity {

    private A2WStepProgressView stepProgress;
    private AutoSizeTextView stepContent;
    private AutoSizeTextView firstStepContent;
    private AutoSizeTextView secondStepContent;
    private AutoSizeTextView thirdStepContent;
    private AutoSizeTextView questionLink;
    /**
     * Origin screen read from the from_page extra. It picks the Next destination and is forwarded
     * to the next screen.
     */
    private String fromPage;
    /**
     * Set once the user has scrolled to the bottom and never cleared, so later scrollability
     * changes keep Next enabled.
     */
    private boolean settingDone = false;

    private void initViews() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));

        // Only steps 0 and 1 are marked completed on this screen.
        Set<Integer> completedSteps = new HashSet<>();
        completedSteps.add(0);
        completedSteps.add(1);
        stepProgress.setStepContent(getLocalizedString("P27102"));
        stepProgress.setSteps(getStepLabels(), completedSteps);

        Bundle bundle = getIntent().getExtras();
        // Extras are optional here. With none, fromPage keeps its null default, and a2wNextClick
        // then takes the registration-mode branch because the literal is compared against it.
        if (bundle != null) {
            fromPage = bundle.getString("from_page", "");
        }


        stepContent.setText(getLocalizedString("P27703"));
        stepContent.setTypeface(getMediumTypeface());
        firstStepContent.setText(getLocalizedString("P27705"));
        secondStepContent.setText(getLocalizedString("P27707"));
        thirdStepContent.setText(getLocalizedString("P27709"));
        questionLink.setText(getLocalizedString("P27710"));
        questionLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The text link and the question-mark icon open the same help dialog under the same fragment
     * tag.
     */
    private void onQuestionLinkClick(View view) {
        new HelpDialogCannotSet().show(getSupportFragmentManager(), "HelpDialogCannotSet");
    }

    private void onQuestionMarkClick(View view) {
        new HelpDialogCannotSet().show(getSupportFragmentManager(), "HelpDialogCannotSet");
    }

    private void bindListeners() {
        questionLink.setOnClickListener(this::onQuestionLinkClick);
        ImageView questionMark = findViewById(R.id.a2w_wireless_automate_setting_question_mark);
        questionMark.setOnClickListener(this::onQuestionMarkClick);
    }

    @Override
    public void onScrollableChanged() {
        // If the content fits without scrolling, Next is enabled at once. If it scrolls, Next
        // waits until onScrolledToBottom(true) has set settingDone.
        setNextEnabled(!contentScrollable || settingDone);
    }

    @Override
    public void a2wNextClick(View view) {
        // Only the exact value A2wChangeRouter returns to the main screen. An empty or null origin
        // goes to registration mode, and that value is passed on as from_page.
        if ("A2wChangeRouter".equals(fromPage)) {
            gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("from_page", fromPage);
            startActivityWithBundle(A2WWirelessRegistrationModeActivity.class, mBundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_wireless_automate_setting);
        stepProgress = findViewById(R.id.a2w_wireless_automate_setting_progress);
        stepContent = findViewById(R.id.a2w_wireless_automate_setting_step_content);
        firstStepContent = findViewById(R.id.a2w_wireless_automate_setting_step_first_content);
        secondStepContent = findViewById(R.id.a2w_wireless_automate_setting_step_second_content);
        thirdStepContent = findViewById(R.id.a2w_wireless_automate_setting_step_third_content);
        questionLink = findViewById(R.id.a2w_wireless_automate_setting_question_link);
        initViews();
        bindListeners();
    }

    @Override
    public void onScrolledToBottom(boolean done) {
        if (done) {
            settingDone = true;
            setNextEnabled(contentScrollable);
        }
    }
}
