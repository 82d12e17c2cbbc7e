/*
 * Binds a ZoneListNameEditAdapter row holder to its row view, storing the zone name text and the
 * edit icon in its fields; each lookup throws if the id is missing or the view type differs.
 * unbind nulls both fields and fails if run a second time.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class ZoneListNameEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZoneListNameEditAdapter.ViewHolder target;

  @UiThread
  public ZoneListNameEditAdapter$ViewHolder_ViewBinding(ZoneListNameEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mZoneName = Utils.findRequiredViewAsType(source, R.id.txt_zone_name, "field 'mZoneName'", TextView.class);
    target.mZoneEdit = Utils.findRequiredViewAsType(source, R.id.zone_edit, "field 'mZoneEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneListNameEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.mZoneName = null;
    target.mZoneEdit = null;
  }
}
