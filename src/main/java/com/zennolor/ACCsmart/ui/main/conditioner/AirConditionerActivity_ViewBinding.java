/*
 * Binds AirConditionerActivity's layout: the constructor finds six views by id under the root,
 * assigns them to the activity's fields, and routes the all-off and all-on buttons to the
 * activity's onClick through debouncing listeners. unbind undoes this once by clearing the fields
 * and detaching both listeners through the views kept here, and a second call throws.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class AirConditionerActivity_ViewBinding implements Unbinder {
  private AirConditionerActivity target;

  /**
   * This field and allOnView keep the two buttons so that unbind can detach their listeners after
   * the activity's fields are nulled.
   */
  private View allOffView;

  private View allOnView;

  @UiThread
  public AirConditionerActivity_ViewBinding(final AirConditionerActivity target, View source) {
    this.target = target;

    View view;
    target.mAirConditionerGroupName = Utils.findRequiredViewAsType(source, R.id.air_conditioner_group_name, "field 'mAirConditionerGroupName'", TextView.class);
    // Both the ListView here and the RecyclerView below are required, so the layout must contain
    // both or binding throws.
    target.mAirConditionerDeviceList = Utils.findRequiredViewAsType(source, R.id.air_conditioner_device_list, "field 'mAirConditionerDeviceList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.air_conditioner_all_off, "field 'mAirConditionerAllOff' and method 'onClick'");
    target.mAirConditionerAllOff = Utils.castView(view, R.id.air_conditioner_all_off, "field 'mAirConditionerAllOff'", AutoSizeTextView.class);
    allOffView = view;
    // The debouncing listener filters out a rapid repeat click before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick with the clicked view as v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_conditioner_all_on, "field 'mAirConditionerAllOn' and method 'onClick'");
    target.mAirConditionerAllOn = Utils.castView(view, R.id.air_conditioner_all_on, "field 'mAirConditionerAllOn'", AutoSizeTextView.class);
    allOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.airConditionerNewUiList = Utils.findRequiredViewAsType(source, R.id.air_conditioner_new_ui_list, "field 'airConditionerNewUiList'", RecyclerView.class);
    // Bound as a plain View with no cast.
    target.airConditionerNewUiDivider = Utils.findRequiredView(source, R.id.air_conditioner_new_ui_divider, "field 'airConditionerNewUiDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AirConditionerActivity target = this.target;
    // A repeated unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAirConditionerGroupName = null;
    target.mAirConditionerDeviceList = null;
    target.mAirConditionerAllOff = null;
    target.mAirConditionerAllOn = null;
    target.airConditionerNewUiList = null;
    target.airConditionerNewUiDivider = null;

    // Detaching drops the listeners that captured the activity.
    allOffView.setOnClickListener(null);
    allOffView = null;
    allOnView.setOnClickListener(null);
    allOnView = null;
  }
}
