/*
 * Binds two text views of an add-new dialog layout, the paired entry and the device entry. Each is
 * made clickable through a debounced listener that passes the tapped view to the dialog's onClick.
 * unbind clears both fields and listeners and may be called once.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddNewDialog_ViewBinding implements Unbinder {
    private AddNewDialog target;

    /**
     * Each view is kept here so unbind can detach its listener after the target's fields are
     * already null.
     */
    private View pairedView;
    private View deviceView;

    @UiThread
    public AddNewDialog_ViewBinding(final AddNewDialog target, View source) {
        this.target = target;

        View view;
        // Both entries share onClick, which receives the clicked view and so must tell paired from
        // device by it.
        view = Utils.findRequiredView(source, R.id.dialog_add_new_paired, "field 'mDialogAddNewPaired' and method 'onClick'");
        target.mDialogAddNewPaired = Utils.castView(view, R.id.dialog_add_new_paired, "field 'mDialogAddNewPaired'", TextView.class);
        pairedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_add_new_device, "field 'mDialogAddNewDevice' and method 'onClick'");
        target.mDialogAddNewDevice = Utils.castView(view, R.id.dialog_add_new_device, "field 'mDialogAddNewDevice'", TextView.class);
        deviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewDialog target = this.target;
        // Guards against a second unbind, since the first left target null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDialogAddNewPaired = null;
        target.mDialogAddNewDevice = null;

        pairedView.setOnClickListener(null);
        pairedView = null;
        deviceView.setOnClickListener(null);
        deviceView = null;
    }
}
