/*
 * Shows the manual-connection step of the A2W wireless setup guide, with the device MAC taken from
 * the intent extras. onCreate binds the views and calls initViews, which fills in the localized
 * text, reads device_mac, from_page and the ethernet flag, and sets the initial enabled state of
 * Next. onResume then replaces the MAC line with its bare label when no MAC arrived. Next either
 * goes to the device main screen or starts the registration-mode screen for a result. Back
 * releases the requested network only while the expected SSID is connected, and both help triggers
 * open the cannot-set help dialog through onClick.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import listener.A2WActionListener;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WHelpDialogCannotSet;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.HashSet;
import java.util.Set;

/**
 * 手动连接
 */
public class TAW2_A2WWirelessManualSettingActivity extends A2WGuidBaseActivity implements A2WActionListener {

    private A2WStepProgressView progressView;
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView secondContentText;
    private AutoSizeTextView secondBottomContentText;
    private AutoSizeTextView macDisplayText;
    private AutoSizeTextView questionLinkText;

    /**
     * Becomes true once onScrolledToBottom reports the end; after that, the enabled check in
     * initViews and onScrollableChanged always yields true.
     */
    private boolean ready = false;

    private String deviceMac;
    private String fromPage;
    private boolean ethernetMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taw2_a2w_wireless_manual_setting);

        progressView = findViewById(R.id.taw2_wireless_manual_setting_progress);
        stepContentText = findViewById(R.id.taw2_wireless_manual_setting_step_content);
        secondContentText = findViewById(R.id.taw2_wireless_manual_setting_second_content);
        secondBottomContentText = findViewById(R.id.taw2_wireless_manual_setting_second_bottom_content);
        macDisplayText = findViewById(R.id.taw2_wireless_manual_setting_mac_dis);
        questionLinkText = findViewById(R.id.taw2_wireless_manual_setting_question_link);
        questionLinkText.setOnClickListener(v -> onClick(v));
        ImageView imageView = findViewById(R.id.taw2_wireless_manual_setting_question_mark);
        imageView.setOnClickListener(v -> onClick(v));

        initViews();


    }

    private void initViews() {
        setTitleText(getLocalizedString("P41801"));
        setNextButtonText(getLocalizedString("P41807"));
        Set<Integer> selectedItems = new HashSet<>();
        selectedItems.add(0);
        selectedItems.add(1);
        progressView.setStepContent(getLocalizedString("P41802"));
        progressView.setSteps(getStepLabels(), selectedItems);
        stepContentText.setText(getLocalizedString("P41803"));
        stepContentText.setTypeface(getMediumTypeface());
        secondContentText.setText(getLocalizedString("P41804"));
        secondBottomContentText.setText(getLocalizedString("P41808"));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceMac = bundle.getString("device_mac", "");
            fromPage = bundle.getString("from_page", "");
            ethernetMode = bundle.getBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, true);
        }
        // If no extras arrived, deviceMac is null and string concatenation appends the text
        // "null". onResume runs after onCreate and overwrites that with the label alone. A
        // non-empty MAC is simply appended after the label.
        String stringBuilder = getLocalizedString("P41805") +
                deviceMac;
        macDisplayText.setText(stringBuilder);
        questionLinkText.setText(getLocalizedString("P41806"));
        questionLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Applies the same rule as onScrollableChanged so the button has a defined state right
        // after creation; non-scrollable content enables Next at once.
        setNextEnabled(!contentScrollable || ready);
    }

    @Override
    public void onScrollableChanged() {
        setNextEnabled(!contentScrollable || ready);
    }


    /**
     * Required by A2WActionListener; this screen takes no action on link clicks, and
     * onInputChanged below is empty as well.
     */
    @Override
    public void a2wLinkClick(View view) {
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // The requested network is released only when the connected SSID equals the value returned
        // by getSsid(). Otherwise the connection is left as it is.
        if (getSsid().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            WifiConnector.getInstance(this).releaseNetwork(this);
        }
    }

    @Override
    public void a2wNextClick(View view) {
        Bundle bundle = new Bundle();
        // The progress dialog is shown and stored in the shared progressDialog field before either
        // branch starts navigating.
        progressDialog = showProgressDialog();
        bundle.putString("from_page", fromPage);
        // Only from_page and the ethernet flag are passed on; the network-set-mode extra is not,
        // so the registration screen reads its "" default.
        bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, ethernetMode);
        if ("A2wChangeRouter".equals(fromPage)) {
            gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
        } else {
            // Opens the registration screen for a result under request code 2012.
            startActivityForResultNoHistory(TAW2_A2WWirelessRegistrationModeActivity.class, bundle, 2012);
        }
    }

    @Override
    public void onInputChanged() {
    }


    public void onClick(View view) {
        // The help dialog opens only when lockAction returns true for this activity's simple name;
        // otherwise the tap is ignored.
        if (MainApplication.getInstance().lockAction(this, TAW2_A2WWirelessManualSettingActivity.class.getSimpleName())) {
            int resId = view.getId();
            if (resId == R.id.taw2_wireless_manual_setting_question_link || resId == R.id.taw2_wireless_manual_setting_question_mark) {
                TAW2_A2WHelpDialogCannotSet TAW2_A2WHelpDialogCannotSet = new TAW2_A2WHelpDialogCannotSet();
                TAW2_A2WHelpDialogCannotSet.show(getSupportFragmentManager(), TAW2_A2WHelpDialogCannotSet.TAG);
            }
        }

    }

    @Override
    public void onScrolledToBottom(boolean isReady) {
        if (isReady) {
            ready = true;
            setNextEnabled(contentScrollable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank device_mac
        // extra resets the line to its label.
        if (TextUtils.isEmpty(deviceMac)) {
            macDisplayText.setText(getLocalizedString("P41805"));
        }
    }
}
