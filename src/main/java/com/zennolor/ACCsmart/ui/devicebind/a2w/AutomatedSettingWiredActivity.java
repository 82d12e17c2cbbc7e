/*
 * Shows the wired automated-setting instructions with a step header and a help link, and routes
 * Next either to the device main screen or on to wireless registration. On scrollable content,
 * Next stays disabled until the user confirms reaching the bottom; onScrollableChanged and
 * onScrolledToBottom apply this rule using contentScrollable.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.HelpDialogCannotSet;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.HashSet;
import java.util.Set;

public class AutomatedSettingWiredActivity extends A2WGuidBaseActivity {

    private A2WStepProgressView stepProgressView;
    private AutoSizeTextView stepContentView;
    private AutoSizeTextView firstStepView;
    private AutoSizeTextView dotFirstStepView;
    private AutoSizeTextView thirdStepView;
    private AutoSizeTextView questionLinkView;

    private String fromPage;
    /**
     * Set once reaching the bottom is confirmed, so Next can stay enabled while the content is
     * scrollable.
     */
    private boolean wpaConfirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automated_setting_wired);
        initViews();
        initContent();
    }

    @Override
    public void onScrolledToBottom(boolean isWpaConfirmed) {
        if (isWpaConfirmed) {
            this.wpaConfirmed = true;
            setNextEnabled(contentScrollable);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Enabled when nothing needs scrolling or the bottom was already confirmed.
        setNextEnabled(!contentScrollable || wpaConfirmed);
    }

    private void initViews() {
        stepProgressView = findViewById(R.id.automate_wired_setting_progress);
        stepContentView = findViewById(R.id.automate_wired_setting_step_content);
        firstStepView = findViewById(R.id.automate_wired_setting_step_first);
        dotFirstStepView = findViewById(R.id.automate_wired_setting_step_dot_first);
        thirdStepView = findViewById(R.id.automate_wired_setting_step_third_content);
        questionLinkView = findViewById(R.id.automate_wired_setting_question_link);
        questionLinkView.setOnClickListener(this::onClick);
    }

    private void initContent() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));

        Set<Integer> highlightSteps = new HashSet<>();
        highlightSteps.add(0);
        highlightSteps.add(1);
        stepProgressView.setStepContent(getLocalizedString("P27102"));
        stepProgressView.setSteps(getStepLabels(), highlightSteps);

        Bundle extras = getIntent().getExtras();
        // Without extras fromPage stays null, so Next takes the registration path and forwards a
        // null from_page.
        if (extras != null) {
            fromPage = extras.getString("from_page", "");
        }

        stepContentView.setText(getLocalizedString("P27403"));
        stepContentView.setTypeface(getMediumTypeface());
        firstStepView.setText(getLocalizedString("P27404"));
        // Puts the separator in front and indents wrapped lines past it, measured with this view's
        // own paint.
        dotFirstStepView.setText(makeHangingIndent(separator + getLocalizedString("P27408"), separator, dotFirstStepView.getPaint()));
        thirdStepView.setText(getLocalizedString("P27405"));

        questionLinkView.setText(getLocalizedString("P27406"));
        // setFlags replaces all of the paint's flags with the underline flag alone.
        questionLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void a2wNextClick(View view) {
        // The router-change origin ends here at the device main screen with the formatted MAC;
        // every other origin goes on to registration.
        if ("A2wChangeRouter".equals(fromPage)) {
            gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
        } else {
            // 默认流程进入 Wireless Registration
            Bundle bundle = new Bundle();
            bundle.putString("from_page", fromPage);
            startActivityWithBundle(A2WWirelessRegistrationModeActivity.class, bundle);
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.automate_wired_setting_question_link) {
            new HelpDialogCannotSet().show(getSupportFragmentManager(), "HelpDialogCannotSet");
        }
    }

}
