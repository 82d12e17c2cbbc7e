/*
 * Connects an advanced-settings screen to its inflated layout. The constructor looks up each
 * required view by resource id under the given root view and stores it in a field of the target
 * activity, and unbind later reverses that. Six of the views are arrow buttons whose clicks all
 * go, through a debouncing listener, to the activity's single onClick method, so that method must
 * tell them apart by view id. The binding keeps its own references to those six views only so that
 * unbind can detach their listeners. Construct it once the layout exists and call unbind exactly
 * once, because a second call throws.
 */
package com.zennolor.ACCsmart.ui.main.advance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;

public class AdvancedSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private AdvancedSettingActivity target;

    /**
     * Button views are kept here, apart from the activity's fields, because unbind nulls those
     * fields before it uses these views to remove their click listeners.
     */
    private View viewFanSpeedLeftBtn;

    private View viewFanSpeedRightBtn;

    private View viewVanes1UpBtn;

    private View viewVanes1DownBtn;

    private View viewVanes2LeftBtn;

    private View viewVanes2RightBtn;

    @UiThread
    public AdvancedSettingActivity_ViewBinding(final AdvancedSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the id under source and casts the view to the given class. The quoted
        // string only names the field in the error raised when the view is missing or of another
        // type.
        target.mAdvancedSettingsGroupName = Utils.findRequiredViewAsType(source, R.id.advanced_settings_group_name, "field 'mAdvancedSettingsGroupName'", TextView.class);
        target.mAdvancedSettingsDeviceName = Utils.findRequiredViewAsType(source, R.id.advanced_settings_device_name, "field 'mAdvancedSettingsDeviceName'", TextView.class);
        target.mAdvancedSettingsFanSpeedImg = Utils.findRequiredViewAsType(source, R.id.advanced_settings_fan_speed_img, "field 'mAdvancedSettingsFanSpeedImg'", ImageView.class);
        target.mAdvancedSettingsVanes1Img = Utils.findRequiredViewAsType(source, R.id.advanced_settings_vanes1_img, "field 'mAdvancedSettingsVanes1Img'", ImageView.class);
        target.mAdvancedSettingsVanes2Img = Utils.findRequiredViewAsType(source, R.id.advanced_settings_vanes2_img, "field 'mAdvancedSettingsVanes2Img'", ImageView.class);
        target.mAdvancedSettingsFanSpeedSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_settings_fan_speed_switch, "field 'mAdvancedSettingsFanSpeedSwitch'", CommonSwitchButton.class);
        target.mAdvancedSettingsVanes1Switch = Utils.findRequiredViewAsType(source, R.id.advanced_settings_vanes1_switch, "field 'mAdvancedSettingsVanes1Switch'", CommonSwitchButton.class);
        target.mAdvancedSettingsVanes2Switch = Utils.findRequiredViewAsType(source, R.id.advanced_settings_vanes2_switch, "field 'mAdvancedSettingsVanes2Switch'", CommonSwitchButton.class);
        target.mAdvancedSettingsNanoSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_settings_nano_switch, "field 'mAdvancedSettingsNanoSwitch'", CommonSwitchButton.class);
        // Looked up untyped first because the same View is used three ways: cast for the activity
        // field, saved for unbind, and given the click listener.
        view = Utils.findRequiredView(source, R.id.advanced_settings_fan_speed_left_btn, "field 'mAdvancedSettingsFanSpeedLeftBtn' and method 'onClick'");
        target.mAdvancedSettingsFanSpeedLeftBtn = Utils.castView(view, R.id.advanced_settings_fan_speed_left_btn, "field 'mAdvancedSettingsFanSpeedLeftBtn'", ImageView.class);
        viewFanSpeedLeftBtn = view;
        // The debouncing listener ignores further clicks until a re-enable step it posts to the
        // view has run, so taps landing together reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter captured by this anonymous class, so
                // the listener keeps the activity reachable until unbind removes it.
                target.onClick(v);
            }
        });
        // Same find, cast, save and listen sequence as the left button; onClick receives this view
        // and has to branch on its id.
        view = Utils.findRequiredView(source, R.id.advanced_settings_fan_speed_right_btn, "field 'mAdvancedSettingsFanSpeedRightBtn' and method 'onClick'");
        target.mAdvancedSettingsFanSpeedRightBtn = Utils.castView(view, R.id.advanced_settings_fan_speed_right_btn, "field 'mAdvancedSettingsFanSpeedRightBtn'", ImageView.class);
        viewFanSpeedRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The first vane pair is bound the same way, and both of its buttons also end in the
        // shared onClick.
        view = Utils.findRequiredView(source, R.id.advanced_settings_vanes1_up_btn, "field 'mAdvancedSettingsVanes1UpBtn' and method 'onClick'");
        target.mAdvancedSettingsVanes1UpBtn = Utils.castView(view, R.id.advanced_settings_vanes1_up_btn, "field 'mAdvancedSettingsVanes1UpBtn'", ImageView.class);
        viewVanes1UpBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.advanced_settings_vanes1_down_btn, "field 'mAdvancedSettingsVanes1DownBtn' and method 'onClick'");
        target.mAdvancedSettingsVanes1DownBtn = Utils.castView(view, R.id.advanced_settings_vanes1_down_btn, "field 'mAdvancedSettingsVanes1DownBtn'", ImageView.class);
        viewVanes1DownBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The second vane pair repeats the pattern, giving six buttons in total that unbind must
        // detach.
        view = Utils.findRequiredView(source, R.id.advanced_settings_vanes2_left_btn, "field 'mAdvancedSettingsVanes2LeftBtn' and method 'onClick'");
        target.mAdvancedSettingsVanes2LeftBtn = Utils.castView(view, R.id.advanced_settings_vanes2_left_btn, "field 'mAdvancedSettingsVanes2LeftBtn'", ImageView.class);
        viewVanes2LeftBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.advanced_settings_vanes2_right_btn, "field 'mAdvancedSettingsVanes2RightBtn' and method 'onClick'");
        target.mAdvancedSettingsVanes2RightBtn = Utils.castView(view, R.id.advanced_settings_vanes2_right_btn, "field 'mAdvancedSettingsVanes2RightBtn'", ImageView.class);
        viewVanes2RightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAdvancedSettingsFanTitle = Utils.findRequiredViewAsType(source, R.id.advanced_settings_fan_title, "field 'mAdvancedSettingsFanTitle'", TextView.class);
        target.mAdvancedSettingsFanAuto = Utils.findRequiredViewAsType(source, R.id.advanced_settings_fan_auto, "field 'mAdvancedSettingsFanAuto'", TextView.class);
        target.mAdvancedSettingsSwingUdTitle = Utils.findRequiredViewAsType(source, R.id.advanced_settings_swing_ud_title, "field 'mAdvancedSettingsSwingUdTitle'", TextView.class);
        target.mAdvancedSettingsSwingUdAuto = Utils.findRequiredViewAsType(source, R.id.advanced_settings_swing_ud_auto, "field 'mAdvancedSettingsSwingUdAuto'", TextView.class);
        target.mAdvancedSettingsSwingLrTitle = Utils.findRequiredViewAsType(source, R.id.advanced_settings_swing_lr_title, "field 'mAdvancedSettingsSwingLrTitle'", TextView.class);
        target.mAdvancedSettingsSwingLrAuto = Utils.findRequiredViewAsType(source, R.id.advanced_settings_swing_lr_auto, "field 'mAdvancedSettingsSwingLrAuto'", TextView.class);
        target.mAdvancedSettingsNanoTitle = Utils.findRequiredViewAsType(source, R.id.advanced_settings_nano_title, "field 'mAdvancedSettingsNanoTitle'", TextView.class);
        target.mAdvancedSettingsSwingLrLayout = Utils.findRequiredViewAsType(source, R.id.advanced_settings_swing_lr_layout, "field 'mAdvancedSettingsSwingLrLayout'", LinearLayout.class);
        // Bound as a plain View with no cast, so a widget of any type with this id is accepted.
        target.mAdvancedSettingsSwingLine = Utils.findRequiredView(source, R.id.advanced_settings_swing_line, "field 'mAdvancedSettingsSwingLine'");
        target.mAdvancedSettingsEcoTitle = Utils.findRequiredViewAsType(source, R.id.advanced_settings_eco_title, "field 'mAdvancedSettingsEcoTitle'", TextView.class);
        target.mAdvancedSettingsEcoLayout = Utils.findRequiredViewAsType(source, R.id.advanced_settings_eco_layout, "field 'mAdvancedSettingsEcoLayout'", LinearLayout.class);
        target.mAdvancedSettingsSwingUdLayout = Utils.findRequiredViewAsType(source, R.id.advanced_settings_swing_ud_layout, "field 'mAdvancedSettingsSwingUdLayout'", LinearLayout.class);
        target.mAdvancedSettingsEcoSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_settings_eco_switch, "field 'mAdvancedSettingsEcoSwitch'", CommonSwitchButton.class);
        target.mAdvancedSettingsAirDirectionLine = Utils.findRequiredView(source, R.id.advanced_settings_air_direction_line, "field 'mAdvancedSettingsAirDirectionLine'");
        target.mAdvancedSettingsNanoLayout = Utils.findRequiredViewAsType(source, R.id.advanced_settings_nano_layout, "field 'mAdvancedSettingsNanoLayout'", LinearLayout.class);
        target.settingsFanSwitchNothing = Utils.findRequiredViewAsType(source, R.id.settings_fan_switch_nothing, "field 'settingsFanSwitchNothing'", TextView.class);
        target.settingsVanes1SwitchNothing = Utils.findRequiredViewAsType(source, R.id.settings_vanes1_switch_nothing, "field 'settingsVanes1SwitchNothing'", TextView.class);
    }

    /**
     * Releases references in both directions: each activity field loses its view, and each saved
     * button loses the listener that holds the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        AdvancedSettingActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared up front; the local copy is what the field resets below write through.
        this.target = null;

        target.mAdvancedSettingsGroupName = null;
        target.mAdvancedSettingsDeviceName = null;
        target.mAdvancedSettingsFanSpeedImg = null;
        target.mAdvancedSettingsVanes1Img = null;
        target.mAdvancedSettingsVanes2Img = null;
        target.mAdvancedSettingsFanSpeedSwitch = null;
        target.mAdvancedSettingsVanes1Switch = null;
        target.mAdvancedSettingsVanes2Switch = null;
        target.mAdvancedSettingsNanoSwitch = null;
        target.mAdvancedSettingsFanSpeedLeftBtn = null;
        target.mAdvancedSettingsFanSpeedRightBtn = null;
        target.mAdvancedSettingsVanes1UpBtn = null;
        target.mAdvancedSettingsVanes1DownBtn = null;
        target.mAdvancedSettingsVanes2LeftBtn = null;
        target.mAdvancedSettingsVanes2RightBtn = null;
        target.mAdvancedSettingsFanTitle = null;
        target.mAdvancedSettingsFanAuto = null;
        target.mAdvancedSettingsSwingUdTitle = null;
        target.mAdvancedSettingsSwingUdAuto = null;
        target.mAdvancedSettingsSwingLrTitle = null;
        target.mAdvancedSettingsSwingLrAuto = null;
        target.mAdvancedSettingsNanoTitle = null;
        target.mAdvancedSettingsSwingLrLayout = null;
        target.mAdvancedSettingsSwingLine = null;
        target.mAdvancedSettingsEcoTitle = null;
        target.mAdvancedSettingsEcoLayout = null;
        target.mAdvancedSettingsSwingUdLayout = null;
        target.mAdvancedSettingsEcoSwitch = null;
        target.mAdvancedSettingsAirDirectionLine = null;
        target.mAdvancedSettingsNanoLayout = null;
        target.settingsFanSwitchNothing = null;
        target.settingsVanes1SwitchNothing = null;

        // A null listener drops the anonymous listener, whose captured target would otherwise keep
        // the activity alive for as long as the view lives.
        viewFanSpeedLeftBtn.setOnClickListener(null);
        viewFanSpeedLeftBtn = null;
        viewFanSpeedRightBtn.setOnClickListener(null);
        viewFanSpeedRightBtn = null;
        viewVanes1UpBtn.setOnClickListener(null);
        viewVanes1UpBtn = null;
        viewVanes1DownBtn.setOnClickListener(null);
        viewVanes1DownBtn = null;
        viewVanes2LeftBtn.setOnClickListener(null);
        viewVanes2LeftBtn = null;
        viewVanes2RightBtn.setOnClickListener(null);
        viewVanes2RightBtn = null;
    }
}
