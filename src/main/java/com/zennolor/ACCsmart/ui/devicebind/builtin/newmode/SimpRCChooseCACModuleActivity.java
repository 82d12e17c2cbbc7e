/*
 * Shows four numbered setup steps and a choice between V2 and V1 modules for the simple
 * remote-controller flow, then opens the next setup screen. onCreate runs bindViews and then
 * initTexts, and initTexts both fills in the texts and registers onClick on every tappable view,
 * so nothing responds until it has run. Each version has a container, an image and a button, and
 * all three lead to the same branch. The start page, read from the intent under the V2 key,
 * decides the V1 request code and is forwarded to the next screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.CACAcSimpRCInitialConnectionModeSettingInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.DeviceState;

public class SimpRCChooseCACModuleActivity extends V2GuidanceBaseActivity {

    private final static String TAG = SimpRCChooseCACModuleActivity.class.getSimpleName();

    /**
     * Only the labels and the intro text get the medium typeface in initTexts; the step contents
     * keep the layout's typeface.
     */
    private AutoSizeTextView step1Label, step1Content, step2Label, step2Content, step3Label, step3Content, step4Label, step4Content, stepContent;
    private AutoSizeTextView v2Button;
    private AutoSizeTextView v1Button;

    private void initTexts() {
        setTitleText(getLocalizedString("P36701"));

        stepContent.setTypeface(getMediumTypeface());
        step1Label.setTypeface(getMediumTypeface());
        step2Label.setTypeface(getMediumTypeface());
        step3Label.setTypeface(getMediumTypeface());
        step4Label.setTypeface(getMediumTypeface());

        stepContent.setText(getLocalizedString("P36702"));
        step1Content.setText(getLocalizedString("P36703"));
        step2Content.setText(getLocalizedString("P36704"));
        step3Content.setText(getLocalizedString("P36705"));
        step4Content.setText(getLocalizedString("P36706"));
        v2Button.setText(getLocalizedString("P36707"));
        v2Button.setOnClickListener(this::onClick);
        v1Button.setText(getLocalizedString("P36708"));
        v1Button.setOnClickListener(this::onClick);
        // The containers and images are registered here without being kept as fields, since
        // onClick only compares their ids.
        findViewById(R.id.cl_cac_rc_v2).setOnClickListener(this::onClick);
        findViewById(R.id.cl_cac_rc_v2_img).setOnClickListener(this::onClick);
        findViewById(R.id.cl_cac_rc_v1).setOnClickListener(this::onClick);
        findViewById(R.id.cl_cac_rc_v1_img).setOnClickListener(this::onClick);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
    }

    private void bindViews() {
        stepContent = findViewById(R.id.simp_rc_choose_cac_module_step_content);

        step1Label = findViewById(R.id.simp_rc_choose_cac_module_step1);
        step1Content = findViewById(R.id.simp_rc_choose_cac_module_step1_content);

        step2Label = findViewById(R.id.simp_rc_choose_cac_module_step2);
        step2Content = findViewById(R.id.simp_rc_choose_cac_module_step2_content);

        step3Label = findViewById(R.id.simp_rc_choose_cac_module_step3);
        step3Content = findViewById(R.id.simp_rc_choose_cac_module_step3_content);

        step4Label = findViewById(R.id.simp_rc_choose_cac_module_step4);
        step4Content = findViewById(R.id.simp_rc_choose_cac_module_step4_content);

        v2Button = findViewById(R.id.cl_cac_rc_v2_btn);
        v1Button = findViewById(R.id.cl_cac_rc_v1_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simp_rc_choose_cac_module);
        bindViews();
        initTexts();
    }

    public void onClick(View view) {
        // The same lock key is passed whichever of the six views was tapped.
        if (!app.lockAction(this, "cl_cac_rc_v1_btn" + " @" + TAG)) return;
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.cl_cac_rc_v2 || id == R.id.cl_cac_rc_v2_img || id == R.id.cl_cac_rc_v2_btn) {
            // This screen sets STATE_SIMP_RC_MODULE for V2 and STATE_SIMP_RC_MODULE_V1 for V1, where
            // ChooseCACModuleActivity sets STATE_CAC_MODULE and STATE_CAC_MODULE_V1.
            DeviceState.getInstance().setState(DeviceState.STATE_SIMP_RC_MODULE);
            // V2 forwards the start page under the V2 key, defaulting to ChooseCACModuleActivity's
            // name rather than this screen's, and returns so the V1 checks are skipped.
            bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage == null ? ChooseCACModuleActivity.class.getSimpleName() : startPage);
            startActivityWithBundle(V2ModuleStartReadQRCode1Activity.class, bundle);
            return;
        }
        if (id == R.id.cl_cac_rc_v1 || id == R.id.cl_cac_rc_v1_btn || id == R.id.cl_cac_rc_v1_img) {
            DeviceState.getInstance().setState(DeviceState.STATE_SIMP_RC_MODULE_V1);
            // Calling equals on the constant means a null startPage needs no separate check; null
            // and unknown start pages reach the last branch.
            if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                bundle.putString("BUNDLE_KEY_START_PAGE", V2ModuleReplaceDeviceActivity.class.getSimpleName());
                // Replace-device and router-change entries both open the same instruction screen
                // with request code 2003; only the forwarded start page name differs.
                startActivityForResultWithBundle(CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class, bundle, 2003);
            } else if (V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
                bundle.putString("BUNDLE_KEY_START_PAGE", V2ModuleChangeRouterSettingsActivity.class.getSimpleName());
                startActivityForResultWithBundle(CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class, bundle, 2003);
            } else {
                // Any other start page, including null, is forwarded as it is and uses request
                // code 1002.
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                startActivityForResultWithBundle(CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class, bundle, 1002);
            }
        }
    }
}
