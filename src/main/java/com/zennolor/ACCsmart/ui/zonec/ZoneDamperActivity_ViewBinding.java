/*
 * Connects a ZoneDamperActivity to its layout: it stores the device name, zone name, damper level,
 * title and position views in the activity's fields and wires the left and right damper buttons to
 * the activity's onClick. Each button view is also kept here, so unbind can remove its click
 * listener after the activity's own fields are cleared. Every lookup throws if an id is missing or
 * a view is of another type.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class ZoneDamperActivity_ViewBinding implements Unbinder {
  private ZoneDamperActivity target;

  /**
   * Kept apart from the target's field because unbind nulls that field first yet must still reach
   * this view to detach its listener.
   */
  private View mDamperRightBtn;

  private View mDamperLeftBtn;

  @UiThread
  public ZoneDamperActivity_ViewBinding(final ZoneDamperActivity target, View source) {
    this.target = target;

    View view;
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameTv'", TextView.class);
    target.mZoneNameTv = Utils.findRequiredViewAsType(source, R.id.zone_name, "field 'mZoneNameTv'", TextView.class);
    target.mDamperLv = Utils.findRequiredViewAsType(source, R.id.zone_damper_position_num, "field 'mDamperLv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.damper_right_btn, "field 'mDamperRightBtn' and method 'onClick'");
    target.mDamperRightBtn = Utils.castView(view, R.id.damper_right_btn, "field 'mDamperRightBtn'", ImageView.class);
    mDamperRightBtn = view;
    // Both buttons call the same onClick, which receives the clicked view and so must tell left
    // from right by its id; the debouncing wrapper filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.damper_left_btn, "field 'mDamperLeftBtn' and method 'onClick'");
    target.mDamperLeftBtn = Utils.castView(view, R.id.damper_left_btn, "field 'mDamperLeftBtn'", ImageView.class);
    mDamperLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZoneDamperPosition = Utils.findRequiredViewAsType(source, R.id.position_bar, "field 'mZoneDamperPosition'", AutoSizeTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneDamperActivity target = this.target;
    // unbind may run only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameTv = null;
    target.mZoneNameTv = null;
    target.mDamperLv = null;
    target.mDamperRightBtn = null;
    target.mDamperLeftBtn = null;
    target.mZoneDamperPosition = null;
    target.mTitle = null;

    // Removing the listeners drops their references to the activity.
    mDamperRightBtn.setOnClickListener(null);
    mDamperRightBtn = null;
    mDamperLeftBtn.setOnClickListener(null);
    mDamperLeftBtn = null;
  }
}
