/*
 * Shows the automatic-connection step of the A2W wireless setup guide and sends the user on from
 * there. onCreate binds the views and calls initViews, which fills in localized text, marks step
 * positions 0 and 1 in the progress bar and reads the incoming extras. On scrollable content, Next
 * stays disabled until onScrolledToBottom reports that the end was reached. a2wNextClick either
 * jumps to the device main screen or passes the same three extras to the registration-mode screen,
 * and both help triggers open the cannot-set help dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WHelpDialogCannotSet;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.HashSet;
import java.util.Set;

/**
 * 自动连接
 */
public class TAW2_A2WWirelessAutomatedSettingActivity extends A2WGuidBaseActivity {

    /**
     * Progress bar, text views and the two help triggers are all bound in onCreate before
     * initViews fills them.
     */
    private A2WStepProgressView progressView;
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView firstContentText;
    private AutoSizeTextView secondContentText;
    private AutoSizeTextView thirdContentText;
    private AutoSizeTextView thirdBottomContentText;
    private AutoSizeTextView questionLinkText;

    /**
     * These extras are kept so a2wNextClick can pass them on unchanged. With no extras bundle they
     * stay null and false; when the bundle exists but lacks a key, the defaults "" and true are
     * used instead.
     */
    private String fromPage;
    private String networkSetMode;
    private boolean ethernetMode;

    /**
     * Set once the user reaches the bottom; from then on every onScrollableChanged call enables
     * Next.
     */
    private boolean ready = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taw2_a2w_wireless_automate_setting);

        progressView = findViewById(R.id.taw2_wireless_automate_setting_progress);
        stepContentText = findViewById(R.id.taw2_wireless_automate_setting_step_content);
        firstContentText = findViewById(R.id.taw2_wireless_automate_setting_step_first_content);
        secondContentText = findViewById(R.id.taw2_wireless_automate_setting_step_second_content);
        thirdContentText = findViewById(R.id.taw2_wireless_automate_setting_step_third_content);
        thirdBottomContentText = findViewById(R.id.taw2_wireless_automate_setting_step_third_bottom_content);
        questionLinkText = findViewById(R.id.taw2_wireless_automate_setting_question_link);
        // Both the underlined link and the question-mark image go through onClick, which checks
        // the view id, so either one opens the help dialog.
        questionLinkText.setOnClickListener(View -> onClick(View));
        ImageView imageView = findViewById(R.id.taw2_wireless_automate_setting_question_mark);
        imageView.setOnClickListener(View -> onClick(View));

        initViews();
    }

    private void initViews() {
        setTitleText(getLocalizedString("P41901"));
        setNextButtonText(getLocalizedString("P41908"));
        // Indexes 0 and 1 are passed as the selected step positions of the progress bar; the
        // labels come from the base class getStepLabels.
        Set<Integer> selectedItems = new HashSet<>();
        selectedItems.add(0);
        selectedItems.add(1);
        progressView.setStepContent(getLocalizedString("P41902"));
        progressView.setSteps(getStepLabels(), selectedItems);
        stepContentText.setText(getLocalizedString("P41903"));
        stepContentText.setTypeface(getMediumTypeface());
        firstContentText.setText(getLocalizedString("P41909"));
        secondContentText.setText(getLocalizedString("P41904"));
        thirdContentText.setText(getLocalizedString("P41905"));
        // Two localized strings are joined with a newline so they show as two lines in one view.
        thirdBottomContentText.setText(getLocalizedString("P41906") + "\n" + getLocalizedString("P41910"));
        questionLinkText.setText(getLocalizedString("P41907"));
        questionLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPage = bundle.getString("from_page", "");
            networkSetMode = bundle.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, "");
            ethernetMode = bundle.getBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, true);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Next is enabled when the content doesn't scroll, or when it scrolls and the user already
        // reached the bottom. Example: contentScrollable true and ready false gives false; once
        // ready is true the result is true.
        setNextEnabled(!contentScrollable || ready);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void a2wNextClick(View view) {
        // Putting the constant first keeps a null fromPage on the else branch. Coming from the
        // router-change flow skips registration and goes straight to the device main screen for
        // the formatted MAC.
        if ("A2wChangeRouter".equals(fromPage)) {
            gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
        } else {
            // The three extras go out under the same keys initViews read them from, so the
            // registration screen receives the same values.
            Bundle bundle = new Bundle();
            bundle.putString("from_page", fromPage);
            bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, networkSetMode);
            bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, ethernetMode);
            startActivityWithBundle(TAW2_A2WWirelessRegistrationModeActivity.class, bundle);
        }
    }

    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.taw2_wireless_automate_setting_question_link || resId == R.id.taw2_wireless_automate_setting_question_mark) {
            TAW2_A2WHelpDialogCannotSet TAW2_A2WHelpDialogCannotSet = new TAW2_A2WHelpDialogCannotSet();
            TAW2_A2WHelpDialogCannotSet.show(getSupportFragmentManager(), TAW2_A2WHelpDialogCannotSet.TAG);
        }
    }

    @Override
    public void onScrolledToBottom(boolean isReady) {
        // Only a true report changes state; a false one leaves ready and the button as they were.
        if (isReady) {
            ready = true;
            setNextEnabled(contentScrollable);
        }
    }
}
