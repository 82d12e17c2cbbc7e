/*
 * Shows the device-initialization guide: an intro, three steps that each have a text and an image,
 * a closing hint and two buttons. All of this content comes from getDeviceManager() lookups by
 * GuideKey or from getLocalizedString keys. onCreate finds the views before binding content,
 * because binding writes into the view fields. The start page from the intent is kept and passed
 * on unchanged when the next button opens GlobalWifiConfirmationInstructionActivity. The cancel
 * button opens the skill-unlink dialog instead.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * Global初期化
 */
public class GlobalInitializationActivity extends GuidanceBaseActivity implements View.OnClickListener {
    private static final String TAG = GlobalInitializationActivity.class.getSimpleName();
    /**
     * Holds the BUNDLE_KEY_START_PAGE extra, or null when the intent has no extras. Only onClick
     * reads it, so it can be set after bindContent has run.
     */
    String startPage;

    private TextView introTextView;
    private TextView step1TextView;
    private TextView step2TextView;
    private TextView step3TextView;
    private TextView buttonInfoTextView;
    private AutoSizeTextView nextButton;
    private AutoSizeTextView cancelButton;

    private ImageView step1Image;
    private ImageView step2Image;
    private ImageView step3Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_init);

        // findViews must come before bindContent, or bindContent would call setText on null
        // fields.
        findViews();
        bindContent();
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void bindContent() {
        // ヘッダ
        setHeaderTitle(getLocalizedString("P13107"));

        introTextView.setText(getDeviceManager().getText(GuideKey.INIT_DEVICE_GUID_TIP));
        step1TextView.setText(getDeviceManager().getText(GuideKey.INIT_STEP1_WORD));
        step1Image.setImageResource(getDeviceManager().getDrawable(GuideKey.INIT_STEP1_DRAW));
        step2TextView.setText(getDeviceManager().getText(GuideKey.INIT_STEP2_WORD));
        step2Image.setImageResource(getDeviceManager().getDrawable(GuideKey.INIT_STEP2_DRAW));
        step3TextView.setText(getDeviceManager().getText(GuideKey.INIT_STEP3_WORD));
        step3Image.setImageResource(getDeviceManager().getDrawable(GuideKey.INIT_STEP3_DRAW));
        buttonInfoTextView.setText(getDeviceManager().getText(GuideKey.INIT_STEP_LAST_WORD));

        nextButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_NEXT_BUTTON));
        // Both buttons use the same onClick, which tells them apart by view id.
        nextButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P13108"));
        cancelButton.setOnClickListener(this::onClick);
    }

    private void findViews() {
        introTextView = findViewById(R.id.global_init_introduce);
        step1TextView = findViewById(R.id.global_init_step1);
        step2TextView = findViewById(R.id.global_init_step2);
        step3TextView = findViewById(R.id.global_init_step3);
        buttonInfoTextView = findViewById(R.id.global_init_button_info);
        nextButton = findViewById(R.id.global_init_next_btn);
        cancelButton = findViewById(R.id.global_init_cancel_btn);

        step1Image = findViewById(R.id.global_init_image_step1);
        step2Image = findViewById(R.id.global_init_image_step2);
        step3Image = findViewById(R.id.global_init_image_step3);
    }

    @Override
    public void onClick(View v) {
        // When app.lockAction returns false the click is dropped, so no screen starts and no
        // dialog appears.
        if (!app.lockAction(this, "button click @" + TAG)) return;
        int id = v.getId();
        if (id == R.id.global_init_next_btn) {
            Bundle bundle = new Bundle();
            // Passes on the start page exactly as received, including null.
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Request code 2001 is used for both the next screen here and the confirmation
            // screen's targets.
            startActivityForResultWithBundle(GlobalWifiConfirmationInstructionActivity.class, bundle, 2001);
        } else if (id == R.id.global_init_cancel_btn) {
            showSkillUnlinkDialog();
        }
    }
}
