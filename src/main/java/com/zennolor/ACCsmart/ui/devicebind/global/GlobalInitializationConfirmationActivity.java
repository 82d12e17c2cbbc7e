/*
 * Asks whether the user has used the app before. Both answers open IAQControllerJudgeActivity, and
 * they differ only in the BUNDLE_KEY_JUMP_TO_INIT flag: false for yes, true for no. The header,
 * question and button labels come from getLocalizedString and getDeviceManager().getText. The
 * incoming start page is read from the intent extras and forwarded with either answer. Cancel
 * opens the skill-unlink dialog instead of navigating.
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

public class GlobalInitializationConfirmationActivity extends GuidanceBaseActivity {
    private static final String TAG = GlobalInitializationConfirmationActivity.class.getSimpleName();
    private TextView contentTextView;
    private AutoSizeTextView yesButton;
    private AutoSizeTextView noButton;
    private AutoSizeTextView cancelButton;
    /**
     * Set from the BUNDLE_KEY_START_PAGE extra in onCreate, and stays null when the intent carries
     * no extras.
     */
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_init_confirm);
        contentTextView = findViewById(R.id.global_init_confirm_content);
        yesButton = findViewById(R.id.global_init_confirm_btn_y);
        // All three buttons share onClick, which branches on the view id.
        yesButton.setOnClickListener(this::onClick);
        noButton = findViewById(R.id.global_init_confirm_btn_n);
        noButton.setOnClickListener(this::onClick);
        cancelButton = findViewById(R.id.global_init_confirm_cancel_btn);
        cancelButton.setOnClickListener(this::onClick);
        // Must follow the findViewById calls above, since it writes into the fields they fill.
        bindContent();
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void bindContent() {
        // ヘッダ
        setHeaderTitle(getLocalizedString("P13001"));

        contentTextView.setText(getDeviceManager().getText(GuideKey.USED_APP_BEFORE_GUID_TIP));
        cancelButton.setText(getLocalizedString("P13005"));
        yesButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_YES_BUTTON));
        noButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_NO_BUTTON));
    }

    public void onClick(View view) {
        // A false result from app.lockAction ends the handler before any bundle is sent.
        if (!app.lockAction(this, "button click @" + TAG)) return;
        // Built on every click, but only the yes and no branches fill it and start the next
        // screen.
        Bundle bundle = new Bundle();

        int id = view.getId();
        if (id == R.id.global_init_confirm_btn_y) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // The false flag here is the only difference from the no branch below.
            bundle.putBoolean("BUNDLE_KEY_JUMP_TO_INIT", false);
            startActivityForResultWithBundle(IAQControllerJudgeActivity.class, bundle, 2001);
        } else if (id == R.id.global_init_confirm_btn_n) {
            // 新規ユーザです は 直接 初期化
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            bundle.putBoolean("BUNDLE_KEY_JUMP_TO_INIT", true);
            startActivityForResultWithBundle(IAQControllerJudgeActivity.class, bundle, 2001);
        } else if (id == R.id.global_init_confirm_cancel_btn) {
            showSkillUnlinkDialog();
        }
    }
}
