/*
 * Fills the single text field of BuiltInAcPCBRepairingRegListAdapter.ViewHolder from a row view
 * and clears it again on unbind. Unlike the screen bindings, it implements Unbinder directly with
 * no base binding to call.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class BuiltInAcPCBRepairingRegListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuiltInAcPCBRepairingRegListAdapter.ViewHolder target;

  @UiThread
  public BuiltInAcPCBRepairingRegListAdapter$ViewHolder_ViewBinding(
      BuiltInAcPCBRepairingRegListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the row layout lacks this id or it is not a
    // TextView.
    target.itemBuiltinPCBRepairingRegTv = Utils.findRequiredViewAsType(source, R.id.item_builtin_pcb_repairing_reg_tv, "field 'itemBuiltinPCBRepairingRegTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInAcPCBRepairingRegListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBuiltinPCBRepairingRegTv = null;
  }
}
