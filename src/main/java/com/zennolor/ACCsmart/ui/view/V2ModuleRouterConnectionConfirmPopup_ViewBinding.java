/*
 * Resolves the views of a confirmation popup from its inflated layout and assigns them to the
 * popup's fields. The views are a title, a network-name line, a MAC line, and left and right
 * buttons. The constructor must run on the UI thread. Unbind nulls the five fields and the popup
 * reference, and a second call throws. No listeners are set here, so button handling lives in the
 * popup.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V2ModuleRouterConnectionConfirmPopup_ViewBinding implements Unbinder {
    /**
     * Popup written to by the constructor. Unbind sets it to null, and its null state is what
     * signals that bindings were already cleared.
     */
    private V2ModuleRouterConnectionConfirmPopup target;

    @UiThread
    public V2ModuleRouterConnectionConfirmPopup_ViewBinding(V2ModuleRouterConnectionConfirmPopup target, View view) {
        this.target = target;

        target.v2ModuleRouterConnectionConfirmTitle = Utils.findRequiredViewAsType(view, R.id.v2_module_router_connection_confirm_title, "field 'v2ModuleRouterConnectionConfirmTitle'", AutoSizeTextView.class);
        target.v2ModuleRouterConnectionConfirmSsidContent = Utils.findRequiredViewAsType(view, R.id.v2_module_router_connection_confirm_ssid_content, "field 'v2ModuleRouterConnectionConfirmSsidContent'", AutoSizeTextView.class);
        // All three information lines are AutoSizeTextView. A mismatch in type or a missing id at
        // any of them throws during construction.
        target.v2ModuleRouterConnectionConfirmMacInformation = Utils.findRequiredViewAsType(view, R.id.v2_module_router_connection_confirm_mac_information, "field 'v2ModuleRouterConnectionConfirmMacInformation'", AutoSizeTextView.class);

        // Both buttons are bound only as AutoSizeTextView fields, with no click wiring in this
        // binding.
        target.v2ModuleRouterConnectionConfirmLeftBt = Utils.findRequiredViewAsType(view, R.id.v2_module_router_connection_confirm_left_bt, "field 'v2ModuleRouterConnectionConfirmLeftBt'", AutoSizeTextView.class);
        target.v2ModuleRouterConnectionConfirmRightBt = Utils.findRequiredViewAsType(view, R.id.v2_module_router_connection_confirm_right_bt, "field 'v2ModuleRouterConnectionConfirmRightBt'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleRouterConnectionConfirmPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so a repeated unbind cannot reach them.
        this.target = null;

        target.v2ModuleRouterConnectionConfirmTitle = null;
        target.v2ModuleRouterConnectionConfirmSsidContent = null;
        target.v2ModuleRouterConnectionConfirmMacInformation = null;
        target.v2ModuleRouterConnectionConfirmLeftBt = null;
        target.v2ModuleRouterConnectionConfirmRightBt = null;
    }
}
