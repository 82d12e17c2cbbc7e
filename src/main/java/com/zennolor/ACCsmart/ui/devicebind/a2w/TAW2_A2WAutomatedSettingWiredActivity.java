/*
 * Shows the instructions for the wired automated setting step and passes the flow's extras on to
 * the next screen. The extras read in initContent (from_page, the wireless mode key and the
 * AP-mode link flag) are forwarded unchanged by a2wNextClick. In the router-change flow, Next
 * instead goes straight to the device main screen. Next needs no input, only the scroll rule, and
 * the question link and question mark both open the same help dialog.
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

public class TAW2_A2WAutomatedSettingWiredActivity extends A2WGuidBaseActivity{
    private A2WStepProgressView stepProgress;
    private AutoSizeTextView stepContentView;
    private AutoSizeTextView stepFirstView;
    private AutoSizeTextView stepDotFirstView;
    private AutoSizeTextView stepThirdContentView;
    private AutoSizeTextView step2ContentView;
    private AutoSizeTextView questionLinkView;
    /**
     * Set when the content is first scrolled to the bottom; it gates Next only for scrollable
     * content.
     */
    private boolean extraEnabled = false;
    private String fromPage;

    /**
     * Defaults to true when the extra is absent, and is forwarded as-is to the wireless
     * registration screen.
     */
    private boolean linkGotoApModeEnable = true;

    private String networkModeKey;
    private void initContent() {
        setTitleText(getLocalizedString("P42101"));
        setNextButtonText(getLocalizedString("P42108"));

        Set<Integer> checkedSteps = new HashSet<>();
        checkedSteps.add(0);
        // Steps 0 and 1 are shown as completed on this screen.
        checkedSteps.add(1);
        stepProgress.setStepContent(getLocalizedString("P42102"));
        stepProgress.setSteps(getStepLabels(), checkedSteps);

        stepContentView.setText(getLocalizedString("P42103"));
        stepContentView.setTypeface(getMediumTypeface());

        stepFirstView.setText(getLocalizedString("P42104"));

        String orString =  separator  + getLocalizedString("P42105");
        // The text is the separator-prefixed P42105 string, formatted by makeHangingIndent with
        // this view's own Paint.
        stepDotFirstView.setText(makeHangingIndent(orString, separator, stepDotFirstView.getPaint()));

        stepThirdContentView.setText(getLocalizedString("P42106"));

        step2ContentView.setText(getLocalizedString("P42109"));

        questionLinkView.setText(getLocalizedString("P42107"));
        questionLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Read after the views are filled; with no extras, fromPage and networkModeKey stay null
        // and the link flag stays true.
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            fromPage = bundle.getString("from_page", "");
            networkModeKey = bundle.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey,"");
            linkGotoApModeEnable = bundle.getBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY,true);
        }

    }


    @Override
    public void onScrollableChanged() {
        // No input is required, so Next is disabled only while scrollable content has not been
        // scrolled to the bottom.
        setNextEnabled(!contentScrollable || extraEnabled);
    }

    @Override
    public void a2wNextClick(View v) {
        // The router-change flow ends here at the device main screen, using the MAC address
        // formatted with true; the wireless registration screen is skipped.
        if("A2wChangeRouter".equals(fromPage)){
            gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("from_page",fromPage);
            bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY,linkGotoApModeEnable);
            bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey,networkModeKey);
            startActivityWithBundle(TAW2_A2WWirelessRegistrationModeActivity.class,bundle);
        }
    }
    /**
     * Both the link text and the question-mark image open the same help dialog; clicks from any
     * other view are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.taw2_automate_wired_setting_question_link || id == R.id.taw2_automate_wired_setting_question_mark){
            TAW2_A2WHelpDialogCannotSet dialog = new TAW2_A2WHelpDialogCannotSet();
            dialog.show(getSupportFragmentManager(), TAW2_A2WHelpDialogCannotSet.TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taw2_a2w_automated_setting_wired);
        stepProgress = findViewById(R.id.taw2_automate_wired_setting_progress);
        stepContentView = findViewById(R.id.taw2_automate_wired_setting_step_content);
        stepFirstView = findViewById(R.id.taw2_automate_wired_setting_step_first);
        stepDotFirstView = findViewById(R.id.taw2_automate_wired_setting_step_dot_first);
        stepThirdContentView = findViewById(R.id.taw2_automate_wired_setting_step_third_content);
        step2ContentView = findViewById(R.id.taw2_automate_wired_setting_step_2_content);
        questionLinkView = findViewById(R.id.taw2_automate_wired_setting_question_link);
        // Method references send both clickable views to onClick, which then tells them apart by
        // id.
        questionLinkView.setOnClickListener(this::onClick);
        ImageView quesitonMarkView = findViewById(R.id.taw2_automate_wired_setting_question_mark);
        quesitonMarkView.setOnClickListener(this::onClick);
        initContent();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScrolledToBottom(boolean isScrollOnBottom) {
        // A false value is ignored; once the bottom is reached, Next follows contentScrollable.
        if (isScrollOnBottom) {
            extraEnabled = true;
            setNextEnabled(contentScrollable);
        }
    }
}
