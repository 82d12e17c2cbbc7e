/*
 * Shows the current home and device with a two-step exchange guide. The start button's enabled
 * state follows the scroll state: it is enabled when the content cannot scroll, or once the user
 * has scrolled to the bottom. This is tracked by startEnabled together with the inherited
 * contentScrollable flag. A click passes through app.lockAction and then opens
 * BuiltInV2ModuleQRCodeLocationChoose1Activity for result with request code 2002, passing this
 * class's simple name as the start page.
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
public class BuiltInV2ModuleAdapterExchangeActivity extends V2GuidanceBaseActivity {
    private static final String TAG = BuiltInV2ModuleAdapterExchangeActivity.class.getSimpleName();

    @BindView(R.id.builtin_v2_exchange_mode_title_tv)
    TextView mHomeTitleTv;

    @BindView(R.id.builtin_v2_device_name_tv)
    TextView mDeviceNameTv;

    @BindView(R.id.builtin_v2_device_model_title_tv)
    TextView mModelTitleTv;

    @BindView(R.id.builtin_v2_device_model_tv)
    TextView mModelTv;

    @BindView(R.id.builtin_v2_exchange_mode_content_tv)
    TextView mContentTv;

    @BindView(R.id.builtin_v2_exchange_mode_step1_title_tv)
    TextView mStep1TitleTv;

    @BindView(R.id.builtin_v2_exchange_mode_step1_content_tv)
    TextView mStep1ContentTv;

    @BindView(R.id.builtin_v2_exchange_mode_step2_title_tv)
    TextView mStep2TitleTv;

    @BindView(R.id.builtin_v2_exchange_mode_step2_content_tv)
    TextView mStep2ContentTv;

    @BindView(R.id.builtin_v2_exchange_mode_bottom_content_tv)
    TextView mBottomContentTv;

    @BindView(R.id.builtin_v2_exchange_scroll)
    NestedScrollView builtinV2ExchangeScroll;

    @BindView(R.id.builtin_exchange_start_btn)
    AutoSizeTextView builtinExchangeStartBtn;

    /**
     * This latch turns true the first time the content reaches the bottom and is never reset.
     * After that, later scroll changes cannot disable the button.
     */
    private boolean startEnabled = false;

    private void setupTexts() {
        setTitleText(getLocalizedString("P31401"));
        // Both must already be set in AppState. If either is null, the setText calls
        // below throw.
        GroupEntity home = AppState.getCurrentGroup();
        DeviceIdEntity device = AppState.getCurrentDevice();
        mHomeTitleTv.setText(home.getGroupName());
        mDeviceNameTv.setText(device.getDeviceName());
        mModelTv.setText(device.getDeviceModuleNumber());
        mModelTitleTv.setText(getLocalizedString("P31402"));
        mContentTv.setText(getLocalizedString("P31403"));
        mStep1ContentTv.setText(getLocalizedString("P31404"));
        mStep2ContentTv.setText(getLocalizedString("P31405"));
        mBottomContentTv.setText(getLocalizedString("P31406"));

        builtinExchangeStartBtn.setText(getLocalizedString("P31407"));
        mStep1TitleTv.setTypeface(getMediumTypeface());
        mStep2TitleTv.setTypeface(getMediumTypeface());
        builtinExchangeStartBtn.setTypeface(getMediumTypeface());
    }

    @OnClick(R.id.builtin_exchange_start_btn)
    public void onClick(View view) {
        // If app.lockAction returns false, the click is dropped before its id is examined. The
        // string passed names this screen's button click.
        if(!app.lockAction(this, "button click " + "@" + TAG)) {
            return;
        }
        switch (view.getId()) {
            case R.id.builtin_exchange_start_btn:
                Bundle bundle = new Bundle();
                // This is the same start-page key that BuiltInV2ModuleAcInitializationActivity
                // reads into startPage. Here its value is the plain class name
                // "BuiltInV2ModuleAdapterExchangeActivity".
                bundle.putString("BUNDLE_KEY_START_PAGE_V2", BuiltInV2ModuleAdapterExchangeActivity.class.getSimpleName());
                startActivityForResultWithBundle(BuiltInV2ModuleQRCodeLocationChoose1Activity.class, bundle, 2002);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_exchange);
        ButterKnife.bind(this);
        setupTexts();
        // This runs after binding because it needs the bound scroll view.
        setupScrollView(builtinV2ExchangeScroll);
    }

    @Override
    public void onScrolledToBottom(boolean on) {
        // A false value is ignored, so scrolling back up never disables the button.
        if (on) {
            startEnabled = true;
            builtinExchangeStartBtn.setEnabled(true);
        }
    }

    @Override
    public void onScrollableChanged() {
        // For example, content that fits on screen (contentScrollable false) enables the button at
        // once. Scrollable content keeps it disabled until startEnabled is set, and after that it
        // stays enabled whatever contentScrollable becomes.
        builtinExchangeStartBtn.setEnabled(!contentScrollable || startEnabled);
    }
}
