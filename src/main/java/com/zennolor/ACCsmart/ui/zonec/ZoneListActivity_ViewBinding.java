/*
 * Connects a ZoneListActivity to its layout: it fills the activity's list, title, device name and
 * zone area fields and binds the all-on and all-off buttons, both routed to the activity's single
 * onClick. The two button views are kept here so unbind can clear their click listeners after
 * nulling the activity's fields; unbind throws if run twice.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class ZoneListActivity_ViewBinding implements Unbinder {
  private ZoneListActivity target;

  private View allOnView;

  private View allOffView;

  @UiThread
  public ZoneListActivity_ViewBinding(final ZoneListActivity target, View source) {
    this.target = target;

    View view;
    target.mZoneList = Utils.findRequiredViewAsType(source, R.id.rv_zone_list, "field 'mZoneList'", ListView.class);
    // The off button is bound before the on button; each lookup throws if the id is missing or, on
    // the cast, if the view is not an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.all_off_btn, "field 'mAllOffBtn' and method 'onClick'");
    target.mAllOffBtn = Utils.castView(view, R.id.all_off_btn, "field 'mAllOffBtn'", AutoSizeTextView.class);
    allOffView = view;
    // The activity's onClick gets the tapped view, so it must tell all-on from all-off by view id;
    // the debouncing wrapper filters quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_on_btn, "field 'mAllOnBtn' and method 'onClick'");
    target.mAllOnBtn = Utils.castView(view, R.id.all_on_btn, "field 'mAllOnBtn'", AutoSizeTextView.class);
    allOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'mDeviceName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mZoneArea = Utils.findRequiredViewAsType(source, R.id.zone_area, "field 'mZoneArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoneList = null;
    target.mAllOffBtn = null;
    target.mAllOnBtn = null;
    target.mDeviceName = null;
    target.mTitle = null;
    target.mZoneArea = null;

    allOffView.setOnClickListener(null);
    allOffView = null;
    allOnView.setOnClickListener(null);
    allOnView = null;
  }
}
