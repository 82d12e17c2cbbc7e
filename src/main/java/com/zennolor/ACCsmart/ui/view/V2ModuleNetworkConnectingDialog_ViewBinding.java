/*
 * Binds a dialog's title and two message text views from its layout into the dialog's fields, and
 * clears them on unbind. The constructor expects the inflated root view and runs on the UI thread.
 * Unbind is single-use: it nulls the stored dialog, and a later call throws on that null.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V2ModuleNetworkConnectingDialog_ViewBinding implements Unbinder {
    private V2ModuleNetworkConnectingDialog target;

    @UiThread
    public V2ModuleNetworkConnectingDialog_ViewBinding(V2ModuleNetworkConnectingDialog target, View view) {
        this.target = target;

        // Any of these three ids missing from the view tree, or bound to a view other than
        // AutoSizeTextView, makes the constructor throw.
        target.v2ModuleNetworkConnectingTitle = Utils.findRequiredViewAsType(view, R.id.v2_module_network_connecting_title, "field 'v2ModuleNetworkConnectingTitle'", AutoSizeTextView.class);
        target.v2ModuleNetworkConnectingMessage = Utils.findRequiredViewAsType(view, R.id.v2_module_network_connecting_message, "field 'v2ModuleNetworkConnectingMessage'", AutoSizeTextView.class);
        target.v2ModuleNetworkConnectingMessageSecond = Utils.findRequiredViewAsType(view, R.id.v2_module_network_connecting_message_second, "field 'v2ModuleNetworkConnectingMessageSecond'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleNetworkConnectingDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference first makes the binding unusable before the dialog's fields are
        // cleared.
        this.target = null;

        target.v2ModuleNetworkConnectingTitle = null;
        target.v2ModuleNetworkConnectingMessage = null;
        target.v2ModuleNetworkConnectingMessageSecond = null;
    }
}
