/*
 * Guidance screen for connecting the module through the router's SSID. It shows localized
 * step-by-step instructions, and tapping the next button starts a router connection with the
 * phone's current SSID and BSSID. Router mode is switched on both when the views are set up and
 * before each attempt. Every attempt goes through the permission check in refreshContent; when
 * that check fails, the permission result with request code 98 calls refreshContent again. The
 * next button is enabled through the base class scroll callbacks, and onStop cancels a connection
 * that is still running.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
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
import util.RouterInfoProvider;

public class BuiltInV2ModuleRouterSSIDConnectionSettingActivity extends V2GuidanceBaseActivity {

    private static final String logTag = BuiltInV2ModuleRouterSSIDConnectionSettingActivity.class.getSimpleName();

    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_progress)
    BuiltInV2StepProgressView builtinV2ModuleRouterSsidConnectionSettingProgress;

    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_content)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStepContent;

    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_content)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingContent;

    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_1)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep1;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_1_content)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep1Content;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_2)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep2;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_2_content)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep2Content;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_3)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep3;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_3_content)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep3Content;

    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_img_content)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingImgContent;

    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_4)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep4;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_step_4_content)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingStep4Content;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_next_bt)
    AutoSizeTextView builtinV2ModuleRouterSsidConnectionSettingNextBt;
    @BindView(R.id.builtin_v2_module_router_ssid_connection_setting_scroll)
    NestedScrollView builtinV2ModuleRouterSsidConnectionSettingScroll;

    /**
     * Latches true on the first onScrolledToBottom(true), so the button stays enabled through
     * later onScrollableChanged calls.
     */
    private boolean nextReady = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_module_router_ssid_connection_setting);
        // 設定自動lock
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding comes after setContentView because the views are looked up in the inflated
        // layout, and before initViews, which uses every bound field.
        ButterKnife.bind(this);

        setupScrollView(builtinV2ModuleRouterSsidConnectionSettingScroll);

        initViews();
    }

    private void initViews() {
        setTitleText(getLocalizedString("P29901"));

        // 設定progress位置
        Set<Integer> selectedIndexSet = new HashSet<>();
        // Index 0 alone in the set marks the first position of the progress view.
        selectedIndexSet.add(0);

        // init StartActivity
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Absent keys give empty strings; without a bundle both fields keep their previous
            // values.
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = bundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }

        // 表示
        builtinV2ModuleRouterSsidConnectionSettingProgress.setSelectedIndexSet(selectedIndexSet);
        builtinV2ModuleRouterSsidConnectionSettingStepContent.setText(getLocalizedString("P29902"));
        builtinV2ModuleRouterSsidConnectionSettingStepContent.setTypeface(getMediumTypeface());
        builtinV2ModuleRouterSsidConnectionSettingStep1.setTypeface(getMediumTypeface());
        builtinV2ModuleRouterSsidConnectionSettingStep2.setTypeface(getMediumTypeface());
        builtinV2ModuleRouterSsidConnectionSettingStep3.setTypeface(getMediumTypeface());
        builtinV2ModuleRouterSsidConnectionSettingStep4.setTypeface(getMediumTypeface());
        builtinV2ModuleRouterSsidConnectionSettingNextBt.setTypeface(getMediumTypeface());
        builtinV2ModuleRouterSsidConnectionSettingContent.setText(getLocalizedString("P29903"));
        builtinV2ModuleRouterSsidConnectionSettingStep1Content.setText(getLocalizedString("P29904"));
        builtinV2ModuleRouterSsidConnectionSettingStep2Content.setText(getLocalizedString("P29905"));
        builtinV2ModuleRouterSsidConnectionSettingStep3Content.setText(getLocalizedString("P29906"));
        builtinV2ModuleRouterSsidConnectionSettingImgContent.setText(getLocalizedString("P29907"));
        builtinV2ModuleRouterSsidConnectionSettingStep4Content.setText(getLocalizedString("P29908"));
        builtinV2ModuleRouterSsidConnectionSettingNextBt.setText(getLocalizedString("P29909"));

        // Router mode is set as soon as the views are ready, before any tap, and is set again in
        // refreshContent.
        setRouterMode(true);
    }

    private void refreshContent() {
        // Set again on every attempt, ahead of the permission check.
        setRouterMode(true);

        if (hasRequiredPermissions()) {
            // SSID and BSSID are read at the moment of each attempt, so a retry after a permission
            // grant uses whatever network the phone is on at that point.
            startRouterConnection(RouterInfoProvider.getCurrentSsid(this), RouterInfoProvider.getCurrentBssid(this));
        }
    }

    @OnClick({R.id.builtin_v2_module_router_ssid_connection_setting_next_bt})
    public void onClick(View view) {
        // A false result from lockAction drops the tap; unlike the remote-setting screen, no
        // result key is required before connecting.
        if (!app.lockAction(this, "module_router_ssid_connection @" + logTag)) {
            return;
        }

        // connectMode is base-class state and must be set before refreshContent so the attempt
        // runs in router-SSID mode.
        connectMode = routerSsidMode;
        // check permission
        refreshContent();
    }

    @Override
    public void onScrolledToBottom(boolean ready) {
        // A false value is ignored, so the button is only ever enabled from here.
        if (ready) {
            this.nextReady = true;
            builtinV2ModuleRouterSsidConnectionSettingNextBt.setEnabled(true);
        }
    }

    @Override
    public void onScrollableChanged() {
        // The button stays disabled only while waiting for ready and before onScrolledToBottom(true).
        boolean isEnabled = !contentScrollable || nextReady;
        builtinV2ModuleRouterSsidConnectionSettingNextBt.setEnabled(isEnabled);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 98 is handled. Results go to handlePermissionsResult before
        // refreshContent checks permissions again, which retries the connection without another
        // tap.
        if (requestCode == 98) {
            handlePermissionsResult(permissions, grantResults);
            refreshContent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both flags must be true to cancel; the device connection is cancelled before
        // releaseConnection, and the stop is logged afterwards.
        if (connectStarted) {
            if (connecting) {
                connectModule.cancelDeviceConnection();
                releaseConnection();
                AppLogger.logInfo(logTag, "onStop is run. ConnectModule.cancelDeviceConnection()");
            }
        }
    }
}
