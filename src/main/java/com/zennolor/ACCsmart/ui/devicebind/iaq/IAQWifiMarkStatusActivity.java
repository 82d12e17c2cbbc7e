/*
 * Asks the user which state a Wi-Fi mark shows, offering off, on and blinking buttons plus cancel,
 * and sends them to the matching next activity. Views are bound and labelled in onCreate, and then
 * the start-page value from the intent is kept for onClick to pass on. The on choice goes straight
 * to GlobalWifiConnectionInProcessActivity without keeping history. The off and blinking choices
 * each pick a target by AppState.isFirstLaunch(), while cancel opens the unlink dialog from the
 * base class.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiConfirmation2InstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiConnectionInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiPreparationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class IAQWifiMarkStatusActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQWifiMarkStatusActivity.class.getSimpleName();
    private String startPage;

    private TextView contentText;
    private TextView contentText2;
    private ImageView statusImage;
    private AutoSizeTextView offButton;
    private AutoSizeTextView onButton;
    private AutoSizeTextView blinkButton;
    private AutoSizeTextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iaq_wifi_mark_status);
        bindViews();
        setupContent();

        // Runs after setupContent, so startPage is null until here; the click handlers only read
        // it later. Missing extras leave it null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void setupContent() {

        setHeaderTitle(getLocalizedString("P13605"));
        contentText.setText(getLocalizedString("P52105"));
        contentText2.setText(getLocalizedString("P52106"));

        offButton.setText(getLocalizedString("P52107"));
        onButton.setText(getLocalizedString("P52108"));
        blinkButton.setText(getLocalizedString("P52109"));

        cancelButton.setText(getLocalizedString("P52110"));

        offButton.setOnClickListener(this::onClick);
        onButton.setOnClickListener(this::onClick);
        blinkButton.setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);

        showStep1();
    }

    private void bindViews() {
        contentText = findViewById(R.id.iaq_wifi_mark_status_content);
        contentText2 = findViewById(R.id.iaq_wifi_mark_status_content_2);
        statusImage = findViewById(R.id.iaq_wifi_mark_status_image);
        offButton = findViewById(R.id.iaq_wifi_mark_status_btn_off);
        onButton = findViewById(R.id.iaq_wifi_mark_status_btn_on);
        blinkButton = findViewById(R.id.iaq_wifi_mark_status_btn_blink);
        cancelButton = findViewById(R.id.iaq_wifi_mark_status_cancel_btn);
    }

    public void onClick(View v) {
        // Ignores the tap when lockAction does not grant it, so no activity or dialog is opened.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        Bundle bundle = new Bundle();

        // Every branch that navigates puts startPage into the fresh bundle and uses request code
        // 2001.
        switch (v.getId()) {

            case R.id.iaq_wifi_mark_status_btn_on:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // Launched with no history, unlike the other branches, which use
                // startActivityForResultWithBundle.
                startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2001);
                break;

            case R.id.iaq_wifi_mark_status_btn_off:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // First launch leads to IAQWifiModuleONActivity; later launches go to
                // GlobalWifiConfirmation2InstructionActivity, the same target the blinking branch
                // uses outside first launch.
                if (AppState.isFirstLaunch()) {
                    startActivityForResultWithBundle(IAQWifiModuleONActivity.class, bundle, 2001);
                } else {
                    startActivityForResultWithBundle(GlobalWifiConfirmation2InstructionActivity.class, bundle, 2001);
                }
                break;

            case R.id.iaq_wifi_mark_status_btn_blink:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // First launch goes to GlobalWifiPreparationActivity instead; otherwise this
                // matches the off branch.
                if (AppState.isFirstLaunch()) {
                    startActivityForResultWithBundle(GlobalWifiPreparationActivity.class, bundle, 2001);
                } else {
                    startActivityForResultWithBundle(GlobalWifiConfirmation2InstructionActivity.class, bundle, 2001);
                }
                break;

            case R.id.iaq_wifi_mark_status_cancel_btn:
                // Cancel leaves the bundle empty and launches nothing directly; it only opens the
                // base class's unlink dialog.
                showSkillUnlinkDialog();
                break;

            default:
                break;

        }
    }
}
