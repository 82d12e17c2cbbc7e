/*
 * Copies each view that the row layout's ids name into the matching field of an
 * AirConditionerAdapter.ViewHolder, and later clears those fields again. The constructor looks up
 * every view under the given source view through ButterKnife's Utils, casting most of them to the
 * field's widget type. unbind drops the held holder first and then nulls every field, so it can
 * succeed only once per binding.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;

public class AirConditionerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null once unbind has run, and that null is
   * what marks the bindings as cleared.
   */
  private AirConditionerAdapter.ViewHolder target;

  @UiThread
  public AirConditionerAdapter$ViewHolder_ViewBinding(AirConditionerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or has the wrong type, and the quoted
    // field description goes into that error. Binding stops at the first missing view.
    target.mAirConditionerDeviceName = Utils.findRequiredViewAsType(source, R.id.air_conditioner_device_name, "field 'mAirConditionerDeviceName'", TextView.class);
    target.mAirConditionerSwitch = Utils.findRequiredViewAsType(source, R.id.air_conditioner_switch, "field 'mAirConditionerSwitch'", CommonSwitchButton.class);
    target.mAirConditionerState = Utils.findRequiredViewAsType(source, R.id.air_conditioner_state, "field 'mAirConditionerState'", TextView.class);
    target.mAirConditionerMode = Utils.findRequiredViewAsType(source, R.id.air_conditioner_mode, "field 'mAirConditionerMode'", ImageView.class);
    target.mAirConditionerTemp = Utils.findRequiredViewAsType(source, R.id.air_conditioner_temp, "field 'mAirConditionerTemp'", TextView.class);
    target.mAirConditionerTemp2 = Utils.findRequiredViewAsType(source, R.id.air_conditioner_temp2, "field 'mAirConditionerTemp2'", TextView.class);
    // The permission view is declared as a plain View, so it is looked up without a type cast.
    target.mAirConditionerPermission = Utils.findRequiredView(source, R.id.air_conditioner_permission, "field 'mAirConditionerPermission'");
    target.mAirConditionerErrorArea = Utils.findRequiredViewAsType(source, R.id.air_conditioner_error_area, "field 'mAirConditionerErrorArea'", RelativeLayout.class);
    target.mAirConditionerErrorImg = Utils.findRequiredViewAsType(source, R.id.air_conditioner_error_img, "field 'mAirConditionerErrorImg'", ImageView.class);
    target.mAirConditionerTempUnitImg = Utils.findRequiredViewAsType(source, R.id.air_conditioner_temp_unit_img, "field 'mAirConditionerTempUnitImg'", ImageView.class);
    target.mAirConditionerLayout = Utils.findRequiredViewAsType(source, R.id.air_conditioner_layout, "field 'mAirConditionerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirConditionerAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields guarantees that any later unbind fails at the check
    // above.
    this.target = null;

    target.mAirConditionerDeviceName = null;
    target.mAirConditionerSwitch = null;
    target.mAirConditionerState = null;
    target.mAirConditionerMode = null;
    target.mAirConditionerTemp = null;
    target.mAirConditionerTemp2 = null;
    target.mAirConditionerPermission = null;
    target.mAirConditionerErrorArea = null;
    target.mAirConditionerErrorImg = null;
    target.mAirConditionerTempUnitImg = null;
    target.mAirConditionerLayout = null;
  }
}
