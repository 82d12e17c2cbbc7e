/*
 * Binds a password-entry dialog's views and routes both of its buttons' clicks to the dialog's
 * onClick. The constructor fills the dialog's fields, then keeps each button view so unbind can
 * later detach its listener. Unbind nulls the fields, removes both listeners and drops the kept
 * views. Removing the listeners matters because each one holds the dialog and would otherwise call
 * onClick on a dialog whose fields are null. A second unbind throws.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class V2ModuleRouterSSIDPasswordInputDialog_ViewBinding implements Unbinder {
    /**
     * Dialog whose fields and onClick are bound; null after unbind.
     */
    private V2ModuleRouterSSIDPasswordInputDialog target;

    /**
     * Held only so unbind can remove this button's click listener. The field on the dialog is
     * nulled, so it cannot serve for that.
     */
    private View cancelButtonView;
    private View connectButtonView;

    @UiThread
    public V2ModuleRouterSSIDPasswordInputDialog_ViewBinding(final V2ModuleRouterSSIDPasswordInputDialog target, View source) {
        this.target = target;

        // Title, message and the edit field are plain field bindings. The edit field must be a
        // DeleteIconEditText or the lookup throws.
        target.v2ModuleRouterSsidPwdInputTitle = Utils.findRequiredViewAsType(source, R.id.v2_module_router_ssid_pwd_input_title, "field 'v2ModuleRouterSsidPwdInputTitle'", AutoSizeTextView.class);
        target.v2ModuleRouterSsidPwdInputMessage = Utils.findRequiredViewAsType(source, R.id.v2_module_router_ssid_pwd_input_message, "field 'v2ModuleRouterSsidPwdInputMessage'", AutoSizeTextView.class);
        target.v2ModuleRouterSsidPwdInputSsidEdit = Utils.findRequiredViewAsType(source, R.id.v2_module_router_ssid_pwd_input_ssid_edit, "field 'v2ModuleRouterSsidPwdInputSsidEdit'", DeleteIconEditText.class);

        // The button is first found untyped so the same view can get both the field and a
        // listener. The description string names the field and the method so a missing id reports
        // both.
        View view = Utils.findRequiredView(source, R.id.v2_module_router_ssid_pwd_input_cancel_bt, "field 'v2ModuleRouterSsidPwdInputCancelBt' and method 'onClick'");
        // castView checks the found view is an AutoSizeTextView, throwing otherwise, before it is
        // stored on the dialog.
        target.v2ModuleRouterSsidPwdInputCancelBt = Utils.castView(view, R.id.v2_module_router_ssid_pwd_input_cancel_bt, "field 'v2ModuleRouterSsidPwdInputCancelBt'", AutoSizeTextView.class);
        cancelButtonView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not run onClick twice. The clicked view is passed through, which lets the single
        // onClick tell the two buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The local is reused for the second button. The first button's view is already saved in
        // its field, so overwriting it loses nothing.
        view = Utils.findRequiredView(source, R.id.v2_module_router_ssid_pwd_input_connect_bt, "field 'v2ModuleRouterSsidPwdInputConnectBt' and method 'onClick'");
        target.v2ModuleRouterSsidPwdInputConnectBt = Utils.castView(view, R.id.v2_module_router_ssid_pwd_input_connect_bt, "field 'v2ModuleRouterSsidPwdInputConnectBt'", AutoSizeTextView.class);
        connectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleRouterSSIDPasswordInputDialog target = this.target;
        // A repeated unbind throws here, before the kept button views, which are already null,
        // would be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v2ModuleRouterSsidPwdInputTitle = null;
        target.v2ModuleRouterSsidPwdInputMessage = null;
        target.v2ModuleRouterSsidPwdInputSsidEdit = null;
        target.v2ModuleRouterSsidPwdInputCancelBt = null;
        target.v2ModuleRouterSsidPwdInputConnectBt = null;

        // Passing null detaches the listener, ending its hold on the dialog. Clicks after unbind
        // then do nothing.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        connectButtonView.setOnClickListener(null);
        connectButtonView = null;
    }
}
