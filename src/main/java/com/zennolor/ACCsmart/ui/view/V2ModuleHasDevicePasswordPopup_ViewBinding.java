/*
 * Finds the four text views of a popup layout and assigns them to the popup's fields, then drops
 * them on unbind. Construction must happen on the UI thread with the popup's root view. Unbind can
 * run only once: the nulled target reference is what a second call detects.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V2ModuleHasDevicePasswordPopup_ViewBinding implements Unbinder {
    /**
     * Popup being bound; null after unbind.
     */
    private V2ModuleHasDevicePasswordPopup target;

    @UiThread
    public V2ModuleHasDevicePasswordPopup_ViewBinding(V2ModuleHasDevicePasswordPopup target, View view) {
        this.target = target;

        target.v2ModuleHasDevicePasswordContent = Utils.findRequiredViewAsType(view, R.id.v2_module_has_device_password_content, "field 'v2ModuleHasDevicePasswordContent'", AutoSizeTextView.class);
        target.v2ModuleHasDevicePasswordDesc = Utils.findRequiredViewAsType(view, R.id.v2_module_has_device_password_desc, "field 'v2ModuleHasDevicePasswordDesc'", AutoSizeTextView.class);
        // The two button fields are also AutoSizeTextView, so each lookup needs a view of that
        // type under these ids, or construction throws.
        target.leftBt = Utils.findRequiredViewAsType(view, R.id.left_bt, "field 'leftBt'", AutoSizeTextView.class);
        target.rightBt = Utils.findRequiredViewAsType(view, R.id.right_bt, "field 'rightBt'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleHasDevicePasswordPopup target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.v2ModuleHasDevicePasswordContent = null;
        target.v2ModuleHasDevicePasswordDesc = null;
        target.leftBt = null;
        target.rightBt = null;
    }
}
