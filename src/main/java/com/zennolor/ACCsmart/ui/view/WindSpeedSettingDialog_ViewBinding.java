/*
 * Connects the wind speed dialog to its inflated layout: the constructor looks up eight views by
 * id, stores them in the dialog's fields, and routes clicks on the left arrow, the right arrow and
 * the OK button to the dialog's single onClick handler. The three clickable views are also kept
 * here so that unbind can detach their listeners later. unbind runs once: it nulls the dialog's
 * view fields and listeners, and a second call throws IllegalStateException.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class WindSpeedSettingDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled in. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private WindSpeedSettingDialog target;
    /**
     * Kept only so that unbind can remove the click listener, because the dialog's own field for
     * this view is cleared separately.
     */
    private View leftButtonView;
    private View rightButtonView;
    private View okButtonView;

    @UiThread
    public WindSpeedSettingDialog_ViewBinding(WindSpeedSettingDialog windSpeedSettingDialog, View sourceView) {
        this.target = windSpeedSettingDialog;
        windSpeedSettingDialog.mAdvancedSettingsFanTitle = Utils.findRequiredViewAsType(sourceView, R.id.advanced_settings_fan_title, "field 'mAdvancedSettingsFanTitle'", TextView.class);
        windSpeedSettingDialog.mAdvancedSettingsFanSpeedImg = Utils.findRequiredViewAsType(sourceView, R.id.advanced_settings_fan_speed_img, "field 'mAdvancedSettingsFanSpeedImg'", ImageView.class);
        // Found as a plain View first so the same object can be cast into the ImageView field and
        // also receive the click listener. The description string appears in the exception thrown
        // when the id is absent from sourceView.
        View findRequiredView = Utils.findRequiredView(sourceView, R.id.advanced_settings_fan_speed_left_btn, "field 'mAdvancedSettingsFanSpeedLeftBtn' and method 'onClick'");
        windSpeedSettingDialog.mAdvancedSettingsFanSpeedLeftBtn = Utils.castView(findRequiredView, R.id.advanced_settings_fan_speed_left_btn, "field 'mAdvancedSettingsFanSpeedLeftBtn'", ImageView.class);
        this.leftButtonView = findRequiredView;
        // The debouncing listener swallows repeat clicks that arrive in quick succession, so one
        // tap on an arrow reaches onClick once. All three buttons share onClick, which must tell
        // them apart by the view it receives.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                windSpeedSettingDialog.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(sourceView, R.id.advanced_settings_fan_speed_right_btn, "field 'mAdvancedSettingsFanSpeedRightBtn' and method 'onClick'");
        windSpeedSettingDialog.mAdvancedSettingsFanSpeedRightBtn = Utils.castView(findRequiredView2, R.id.advanced_settings_fan_speed_right_btn, "field 'mAdvancedSettingsFanSpeedRightBtn'", ImageView.class);
        this.rightButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                windSpeedSettingDialog.onClick(view);
            }
        });
        // The cast throws if the view at this id is not a CommonSwitchButton, so the layout must
        // use that class here.
        windSpeedSettingDialog.mAdvancedSettingsFanSpeedSwitch = Utils.findRequiredViewAsType(sourceView, R.id.advanced_settings_fan_speed_switch, "field 'mAdvancedSettingsFanSpeedSwitch'", CommonSwitchButton.class);
        windSpeedSettingDialog.mAdvancedSettingsFanAuto = Utils.findRequiredViewAsType(sourceView, R.id.advanced_settings_fan_auto, "field 'mAdvancedSettingsFanAuto'", TextView.class);
        windSpeedSettingDialog.settingsFanSwitchNothing = Utils.findRequiredViewAsType(sourceView, R.id.settings_fan_switch_nothing, "field 'settingsFanSwitchNothing'", TextView.class);
        View findRequiredView3 = Utils.findRequiredView(sourceView, R.id.bt_speed_setting_ok, "field 'btSpeedSettingOk' and method 'onClick'");
        windSpeedSettingDialog.btSpeedSettingOk = Utils.castView(findRequiredView3, R.id.bt_speed_setting_ok, "field 'btSpeedSettingOk'", Button.class);
        this.okButtonView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                windSpeedSettingDialog.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WindSpeedSettingDialog windSpeedSettingDialog = this.target;
        // A null target means unbind has already run, and the throw below makes a double unbind
        // fail loudly instead of silently.
        if (windSpeedSettingDialog != null) {
            this.target = null;
            windSpeedSettingDialog.mAdvancedSettingsFanTitle = null;
            windSpeedSettingDialog.mAdvancedSettingsFanSpeedImg = null;
            windSpeedSettingDialog.mAdvancedSettingsFanSpeedLeftBtn = null;
            windSpeedSettingDialog.mAdvancedSettingsFanSpeedRightBtn = null;
            windSpeedSettingDialog.mAdvancedSettingsFanSpeedSwitch = null;
            windSpeedSettingDialog.mAdvancedSettingsFanAuto = null;
            windSpeedSettingDialog.settingsFanSwitchNothing = null;
            windSpeedSettingDialog.btSpeedSettingOk = null;
            // Listeners are removed through the stored views because the dialog fields above are
            // already null, and each anonymous listener still holds a reference to the dialog.
            this.leftButtonView.setOnClickListener(null);
            this.leftButtonView = null;
            this.rightButtonView.setOnClickListener(null);
            this.rightButtonView = null;
            this.okButtonView.setOnClickListener(null);
            this.okButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
