/*
 * Built-in module guided-setup screen that shows localized remote-setting instructions and can
 * start a module connection through the inherited startModuleConnection. onCreate binds the views
 * and fills their texts. It then hands the scroll view to the base class, whose callbacks
 * onScrolledToBottom and onScrollableChanged decide when the next button is enabled. Every
 * connection attempt passes through refreshContent, which is reached from onCreate, the next
 * button, the permission result with code 98 and the activity result with code 1010. onStop
 * cancels a connection that is still in progress when the screen stops.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

import java.util.HashSet;
import java.util.Set;

import com.zennolor.ACCsmart.utils.AppLogger;

public class BuiltInV2ModuleRemoteSettingInstructionActivity extends V2GuidanceBaseActivity {

    private static final String logTag = BuiltInV2ModuleRemoteSettingInstructionActivity.class.getSimpleName();

    @BindView(R.id.builtin_v2_module_remote_setting_instruction_progress)
    BuiltInV2StepProgressView builtinV2ModuleRemoteSettingInstructionProgress;

    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_content)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStepContent;

    @BindView(R.id.builtin_v2_module_remote_setting_instruction_content)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionContent;

    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_1)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep1;
    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_1_content)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep1Content;
    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_2)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep2;
    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_2_content)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep2Content;
    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_3)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep3;
    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_3_content)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep3Content;

    @BindView(R.id.builtin_v2_module_remote_setting_instruction_img_content)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionImgContent;

    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_4)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep4;
    @BindView(R.id.builtin_v2_module_remote_setting_instruction_step_4_content)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionStep4Content;
    @BindView(R.id.builtin_v2_module_remote_setting_instruction_next_bt)
    AutoSizeTextView builtinV2ModuleRemoteSettingInstructionNextBt;

    @BindView(R.id.builtin_v2_module_remote_setting_instruction_scroll)
    NestedScrollView builtinV2ModuleRemoteSettingInstructionScroll;

    /**
     * Latches true on the first onScrolledToBottom(true) and is never reset here, so later
     * onScrollableChanged calls keep the button enabled.
     */
    private boolean nextReady = false;
    /**
     * True only for the attempt started from onCreate; the next button sets it false before
     * reconnecting. The value is passed as the second argument of startModuleConnection.
     */
    private boolean fromResult = false;
    /**
     * Read from the RESULT_KEY extra with an empty-string default; an empty key means neither
     * onCreate nor the next button starts a connection.
     */
    private String resultKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_module_remote_setting_instruction);
        // Binding must follow setContentView because the generated binding looks each view up in
        // the inflated layout and throws on a missing one; initViews uses those bound fields, so
        // it comes after both.
        ButterKnife.bind(this);

        // 設定自動lock
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();

        // Registers the scroll view so the base class can report scroll state back through
        // onScrolledToBottom and onScrollableChanged.
        setupScrollView(builtinV2ModuleRemoteSettingInstructionScroll);

        resultKey = this.getIntent().getExtras().getString("RESULT_KEY", "");
        if (!TextUtils.isEmpty(resultKey)) {
            fromResult = true;
            // connectMode is base-class state and is set before refreshContent so the attempt runs
            // in remote-setting mode.
            connectMode = remoteSettingMode;
            // check permission
            refreshContent();
        }

    }

    private void initViews() {
        setTitleText(getLocalizedString("P29701"));
        // 設定progress位置
        Set<Integer> selectedIndexSet = new HashSet<>();
        // A set holding only index 0 marks the first position of the step progress view.
        selectedIndexSet.add(0);

        // init StartActivity
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to empty strings, and a null bundle leaves startPage and
            // fromPage unchanged.
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = bundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }

        // 表示
        builtinV2ModuleRemoteSettingInstructionProgress.setSelectedIndexSet(selectedIndexSet);
        builtinV2ModuleRemoteSettingInstructionStepContent.setText(getLocalizedString("P29702"));
        builtinV2ModuleRemoteSettingInstructionStepContent.setTypeface(getMediumTypeface());
        builtinV2ModuleRemoteSettingInstructionStep1.setTypeface(getMediumTypeface());
        builtinV2ModuleRemoteSettingInstructionStep2.setTypeface(getMediumTypeface());
        builtinV2ModuleRemoteSettingInstructionStep3.setTypeface(getMediumTypeface());
        builtinV2ModuleRemoteSettingInstructionStep4.setTypeface(getMediumTypeface());
        builtinV2ModuleRemoteSettingInstructionNextBt.setTypeface(getMediumTypeface());
        builtinV2ModuleRemoteSettingInstructionContent.setText(getLocalizedString("P29703"));
        builtinV2ModuleRemoteSettingInstructionStep1Content.setText(getLocalizedString("P29704"));
        builtinV2ModuleRemoteSettingInstructionStep2Content.setText(getLocalizedString("P29705"));
        builtinV2ModuleRemoteSettingInstructionStep3Content.setText(getLocalizedString("P29706"));
        builtinV2ModuleRemoteSettingInstructionImgContent.setText(getLocalizedString("P29707"));
        builtinV2ModuleRemoteSettingInstructionStep4Content.setText(getLocalizedString("P29708"));
        builtinV2ModuleRemoteSettingInstructionNextBt.setText(getLocalizedString("P29709"));
    }

    private void refreshContent() {
        // Router mode is switched off on every attempt, before the permission check.
        setRouterMode(false);
        // Without the required permissions no connection starts here; the attempt is repeated when
        // onRequestPermissionsResult or onActivityResult calls this method again.
        if (hasRequiredPermissions()) {
            startModuleConnection(resultKey, fromResult);
        }
    }

    @OnClick({R.id.builtin_v2_module_remote_setting_instruction_next_bt})
    public void onClick(View view) {
        if (!app.lockAction(this, "button onclick @" + logTag)) {
            return;
        }
        // Same guard as onCreate: with an empty resultKey the tap does nothing beyond taking the
        // lock.
        if (!TextUtils.isEmpty(resultKey)) {
            fromResult = false;
            connectMode = remoteSettingMode;
            // check permission
            refreshContent();
        }
    }

    @Override
    public void onScrolledToBottom(boolean ready) {
        // A false value is ignored, so this method only ever enables the button and never disables
        // it.
        if (ready) {
            this.nextReady = true;
            builtinV2ModuleRemoteSettingInstructionNextBt.setEnabled(true);
        }
    }

    @Override
    public void onScrollableChanged() {
        // The button stays disabled only while the screen waits for ready and onScrolledToBottom(true) has
        // not arrived yet.
        boolean isEnabled = !contentScrollable || nextReady;
        builtinV2ModuleRemoteSettingInstructionNextBt.setEnabled(isEnabled);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 98 is handled; the results go to handlePermissionsResult before
        // refreshContent checks hasRequiredPermissions again.
        if (requestCode == 98) {
            handlePermissionsResult(permissions, grantResults);
            refreshContent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1010 retries the connection; other codes are left to the
        // superclass.
        if (requestCode == 1010) {
            refreshContent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both flags must be true: a connection that was started but is no longer connecting is
        // left alone, and releaseConnection runs only after the cancel.
        if (connectStarted) {
            if (connecting) {
                connectModule.cancelDeviceConnection();
                releaseConnection();
                AppLogger.logInfo(logTag, "onStop is run. ConnectModule.cancelDeviceConnection()");
            }
        }
    }
}
