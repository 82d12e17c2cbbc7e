/*
 * Stores the zone list, the confirm button and four header texts of NorriRiaZoneListActivity into
 * its fields, and sends confirm taps to the activity's onClick. The button's view is also kept
 * here so that unbind can detach the listener. unbind nulls the activity's fields and the
 * listener, and throws if called a second time.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

/**
 * Binds the zone list, the header texts and the confirm button of NorriRiaZoneListActivity.
 */
public class NorriRiaZoneListActivity_ViewBinding implements Unbinder {
  private NorriRiaZoneListActivity target;

  /**
   * Separate from the activity's mConfirmButton, so the listener can still be removed after that
   * field is nulled.
   */
  private View confirmButtonView;

  @UiThread
  public NorriRiaZoneListActivity_ViewBinding(NorriRiaZoneListActivity target, View source) {
    this.target = target;

    target.mZoneList = Utils.findRequiredViewAsType(source, R.id.zone_list, "field 'mZoneList'", ListView.class);
    // The message names both the field and the onClick method, since the view is required for
    // both.
    confirmButtonView = Utils.findRequiredView(source, R.id.confirm_button, "field 'mConfirmButton' and method 'onClick'");
    target.mConfirmButton = Utils.castView(confirmButtonView, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
    confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The header texts are bound after the click wiring. Each throws if its id is missing from the
    // layout.
    target.mHeaderGroupTV = Utils.findRequiredViewAsType(source, R.id.weekly_timer_zone_group, "field 'mHeaderGroupTV'", TextView.class);
    target.mHeaderDeviceTV = Utils.findRequiredViewAsType(source, R.id.weekly_timer_zone_device, "field 'mHeaderDeviceTV'", TextView.class);
    target.mHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mHeaderName'", TextView.class);
    target.mHeaderDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mHeaderDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorriRiaZoneListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoneList = null;
    target.mConfirmButton = null;
    target.mHeaderGroupTV = null;
    target.mHeaderDeviceTV = null;
    target.mHeaderName = null;
    target.mHeaderDelete = null;

    // Detaching the listener here ends its hold on the activity once the bindings are cleared.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
