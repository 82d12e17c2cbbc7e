/*
 * Offers two module versions plus an initialization link, and routes to the matching setup flow.
 * onCreate must run bindViews before initTexts, since initTexts styles and fills the fields that
 * bindViews looks up. initTexts also copies the V2 start page from the intent into the inherited
 * startPage field. onClick records the chosen module version in the shared DeviceState singleton
 * before starting the next screen, and uses startPage both to choose that screen and to tell it
 * where the flow began.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.cacac.AddNewCACAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcInitialConnectionModeSettingInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.DeviceState;

public class ChooseCACModuleActivity extends V2GuidanceBaseActivity {

    private final static String TAG = ChooseCACModuleActivity.class.getSimpleName();

    private TextView contentText;
    private AutoSizeTextView initializationButton;
    private AutoSizeTextView v2Title;
    private AutoSizeTextView v1Title;

    private void initTexts() {
        setTitleText(getLocalizedString("P36501"));
        contentText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P36502"));
        v2Title.setTypeface(getMediumTypeface());
        v2Title.setText(getLocalizedString("P36503"));
        v1Title.setTypeface(getMediumTypeface());
        v1Title.setText(getLocalizedString("P36504"));
        initializationButton.setTypeface(getSemiBoldTypeface());
        initializationButton.setText(getLocalizedString("P36505"));
        initializationButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null, which onClick treats as an entry from the add-new flow.
            // Without any extras the field is left untouched.
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
    }

    private void bindViews() {
        contentText = findViewById(R.id.add_new_cac_air_con_module_content);
        initializationButton = findViewById(R.id.v2_module_ac_initialization_btn);
        initializationButton.setOnClickListener(this::onClick);
        v2Title = findViewById(R.id.add_type_cac_module_v2_title);
        v1Title = findViewById(R.id.add_type_cac_module_v1_title);
        ConstraintLayout v2Btn = findViewById(R.id.add_type_cac_module_v2_btn);
        v2Btn.setOnClickListener(this::onClick);
        ConstraintLayout v1Btn = findViewById(R.id.add_type_cac_module_v1_btn);
        v1Btn.setOnClickListener(this::onClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cac_module);
        bindViews();
        initTexts();
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) return;
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.add_type_cac_module_v2_btn) {
            DeviceState.getInstance().setState(DeviceState.STATE_CAC_MODULE);
            // V2 path: the start page is forwarded under the V2 key, falling back to this screen's
            // own name when none arrived.
            bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage == null ? ChooseCACModuleActivity.class.getSimpleName() : startPage);
            startActivityWithBundle(V2ModuleStartReadQRCode1Activity.class, bundle);
        } else if (view.getId() == R.id.add_type_cac_module_v1_btn) {
            DeviceState.getInstance().setState(DeviceState.STATE_CAC_MODULE_V1);
            // V1 path: the start page picks both the target screen and the request code.
            // Replace-device goes to Wi-Fi confirmation with 2002, router change goes to the
            // initial connection mode instructions with 2003, and add-new goes to Wi-Fi
            // confirmation with 1002. Any other non-null value starts no screen, although the V1
            // state has already been set.
            if (startPage != null) {
                if (startPage.equals(V2ModuleReplaceDeviceActivity.class.getSimpleName())) {
                    bundle.putString("BUNDLE_KEY_START_PAGE", V2ModuleReplaceDeviceActivity.class.getSimpleName());
                    startActivityForResultWithBundle(CACAcWifiConfirmationInstructionActivity.class, bundle, 2002);
                } else if (startPage.equals(V2ModuleChangeRouterSettingsActivity.class.getSimpleName())) {
                    bundle.putString("BUNDLE_KEY_START_PAGE", V2ModuleChangeRouterSettingsActivity.class.getSimpleName());
                    startActivityForResultWithBundle(CACAcInitialConnectionModeSettingInstructionActivity.class, bundle, 2003);
                } else if (startPage.equals(AddNewCACAirConActivity.class.getSimpleName())) {
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    startActivityForResultWithBundle(CACAcWifiConfirmationInstructionActivity.class, bundle, 1002);
                }
            } else {
                // A null start page is handled as the add-new flow, so the next screen receives
                // AddNewCACAirConActivity's name and request code 1002.
                bundle.putString("BUNDLE_KEY_START_PAGE", AddNewCACAirConActivity.class.getSimpleName());
                startActivityForResultWithBundle(CACAcWifiConfirmationInstructionActivity.class, bundle, 1002);
            }
        } else if (view.getId() == R.id.v2_module_ac_initialization_btn) {
            // The initialization screen gets the start page under the V2 key, defaulting to the
            // add-new screen's name rather than the V2 button's default of this screen's name.
            bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage == null ? AddNewCACAirConActivity.class.getSimpleName() : startPage);
            startActivityWithBundle(V2ModuleAcInitializationActivity.class, bundle);
        }
    }
}
