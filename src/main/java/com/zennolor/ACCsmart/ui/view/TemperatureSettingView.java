/*
 * Custom LinearLayout that inflates a temperature panel (a circular seek bar, minus and plus
 * buttons, an on/off switch and a status label) and relays user actions to one registered
 * TemperatureChangeListener. Callers push data through setTemperatureForDevice,
 * setTemperatureFromEntity or setTemperatureForMode. Each gets range limits from DeviceSettings,
 * converts the values when the unit equals the Fahrenheit-mode constant, and hands off to
 * applyTemperatures. The switch state, device status and mode are kept in fields, and updateState
 * combines them to pick the seek bar style and decide which controls are usable. At inflate time
 * the panel is scaled to fit the screen, and onMeasure shifts it vertically to offset that scale.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

public class TemperatureSettingView extends LinearLayout {

    private CircleSeekBar circleSeekBar;
    private ImageView minusButton;
    private ImageView plusButton;
    private CommonSwitchButton switchButton;
    private TextView statusText;
    /**
     * Mirrors the switch. setOperate and the switch listener write it, and updateState reads it to
     * enable the buttons and seek bar touch.
     */
    private boolean switchOn;

    //screen fit
    private float scale = 1f;
    /**
     * Y position captured in initViews just before applyScale runs. onMeasure offsets from this
     * value rather than from the current Y, so repeated measures do not add up.
     */
    private float baseY = 0;
    /**
     * Set to this in the constructor, so onFinishInflate always runs initViews and scaling applies
     * to the whole panel.
     */
    private View root;


    /**
     * Each tap first passes MainApplication.lockAction, keyed on this class name, and is ignored
     * when that returns false. A step on the seek bar then reaches the listener through
     * seekBarListener.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (!MainApplication.getInstance().lockAction(getContext(), TemperatureSettingView.class.getSimpleName())) {
                return;
            }

            int id = view.getId();
            if (id == R.id.view_temp_minus_btn) {
                circleSeekBar.decrease();
            } else if (id == R.id.view_temp_plus_btn) {
                circleSeekBar.increase();
            }
        }
    };

    private TemperatureChangeListener listener = null;

    /**
     * Forwards every seek bar callback to the current listener, dropping it when none is set.
     * onValueLimited is reported as onValueAdjusted.
     */
    private final CircleSeekBar.SeekBarListener seekBarListener = new CircleSeekBar.SeekBarListener() {

        @Override
        public void onValueChanged(double value) {
            if (listener != null) {
                listener.onValueChanged(value);
            }
        }

        @Override
        public void onValueLimited(double value) {
            if (listener != null) {
                listener.onValueAdjusted(value);
            }
        }

        @Override
        public void onValueSet(double value) {
            if (listener != null) {
                listener.onValueSet(value);
            }
        }

        @Override
        public void onTouchStart() {
            if (listener != null) {
                listener.onTouchStart();
            }
        }

        @Override
        public void onTouchEnd() {
            if (listener != null) {
                listener.onTouchEnd();
            }
        }
    };

    /**
     * -1 means setStatus has not been called yet. The switch listener only runs updateState once
     * both fields are 0 or more.
     */
    private int deviceStatus = -1;
    private int mode = -1;

    public TemperatureSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (root != null) {
            initViews(root);
        }
    }

    private void initViews(final View root) {
        // Children are attached to this layout, and root is this, so the findViewById calls below
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_temperature_setting, this);
        circleSeekBar = root.findViewById(R.id.circle_seek_bar);
        switchButton = root.findViewById(R.id.view_temp_switch);
        switchButton.setThumbDragEnable(true);
        statusText = root.findViewById(R.id.text_operate_status);
        minusButton = root.findViewById(R.id.view_temp_minus_btn);
        minusButton.setOnClickListener(clickListener);
        plusButton = root.findViewById(R.id.view_temp_plus_btn);
        plusButton.setOnClickListener(clickListener);

        circleSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // A toggle sets the label text and colour, records switchOn, refreshes the controls only
        // when status and mode are known, and then reports the change. Its label keys differ from
        // the ones setOperate uses.
        switchButton.setOnSwitchCheckChangeListener(new CommonSwitchButton.OnSwitchCheckChangeListener() {
            @Override
            public void onSwitchCheckChanged(CompoundButton buttonView, boolean isCheck) {
                if (!MainApplication.getInstance().lockAction(getContext(), TemperatureSettingView.class.getSimpleName())) {
                    return;
                }

                if (isCheck) {
                    statusText.setEnabled(true);
                    statusText.setText(LanguageManager.getInstance().formatString("P1706"));
                    statusText.setTextColor(getResources().getColor(R.color.common_text_color_black));
                } else {
                    statusText.setEnabled(false);
                    statusText.setText(LanguageManager.getInstance().formatString("P1707"));
                    statusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
                }
                switchOn = isCheck;

                if (deviceStatus >= 0 && mode >= 0) {
                    updateState();
                }

                if (null != listener) {
                    listener.onOperateChanged(buttonView, switchOn);
                }
            }
        });

        // Read before applyScale changes the scale, so onMeasure has an unscaled base.
        baseY = getY();
        applyScale(root);
    }

    /**
     * The free height is the screen height minus the status bar and the fixed header, title, info,
     * side, mode, arrow and footer sizes. The free width is the screen width minus two arrow
     * widths and two margins. The smaller of the two is divided by temperature_setting_width, then
     * snapped. Example: a width of 1080 with arrows of 100 and margins of 40 gives 800; with a
     * height limit of 900 and a width dimen of 700, the ratio 800/700 ≈ 1.143 snaps to 1.1.
     */
    private void applyScale(View root) {
        if (root == null) {
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // If the metrics report a zero size, scale stays 1 and nothing is scaled.
        if (screenWidth > 0 && screenHeight > 0) {
            int statusBarHeight = getVisibleTop(this.getContext());
            int headerHeight = (int) this.getResources().getDimension(R.dimen.header_height);
            int titleMarginTop = (int) this.getResources().getDimension(R.dimen.main_fragment_title_margin_top);
            int titleHeight = CommonUtils.dpToPx(24.0F);
            int infoHeight = (int) this.getResources().getDimension(R.dimen.main_fragment_info_margin_top);
            int sideTempHeight = (int) this.getResources().getDimension(R.dimen.main_fragment_temp_side_width);
            int modeTopHeight = (int) this.getResources().getDimension(R.dimen.main_fragment_mode_margin_top);
            int modeHeight = (int) this.getResources().getDimension(R.dimen.main_fragment_mode_height);
            int arrowHeight_sp = CommonUtils.spToPx(14.0F);
            int footerHeight = (int) this.getResources().getDimension(R.dimen.main_fragment_footer_height);
            int sideArrowWidth = (int) this.getResources().getDimension(R.dimen.main_fragment_arrow_width);
            int arrowMargin = (int) this.getResources().getDimension(R.dimen.main_fragment_arrow_margin);
            int tempViewWidth = (int) this.getResources().getDimension(R.dimen.temperature_setting_width);

            int topLimit = screenHeight
                    - statusBarHeight
                    - headerHeight
                    - titleMarginTop
                    - titleHeight
                    - infoHeight
                    - sideTempHeight
                    - modeTopHeight
                    - modeHeight
                    - arrowHeight_sp
                    - footerHeight;
            int rightArrowRightPower = screenWidth;
            int rightLimit = rightArrowRightPower
                    - sideArrowWidth
                    - sideArrowWidth
                    - arrowMargin
                    - arrowMargin;
            int verticalDimen = Math.min(topLimit, rightLimit);
            float verticalScale = (float) verticalDimen / tempViewWidth;

            // The checks run in sequence on the updated value. Above 1.4 becomes 1.4; 1.3–1.399
            // becomes 1.3; 1.2–1.299 becomes 1.2; 1.1–1.199 becomes 1.1. Between 0.9 and 1.1 the
            // value drops by 0.1 (1.05 becomes 0.95), and below 0.7 it becomes 0.7. Values such as
            // 0.8 or 1.3995 match no check and stay as computed.
            if (verticalScale - 1.4 > 0) {
                verticalScale = 1.4f;
            }
            if (verticalScale - 1.3 > 0 && verticalScale - 1.399 < 0) {
                verticalScale = 1.3f;
            }
            if (verticalScale - 1.2 > 0 && verticalScale - 1.299 < 0) {
                verticalScale = 1.2f;
            }
            if (verticalScale - 1.1 > 0 && verticalScale - 1.199 < 0) {
                verticalScale = 1.1f;
            }
            if (verticalScale - 0.9 > 0 && verticalScale - 1.1 < 0) {
                verticalScale = verticalScale - 0.1f;
            }
            if (verticalScale - 0.7 < 0) {
                verticalScale = 0.7f;
            }
            root.setScaleX(verticalScale);
            root.setScaleY(verticalScale);
            scale = verticalScale;
        }
    }

    /**
     * Uses the top of the window's visible frame as the status bar height. If the context is not
     * an Activity, the Rect stays empty and this returns 0.
     */
    private int getVisibleTop(Context context) {
        Rect activityRect = new Rect();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(activityRect);
        }
        int statusBarHeight = activityRect.top;
        return statusBarHeight;
    }

    /**
     * The range is set before the progress, and setOperate runs before setStatus, so updateState
     * sees the switchOn just stored. Note that the mode parameter reaches setStatus as the device
     * status and flg reaches it as the mode.
     */
    private void applyTemperatures(final float max, final float min, final float value, final int mode, final int operate, final int flg) {
        setTemperatureMax(max);
        setTemperatureMin(min);
        setTemperatureCurrent(value);
        setOperate(operate);
        setStatus(mode, flg);
    }


    private void setTemperatureMin(float value){
        circleSeekBar.setProgressMin(value);
    }
    private void setTemperatureMax(float value){
        circleSeekBar.setProgressMax(value);
    }
    private void setTemperatureCurrent(float value){
        circleSeekBar.setProgress(value);
    }

    /**
     * Any value other than 1 counts as off. The label and colour are set to match, then the switch
     * is checked to agree.
     */
    private void setOperate(int operate) {

        // 1 means the unit is operating
        switchOn = (1 == operate);
        if (switchOn) {
            statusText.setEnabled(true);
            statusText.setTextColor(getResources().getColor(R.color.common_text_color_black));
            statusText.setText(LanguageManager.getInstance().formatString("P0410"));

        } else {
            statusText.setEnabled(false);
            statusText.setText(LanguageManager.getInstance().formatString("P0411"));
            statusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        }
        switchButton.setChecked(switchOn);
    }

    public void setOnTemperatureSettingChangeListener(TemperatureChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Gives empty bodies for value-changed and touch callbacks. Subclasses must still implement
     * onValueAdjusted, onValueSet and onOperateChanged.
     */
    public static abstract class TemperatureChangeAdapter implements TemperatureChangeListener {

        @Override
        public void onValueChanged(double value) {

        }

        @Override
        public void onTouchStart() {

        }

        @Override
        public void onTouchEnd() {

        }

    }

    /**
     * onValueAdjusted fires when the seek bar reports a limited value. onOperateChanged fires
     * after a switch toggle that passed the lock check.
     */
    public interface TemperatureChangeListener {

        void onValueChanged(double value);

        void onValueAdjusted(double value);

        void onTouchStart();

        void onTouchEnd();

        void onValueSet(double value);

        void onOperateChanged(CompoundButton buttonView, boolean isCheck);
    }

    /**
     * When scale differs from 1 by more than 0.1, the view is moved from baseY by half the height
     * spec times (scale − 1). Example: a height of 1000 at scale 0.7 gives baseY − 150. A scale of
     * 0.95 leaves it in place.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Math.abs(scale - 1.0f) > 0.1) {
            int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
            setY(baseY + parentHeightSize * (scale - 1.0f) / 2.0f);
        }
    }

    ///////////////////update state/////////////////////
    public void setStatus(final int deviceStatus , final int mode) {
        // Stores both values and refreshes at once. Later switch toggles reuse them.
        this.deviceStatus = deviceStatus;
        this.mode = mode;
        updateState();
    }

    /**
     * Statuses 4, 8 and 10 get the wind style with both buttons disabled whatever the switch says.
     * Statuses 5 and 9 get the summer style, and 3 and all others get the normal style; in those
     * cases the buttons follow switchOn. The show methods enable the buttons first, so the
     * setEnabled(switchOn) lines after them must stay after.
     */
    private void updateState() {
        switch (this.deviceStatus) {
            case 4:
            case 10:
                disableButtons();
                break;
            case 5:
            case 9:
                showControlsEnabled();
                minusButton.setEnabled(switchOn);
                plusButton.setEnabled(switchOn);
                break;
            case 3:
                showControls();
                minusButton.setEnabled(switchOn);
                plusButton.setEnabled(switchOn);
                break;
            case 8:
                disableButtons();
                break;
            default:
                showControls();
                minusButton.setEnabled(switchOn);
                plusButton.setEnabled(switchOn);
                break;
        }
        // Runs after the status style, so when the switch is off the disabled style replaces it.
        circleSeekBar.setOperateTouch(switchOn);
        if (!switchOn) {
            circleSeekBar.setDisabledStyle();
        }
        // in mode 1 the temperature controls are not available
        if (1 == this.mode) {

            // Statuses 4 and 8 use the fan variant; any other status uses the plain no-permission
            // variant. Both override everything set above.
            if( 4 == deviceStatus
                    || 8 == deviceStatus ) {
                disableControls();
            } else {
                hideControls();
            }

        }
    }

    /**
     * Buttons become INVISIBLE, keeping their space, and the switch can no longer be clicked. Only
     * the seek bar style and the label handling differ from hideControls.
     */
    private void disableControls() {
        circleSeekBar.setNoPermissionAndFanStyle();
        minusButton.setVisibility(View.INVISIBLE);
        plusButton.setVisibility(View.INVISIBLE);
        statusText.setEnabled(false);
        switchButton.setClickable(false);
        switchButton.setAlpha(0.3f);
    }

    /**
     * Unlike disableControls, this leaves the label enabled and only greys its colour.
     */
    private void hideControls() {
        circleSeekBar.setNoPermissionStyle();
        minusButton.setVisibility(View.INVISIBLE);
        plusButton.setVisibility(View.INVISIBLE);
        statusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        switchButton.setClickable(false);
        switchButton.setAlpha(0.3f);
    }
    /**
     * Restores the visibility and switch clickability that the mode-1 paths remove, since
     * updateState runs again on each status.
     */
    private void showControls() {

        circleSeekBar.setNormalStyle();

        minusButton.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        minusButton.setEnabled(true);
        plusButton.setEnabled(true);
        switchButton.setClickable(true);
        switchButton.setAlpha(1f);
    }

    private void showControlsEnabled() {
        circleSeekBar.setSummerStyle();
        minusButton.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        minusButton.setEnabled(true);
        plusButton.setEnabled(true);
        switchButton.setClickable(true);
        switchButton.setAlpha(1f);
    }

    /**
     * Button visibility is left as it was; only enablement changes, and the switch is made
     * clickable again.
     */
    private void disableButtons() {

        circleSeekBar.setWindStyle();
        minusButton.setEnabled(false);
        plusButton.setEnabled(false);
        switchButton.setClickable(true);
        switchButton.setAlpha(1f);
    }

    public void setModeName(String modeName) {
        circleSeekBar.setModeName(modeName);
    }

    /**
     * The unit given to the seek bar comes from status, but the conversion test uses the
     * temperateUnit argument. Both status and temperateUnit must be non-null, or the calls here
     * throw NullPointerException. Each converted value is passed to the converter as a string.
     */
    public void setTemperatureForDevice(final float value, final int mode, final int operate, final int flg, final DeviceStatusEntity status, final Integer temperateUnit, final String type) {
        circleSeekBar.setCurrentDevType(type);
        circleSeekBar.setTemperateUnit(status.getTemperatureUnit());
        circleSeekBar.setModeOperate(mode);
        float max = DeviceSettings.updateMaxTemp(mode, status);
        float min = DeviceSettings.updateMinTemp(mode, status);
        float tempControl = value;

        if (temperateUnit.equals(DeviceSettings.fahrenheitToCelsiusMode)) {
            tempControl = TemperatureConverter.getInstance().getConvertedValue(type, Float.toString(value), DeviceSettings.fahrenheitToCelsiusMode);
            max = TemperatureConverter.getInstance().getConvertedValue(type, Float.toString(max), DeviceSettings.fahrenheitToCelsiusMode);
            min = TemperatureConverter.getInstance().getConvertedValue(type, Float.toString(min), DeviceSettings.fahrenheitToCelsiusMode);
        }
        applyTemperatures(max, min, tempControl, mode, operate, flg);
    }

    /**
     * Here flg chooses the range and ends up as the device status, state drives the switch through
     * setOperate, and operate becomes the mode in setStatus. Conversion depends on the unit stored
     * in status.
     */
    public void setTemperatureFromEntity(float temp, int flg, int state, int operate, DeviceStatusEntity status, String type){

        circleSeekBar.setCurrentDevType(type);
        circleSeekBar.setTemperateUnit(status.getTemperatureUnit());
        circleSeekBar.setModeOperate(flg);
        float max = DeviceSettings.updateMaxTemp(flg, status);
        float min = DeviceSettings.updateMinTemp(flg, status);
        float tempControl = temp;

        if (status.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
            tempControl = TemperatureConverter.getInstance().getConvertedValue(type, Float.toString(temp), DeviceSettings.fahrenheitToCelsiusMode);
            max = TemperatureConverter.getInstance().getConvertedValue(type, Float.toString(max), DeviceSettings.fahrenheitToCelsiusMode);
            min = TemperatureConverter.getInstance().getConvertedValue(type, Float.toString(min), DeviceSettings.fahrenheitToCelsiusMode);
        }
        applyTemperatures(max, min, tempControl, flg, state, operate);
    }

    /**
     * Range limits come from the mode alone, with no device entity. The converter gets an empty
     * type, and the unit is compared as an int.
     */
    public void setTemperatureForMode(final float value, final int mode, final int operate, final int flg , int temperateUnit) {
        circleSeekBar.setTemperateUnit(temperateUnit);
        circleSeekBar.setModeOperate(mode);
        float max = DeviceSettings.resetMaxTemp(mode);
        float min = DeviceSettings.resetMinTemp(mode);
        float tempControl = value;
        if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
            tempControl = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(value), DeviceSettings.fahrenheitToCelsiusMode);
            max = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(max), DeviceSettings.fahrenheitToCelsiusMode);
            min = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(min), DeviceSettings.fahrenheitToCelsiusMode);
        }
        applyTemperatures(max, min, tempControl, mode, operate, flg);
    }

}
