/*
 * Shows and edits a ventilator's operate switch and fan speed level inside a layout inflated into
 * this view, and scales the view to fit the screen. After XML inflation, onFinishInflate runs
 * initViews, which binds the child views, hooks up clicks and the switch, picks a scale and loads
 * two icon tables; update and setOperationState rely on all of that being done first. Callers push
 * device state through update, which stores the level and the switch state and then applies an
 * idle, running, stopped or locked presentation chosen by mode and status. Taps on the plus and
 * minus icons change fanSpeedLevel, and switch toggles update the status text; both are reported
 * through OnVentilatorSettingChangeListener.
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

import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class VentilatorMainSettingView extends LinearLayout {
    private ImageView fanSpeedImage;
    private ImageView fanSpeedReduceImage;
    private ImageView fanSpeedPlusImage;

    private AutoSizeTextView operateStatusText;
    private AutoSizeTextView fanSpeedStatusText;
    private CommonSwitchButton operateSwitch;

    /**
     * Icon tables indexed by fan speed level 0 to 5, where index 0 is the auto icon and
     * fanSpeedIconsOff holds the off versions; a level outside 0..5 throws when it is looked up.
     */
    private int[] fanSpeedIcons = null;
    private int[] fanSpeedIconsOff = null;

    private int fanSpeedLevel;
    private boolean operating;

    private OnVentilatorSettingChangeListener listener;

    /**
     * Both stay -1 until setOperationState runs, and onSwitchChanged only re-applies the
     * presentation once both are non-negative.
     */
    private int mode = -1;
    private int status = -1;

    /**
     * Set to this view in the constructor so that onFinishInflate can bind children once the XML
     * children exist.
     */
    private View pendingView;

    /**
     * Chosen by adjustScale and read by onMeasure to work out the vertical offset; baseY is the Y
     * position taken before any offset.
     */
    private float scale = 1;
    private float baseY = 0;

    public VentilatorMainSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pendingView = this;
    }

    /**
     * Presentation for modes 0 and 2: the speed arrows are hidden, a status text is shown instead,
     * and the switch stays usable. When off it shows the last off icon (index 5); when on it shows
     * the first on icon (index 0).
     */
    private void applyIdleState(){
        if (!operating){
            fanSpeedStatusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
            fanSpeedImage.setImageResource(fanSpeedIconsOff[5]);
        }else {
            fanSpeedStatusText.setTextColor(getResources().getColor(R.color.common_text_color_black));
            fanSpeedImage.setImageResource(fanSpeedIcons[0]);
        }
        fanSpeedStatusText.setEnabled(operating);
        fanSpeedStatusText.setText(LanguageManager.getInstance().formatString("P15307"));
        fanSpeedStatusText.setVisibility(VISIBLE);
        fanSpeedPlusImage.setVisibility(GONE);
        fanSpeedReduceImage.setVisibility(GONE);
        operateSwitch.setClickable(true);
        operateSwitch.setAlpha(1);
    }

    /**
     * Scales the view so that a base-sized square fits the room left after the status bar, header,
     * info area, mode row and footer (height), and after two arrows and their margins (width). The
     * ratio is then snapped: above 1.4 it becomes 1.4, the bands just above 1.3, 1.2 and 1.1 round
     * down to that step, values between 0.9 and 1.1 lose 0.1, and anything below 0.7 becomes 0.7.
     * For example, 1.25 gives 1.2, 1.0 gives 0.9 and 0.5 gives 0.7.
     */
    private void adjustScale(View view) {
        if (view == null) {
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Without a usable display size no scale is applied and the field stays at 1, so onMeasure
        // adds no offset.
        if (width <= 0 || height <= 0) {
            return;
        }

        int top = getStatusBarHeight(getContext());
        int header = (int) getResources().getDimension(R.dimen.header_height);
        int titleMargin = (int) getResources().getDimension(R.dimen.main_fragment_title_margin_top);
        int infoMargin = CommonUtils.dpToPx(24);
        int infoTopMargin = (int) getResources().getDimension(R.dimen.main_fragment_info_margin_top);
        int tempSize = (int) getResources().getDimension(R.dimen.main_fragment_temp_side_width);
        int modeTopMargin = (int) getResources().getDimension(R.dimen.main_fragment_mode_margin_top);
        int modeAutoHeight = (int) getResources().getDimension(R.dimen.main_fragment_mode_height);
        int footerTopMargin = CommonUtils.spToPx(14f);
        int footerSize = (int) getResources().getDimension(R.dimen.main_fragment_footer_height);
        int arrowSize = (int) getResources().getDimension(R.dimen.main_fragment_arrow_width);
        int arrowMargin = (int) getResources().getDimension(R.dimen.main_fragment_arrow_margin);
        int baseSize = (int) getResources().getDimension(R.dimen.temperature_setting_width);

        // Vertical room for this view once every fixed block above and below it is subtracted from
        // the screen height.
        float contentHeight = height - top - header - titleMargin - infoMargin - infoTopMargin - tempSize - modeTopMargin - modeAutoHeight - footerTopMargin - footerSize;
        float contentWidth = width - arrowSize - arrowSize - arrowMargin - arrowMargin;
        // The smaller of the two room sizes decides the ratio, so the scaled square fits in both
        // directions.
        float scale = Math.min(contentHeight, contentWidth) / baseSize;
        if ((scale - 1.4) > 0) {
            scale = 1.4f;
        }
        if ((scale - 1.3) > 0 && (scale - 1.399) < 0) {
            scale = 1.3f;
        }
        if ((scale - 1.2) > 0 && (scale - 1.299) < 0) {
            scale = 1.2f;
        }
        if ((scale - 1.1) > 0 && (scale - 1.199) < 0) {
            scale = 1.1f;
        }
        if ((scale - 0.9) > 0 && (scale - 1.1) < 0) {
            scale -= 0.1f;
        }

        if ((scale - 0.7) < 0) {
            scale = 0.7f;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        this.scale = scale;
    }

    /**
     * Returns the top of the window's visible frame, which sits below the status bar; for a
     * context that is not an Activity the frame stays empty and the result is 0.
     */
    private int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        // Get the origin of the status bar and navigator bar.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        return frame.top;
    }

    /**
     * Must run before any of the state methods, since they all use the views and icon arrays set
     * here. The layout is inflated into this view, and children are then looked up in parentView,
     * which is this same view.
     */
    private void initViews(View parentView) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ventilator_setting, this);

        fanSpeedImage = parentView.findViewById(R.id.fan_speed_img);
        operateStatusText = parentView.findViewById(R.id.tv_ventilator_operate_status);
        fanSpeedStatusText = parentView.findViewById(R.id.tv_fan_speed_status);

        fanSpeedReduceImage = parentView.findViewById(R.id.fan_speed_reduce_img);
        fanSpeedReduceImage.setOnClickListener(clickListener);
        operateSwitch = parentView.findViewById(R.id.view_ventilator_setting_switch);
        operateSwitch.setThumbDragEnable(true);

        fanSpeedPlusImage = parentView.findViewById(R.id.fan_speed_plus_img);
        fanSpeedPlusImage.setOnClickListener(clickListener);
        // User toggles go through onSwitchChanged, which updates the status text and then forwards
        // the change to the listener.
        operateSwitch.setOnSwitchCheckChangeListener((p,s) -> onSwitchChanged(p,s));

        // Recorded before layout and any offset (top is still 0), so it is the translation that
        // onMeasure always shifts from, wherever layout puts this view.
        baseY = getY();
        // adjustScale is called only here, so the scale stays fixed for the life of the view.
        adjustScale(parentView);

        fanSpeedIcons = new int[]{
                R.drawable.img_display_02_07_auto_s,
                R.drawable.img_display_02_05_s,
                R.drawable.img_display_02_04_s,
                R.drawable.img_display_02_03_s,
                R.drawable.img_display_02_02_s,
                R.drawable.img_display_02_01_s
        };

        fanSpeedIconsOff = new int[]{
                R.drawable.img_display_02_06,
                R.drawable.img_display_02_05_s_off,
                R.drawable.img_display_02_04_s_off,
                R.drawable.img_display_02_03_s_off,
                R.drawable.img_display_02_02_s_off,
                R.drawable.img_display_02_01_s_off
        };
    }

    /**
     * Sets the status text and its color, stores the new operating flag, re-applies the mode and
     * status presentation if one has been set, and only then reports the change to the listener,
     * if one is set.
     */
    private void onSwitchChanged(CompoundButton p,boolean s){
        if (s){
            operateStatusText.setText(LanguageManager.getInstance().formatString("P0410"));
            operateStatusText.setTextColor(getResources().getColor(R.color.common_text_color_black));
        }else
            {
            operateStatusText.setText(LanguageManager.getInstance().formatString("P0411"));
            operateStatusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
            }
        operating = s;
        if(mode>=0&&status>=0){
            this.refreshState();
        }
        if(listener!=null){
            listener.onOperateSwitchChanged(p, operating);
        }
    }
    View.OnClickListener clickListener = v -> onClick(v);

    /**
     * Clicks are ignored when lockAction returns false; otherwise the minus or plus icon moves the
     * level by one.
     */
    private void onClick(View v) {
        if (!MainApplication.getInstance().lockAction(this.getContext(), VentilatorMainSettingView.class.getSimpleName())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fan_speed_reduce_img) {
            decreaseFanSpeed();
        } else if (id == R.id.fan_speed_plus_img) {
            increaseFanSpeed();
        }
    }
    
    /**
     * Presentation for mode 1: shows the icon for the current level from the on or off table,
     * shows plus and minus but enables them only while operating, and keeps the switch usable.
     */
    private void applyRunningState(){
        if(!operating){
            fanSpeedImage.setImageResource(fanSpeedIconsOff[fanSpeedLevel]);
        }else {
            fanSpeedImage.setImageResource(fanSpeedIcons[fanSpeedLevel]);
        }
        fanSpeedStatusText.setVisibility(GONE);
        fanSpeedPlusImage.setVisibility(VISIBLE);
        fanSpeedReduceImage.setVisibility(VISIBLE);
        fanSpeedPlusImage.setEnabled(operating);
        fanSpeedReduceImage.setEnabled(operating);
        operateSwitch.setClickable(true);
        operateSwitch.setAlpha(1);

    }

    /**
     * Overlay for status 1 in modes 0 and 2: greyed auto icon and text, arrows hidden, and the
     * switch dimmed to 0.3 alpha and made unclickable.
     */
    private void applyStoppedState(){
        fanSpeedImage.setImageResource(fanSpeedIconsOff[0]);
        fanSpeedStatusText.setText(LanguageManager.getInstance().formatString("P15307"));
        fanSpeedStatusText.setVisibility(VISIBLE);
        fanSpeedStatusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        operateStatusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        fanSpeedReduceImage.setVisibility(GONE);
        fanSpeedPlusImage.setVisibility(GONE);
        operateSwitch.setClickable(false);
        operateSwitch.setAlpha(0.3f);
    }

    /**
     * Overlay for status 1 in every other mode: greyed icon for the current level, arrows shown
     * but disabled, and the switch dimmed and made unclickable.
     */
    private void applyLockedState(){
        fanSpeedImage.setImageResource(fanSpeedIconsOff[fanSpeedLevel]);
        fanSpeedStatusText.setVisibility(GONE);
        fanSpeedPlusImage.setVisibility(VISIBLE);
        fanSpeedReduceImage.setVisibility(VISIBLE);
        fanSpeedPlusImage.setEnabled(false);
        fanSpeedReduceImage.setEnabled(false);
        operateStatusText.setVisibility(VISIBLE);
        operateStatusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        operateSwitch.setClickable(false);
        operateSwitch.setAlpha(0.3f);
    }

    /**
     * In modes 0 and 2 the icon is always the auto one at index 0, while other modes show the
     * current level. An operate value of 1 picks the on table and any other value picks the off
     * table.
     */
    private void updateFanIcon(int mode, int operate) {
        if (mode == 0 || mode == 2) {
            if (operate == 1) {
                fanSpeedImage.setImageResource(fanSpeedIcons[0]);
            } else {
                fanSpeedImage.setImageResource(fanSpeedIconsOff[0]);
            }
        } else {
            if (operate == 1) {
                fanSpeedImage.setImageResource(fanSpeedIcons[fanSpeedLevel]);
            } else {
                fanSpeedImage.setImageResource(fanSpeedIconsOff[fanSpeedLevel]);
            }
        }
    }

    /**
     * Levels 1 to 4 step up by one; 5, 0 or any out-of-range value becomes 5, so level 0 jumps
     * straight to 5. The new level is then sent to the listener.
     */
    private void increaseFanSpeed() {
        // speed < max
        if (fanSpeedLevel >= 1 && fanSpeedLevel < 5) {
            fanSpeedLevel++;
            fanSpeedImage.setImageResource(fanSpeedIcons[fanSpeedLevel]);
        } else {
            fanSpeedLevel = 5;
            fanSpeedImage.setImageResource(fanSpeedIcons[5]);
        }
        listener.onFanSpeedChanged(fanSpeedLevel);
    }

    /**
     * Decrease fan speed.
     */
    private void decreaseFanSpeed() {
        // speed > min
        if (fanSpeedLevel > 1 && fanSpeedLevel <= 5) {
            // Reached only for levels 2 to 5. Level 1, 0 or anything outside 1..5 takes the else
            // branch and becomes 1; for example, 0 gives 1.
            fanSpeedLevel--;
            fanSpeedImage.setImageResource(fanSpeedIcons[fanSpeedLevel]);
        } else {
            fanSpeedLevel = 1;
            fanSpeedImage.setImageResource(fanSpeedIcons[1]);
        }
        listener.onFanSpeedChanged(fanSpeedLevel);
    }

    /**
     * Sets the base presentation by mode (0 or 2 idle, 1 running, any other mode leaves the views
     * as they were). Status 1 then lays a stopped or locked look over it, so the status check has
     * to come after the mode switch.
     */
    private void refreshState(){
        switch (mode){
            case 0:
            case 2:
                applyIdleState();
                break;
            case 1:
                applyRunningState();
                break;
            default:break;
        }
        if (status == 1){
            if(2 == mode || 0 == mode){
                applyStoppedState();
            }else {
                applyLockedState();
            }
        }
    }

    /**
     * Maps operate 1 to on and any other value to off, then updates the status text and sets the
     * switch to match.
     */
    private void setOperate(int operate) {
        operating = (1 == operate);
        if (operating) {
            operateStatusText.setTextColor(getResources().getColor(R.color.common_text_color_black));
            operateStatusText.setText(LanguageManager.getInstance().formatString("P15305"));
        } else {
            operateStatusText.setTextColor(getResources().getColor(R.color.common_text_color_gray));
            operateStatusText.setText(LanguageManager.getInstance().formatString("P15306"));
        }
        operateStatusText.setEnabled(operating);
        operateSwitch.setChecked(operating);
    }

    /**
     * <br>Update the displayed parameters.
     * @param status Ventilation status.
     * @param mode Operating mode.
     * @param fanSpeed Fan speed.
     * @param operate Operate condition.
     */
    public void update(int status, int mode, int fanSpeed, int operate) {
        // Stored first because updateFanIcon and the state methods that follow read it.
        this.fanSpeedLevel = fanSpeed;
        updateFanIcon(mode, operate);
        // Must come before setOperationState, since the idle and running presentations read
        // operating.
        setOperate(operate);
        setOperationState(mode,status);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (pendingView != null) {
            initViews(pendingView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // View scaling keeps the center fixed, so the content grows by (scale - 1) * height, half
        // above and half below. Moving down by half keeps the top edge where layout put it: scale
        // 1.4 and height 500 give an offset of 100.
        if (Math.abs(scale - 1) > 0.1) {
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            float offsetY = ((scale - 1) * measuredHeight) / 2;
            setTranslationY(baseY + offsetY);
        }
    }

    /**
     * <br>Set the operating mode and status, then refresh the view.
     * @param mode Operating mode.
     * @param status Ventilation status.
     */
    public void setOperationState(int mode, int status) {
        // Kept so that onSwitchChanged can re-apply the same presentation after a toggle.
        this.mode = mode;
        this.status = status;
        refreshState();
    }

    public void setOnVentilatorSettingChangeListener(OnVentilatorSettingChangeListener l) {
        listener = l;
    }

    /**
     * Called for user actions only; onFanSpeedChanged receives levels 1 to 5 from the arrow
     * buttons.
     */
    public interface OnVentilatorSettingChangeListener {
        /**
         * <br>The fan speed has changed.
         * @param level Fan speed level.
         */
        void onFanSpeedChanged(int level);

        /**
         * <br>The operate switch has changed.
         * @param buttonView Operate switch.
         * @param isChecked true if on, false if off.
        */
        void onOperateSwitchChanged(CompoundButton buttonView, boolean isChecked);
    }
}
