/*
 * Shows a three-step instruction screen with a highlighted phrase in the first step, then either
 * moves on to IAQWpsModeConnectionResultActivity or opens the unlink dialog. onCreate binds the
 * views, fills the texts and wires both buttons, then reads the start page from the launching
 * intent. That start page is carried forward unchanged when Next is pressed, so later screens in
 * the flow know where it began.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class IAQWpsModeOperationInstructionActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQWpsModeOperationInstructionActivity.class.getSimpleName();
    private AutoSizeTextView step1View, step2View, step3View;
    private AutoSizeTextView nextButton, cancelButton;

    /**
     * Holds the BUNDLE_KEY_START_PAGE extra from the launching intent, and stays null when there
     * are no extras. It is only read on a Next click, by which time onCreate has set it.
     */
    private String startPage;

    private void setTexts(){
        setHeaderTitle(getLocalizedString("P13605"));

        // The inserted text is highlighted in red inside the step 1 message
        String p52410 = getLocalizedString("P52410");
        String[] p52405Arguments = {p52410};
        // P52405 is formatted with p52410 as its single argument, and the same p52410 string is
        // then passed to applyColorSpan as the part to color.
        String p52405 = getLocalizedString("P52405", p52405Arguments);
        step1View.setText(CommonUtils.applyColorSpan(p52405, p52410, Color.RED));

        step2View.setText(getLocalizedString("P52406"));

        step3View.setText(getLocalizedString("P52407"));

        nextButton.setText(getLocalizedString("P52408"));
        // Both buttons share onClick, which tells them apart by view id.
        nextButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P52409"));
        cancelButton.setOnClickListener(this::onClick);


        showStep1();
    }

    private void bindViews(){
        step1View = findViewById(R.id.iaq_wps_mode_operation_instruction_step1);
        step2View = findViewById(R.id.iaq_wps_mode_operation_instruction_step2);
        step3View = findViewById(R.id.iaq_wps_mode_operation_instruction_step3);

        nextButton = findViewById(R.id.iaq_wps_mode_operation_instruction_btn_next);
        cancelButton = findViewById(R.id.iaq_wps_mode_operation_instruction_cancel_btn);
    }

    public void onClick(View v){

        // When lockAction returns false the click is dropped; TAG is appended to the label passed
        // with the lock.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        Bundle bundle = new Bundle();
        int pressedId = v.getId();
        if (pressedId == R.id.iaq_wps_mode_operation_instruction_btn_next) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Request code 2001 marks this launch for any result that comes back.
            startActivityForResultWithBundle(IAQWpsModeConnectionResultActivity.class, bundle, 2001);
        } else if (pressedId == R.id.iaq_wps_mode_operation_instruction_cancel_btn) {
            showSkillUnlinkDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iaq_wps_mode_operationin_struction);

        // bindViews has to run before setTexts, because setTexts calls methods on the bound fields
        // and they would still be null otherwise.
        bindViews();
        setTexts();

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }

    }
}
