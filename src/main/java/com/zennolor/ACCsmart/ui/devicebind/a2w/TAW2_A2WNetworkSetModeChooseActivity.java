/*
 * Lets the user choose wired or wireless setup and forwards the flow data received from the
 * previous screen. initViews preselects wired and reads the incoming from_page,
 * formPageWirelessKey and ethernet flag. onclick keeps exactly one radio checked with a matching
 * highlighted background, and it opens the help dialog from the link or question-mark image.
 * a2wNextClick copies the stored extras into a new bundle and picks the next screen from the radio
 * state and the sending screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WHelpDialogChangeNetworkMode;

import java.util.HashSet;
import java.util.Set;

/**
 * 2 mode:  Ethernet & WiFi
 */
public class TAW2_A2WNetworkSetModeChooseActivity extends A2WGuidBaseActivity {
    /**
     * Recomputed only in onScrollableChanged from the radio states; onclick and onScrolledToBottom
     * read it as it stands.
     */
    private boolean selectionMade = false;
    /**
     * Public bundle keys shared with the other setup screens; the enter-device-ID screen writes
     * its tag under formPageWirelessKey.
     */
    public static String formPageWirelessKey = "formPageForWireless";
    public static String formPageMacKey = "formPageForMacAddress";
    private String fromPage;
    /**
     * Holds the sending screen's tag from formPageWirelessKey and decides whether wireless goes to
     * automated setting.
     */
    private String formPage;
    private AutoSizeTextView stepTitleView;
    private AutoSizeTextView contentView;
    private AutoSizeTextView wiredLabelView, wifiLabelView, changeLinkView;
    private RadioButton wifiRadio, wiredRadio;
    private boolean confirmed = false;
    /**
     * Defaults to true when extras exist without the flag; both earlier screens shown pass false.
     */
    private boolean ethernetEnable;
    private LinearLayout wiredLayout, wifiLayout;
    private A2WStepProgressView stepProgressView;

    private void initViews() {
        setTitleText(getLocalizedString("P41401"));
        setNextButtonText(getLocalizedString("P41408"));
        Set<Integer> doneSet = new HashSet<>();
        doneSet.add(0);
        doneSet.add(1);
        stepProgressView.setStepContent(getLocalizedString("P41402"));
        stepProgressView.setSteps(getStepLabels(), doneSet);

        stepTitleView.setText(getLocalizedString("P41403"));
        stepTitleView.setTypeface(getMediumTypeface());
        contentView.setText(getLocalizedString("P41404"));

        wiredLabelView.setText(getLocalizedString("P41405"));
        wiredLabelView.setTypeface(getBoldTypeface());
        wifiLabelView.setText(getLocalizedString("P41406"));
        wifiLabelView.setTypeface(getBoldTypeface());
        changeLinkView.setText(getLocalizedString("P41407"));
        changeLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changeLinkView.setOnClickListener(this::onclick);
        // Wired starts checked with the highlighted background, so one option is always selected.
        wiredRadio.setChecked(true);
        wiredRadio.setOnClickListener(this::onclick);
        wiredLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
        wiredLayout.setOnClickListener(this::onclick);
        wifiLayout.setOnClickListener(this::onclick);
        wifiRadio.setOnClickListener(this::onclick);
        ImageView questionImg = findViewById(R.id.question_mark_img);
        questionImg.setOnClickListener(this::onclick);

        // The extras stay null when the intent carries none, and each is passed on unchanged in
        // a2wNextClick.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromPage = extras.getString("from_page", "");
            formPage = extras.getString(formPageWirelessKey, "");
            ethernetEnable = extras.getBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, true);
        }
    }


    @Override
    public void onScrollableChanged() {
        selectionMade = wifiRadio.isChecked() || wiredRadio.isChecked();
        // While the content scrolls and is unconfirmed, Next is off; otherwise it follows
        // selectionMade.
        setNextEnabled(contentScrollable && !confirmed ? false : selectionMade);
    }

    @Override
    public void a2wLinkClick(View view) {

    }

    @Override
    public void a2wNextClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);

        bundle.putString(formPageWirelessKey,formPage);
        bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY,ethernetEnable);
        // Wired goes to Ethernet mode choice with the wireless-auto-setting link disabled and the
        // MAC key set to "Ethernet".
        if(wiredRadio.isChecked()){
            bundle.putBoolean(TAW2_A2WActivateAPModeActivity.linkGotoWirelessAutoSetEnableKey,false);
            bundle.putString(formPageMacKey,"Ethernet");
            startActivityWithBundle(TAW2_A2WChooseEthernetModeActivity.class, bundle);
        }else if(TAW2_A2WEnterDeviceIdActivity.class.getSimpleName().equals(formPage)){ // from TAW2_A2WEnterDeviceIdActivity
            startActivityWithBundle(TAW2_A2WWirelessAutomatedSettingActivity.class, bundle);
        }else{
            bundle.putString(formPageMacKey,"Wireless");
            startActivityWithBundle(TAW2_A2WActivateAPModeActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taw2_a2w_choose_net_work_mode);
        stepProgressView = findViewById(R.id.taw2_choose_net_work_mode_progress);
        stepTitleView = findViewById(R.id.taw2_choose_net_work_mode_step_content);
        contentView = findViewById(R.id.taw2_choose_net_work_mode_content);
        wiredLabelView = findViewById(R.id.taw2_choose_net_work_mode_wired);
        wifiLabelView = findViewById(R.id.taw2_choose_net_work_mode_wifi);
        changeLinkView = findViewById(R.id.taw2_choose_net_work_mode_change_link);
        wifiRadio = findViewById(R.id.bt_taw2_choose_net_work_mode_wifi_radio);
        wiredRadio = findViewById(R.id.bt_taw2_choose_net_work_mode_wired_radio);
        wiredLayout = findViewById(R.id.bt_taw2_choose_net_work_mode_wired);
        wifiLayout = findViewById(R.id.bt_taw2_choose_net_work_mode_wifi);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Layout and radio clicks swap the checked state and backgrounds together; the link and the
     * question image both open the same help dialog.
     */
    public void onclick(View view) {
        if (view.getId() == R.id.bt_taw2_choose_net_work_mode_wired || view.getId() == R.id.bt_taw2_choose_net_work_mode_wired_radio) {
            wiredLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            wifiLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            wifiRadio.setChecked(false);
            wiredRadio.setChecked(true);
        } else if (view.getId() == R.id.bt_taw2_choose_net_work_mode_wifi || view.getId() == R.id.bt_taw2_choose_net_work_mode_wifi_radio) {
            wiredLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            wifiLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            wifiRadio.setChecked(true);
            wiredRadio.setChecked(false);
        }else if(view.getId() == R.id.taw2_choose_net_work_mode_change_link|| view.getId() == R.id.question_mark_img){
            TAW2_A2WHelpDialogChangeNetworkMode helpDialog1 =new TAW2_A2WHelpDialogChangeNetworkMode();
            helpDialog1.show(getSupportFragmentManager(), TAW2_A2WHelpDialogChangeNetworkMode.TAG);
        }
        // Re-evaluates Next after every click using the stored selectionMade and, on a scrolling
        // page, the confirmation.
        if (contentScrollable) {
            setNextEnabled(confirmed && selectionMade);
        } else {
            setNextEnabled(selectionMade);
        }
    }

    @Override
    public void onScrolledToBottom(boolean confirmShown) {
        // Only a shown confirmation changes state, and it enables Next only on a scrolling page
        // with a selection.
        if (confirmShown) {
            confirmed = true;
            setNextEnabled(contentScrollable && selectionMade);
        }
    }
}
