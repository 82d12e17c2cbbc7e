/*
 * Asks which type of controller the user has and routes to the next setup page from that answer, a
 * start page and a jump-to-init flag taken from the launching intent. onCreate binds views, then
 * sets texts and click listeners, then reads the extras that onClick relies on. Each type button
 * writes a first-launch flag to AppState before navigating, and the cancel button opens the unlink
 * dialog instead. Every forward navigation passes the same start page on under
 * BUNDLE_KEY_START_PAGE.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalAdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiPreparationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class IAQControllerJudgeActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQControllerJudgeActivity.class.getSimpleName();
    AutoSizeTextView step1View;
    AutoSizeTextView step2View;
    AutoSizeTextView step3View;
    AutoSizeTextView step4View;
    AutoSizeTextView type1ButtonView;
    AutoSizeTextView type2ButtonView;
    AutoSizeTextView cancelButtonView;
    private String startPage;
    /**
     * Defaults to false when the extra is absent. In that case the add-new flows open the Wi-Fi
     * mark status page instead of an initialization page.
     */
    private boolean jumpToInit;

    private void bindTexts() {
        setHeaderTitle(getLocalizedString("P52901"));
        this.step1View.setText(getLocalizedString("P52902"));

        // The same string is passed as the format argument and as the span target, so the red
        // colour falls on exactly the inserted words.
        String highlightText = getLocalizedString("P52909");
        this.step2View.setText(CommonUtils.applyColorSpan(
                getLocalizedString("P52903", new String[]{highlightText}),
                highlightText,
                Color.RED
        ));
        this.step3View.setText(getLocalizedString("P52904"));
        this.step4View.setText(getLocalizedString("P52905"));
        this.type1ButtonView.setText(getLocalizedString("P52906"));
        this.type2ButtonView.setText(getLocalizedString("P52907"));
        this.cancelButtonView.setText(getLocalizedString("P52908"));

        type1ButtonView.setOnClickListener(this::onClick);
        type2ButtonView.setOnClickListener(this::onClick);
        cancelButtonView.setOnClickListener(this::onClick);
    }

    private void bindViews() {
        this.step1View = this.findViewById(R.id.iaq_controller_judge_step1);
        this.step2View = this.findViewById(R.id.iaq_controller_judge_step2);
        this.step3View = this.findViewById(R.id.iaq_controller_judge_step3);
        this.step4View = this.findViewById(R.id.iaq_controller_judge_step4);
        this.type1ButtonView = this.findViewById(R.id.iaq_controller_judge_btn_type_1);
        this.type2ButtonView = this.findViewById(R.id.iaq_controller_judge_btn_type_2);
        this.cancelButtonView = this.findViewById(R.id.iaq_controller_judge_btn_cancel);
    }

    public void onClick(View view) {
        // When lockAction returns false the click does nothing at all, including the cancel
        // dialog.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        Bundle bundle = new Bundle();
        // With startPage AddNewVentilator or the adapter-exchange page name, jumpToInit true opens
        // GlobalInitializationActivity here (type 2 opens NewControllerInitializationActivity),
        // and false opens IAQWifiMarkStatusActivity, all under request code 2001. Any other
        // startPage, including null, opens GlobalWifiPreparationActivity with code 2003.
        if (view.getId() == R.id.iaq_controller_judge_btn_type_1) {
            // Type 1 stores false and type 2 stores true. The flag is written before navigation,
            // so it is set whichever page opens next.
            AppState.setFirstLaunch(false);
            if ("AddNewVentilator".equals(startPage)
                    || GlobalAdapterExchangeActivity.class.getSimpleName().equals(startPage)) {
                if (jumpToInit) {
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    startActivityForResultWithBundle(GlobalInitializationActivity.class, bundle, 2001);
                } else {
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    startActivityForResultWithBundle(IAQWifiMarkStatusActivity.class, bundle, 2001);
                }
            } else {
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                startActivityForResultWithBundle(GlobalWifiPreparationActivity.class, bundle, 2003);
            }
        } else if (view.getId() == R.id.iaq_controller_judge_btn_type_2) {
            // Same routing as type 1, differing only in the stored flag and the initialization
            // page chosen when jumpToInit is true.
            AppState.setFirstLaunch(true);
            if ("AddNewVentilator".equals(startPage)
                    || GlobalAdapterExchangeActivity.class.getSimpleName().equals(startPage)) {
                if (jumpToInit) {
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    startActivityForResultWithBundle(NewControllerInitializationActivity.class, bundle,
                            2001);
                } else {
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    startActivityForResultWithBundle(IAQWifiMarkStatusActivity.class, bundle, 2001);
                }
            } else {
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                startActivityForResultWithBundle(GlobalWifiPreparationActivity.class, bundle, 2003);
            }
        } else if (view.getId() == R.id.iaq_controller_judge_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iaq_controller_judge);
        bindViews();
        bindTexts();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null when the key is missing, which sends both type buttons to the
            // Wi-Fi preparation page.
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
            jumpToInit = extras.getBoolean("BUNDLE_KEY_JUMP_TO_INIT", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
