/*
 * Shows the add-new-device registration intro: a description plus start and cancel buttons, all
 * labelled through getDeviceManager().getText. Start forwards the incoming BUNDLE_KEY_START_PAGE
 * value to GlobalTransferConfirmationActivity with request code 2001. Cancel opens the
 * skill-unlink dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * Global登録画面
 */
public class GlobalRegistrationActivity extends GuidanceBaseActivity {
    private static final String TAG = GlobalRegistrationActivity.class.getSimpleName();
    private TextView contentTextView;
    private AutoSizeTextView startButton;
    private AutoSizeTextView cancelButton;
    /**
     * Null when the intent has no extras. It is only read when the start button is pressed.
     */
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_builtin_registration layout, so the view ids looked up in findViews
        // carry the add_builtin prefix.
        setContentView(R.layout.activity_builtin_registration);
        findViews();
        // Runs after findViews because it sets text and listeners on the fields findViews fills.
        bindContent();
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void findViews() {
        contentTextView = findViewById(R.id.add_builtin_content);
        startButton = findViewById(R.id.add_builtin_start_btn);
        cancelButton = findViewById(R.id.add_builtin_cancel_btn);
    }

    private void bindContent() {
        // ヘッダ
        setHeaderTitle(getDeviceManager().getText(GuideKey.ADD_NEW_DEVICE));
        contentTextView.setText(getDeviceManager().getText(GuideKey.REGISTRATION_DESCRIPTION_GUID_TIP));

        cancelButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_CANCEL_BUTTON));
        cancelButton.setOnClickListener(this::onClick);
        startButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_START_BUTTON));
        startButton.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        // A click refused by app.lockAction does nothing.
        if (!app.lockAction(this, "button click @" + TAG)) return;
        int id = view.getId();
        if (id == R.id.add_builtin_cancel_btn) {
            showSkillUnlinkDialog();
        } else if (id == R.id.add_builtin_start_btn) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(GlobalTransferConfirmationActivity.class, bundle, 2001);
        }
    }
}
