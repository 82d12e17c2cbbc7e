/*
 * Shows the replacement guide for the current device and opens the next setup screen. onCreate
 * binds the views, then populateContent reads the current group and device from AppState and picks
 * localized text keys from DeviceState and the device type, and then the scroll view is passed to
 * setupScrollView. The start button is enabled once the content fits or has been scrolled to the
 * bottom. A click then routes by device type to one of three activities. Each is started with
 * request code 2002 and this class's simple name as the start page extra.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class V2ModuleReplaceDeviceActivity extends V2GuidanceBaseActivity {

    private static final String TAG = "V2ModuleReplaceDeviceActivity";

    private TextView myHomeTitle;
    private TextView deviceNameText;
    private TextView acModelTitle;
    private TextView acModelText;
    private TextView contentText;
    private TextView step1Title;
    private TextView step1Content;
    private TextView step2Title;
    private TextView step2Content;
    private TextView bottomContent;
    private NestedScrollView scrollView;
    private AutoSizeTextView startButton;
    /**
     * Set on the first bottom-reached callback with true and never cleared, so a later change in
     * scrollability cannot disable the button again.
     */
    private boolean startEnabled = false;

    /**
     * Needs a current group and device in AppState, because both are dereferenced without a check,
     * and must run after bindViews because it writes to every bound view field. Example: type "4"
     * in no special state keeps title P31408 and uses content P31409, while a plain device in no
     * listed state falls to the last branch with P31402 and P31403.
     */
    private void populateContent() {
        hideMenuButton();
        setTitleText(getLocalizedString("P31401"));
        GroupEntity groupEntity = AppState.getCurrentGroup();
        DeviceIdEntity deviceEntity = AppState.getCurrentRac();
        myHomeTitle.setText(groupEntity.getGroupName());
        deviceNameText.setText(deviceEntity.getDeviceName());
        // The CAC module, simple RC module and sixth states show the adaptor model number, and every other state
        // shows the device module number.
        if (DeviceState.getInstance().isStateSecond() || DeviceState.getInstance().isStateThird()
                || DeviceState.getInstance().isStateSixth()) {
            acModelText.setText(deviceEntity.getAdaptorModelNumber());
        } else {
            acModelText.setText(deviceEntity.getDeviceModuleNumber());
        }
        String titleKey = "P31408";
        String contentKey;
        String step1Key;
        // descriptionKey fills the step 2 content view, not a separate description view.
        String descriptionKey;
        String bottomKey;
        // Device type "4" is tested before the next branch, so it wins even in the simple RC module state. In
        // this branch only type "4" keeps title key "P31408", while the CAC module state switches to
        // "P31416".
        if (DeviceState.getInstance().isStateSecond() || "4".equals(AppState.getCurrentRac().getDeviceType())) {
            if (!"4".equals(AppState.getCurrentRac().getDeviceType())) {
                titleKey = "P31416";
            }
            descriptionKey = "P31411";
            contentKey = "P31409";
            step1Key = "P31410";
            bottomKey = "P31412";
        } else if ("5".equals(AppState.getCurrentRac().getDeviceType())
                || "6".equals(AppState.getCurrentRac().getDeviceType())
                || "10".equals(AppState.getCurrentRac().getDeviceType())
                || DeviceState.getInstance().isStateThird()) {
            // Reached only when neither the CAC module state nor type "4" matched. Types "5" and "6" keep
            // "P31408", and type "10" and the simple RC module state get "P31416".
            if (!"5".equals(AppState.getCurrentRac().getDeviceType())
                    && !"6".equals(AppState.getCurrentRac().getDeviceType())) {
                titleKey = "P31416";
            }
            descriptionKey = "P31411";
            contentKey = "P31413";
            step1Key = "P31414";
            bottomKey = "P31415";
        } else {
            titleKey = "P31402";
            descriptionKey = "P31405";
            contentKey = "P31403";
            step1Key = "P31404";
            bottomKey = "P31406";
        }
        acModelTitle.setText(getLocalizedString(titleKey));
        contentText.setText(getLocalizedString(contentKey));
        step1Content.setText(getLocalizedString(step1Key));
        step2Content.setText(getLocalizedString(descriptionKey));
        bottomContent.setText(getLocalizedString(bottomKey));
        startButton.setText(getLocalizedString("P31407"));

        // Medium faces are set first so that applyTypefaces, called last, can replace them for the
        // "my" language; in the other order the medium faces would stay.
        step1Title.setTypeface(getMediumTypeface());
        step2Title.setTypeface(getMediumTypeface());
        startButton.setTypeface(getMediumTypeface());
        applyTypefaces();
    }

    private void bindViews() {
        myHomeTitle = findViewById(R.id.builtin_v2_exchange_my_home_title_tv);
        deviceNameText = findViewById(R.id.builtin_v2_exchange_device_name_tv);
        acModelTitle = findViewById(R.id.builtin_v2_exchange_air_conditioner_model_title_tv);
        acModelText = findViewById(R.id.builtin_v2_exchange_air_conditioner_model_tv);
        contentText = findViewById(R.id.builtin_v2_exchange_content_tv);
        step1Title = findViewById(R.id.builtin_v2_init_step_1_title_tv);
        step1Content = findViewById(R.id.builtin_v2_exchange_step_1_content_tv);
        step2Title = findViewById(R.id.builtin_v2_init_step_2_title_tv);
        step2Content = findViewById(R.id.builtin_v2_exchange_step_2_content_tv);
        bottomContent = findViewById(R.id.builtin_v2_exchange_bottom_content_tv);
        scrollView = findViewById(R.id.builtin_v2_exchange_scroll);
        startButton = findViewById(R.id.builtin_v2_exchange_start_btn);
        startButton.setOnClickListener(this::onClick);
    }

    /**
     * Only for the "my" language setting, the step views and the start button switch to the
     * regular typeface; the title, name and model views keep their layout typeface.
     */
    private void applyTypefaces() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            step1Content.setTypeface(getRegularTypeface());
            step2Content.setTypeface(getRegularTypeface());
            bottomContent.setTypeface(getRegularTypeface());
            startButton.setTypeface(getRegularTypeface());
            step1Title.setTypeface(getRegularTypeface());
            step2Title.setTypeface(getRegularTypeface());
        }
    }

    // --- Button state ---

    @Override
    public void onScrollableChanged() {
        // contentScrollable comes from the base class. Example: scrollable content with
        // startEnabled false gives a disabled button.
        startButton.setEnabled(!contentScrollable || startEnabled);
    }

    // --- Click handler ---

    public void onClick(View view) {
        // When lockAction returns false, the click is dropped with no other effect.
        if (!this.app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.builtin_v2_exchange_start_btn) {
            DeviceIdEntity deviceEntity = AppState.getCurrentRac();
            // A missing device or device type leaves the click with no effect.
            if (deviceEntity != null && deviceEntity.getDeviceType() != null) {
                Bundle extras;
                // Routing uses only the device type, not DeviceState. Types "8", "4" and "11" open
                // ChooseCACModuleActivity, types "9", "5", "6" and "10" open
                // SimpRCWIFISetupGuidanceActivity, and any other type opens the QR code position
                // screen.
                if ("8".equals(deviceEntity.getDeviceType()) || "4".equals(AppState.getCurrentRac().getDeviceType())
                        || "11".equals(AppState.getCurrentRac().getDeviceType())) {
                    extras = new Bundle();
                    extras.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleReplaceDeviceActivity.class.getSimpleName());
                    startActivityForResultWithBundle(ChooseCACModuleActivity.class, extras, 2002);
                } else if ("9".equals(deviceEntity.getDeviceType())
                        || "5".equals(AppState.getCurrentRac().getDeviceType())
                        || "6".equals(AppState.getCurrentRac().getDeviceType())
                        || "10".equals(AppState.getCurrentRac().getDeviceType())) {
                    extras = new Bundle();
                    extras.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleReplaceDeviceActivity.class.getSimpleName());
                    startActivityForResultWithBundle(SimpRCWIFISetupGuidanceActivity.class, extras, 2002);
                } else {
                    extras = new Bundle();
                    extras.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleReplaceDeviceActivity.class.getSimpleName());
                    startActivityForResultWithBundle(V2ModuleChooseQRCodePosition1Activity.class, extras, 2002);
                }
            }
        }
    }

    // --- Lifecycle ---

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must come before populateContent, which writes to the bound fields, and the
        // scroll view reaches setupScrollView only after its text has been filled in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_exchange);
        bindViews();
        populateContent();
        setupScrollView(scrollView);
    }

    @Override
    public void onScrolledToBottom(boolean connected) {
        // A false value is ignored, so this callback never disables the button.
        if (connected) {
            startEnabled = true;
            startButton.setEnabled(true);
        }
    }
}
