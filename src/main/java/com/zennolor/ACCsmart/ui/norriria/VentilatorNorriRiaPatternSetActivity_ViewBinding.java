/*
 * Binds a VentilatorNorriRiaPatternSetActivity layout's views into the activity's fields and
 * routes taps on four of them to the activity's single onClick, then clears fields and listeners
 * in unbind. The four clickable views are the mode image, the reduce and plus fan speed images,
 * and the confirm button. They are also kept in private fields because unbind has to remove their
 * listeners. The constructor runs once; unbind may follow once, and a second call throws.
 */
package com.zennolor.ACCsmart.ui.norriria;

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
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;

public class VentilatorNorriRiaPatternSetActivity_ViewBinding implements Unbinder {
  private VentilatorNorriRiaPatternSetActivity target;

  /**
   * This and the three fields below each hold a view with a listener and exist only for unbind.
   */
  private View timeModeImgView;

  private View fanSpeedReduceView;

  private View fanSpeedPlusView;

  private View confirmButtonView;

  /**
   * Called on the main thread. Each required lookup throws IllegalStateException naming the quoted
   * field or method if source has no view with the id or the view has the wrong type, so the whole
   * binding fails rather than leaving a field null.
   */
  @UiThread
  public VentilatorNorriRiaPatternSetActivity_ViewBinding(VentilatorNorriRiaPatternSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", TextView.class);
    target.mDevice = Utils.findRequiredViewAsType(source, R.id.device, "field 'mDevice'", TextView.class);
    target.ventilatorWeeklyTimeModeTv = Utils.findRequiredViewAsType(source, R.id.ventilator_weekly_time_mode_tv, "field 'ventilatorWeeklyTimeModeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ventilator_weekly_time_mode_img, "field 'ventilatorWeeklyTimeModeImg' and method 'onClick'");
    target.ventilatorWeeklyTimeModeImg = Utils.castView(view, R.id.ventilator_weekly_time_mode_img, "field 'ventilatorWeeklyTimeModeImg'", ImageView.class);
    timeModeImgView = view;
    // A tap arriving before the main thread re-enables clicks after the previous one is dropped;
    // the tapped view is passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fan speed image itself takes no taps; only the reduce and plus images bound next take
    // them.
    target.ventilatorFanSpeedImg = Utils.findRequiredViewAsType(source, R.id.ventilator_fan_speed_img, "field 'ventilatorFanSpeedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ventilator_fan_speed_reduce_img, "field 'ventilatorFanSpeedReduceImg' and method 'onClick'");
    target.ventilatorFanSpeedReduceImg = Utils.castView(view, R.id.ventilator_fan_speed_reduce_img, "field 'ventilatorFanSpeedReduceImg'", ImageView.class);
    fanSpeedReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ventilator_fan_speed_plus_img, "field 'ventilatorFanSpeedPlusImg' and method 'onClick'");
    target.ventilatorFanSpeedPlusImg = Utils.castView(view, R.id.ventilator_fan_speed_plus_img, "field 'ventilatorFanSpeedPlusImg'", ImageView.class);
    fanSpeedPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as the custom AutoSizeTextView, so a plain TextView under this id fails the cast and
    // throws.
    target.ventilatorFanSpeedStatusTv = Utils.findRequiredViewAsType(source, R.id.ventilator_fan_speed_status_tv, "field 'ventilatorFanSpeedStatusTv'", AutoSizeTextView.class);
    target.viewVentilatorWeeklySwitch = Utils.findRequiredViewAsType(source, R.id.view_ventilator_weekly_switch, "field 'viewVentilatorWeeklySwitch'", CommonSwitchButton.class);
    target.ventilatorOperateStatus = Utils.findRequiredViewAsType(source, R.id.ventilator_operate_status, "field 'ventilatorOperateStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ventilator_weekly_timer_temp_confirm_button, "field 'ventilatorNorriRiaTempConfirmButton' and method 'onClick'");
    target.ventilatorNorriRiaTempConfirmButton = Utils.castView(view, R.id.ventilator_weekly_timer_temp_confirm_button, "field 'ventilatorNorriRiaTempConfirmButton'", Button.class);
    confirmButtonView = view;
    // All four listeners call the same target.onClick, so the View argument is what tells the mode
    // image, the two speed images and the confirm button apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else makes a second call throw "Bindings already
    // cleared."; subclasses that override must call super.
    VentilatorNorriRiaPatternSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mDevice = null;
    target.ventilatorWeeklyTimeModeTv = null;
    target.ventilatorWeeklyTimeModeImg = null;
    target.ventilatorFanSpeedImg = null;
    target.ventilatorFanSpeedReduceImg = null;
    target.ventilatorFanSpeedPlusImg = null;
    target.ventilatorFanSpeedStatusTv = null;
    target.viewVentilatorWeeklySwitch = null;
    target.ventilatorOperateStatus = null;
    target.ventilatorNorriRiaTempConfirmButton = null;

    // Each listener is removed before the view reference is dropped, so the views stop holding
    // listeners that capture the activity and no later tap reaches onClick.
    timeModeImgView.setOnClickListener(null);
    timeModeImgView = null;
    fanSpeedReduceView.setOnClickListener(null);
    fanSpeedReduceView = null;
    fanSpeedPlusView.setOnClickListener(null);
    fanSpeedPlusView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
