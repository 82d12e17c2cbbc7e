/*
 * Connects the views of a form dialog to its fields. The form has labels for a network name, a
 * password and a security value, two DeleteIconEditText input fields, and cancel and connect
 * buttons. The constructor resolves all nine views from the dialog's inflated layout on the UI
 * thread and assigns them to the dialog's fields. Unbind nulls the same nine fields and the held
 * dialog reference. A second unbind throws because that reference is already gone. No click
 * listeners are attached here, so the dialog itself must wire the two buttons if it needs them.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V2ModuleOtherSSIDInputDialog_ViewBinding implements Unbinder {
    /**
     * Dialog whose fields are written here. Null after unbind, which is how a repeated unbind is
     * caught.
     */
    private V2ModuleOtherSSIDInputDialog target;

    @UiThread
    public V2ModuleOtherSSIDInputDialog_ViewBinding(V2ModuleOtherSSIDInputDialog target, View view) {
        this.target = target;

        target.v2ModuleSsidInformationInputTitle = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_title, "field 'v2ModuleSsidInformationInputTitle'", AutoSizeTextView.class);
        target.v2ModuleSsidInformationInputSsidContent = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_ssid_content, "field 'v2ModuleSsidInformationInputSsidContent'", AutoSizeTextView.class);
        // The two editable inputs are resolved as DeleteIconEditText, not AutoSizeTextView. If the
        // layout used a plain edit text at either id, the type check in the lookup would throw at
        // bind time.
        target.v2ModuleSsidInformationInputSsidEdit = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_ssid_edit, "field 'v2ModuleSsidInformationInputSsidEdit'", DeleteIconEditText.class);
        target.v2ModuleSsidInformationInputPwdEditContent = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_pwd_edit_content, "field 'v2ModuleSsidInformationInputPwdEditContent'", AutoSizeTextView.class);
        target.v2ModuleSsidInformationInputPasswordEdit = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_password_edit, "field 'v2ModuleSsidInformationInputPasswordEdit'", DeleteIconEditText.class);
        // The security row has both a label view and a separate value view, each a plain
        // AutoSizeTextView.
        target.v2ModuleSsidInformationInputSecurityContent = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_security_content, "field 'v2ModuleSsidInformationInputSecurityContent'", AutoSizeTextView.class);
        target.v2ModuleSsidInformationInputSecurity = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_security, "field 'v2ModuleSsidInformationInputSecurity'", AutoSizeTextView.class);
        // The buttons are bound only as fields. Any click handling for them must be attached by
        // the dialog after binding.
        target.v2ModuleSsidInformationInputCancelBt = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_cancel_bt, "field 'v2ModuleSsidInformationInputCancelBt'", AutoSizeTextView.class);
        target.v2ModuleSsidInformationInputConnectBt = Utils.findRequiredViewAsType(view, R.id.v2_module_ssid_information_input_connect_bt, "field 'v2ModuleSsidInformationInputConnectBt'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleOtherSSIDInputDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields means an exception partway cannot leave the
        // binding thinking it is still live.
        this.target = null;

        target.v2ModuleSsidInformationInputTitle = null;
        target.v2ModuleSsidInformationInputSsidContent = null;
        target.v2ModuleSsidInformationInputSsidEdit = null;
        target.v2ModuleSsidInformationInputPwdEditContent = null;
        target.v2ModuleSsidInformationInputPasswordEdit = null;
        target.v2ModuleSsidInformationInputSecurityContent = null;
        target.v2ModuleSsidInformationInputSecurity = null;
        target.v2ModuleSsidInformationInputCancelBt = null;
        target.v2ModuleSsidInformationInputConnectBt = null;
    }
}
