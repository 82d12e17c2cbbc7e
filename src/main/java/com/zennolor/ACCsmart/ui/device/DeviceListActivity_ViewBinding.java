/*
 * Connects a DeviceListActivity to its layout. The constructor finds each required view by id
 * inside source, checks its class and writes it into the activity's fields; unbind nulls those
 * same fields and forgets the activity. No listeners are attached, so there is nothing else to
 * undo, and a second unbind throws.
 */
package com.zennolor.ACCsmart.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.CommonListView;

public class DeviceListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private DeviceListActivity target;

  /**
   * Each lookup throws IllegalStateException if its id is missing from source or the view has a
   * different class, so the layout must contain all twelve ids with matching types.
   */
  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    target.mDeviceListGroupName = Utils.findRequiredViewAsType(source, R.id.device_list_group_name, "field 'mDeviceListGroupName'", TextView.class);
    // Both lists use the CommonListView class, so the layout must declare that class at these ids
    // for the cast to succeed.
    target.mDeviceListDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list_device_list, "field 'mDeviceListDeviceList'", CommonListView.class);
    target.mDeviceListListHeaderName = Utils.findRequiredViewAsType(source, R.id.device_list_list_header_name, "field 'mDeviceListListHeaderName'", TextView.class);
    target.mDeviceListListHeaderChange = Utils.findRequiredViewAsType(source, R.id.device_list_list_header_change, "field 'mDeviceListListHeaderChange'", TextView.class);
    target.mDeviceListListHeaderDelete = Utils.findRequiredViewAsType(source, R.id.device_list_list_header_delete, "field 'mDeviceListListHeaderDelete'", TextView.class);
    target.mDeviceListListHeaderLayout = Utils.findRequiredViewAsType(source, R.id.device_list_list_header_layout, "field 'mDeviceListListHeaderLayout'", LinearLayout.class);
    target.mDeviceListVentilatorHeaderLayout = Utils.findRequiredViewAsType(source, R.id.device_list_ventilator_header_layout, "field 'mDeviceListVentilatorHeaderLayout'", LinearLayout.class);
    target.mDeviceListVentilatorHeaderName = Utils.findRequiredViewAsType(source, R.id.device_list_ventilator_header_name, "field 'mDeviceListVentilatorHeaderName'", TextView.class);
    target.mDeviceListVentilatorHeaderChange = Utils.findRequiredViewAsType(source, R.id.device_list_ventilator_header_change, "field 'mDeviceListVentilatorHeaderChange'", TextView.class);
    target.mDeviceListVentilatorHeaderDelete = Utils.findRequiredViewAsType(source, R.id.device_list_ventilator_header_delete, "field 'mDeviceListVentilatorHeaderDelete'", TextView.class);
    target.deviceA2wDeleteTip = Utils.findRequiredViewAsType(source, R.id.device_a2w_delete_tip, "field 'deviceA2wDeleteTip'", TextView.class);
    target.mDeviceListVentilatorList = Utils.findRequiredViewAsType(source, R.id.device_list_ventilator_list, "field 'mDeviceListVentilatorList'", CommonListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    // Fails fast on a second call, because target is null once the first unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards these activity fields read null.
    target.mDeviceListGroupName = null;
    target.mDeviceListDeviceList = null;
    target.mDeviceListListHeaderName = null;
    target.mDeviceListListHeaderChange = null;
    target.mDeviceListListHeaderDelete = null;
    target.mDeviceListListHeaderLayout = null;
    target.mDeviceListVentilatorHeaderLayout = null;
    target.mDeviceListVentilatorHeaderName = null;
    target.mDeviceListVentilatorHeaderChange = null;
    target.mDeviceListVentilatorHeaderDelete = null;
    target.deviceA2wDeleteTip = null;
    target.mDeviceListVentilatorList = null;
  }
}
