/*
 * Connects a ZoneListNameListActivity to its layout by storing the list, the two text views with
 * ids textView53 and textView54, and the device name text in the activity's fields; no click
 * listeners are set. Each lookup throws if the id is missing or the type differs. unbind nulls the
 * four fields and throws on a second call.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class ZoneListNameListActivity_ViewBinding implements Unbinder {
  private ZoneListNameListActivity target;

  @UiThread
  public ZoneListNameListActivity_ViewBinding(ZoneListNameListActivity target, View source) {
    this.target = target;

    target.mZoneList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mZoneList'", ListView.class);
    target.mZoneName = Utils.findRequiredViewAsType(source, R.id.textView53, "field 'mZoneName'", TextView.class);
    target.mZoneEdit = Utils.findRequiredViewAsType(source, R.id.textView54, "field 'mZoneEdit'", TextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.zone_list_device_name, "field 'mDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneListNameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoneList = null;
    target.mZoneName = null;
    target.mZoneEdit = null;
    target.mDeviceName = null;
  }
}
