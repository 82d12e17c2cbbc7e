/*
 * Edits one ventilator timer pattern (on/off, operation mode and fan speed) and hands it back to
 * the caller. onCreate binds the views, reads the extras, then calls setupContent, which needs the
 * pattern to be present. Every change from the switch, the mode dialog or the fan speed buttons
 * writes into the pattern and then redraws through updateModeUi. In that method, mode 1 shows
 * adjustable fan speed controls and any other mode shows a fixed status text. The confirm button
 * returns the edited pattern and its index with result code 1.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.main.ModeAdapter;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.List;

public class VentilatorNorriRiaPatternSetActivity extends BaseActivity implements CommonSwitchButton.OnSwitchCheckChangeListener {

    private final static String TAG = "VentilatorNorriRiaPatternSetActivity";
    private VentilatorNorriRiaPattern pattern;
    private TextView groupNameView;
    private TextView deviceNameView;
    private TextView modeNameView;
    private ImageView modeImageView;
    private ImageView fanSpeedImageView;
    private ImageView fanSpeedReduceImageView;
    private ImageView fanSpeedPlusImageView;
    private AutoSizeTextView fanSpeedStatusView;
    private CommonSwitchButton operateSwitch;
    private TextView operateStatusView;
    private Button confirmButton;
    private int fanSpeed;
    /**
     * Mirrors whether the pattern's operate value is 1; set in setupContent and by the switch, and
     * read by every redraw method to choose enabled colours and images.
     */
    private boolean operating;
    private int patternIdx;
    private int[] offFanSpeedImageIds;
    private int[] onFanSpeedImageIds;
    private String groupName;
    private String deviceName;
    private String deviceType;
    private String deviceId;
    private VentilatorWeekly weekly;
    private VentilatorDeviceStatusEntity deviceStatus;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Used for modes other than 1. It hides the plus and minus buttons in favour of a fixed text,
     * and shows icon 0 (auto) when on and the off variant at index 5 when off.
     */
    private void refreshFanSpeedState() {
        if (operating) {
            fanSpeedStatusView.setTextColor(getResources().getColor(R.color.common_text_color_black));
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[0]);
            modeImageView.setEnabled(true);
        } else {
            fanSpeedStatusView.setTextColor(getResources().getColor(R.color.common_text_color_gray));
            fanSpeedImageView.setImageResource(offFanSpeedImageIds[5]);
            modeImageView.setEnabled(false);
        }
        fanSpeedStatusView.setEnabled(operating);
        fanSpeedStatusView.setText(LanguageManager.getInstance().formatString("P1708"));

        fanSpeedStatusView.setVisibility(View.VISIBLE);
        fanSpeedPlusImageView.setVisibility(View.GONE);
        fanSpeedReduceImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventilator_norriria_temp);

        bindViews();
        readIntentExtras();
        setupContent();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pattern = bundle.getParcelable("NorriRiaPatternBundleKey");
            // Defaults to -1 when the caller gave no index, and that value is returned unchanged
            // on confirm.
            patternIdx = bundle.getInt("NorriRiaPatternIdxBundleKey", -1);
            groupName = bundle.getString("NorriRiaGroupNameBundleKey", null);
            deviceName = bundle.getString("NorriRiaDeviceNameBundleKey", null);
            deviceType = bundle.getString("NorriRiaDeviceTypeBundleKey", null);
            deviceId = bundle.getString("NorriRiaDeviceIDBundleKey", null);
            weekly = bundle.getParcelable("DeviceNorriRiaBundleKey");
            deviceStatus = bundle.getParcelable("NorriRiaDeviceStatus");
        }
        // Index 0 is the auto icon, indexes 1-5 are the fan speed levels
        onFanSpeedImageIds = new int[]{
                R.drawable.img_display_02_07_auto_s,
                R.drawable.img_display_02_05_s,
                R.drawable.img_display_02_04_s,
                R.drawable.img_display_02_03_s,
                R.drawable.img_display_02_02_s,
                R.drawable.img_display_02_01_s
        };
        // Same order as the on array with greyed variants; index 0 is the same auto icon in both,
        // so either array can be indexed by fanSpeed.
        offFanSpeedImageIds = new int[]{
                R.drawable.img_display_02_07_auto_s,
                R.drawable.img_display_02_05_s_off,
                R.drawable.img_display_02_04_s_off,
                R.drawable.img_display_02_03_s_off,
                R.drawable.img_display_02_02_s_off,
                R.drawable.img_display_02_01_s_off
        };

    }

    private void setupContent() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P1703"));
        confirmButton.setText(getLocalizedString("P1704"));
        groupNameView.setText(groupName);
        deviceNameView.setText(deviceName);
        operateSwitch.setOnSwitchCheckChangeListener(this);//开关监听
        int workMode = pattern.getOperationMode();

        int operate = pattern.getOperate();

        // Any operate value other than 1 counts as off.
        operating = (1 == operate);
        updateModeUi(workMode, operate);
    }


    private void bindViews() {
        groupNameView = findViewById(R.id.ventilator_weekly_timer_temp_group);
        deviceNameView = findViewById(R.id.ventilator_weekly_timer_temp_device);
        modeNameView = findViewById(R.id.ventilator_weekly_time_mode_tv);
        modeImageView = findViewById(R.id.ventilator_weekly_time_mode_img);
        modeImageView.setOnClickListener(this::onClick);
        fanSpeedImageView = findViewById(R.id.ventilator_fan_speed_img);
        fanSpeedReduceImageView = findViewById(R.id.ventilator_fan_speed_reduce_img);
        fanSpeedReduceImageView.setOnClickListener(this::onClick);
        fanSpeedPlusImageView = findViewById(R.id.ventilator_fan_speed_plus_img);
        fanSpeedPlusImageView.setOnClickListener(this::onClick);
        fanSpeedStatusView = findViewById(R.id.ventilator_fan_speed_status_tv);
        operateSwitch = findViewById(R.id.view_ventilator_weekly_switch);
        operateStatusView = findViewById(R.id.ventilator_operate_status);
        confirmButton = findViewById(R.id.ventilator_weekly_timer_temp_confirm_button);
        confirmButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onSwitchCheckChanged(CompoundButton view, boolean isChecked) {
        // Only the on/off state changes here; the mode is reread from the pattern so the redraw
        // keeps the current one.
        pattern.setOperate(isChecked ? 1 : 0);
        operating = isChecked;
        int workMode = pattern.getOperationMode();
        int operate = pattern.getOperate();
        updateModeUi(workMode, operate);
    }

    private void onModeSelected(CommonDialog dialog, View view, int position, ModeEntity item) {
        int workMode = item.getMode();
        int operate = pattern.getOperate();
        // The pattern is passed through CommonUtils.applyVentilatorPatternDefault with the newly
        // chosen mode before the redraw. In mode 1, updateModeUi then reads the fan speed back
        // from the pattern after that call.
        CommonUtils.applyVentilatorPatternDefault(this, deviceId, workMode, pattern, deviceType);

        updateModeUi(workMode, operate);
        dialog.dismiss();
    }

    /**
     * fanSpeed indexes both six-entry image arrays directly, so it must stay between 0 and 5. The
     * plus and minus buttons are only enabled while operating.
     */
    private void showFanSpeedControls() {
        if (operating) {
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[fanSpeed]);
            modeImageView.setEnabled(true);
        } else {
            fanSpeedImageView.setImageResource(offFanSpeedImageIds[fanSpeed]);
            modeImageView.setEnabled(false);
        }
        fanSpeedStatusView.setVisibility(View.GONE);
        fanSpeedReduceImageView.setVisibility(View.VISIBLE);
        fanSpeedPlusImageView.setVisibility(View.VISIBLE);
        fanSpeedPlusImageView.setEnabled(operating);
        fanSpeedReduceImageView.setEnabled(operating);
        operateSwitch.setEnabled(true);
    }

    /**
     * Steps up by one and saturates at 5, and anything below 1 jumps straight to 5. For example, 3
     * becomes 4, 5 stays 5, and 0 becomes 5. The new value is written into the pattern and the on
     * image is always shown.
     */
    private void increaseFanSpeed() {
        if (fanSpeed < 1) {
            fanSpeed = 5;
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[5]);
        } else if (fanSpeed >= 1 && fanSpeed < 5) {
            fanSpeed++;
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[fanSpeed]);
        } else {
            fanSpeed = 5;
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[5]);
        }
        pattern.setFanSpeed(fanSpeed);
    }

    /**
     * Steps down by one and stops at 1, and out-of-range values reset to 1. For example, 5 becomes
     * 4, 1 stays 1, and 7 becomes 1. The result is stored in the pattern.
     */
    private void decreaseFanSpeed() {
        if (fanSpeed <= 1) {
            fanSpeed = 1;
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[1]);
        } else if (fanSpeed > 1 && fanSpeed <= 5) {
            fanSpeed--;
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[fanSpeed]);
        } else {
            fanSpeed = 1;
            fanSpeedImageView.setImageResource(onFanSpeedImageIds[1]);
        }
        pattern.setFanSpeed(fanSpeed);
    }

    private void showModeDialog() {
        @SuppressLint("InflateParams") View dialogTitleView = LayoutInflater.from(this).inflate(R.layout.item_main_fragment_mode_list, null);
        CommonUtils.applyTypefaceRecursively((ViewGroup) dialogTitleView, ThemeManager.getInstance(this).getTypeface());

        TextView titleView = dialogTitleView.findViewById(R.id.item_main_fragment_mode_title);
        titleView.setText(getLocalizedString("P0917"));

        ListView modeListView = dialogTitleView.findViewById(R.id.item_main_fragment_mode_list);//模式弹窗的控件

        // Without a device status there is no mode list to offer, so no dialog is shown even
        // though the title view has already been built.
        if (deviceStatus == null){
            return;
        }
        List<ModeEntity> modeList = CommonUtils.getVentilatorModeList(deviceStatus, 3);

        ModeAdapter adapter = new ModeAdapter(this, modeList);
        modeListView.setAdapter(adapter);

        CommonDialog commonDialog = DialogFactory.createCommonDialogFromView(dialogTitleView);
        commonDialog.enableCanceledOnTouchOutside();
        commonDialog.show(getSupportFragmentManager(), "CommonDialog");
        commonDialog.setListener(new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onDismissed() {
                super.onDismissed();
            }
        });
        // A picked mode goes to onModeSelected, which updates the pattern and the UI and then
        // dismisses this dialog.
        adapter.setListener((view, position, item) -> onModeSelected(commonDialog, view, position, item));
    }

    /**
     * Central redraw for every change. workMode 1 reloads fanSpeed from the pattern and shows the
     * adjustable controls, while other modes show fixed text. The mode list comes from
     * getVentilatorModes(6) when off and getVentilatorModes(4) when on, and workMode is used
     * directly as an index into it, so it must be a valid position in that list.
     */
    private void updateModeUi(int workMode, int operate) {
        if (workMode == 1) {
            fanSpeed = pattern.getFanSpeed();
            showFanSpeedControls();
        } else {
            refreshFanSpeedState();
        }

        List<ModeEntity> modeList;
        if (operate == 0) {/*开关关了 则关闭风速以及模式选择*/
            modeList = CommonUtils.getVentilatorModes(6);
            // These enable states are set after the fan speed helpers, so they override the mode
            // image state those helpers chose.
            modeImageView.setEnabled(false);
            modeNameView.setEnabled(false);
        } else {
            modeList = CommonUtils.getVentilatorModes(4);
            modeNameView.setEnabled(true);
            modeImageView.setEnabled(true);

        }
        modeNameView.setText(modeList.get(workMode).getModeName());
        modeImageView.setImageResource(modeList.get(workMode).getModeDrawable());

        if (operating) {
            operateStatusView.setTextColor(getResources().getColor(R.color.common_text_color_black));
            operateStatusView.setText(LanguageManager.getInstance().formatString("P1706"));
        } else {
            operateStatusView.setTextColor(getResources().getColor(R.color.common_text_color_gray));
            operateStatusView.setText(LanguageManager.getInstance().formatString("P1707"));
        }
        operateStatusView.setEnabled(operating);
        operateSwitch.setChecked(operating);
    }

    public void onClick(View view) {
        // Every click is dropped unless MainApplication's lockAction allows it for this tag.
        if (!MainApplication.getInstance().lockAction(getApplicationContext(), TAG)) {
            return;
        }

        int i = view.getId();
        if (i == R.id.ventilator_weekly_time_mode_img) {
            // The mode dialog opens only while the pattern is switched on.
            if (1 == pattern.getOperate()) {
                showModeDialog();
            }
        } else if (i == R.id.ventilator_fan_speed_reduce_img) {
            decreaseFanSpeed();
        } else if (i == R.id.ventilator_fan_speed_plus_img) {
            increaseFanSpeed();
        } else if (i == R.id.ventilator_weekly_timer_temp_confirm_button) {
            Bundle intentBundle = new Bundle();
            intentBundle.putParcelable("NorriRiaPatternBundleKey", pattern);
            intentBundle.putInt("NorriRiaPatternIdxBundleKey", patternIdx);
            Intent intent = new Intent();
            intent.putExtras(intentBundle);
            // Result code 1 with the edited pattern and its original index lets the caller replace
            // the matching entry.
            setResult(1, intent);
            finish();
        }
    }

}
