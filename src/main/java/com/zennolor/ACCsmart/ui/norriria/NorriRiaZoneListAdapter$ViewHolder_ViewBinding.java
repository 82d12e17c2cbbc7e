/*
 * Binds a NorriRiaZoneListAdapter row holder to its row view: the constructor looks up the zone
 * name text and the zone on/off switch by id and stores them in the holder's fields, and unbind
 * later nulls them. Each lookup throws if the id is absent or the view found has another type.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;

public class NorriRiaZoneListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NorriRiaZoneListAdapter.ViewHolder target;

  @UiThread
  public NorriRiaZoneListAdapter$ViewHolder_ViewBinding(NorriRiaZoneListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mZoneName = Utils.findRequiredViewAsType(source, R.id.txt_zone_name, "field 'mZoneName'", TextView.class);
    target.mZoneControlSwitch = Utils.findRequiredViewAsType(source, R.id.zone_control_switch, "field 'mZoneControlSwitch'", CommonSwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorriRiaZoneListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoneName = null;
    target.mZoneControlSwitch = null;
  }
}
