/*
 * Binds the single text view of a list row holder from the row view, and unbind clears that field
 * once, throwing on a second call.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class V2PCBRepairingRegListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind so that a repeat call is detected.
     */
    private V2PCBRepairingRegListAdapter.ViewHolder target;

    @UiThread
    public V2PCBRepairingRegListAdapter$ViewHolder_ViewBinding(V2PCBRepairingRegListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or the view is not a TextView.
        target.itemBuiltinPCBRepairingRegTv = Utils.findRequiredViewAsType(source, R.id.item_builtin_pcb_repairing_reg_tv, "field 'itemBuiltinPCBRepairingRegTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2PCBRepairingRegListAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the field so that a second unbind throws.
        this.target = null;

        target.itemBuiltinPCBRepairingRegTv = null;
    }
}
