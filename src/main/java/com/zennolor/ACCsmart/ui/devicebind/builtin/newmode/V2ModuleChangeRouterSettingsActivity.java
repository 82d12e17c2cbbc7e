/*
 * Shows the current group name, device name and a model title and number for the device in
 * AppState, and a register button that opens the next module-change screen. onCreate binds the
 * views first, then hands the scroll view to the base class, then fills the text. The fill and the
 * click handler both read these view fields, so that order is needed. The button's enabled state
 * comes from two base-class hooks: one runs when scrollability changes, the other when the bottom
 * is reached. A click picks one of three activities by device type and starts it for a result with
 * request code 2002. Each target receives this class's simple name as its start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.annotation.SuppressLint;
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

/**
 *  1．アプリ画面「アダプタ差し替え，Wi-Fi変更」画面 v2
 */
@SuppressLint("NonConstantResourceId")

public class V2ModuleChangeRouterSettingsActivity extends V2GuidanceBaseActivity {
    /**
     * Names this screen in the action-lock reason string built in onClick.
     */
    private static final String logTag = V2ModuleChangeRouterSettingsActivity.class.getSimpleName();

    // Set once the content has been scrolled to the end
    private boolean registerEnabled = false;
    /**
     * These view fields stay null until bindViews runs in onCreate, and refreshContent, the scroll
     * hooks and onClick all dereference them.
     */
    private TextView groupNameView;
    private TextView deviceNameView;
    private TextView modelTitleView;
    private TextView modelNumberView;
    private TextView contentView;
    private AutoSizeTextView registerButton;
    private NestedScrollView scrollView;

    // =========================
    // Init
    // =========================

    private void refreshContent() {
        // ★ Hide menu
        hideMenuButton();

        // title
        setTitleText(getLocalizedString("P31501"));

        // Neither value is null-checked here, so refreshContent expects AppState to already hold
        // both a current group and a current device when this screen is created.
        final GroupEntity groupEntity = AppState.getCurrentGroup();
        final DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();

        groupNameView.setText(groupEntity.getGroupName());
        deviceNameView.setText(deviceIdEntity.getDeviceName());

        // The CAC module, simple RC module and sixth states show the adaptor model number. Every other state,
        // including HPHW, shows the module number.
        if (DeviceState.getInstance().isStateSecond()
                || DeviceState.getInstance().isStateThird()
                || DeviceState.getInstance().isStateSixth()) {
            // The adaptor model number and the module number are both read from the same current
            // device entity, so only the device state decides which one is shown.
            modelNumberView.setText(deviceIdEntity.getAdaptorModelNumber());
        } else {
            modelNumberView.setText(deviceIdEntity.getDeviceModuleNumber());
        }

        // Device types "4", "5" and "6" get P31508 whatever the state. The state check applies
        // only to other types, and unlike the number above it also covers the HPHW state.
        if ("4".equals(AppState.getCurrentRac().getDeviceType())
                || "5".equals(AppState.getCurrentRac().getDeviceType())
                || "6".equals(AppState.getCurrentRac().getDeviceType())) {
            // A device of type "5" in the HPHW state therefore still shows P31508, because the
            // type check runs first.
            modelTitleView.setText(getLocalizedString("P31508"));
        } else if (DeviceState.getInstance().isStateSecond()
                || DeviceState.getInstance().isStateThird()
                || DeviceState.getInstance().isStateSixth()
                || DeviceState.getInstance().isStateHphw()) {
            modelTitleView.setText(getLocalizedString("P31509"));
        } else {
            modelTitleView.setText(getLocalizedString("P31502"));
        }

        // The two localized paragraphs are joined with a single newline, so the content view shows
        // them as two lines in one text view.
        String contentText = getLocalizedString("P31505") + "\n" +
                getLocalizedString("P31506");

        contentView.setText(contentText);

        registerButton.setText(getLocalizedString("P31507"));
        // medium font
        registerButton.setTypeface(getMediumTypeface());

        // The click goes through onClick, which takes the app's action lock before it does
        // anything else.
        registerButton.setOnClickListener(this::onClick);

        // Runs after the medium typeface is set on the button, so for the "my" language key the
        // regular typeface replaces it.
        applyCustomTypeface();
    }

    // =========================
    // bind views
    // =========================
    private void bindViews() {
        // Must run before setupScrollView and refreshContent in onCreate, since both use the
        // fields assigned here.
        groupNameView =findViewById(R.id.builtin_v2_router_change_my_home_title_tv);
        deviceNameView = findViewById(R.id.builtin_v2_router_change_device_name_tv);
        modelTitleView = findViewById(R.id.builtin_v2_router_change_air_conditioner_model_title_tv);
        modelNumberView = findViewById(R.id.builtin_v2_router_change_air_conditioner_model_tv);
        contentView = findViewById(R.id.builtin_v2_router_change_content_tv);
        registerButton = findViewById(R.id.builtin_v2_router_change_adapter_register_register_btn);
        scrollView = findViewById(R.id.builtin_v2_router_change_scroll);
    }

    private void applyCustomTypeface() {
        // Only the "my" key changes anything here, giving the content and the button the regular
        // typeface. Every other key keeps the typefaces already set.
        String langKey = PreferencesUtil.getLanguageName(this);

        if (langKey.equals("my")) {
            contentView.setTypeface(getRegularTypeface());
            registerButton.setTypeface(getRegularTypeface());
        }
    }

    // =========================
    // Scroll-based button state
    // =========================
    @Override
    public void onScrollableChanged() {
        // Enabled when the content fits without scrolling, or once onScrolledToBottom(true) has fired.
        registerButton.setEnabled(!contentScrollable || registerEnabled);
    }

    // =========================
    // enableButton — sets registerEnabled
    // =========================
    @Override
    public void onScrolledToBottom(boolean enable) {
        // A false argument is ignored. Once registerEnabled is true, later onScrollableChanged
        // calls also keep the button enabled.
        if (enable){
            registerEnabled=true;
            registerButton.setEnabled(true);
        }
    }

    // =========================
    // onClick
    // =========================
    public void onClick(View v) {
        // If the lock is refused, the click is dropped and no screen opens.
        if (!app.lockAction(this, "button click @" + logTag)) {
            return;
        }
        if (v.getId()
                == R.id.builtin_v2_router_change_adapter_register_register_btn) {
            DeviceIdEntity currentRac = AppState.getCurrentRac();
            // With no current device or a null device type, the click does nothing further.
            if (currentRac != null && currentRac.getDeviceType() != null) {
                // Type "4" appears in this branch for ChooseCACModuleActivity, while "5" and "6"
                // go to the simple RC chooser below. Any type not listed in either branch,
                // including a missing one such as "1", falls through to the QR code position
                // screen.
                if ("8".equals(currentRac.getDeviceType())
                        || "4".equals(AppState.getCurrentRac().getDeviceType())
                        || "11".equals(AppState.getCurrentRac().getDeviceType())) {

                    Bundle bundle = new Bundle();
                    // All three branches pass the same start-page value and use request code 2002,
                    // so the result handling cannot tell the targets apart by code.
                    bundle.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleChangeRouterSettingsActivity.class.getSimpleName());
                    startActivityForResultWithBundle(ChooseCACModuleActivity.class,bundle,2002);

                } else if ("9".equals(currentRac.getDeviceType()) ||
                        "5".equals(AppState.getCurrentRac().getDeviceType()) ||
                        "6".equals(AppState.getCurrentRac().getDeviceType()) ||
                        "10".equals(AppState.getCurrentRac().getDeviceType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleChangeRouterSettingsActivity.class.getSimpleName());
                    startActivityForResultWithBundle(SimpRCChooseCACModuleActivity.class,bundle,2002);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleChangeRouterSettingsActivity.class.getSimpleName());
                    startActivityForResultWithBundle(V2ModuleChooseQRCodePosition1Activity.class,bundle,2002);

                }

            }
        }
    }

    // =========================
    // lifecycle
    // =========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews, otherwise findViewById finds none of
        // these ids.
        setContentView(R.layout.activity_v2_router_change);

        bindViews();
        setupScrollView(scrollView);
        refreshContent();
    }

}
