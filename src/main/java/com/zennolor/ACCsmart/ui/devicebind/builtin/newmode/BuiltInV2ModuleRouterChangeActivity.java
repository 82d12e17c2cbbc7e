/*
 * Screen shown when a device's router is being changed. It displays the group name, device name
 * and model number stored in AppState, together with localized instruction text. Its start button
 * opens BuiltInV2ModuleQRCodeLocationChoose1Activity. The button's enabled state follows the base
 * class scroll callbacks: it is enabled when the content is not scrollable or once it has been
 * scrolled to the bottom.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import com.zennolor.ACCsmart.utils.AppState;

@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModuleRouterChangeActivity extends V2GuidanceBaseActivity {

    private final static String logTag = BuiltInV2ModuleRouterChangeActivity.class.getSimpleName();

    /** グループ */
    @BindView(R.id.tv_group_name)
    TextView mGroupNameTv;
    /** 機器名 */
    @BindView(R.id.tv_device_name)
    TextView mDeviceNameTv;
    /** 型番(title) */
    @BindView(R.id.tv_model_title)
    TextView mModelTitleTv;
    /** 型番 */
    @BindView(R.id.tv_model)
    TextView mModelTv;
    /** コンテンツ(説明)-提供指示事項 */
    @BindView(R.id.tv_content)
    TextView mContentTv;
    /** 開始 */
    @BindView(R.id.btn_start)
    AutoSizeTextView mStartBtn;

    @BindView(R.id.builtin_v2_router_change_scroll)
    NestedScrollView builtinV2RouterChangeScroll;

    /**
     * Set true on the first onScrolledToBottom(true) and never reset here, so later
     * onScrollableChanged calls keep the start button enabled.
     */
    private boolean connected = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_router_change);
        ButterKnife.bind(this);

        // Registers the scroll view so the base class can call back into onScrolledToBottom and
        // onScrollableChanged.
        setupScrollView(builtinV2RouterChangeScroll);

        initViews();
    }

    private void initViews() {
        setTitleText(getLocalizedString("P31501"));
        // Both must already be stored in AppState before this screen opens. A null here
        // throws on the next lines.
        GroupEntity mGroup = AppState.getGroup();
        DeviceIdEntity mDeviceIdEntity = AppState.getDeviceIdEntity();

        mGroupNameTv.setText(mGroup.getGroupName());
        mDeviceNameTv.setText(mDeviceIdEntity.getDeviceName());
        mModelTv.setText(mDeviceIdEntity.getDeviceModuleNumber());
        mModelTitleTv.setText(getLocalizedString("P31502"));
        // The two localized strings are joined by a single newline into one text.
        mContentTv.setText(String.format("%s\n%s", getLocalizedString("P31505"), getLocalizedString("P31506")));
        mStartBtn.setText(getLocalizedString("P31507"));
        mStartBtn.setTypeface(getMediumTypeface());
    }

    @OnClick({R.id.btn_start})
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + logTag)) {
            return;
        }
        if (view.getId() == R.id.btn_start) {
            Bundle bundle7 = new Bundle();
            // Only the start-page key is set, holding this class's simple name, and no from-page
            // key is added; 2002 is the request code passed to startActivityWithBundle.
            bundle7.putString("BUNDLE_KEY_START_PAGE_V2", BuiltInV2ModuleRouterChangeActivity.class.getSimpleName());
            startActivityWithBundle(BuiltInV2ModuleQRCodeLocationChoose1Activity.class, bundle7, 2002);
        }
    }

    @Override
    public void onScrolledToBottom(boolean ready) {
        // A false value is ignored, so the button is never disabled from here.
        if (ready) {
            connected = true;
            mStartBtn.setEnabled(true);
        }
    }

    @Override
    public void onScrollableChanged() {
        // The button stays disabled only while waiting for ready and before onScrolledToBottom(true).
        boolean isEnabled = !contentScrollable || connected;
        mStartBtn.setEnabled(isEnabled);
    }
}
