/*
 * Lets the user choose between activating a new device and handling another device, forwarding the
 * start page from the intent extras. setupViews fills the texts and sets onClick as the handler
 * for all three buttons. The new-device choice opens IAQControllerJudgeActivity with the
 * jump-to-init flag false, the other-device choice opens GlobalInitializationConfirmationActivity,
 * both with request code 2001, and cancel opens the unlink dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQControllerJudgeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * Global device transfer default page
 */
public class GlobalTransferConfirmationActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalTransferConfirmationActivity.class.getSimpleName();

    /**
     * text value
     */
    private TextView contentText;
    private AutoSizeTextView newDeviceButton;
    private AutoSizeTextView otherDeviceButton;
    private AutoSizeTextView cancelButton;

    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_transfer);
        // find views
        contentText = findViewById(R.id.global_transfer_content);
        newDeviceButton = findViewById(R.id.global_transfer_btn_new);
        otherDeviceButton = findViewById(R.id.global_transfer_btn_other);
        cancelButton = findViewById(R.id.global_transfer_cancel_btn);
        // setup UI
        setupViews();
        // startPage stays null without extras and is forwarded as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    public void onClick(View v) {
        // When lockAction returns false, the click is ignored.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        // Only the two navigation branches put values into this bundle.
        Bundle bundle = new Bundle();
        int viewId = v.getId();
        if (viewId == R.id.global_transfer_btn_new) {//new Activation
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            bundle.putBoolean("BUNDLE_KEY_JUMP_TO_INIT", false);
            startActivityForResultWithBundle(IAQControllerJudgeActivity.class, bundle,
                    2001);
        } else if (viewId == R.id.global_transfer_btn_other) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(GlobalInitializationConfirmationActivity.class, bundle,
                    2001);
        } else if (viewId == R.id.global_transfer_cancel_btn) {
            showSkillUnlinkDialog();
        }
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P12901"));
        // The prompt and both choice labels come from getDeviceManager by GuideKey, while the
        // title and cancel label are localized strings.
        contentText.setText(getDeviceManager().getText(GuideKey.NEW_OLD_DEVICE_GUID_TIP));
        cancelButton.setText(getLocalizedString("P12905"));
        cancelButton.setOnClickListener(this::onClick);
        newDeviceButton.setText(getDeviceManager().getText(GuideKey.WEATHER_NEW_DEVICE));
        newDeviceButton.setOnClickListener(this::onClick);
        otherDeviceButton.setText(getDeviceManager().getText(GuideKey.WEATHER_OLD_DEVICE));
        otherDeviceButton.setOnClickListener(this::onClick);
    }

}
