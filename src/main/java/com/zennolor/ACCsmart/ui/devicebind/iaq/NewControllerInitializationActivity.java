/*
 * Shows a setup screen with one content text and four step texts, where part of the first step is
 * highlighted in red. Next opens IAQWifiMarkStatusActivity and cancel opens the unlink dialog.
 * onCreate binds the views, then sets the texts and listeners, and finally reads the start page
 * from the intent extras. The start page is forwarded unchanged when Next is pressed.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class NewControllerInitializationActivity extends GuidanceBaseActivity {

    private static final String TAG = NewControllerInitializationActivity.class.getSimpleName();
    /**
     * Set from the BUNDLE_KEY_START_PAGE extra in onCreate and left null when the intent has no
     * extras. It is forwarded as-is on Next.
     */
    private String startPage;
    private AutoSizeTextView contentView;
    private AutoSizeTextView step1View, step2View, step3View, step4View;
    private AutoSizeTextView nextButton, cancelButton;


    private void setTexts(){
        setHeaderTitle(getLocalizedString("P53001"));

        contentView.setText(getLocalizedString("P53002"));

        // The inserted text is highlighted in red inside the step 1 message
        String p53009 = getLocalizedString("P53009");
        String[] replacements1 = {p53009};
        // The template P53003 receives p53009 as its only argument. applyColorSpan is then given
        // that same inserted string as the part to color red.
        String p53003 = getLocalizedString("P53003", replacements1);
        step1View.setText(CommonUtils.applyColorSpan(p53003, p53009, Color.RED));

        String p530004 = getLocalizedString("P53004");
        step2View.setText(p530004);

        step3View.setText(getLocalizedString("P53005"));

        step4View.setText(getLocalizedString("P53006"));

        nextButton.setText(getLocalizedString("P53007"));
        // Next and cancel both route to onClick, which branches on the view id.
        nextButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P53008"));
        cancelButton.setOnClickListener(this::onClick);

    }

    /**
     * Looks up every field that setTexts writes to, so it must be called before setTexts.
     */
    public void bindViews(){
        contentView = findViewById(R.id.iaq_new_controller_initialization_content);
        step1View = findViewById(R.id.iaq_new_controller_initialization_step1);
        step2View = findViewById(R.id.iaq_new_controller_initialization_step2);
        step3View = findViewById(R.id.iaq_new_controller_initialization_step3);
        step4View = findViewById(R.id.iaq_new_controller_initialization_step4);

        nextButton = findViewById(R.id.iaq_new_controller_initialization_btn_next);
        cancelButton = findViewById(R.id.iaq_new_controller_initialization_btn_cancel);
    }

    public void onClick(View v){
        // A false result from lockAction makes the click a no-op, and neither branch below runs.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        Bundle bundle = new Bundle();
        int pressedId = v.getId();

        if (pressedId == R.id.iaq_new_controller_initialization_btn_next) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Request code 2001 identifies this launch when a result returns.
            startActivityForResultWithBundle(IAQWifiMarkStatusActivity.class, bundle, 2001);
        } else if (pressedId == R.id.iaq_new_controller_initialization_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iaq_new_controller_initialization);

        bindViews();
        setTexts();

        // Extras are read after setTexts. This order is fine because startPage is only used later,
        // when a click happens.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
