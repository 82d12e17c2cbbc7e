/*
 * Combines a circular seek bar, an on/off switch, a status text and minus and plus buttons into
 * one control for a target temperature. The layout is inflated in the constructor and its children
 * are bound in onFinishInflate. Callers push state through updateFromDevice, updateFromMode or
 * reset, which all go through applyState to set the range, the value, the operate flag and the
 * mode. updateControlsForMode then chooses which controls are usable and how the seek bar looks.
 * User input flows back out: seek bar events and switch changes go to the
 * OnTemperatureChangeListener, and the buttons step the seek bar.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

public class TemperatureMainSettingView extends ConstraintLayout {
    private MainCircleSeekBar seekBar;
    private CommonSwitchButton switchButton;
    private TextView statusText;
    private ImageView minusButton;
    private ImageView plusButton;

    private float scale = 1.f;
    private float originY = 0.0f;

    /**
     * Both buttons are ignored when lockAction returns false; otherwise minus calls stepDown and
     * plus calls stepUp on the seek bar.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!MainApplication.getInstance().lockAction(getContext(), TemperatureMainSettingView.class.getSimpleName())) {
                return;
            }
            final int id = v.getId();
            if (id == R.id.view_temp_minus_btn) {
                seekBar.stepDown();
            } else if (id == R.id.view_temp_plus_btn) {
                seekBar.stepUp();
            }
        }
    };
    private OnTemperatureChangeListener settingChangeListener = null;
    /**
     * Renames events on the way out: the seek bar's onLimitReached becomes onProgressSet and its
     * onProgressSet becomes onProgressPreview, while value changes and touch start and end map one
     * to one. With no listener set every event is dropped.
     */
    private final MainCircleSeekBar.CircleSeekBarListener seekBarListener = new MainCircleSeekBar.CircleSeekBarListener() {
        @Override
        public void onValueChanged(double value) {
            if (settingChangeListener != null) {
                settingChangeListener.onProgressChanged(value);
            }
        }

        @Override
        public void onTouchStart() {
            if (settingChangeListener != null) {
                settingChangeListener.onStartTracking();
            }
        }

        @Override
        public void onLimitReached(double value) {
            if (settingChangeListener != null) {
                settingChangeListener.onProgressSet(value);
            }
        }

        @Override
        public void onTouchEnd() {
            if (settingChangeListener != null) {
                settingChangeListener.onStopTracking();
            }
        }

        @Override
        public void onProgressSet(double value) {
            if (settingChangeListener != null) {
                settingChangeListener.onProgressPreview(value);
            }
        }
    };
    /**
     * Mirrors the switch; written by setOperate and onSwitchChanged and read by
     * updateControlsForMode to enable the buttons and the seek bar touch.
     */
    private boolean operateOn;
    /**
     * Both stay at -1 until setMode runs, so switch changes before then update the status text
     * without restyling the controls.
     */
    private int mode = -1;
    private int subMode = -1;

    /**
     * bindViews searches this view itself, since the layout is inflated directly into it.
     */
    private final View self = this;

    public TemperatureMainSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this makes the layout's views children of this ConstraintLayout, which lets
        // bindViews find them in onFinishInflate.
        inflater.inflate(R.layout.view_temperature_setting_main, this);
    }

    private void bindViews(View rootView) {
        seekBar = rootView.findViewById(R.id.circle_seek_bar);
        switchButton = rootView.findViewById(R.id.view_temp_switch);
        switchButton.setThumbDragEnable(true);
        statusText = rootView.findViewById(R.id.text_operate_status);
        minusButton = rootView.findViewById(R.id.view_temp_minus_btn);
        minusButton.setOnClickListener(clickListener);
        plusButton = rootView.findViewById(R.id.view_temp_plus_btn);
        plusButton.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        switchButton.setOnSwitchCheckChangeListener((buttonView, isChecked) -> TemperatureMainSettingView.this.onSwitchChanged(buttonView, isChecked));

        originY = TemperatureMainSettingView.this.getY();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (self != null) {
            bindViews(self);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * After the lockAction guard, updates the status text and operateOn, restyles the controls
     * only once a mode is known, and reports the new state to the listener last.
     */
    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!MainApplication.getInstance().lockAction(getContext(), TemperatureMainSettingView.class.getSimpleName())) {
            return;
        }
        if (isChecked) {
            statusText.setEnabled(true);
            statusText.setText(LanguageManager.getInstance().formatString("P0410"));
            statusText.setTextColor(getResources().getColor(R.color.common_text_color_black));
        } else {
            statusText.setEnabled(false);
            statusText.setText(LanguageManager.getInstance().formatString("P0411"));
            statusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        }
        operateOn = isChecked;
        if (mode >= 0 && subMode >= 0) {
            updateControlsForMode();
        }
        if (settingChangeListener != null) {
            settingChangeListener.onOperateChanged(compoundButton, operateOn);
        }
    }

    /**
     * Used for sub-mode 1 outside modes 4, 8, 10 and 1000: no-permission seek bar style, hidden
     * buttons and a dimmed, unclickable switch, while the status text keeps its enabled state.
     */
    private void lockControls() {
        seekBar.setNoPermissionStyle();
        minusButton.setVisibility(View.INVISIBLE);
        plusButton.setVisibility(View.INVISIBLE);
        statusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        switchButton.setAlpha(0.3f);
        switchButton.setClickable(false);
    }

    /**
     * Used for sub-mode 1 in modes 4, 8, 10 and 1000: like lockControls, but with the wind seek
     * bar style and a disabled status text.
     */
    private void lockAllControls() {
        seekBar.setWindStyle();
        minusButton.setVisibility(View.INVISIBLE);
        plusButton.setVisibility(View.INVISIBLE);
        statusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        statusText.setEnabled(false);
        switchButton.setClickable(false);
        switchButton.setAlpha(0.3f);
    }

    private void unlockControls() {
        seekBar.setNormalStyle();
        minusButton.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        minusButton.setEnabled(true);
        plusButton.setEnabled(true);
        switchButton.setAlpha(1f);
        switchButton.setClickable(true);
    }

    private void enableControls() {
        seekBar.setSummerStyle();
        minusButton.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        minusButton.setEnabled(true);
        plusButton.setEnabled(true);
        switchButton.setAlpha(1f);
        switchButton.setClickable(true);
    }

    /**
     * Disables the buttons and keeps the switch usable but leaves button visibility as it was, so
     * buttons hidden by an earlier lock stay hidden.
     */
    private void disableButtons() {
        seekBar.setNoPermissionStyleAndFan();
        minusButton.setEnabled(false);
        plusButton.setEnabled(false);
        switchButton.setClickable(true);
        switchButton.setAlpha(1f);
    }

    /**
     * Modes 5 and 9 get the summer style, modes 4, 8, 10 and 1000 get disableButtons, and any
     * other mode gets the normal style; where the buttons stay enabled they follow operateOn. Seek
     * bar touch then follows operateOn, colors are refreshed when off, and sub-mode 1 is applied
     * last so its lock overrides the branch. For example, mode 5 with sub-mode 1 and operate on
     * first enables the buttons, then lockControls hides them and dims the switch.
     */
    private void updateControlsForMode() {
        switch (mode) {
            case 5: {
                enableControls();
                minusButton.setEnabled(operateOn);
                plusButton.setEnabled(operateOn);
                break;
            }
            case 8:
            case 10: {
                disableButtons();
                break;
            }
            case 4: {
                disableButtons();
                break;
            }
            case 9: {
                enableControls();
                minusButton.setEnabled(operateOn);
                plusButton.setEnabled(operateOn);
                break;
            }

            case 1000: {
                disableButtons();
                break;
            }

            default: {
                unlockControls();
                minusButton.setEnabled(operateOn);
                plusButton.setEnabled(operateOn);
            }
        }
        seekBar.setOperateTouch(operateOn);

        if (!operateOn) {
            seekBar.refreshColors();
        }

        if (1 == subMode) {
            if ((4 == mode) || (8 == mode) || (10 == mode) || (1000 == mode)) {
                lockAllControls();
            } else {
                lockControls();
            }
        }
    }

    private void setOperate(int operate) {
        // Only 1 means on; every other value, including the 0 from reset, means off.
        operateOn = (1 == operate);
        if (operateOn) {
            statusText.setEnabled(true);
            statusText.setTextColor(getResources().getColor(R.color.common_text_color_black));
            statusText.setText(LanguageManager.getInstance().formatString("P0410"));
        } else {
            statusText.setEnabled(false);
            statusText.setText(LanguageManager.getInstance().formatString("P0411"));
            statusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        }
        switchButton.setChecked(operateOn);
    }

    private void setTemperatureCurrent(float temperatureCurrent) {
        seekBar.setProgress(temperatureCurrent);
    }

    private void setTemperatureMax(float temperatureMax) {
        seekBar.setProgressMax(temperatureMax);
    }

    private void setTemperatureMin(float temperatureMin) {
        seekBar.setProgressMin(temperatureMin);
    }

    public void setModeName(String name) {
        seekBar.setModeName(name);
    }

    /**
     * setOperate runs before setMode because updateControlsForMode reads operateOn; the range is
     * set before the current value.
     */
    private void applyState(float temperatureMax, float temperatureMin, float temperatureCurrent, int mode, int operate, int modeSub) {
        this.setTemperatureMax(temperatureMax);
        this.setTemperatureMin(temperatureMin);
        this.setTemperatureCurrent(temperatureCurrent);
        this.setOperate(operate);
        this.setMode(mode, modeSub);
    }

    public void setOnTemperatureSettingChangeListener(OnTemperatureChangeListener testListener) {
        settingChangeListener = testListener;
    }

    /**
     * The range comes from DeviceSettings for the mode and device status. When the device unit
     * equals fahrenheitToCelsiusMode, the current value and both limits are converted through
     * their string form for the given device type.
     */
    public void updateFromDevice(float temperatureCurrent, int mode, int operate, int modeSub, DeviceStatusEntity devStatus, String curDevType) {
        seekBar.setCurrentDevType(curDevType);
        seekBar.setTemperateUnit(devStatus.getTemperatureUnit());
        seekBar.setModeOperate(mode);
        float temperatureMax = DeviceSettings.updateMaxTemp(mode, devStatus);
        float temperatureMin = DeviceSettings.updateMinTemp(mode, devStatus);
        float temperatureCurrent2 = temperatureCurrent;
        if (devStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
            temperatureCurrent2 = TemperatureConverter.getInstance().getConvertedValue(curDevType, Float.toString(temperatureCurrent2), DeviceSettings.fahrenheitToCelsiusMode);
            temperatureMax = TemperatureConverter.getInstance().getConvertedValue(curDevType, Float.toString(temperatureMax), DeviceSettings.fahrenheitToCelsiusMode);
            temperatureMin = TemperatureConverter.getInstance().getConvertedValue(curDevType, Float.toString(temperatureMin), DeviceSettings.fahrenheitToCelsiusMode);
        }
        applyState(temperatureMax, temperatureMin, temperatureCurrent2, mode, operate, modeSub);
    }

    public void reset() {
        // Sets zero range and value, mode 0, operate off and sub-mode 1. Mode 0 takes the default
        // branch with the buttons disabled, then sub-mode 1 applies lockControls, which hides the
        // buttons and dims the switch.
        applyState(0.0f, 0.0f, 0.0f, 0, 0, 1);
    }

    public void updateFromMode(float temperatureCurrent, int mode, int operate, int modeSub, int temperatureUnit) {
        seekBar.setTemperateUnit(temperatureUnit);
        seekBar.setModeOperate(mode);
        float temperatureMax = 0.0f;
        float temperatureMin = 0.0f;
        // Mode 1000 keeps a 0 to 0 range; other modes take the default limits for the mode.
        if (mode != 1000) {
            temperatureMax = DeviceSettings.resetMaxTemp(mode);
            temperatureMin = DeviceSettings.resetMinTemp(mode);
        }
        float convertedCurrent = temperatureCurrent;
        if (temperatureUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            // Converted with an empty device type, unlike updateFromDevice.
            convertedCurrent = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(convertedCurrent), DeviceSettings.fahrenheitToCelsiusMode);
            temperatureMax = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(temperatureMax), DeviceSettings.fahrenheitToCelsiusMode);
            temperatureMin = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(temperatureMin), DeviceSettings.fahrenheitToCelsiusMode);
        }
        applyState(temperatureMax, temperatureMin, convertedCurrent, mode, operate, modeSub);
    }

    /**
     * Public, so it can be called alone; it then styles the controls with whatever operateOn
     * currently holds.
     */
    public void setMode(int modeMain, int modeSub) {
        this.mode = modeMain;
        this.subMode = modeSub;
        updateControlsForMode();
    }

    public interface OnTemperatureChangeListener {
        void onProgressChanged(double progress);

        void onStartTracking();

        void onProgressSet(double progress);

        void onStopTracking();

        void onProgressPreview(double progress);

        void onOperateChanged(CompoundButton buttonView, boolean operate);
    }

    /**
     * Supplies only an empty onProgressSet, so subclasses still implement the other five methods.
     */
    public abstract static class OnTemperatureChangeAdapter implements OnTemperatureChangeListener {

        @Override
        public void onProgressSet(double progress) {

        }
    }

}
