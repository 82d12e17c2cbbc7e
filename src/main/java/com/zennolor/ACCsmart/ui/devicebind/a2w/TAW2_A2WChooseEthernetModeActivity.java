/*
 * Offers two ways to go on from the wired setup choice: a button to the automated wired setting
 * screen and an underlined link to the AP-mode activation screen. initContent reads the flow's
 * extras into fields, and onClick builds a new bundle for whichever target is chosen. The button
 * forwards from_page, the link flag and the wireless mode key, while the link forwards from_page,
 * its own class name as ap_from_page, the AP flag and the MAC-keyed mode. When the link flag is
 * false, the link is made unclickable and greyed along with its explanation. Next and scroll
 * callbacks do nothing here.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import java.util.HashSet;
import java.util.Set;

public class TAW2_A2WChooseEthernetModeActivity extends A2WGuidBaseActivity {
    /**
     * Extra key for whether the AP-mode link is usable; this screen reads it and also forwards it
     * to the wired setting screen.
     */
    public static String LINK_GOTO_AP_MODE_ENABLE_KEY = "linkGotoAPModeEnable";
    A2WStepProgressView stepProgress;
    AutoSizeTextView titleText;
    AutoSizeTextView contentView;
    AutoSizeTextView settingButton;
    AutoSizeTextView explainContentView;
    AutoSizeTextView modeLinkView;
    private String fromPage;
    private String networkMode;
    private String chooseMode;
    /**
     * Defaults to true; it comes from the wireless auto-set key and is forwarded to the AP-mode
     * screen.
     */
    private boolean apModeEnable = true;

    /**
     * Defaults to true when absent; when false, the AP-mode link is disabled and greyed.
     */
    private boolean linkEnabled = true;

    private void initContent(){
        setTitleText(getLocalizedString("P41601"));

        Set<Integer> checkedSteps = new HashSet<>();
        checkedSteps.add(0);
        checkedSteps.add(1);
        stepProgress.setStepContent(getLocalizedString("P41602"));
        stepProgress.setSteps(getStepLabels(), checkedSteps);

        titleText.setText(getLocalizedString("P41603"));
        titleText.setTypeface(getMediumTypeface());

        contentView.setText(getLocalizedString("P41604"));

        settingButton.setText(getLocalizedString("P41605"));
        // Both clickable views use onClick, which chooses the target by view id.
        settingButton.setOnClickListener(this::onClick);

        explainContentView.setText(getLocalizedString("P41606"));

        modeLinkView.setText(getLocalizedString("P41607"));
        modeLinkView.setTypeface(getMediumTypeface());
        modeLinkView.setOnClickListener(this::onClick);

        // With no extras, the string fields stay null and both flags keep their true defaults; the
        // null values are then put into the outgoing bundle.
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            fromPage = bundle.getString("from_page", "");
            networkMode = bundle.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageMacKey, "");
            linkEnabled = bundle.getBoolean(LINK_GOTO_AP_MODE_ENABLE_KEY,true);
            chooseMode = bundle.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey,"");
            apModeEnable = bundle.getBoolean(TAW2_A2WActivateAPModeActivity.linkGotoWirelessAutoSetEnableKey,true);
        }

        modeLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Must follow setOnClickListener, because setting a listener makes the view clickable
        // again and would undo a false value here.
        modeLinkView.setClickable(linkEnabled);

        if(!linkEnabled){
            // Greyed text uses the same color as a disabled Next button, so the link looks
            // inactive.
            modeLinkView.setTextColor(ContextCompat.getColor(this, R.color.color_a2w_next_button_unable));
            explainContentView.setTextColor(ContextCompat.getColor(this, R.color.color_a2w_next_button_unable));
        }

    }

    @Override
    public void onScrollableChanged() {}

    @Override
    public void a2wNextClick(View v) {}
    public void onClick(View v) {
        // A new bundle is made on each click, so only the extras put below reach the next screen.
        Bundle bundle = new Bundle();
        int id = v.getId();
        if(id == R.id.taw2_choose_ether_net_mode_setting_bt) {
            bundle.putString("from_page",fromPage);
            bundle.putBoolean(LINK_GOTO_AP_MODE_ENABLE_KEY,linkEnabled);
            bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey,chooseMode);
            startActivityWithBundle(TAW2_A2WAutomatedSettingWiredActivity.class,bundle);
        }else if(id == R.id.taw2_choose_ether_net_mode_link) {
            bundle.putString("from_page",fromPage);
            // Tells the AP-mode screen that it was opened from this screen, alongside the flow's
            // original from_page.
            bundle.putString("ap_from_page",TAW2_A2WChooseEthernetModeActivity.class.getSimpleName());
            bundle.putBoolean(TAW2_A2WActivateAPModeActivity.linkGotoWirelessAutoSetEnableKey,apModeEnable);
            bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageMacKey,networkMode);
            startActivityWithBundle(TAW2_A2WActivateAPModeActivity.class,bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taw2_a2w_choose_ethernet_mode);
        stepProgress = findViewById(R.id.taw2_choose_ether_net_mode_progress);
        titleText = findViewById(R.id.taw2_choose_ether_net_mode_title);
        contentView = findViewById(R.id.taw2_choose_ether_net_mode_content);
        settingButton = findViewById(R.id.taw2_choose_ether_net_mode_setting_bt);
        explainContentView = findViewById(R.id.taw2_choose_ether_net_mode_explain_content);
        modeLinkView =  findViewById(R.id.taw2_choose_ether_net_mode_link);
        initContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScrolledToBottom(boolean isScrollOnBottom) {
        // do nothing.
    }
}
