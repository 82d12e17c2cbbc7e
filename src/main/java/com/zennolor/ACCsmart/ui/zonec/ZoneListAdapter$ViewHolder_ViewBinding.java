/*
 * Binds a ZoneListAdapter row holder to its row view, filling eight fields: the damper tap area,
 * zone name, on/off switch, temperature text, error icon and area, and spill icon and area. No
 * listeners are set here. unbind nulls every field so the holder stops referring to the row, and
 * throws if the bindings were already cleared.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;

public class ZoneListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZoneListAdapter.ViewHolder target;

  @UiThread
  public ZoneListAdapter$ViewHolder_ViewBinding(ZoneListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view found has a different type,
    // so the row layout must define all eight ids with these view types.
    target.mDamperTapArea = Utils.findRequiredViewAsType(source, R.id.ll_damper_area, "field 'mDamperTapArea'", LinearLayout.class);
    target.mZoneName = Utils.findRequiredViewAsType(source, R.id.txt_zone_name, "field 'mZoneName'", TextView.class);
    target.mZoneControlSwitch = Utils.findRequiredViewAsType(source, R.id.zone_control_switch, "field 'mZoneControlSwitch'", CommonSwitchButton.class);
    target.mZoneTemp = Utils.findRequiredViewAsType(source, R.id.txt_zone_temp, "field 'mZoneTemp'", TextView.class);
    target.mErrImg = Utils.findRequiredViewAsType(source, R.id.err_img, "field 'mErrImg'", ImageView.class);
    target.mErrArea = Utils.findRequiredViewAsType(source, R.id.err_area, "field 'mErrArea'", RelativeLayout.class);
    target.zoneControlSpillImg = Utils.findRequiredViewAsType(source, R.id.zone_control_spill_img, "field 'zoneControlSpillImg'", ImageView.class);
    target.airZoneSpillArea = Utils.findRequiredViewAsType(source, R.id.zone_spill_area, "field 'airZoneSpillArea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling the field lets the remaining lines still clear
    // the holder's fields.
    ZoneListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDamperTapArea = null;
    target.mZoneName = null;
    target.mZoneControlSwitch = null;
    target.mZoneTemp = null;
    target.mErrImg = null;
    target.mErrArea = null;
    target.zoneControlSpillImg = null;
    target.airZoneSpillArea = null;
  }
}
