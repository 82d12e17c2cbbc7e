/*
 * Looks up five text views in an inflated dialog layout, stores them into the dialog's fields, and
 * clears those fields again on unbind. The constructor runs on the UI thread once the layout view
 * exists. Unbind works only once, because nulling the held dialog reference is the marker a second
 * call checks for.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V2ModuleCommonScrollDialog_ViewBinding implements Unbinder {
    /**
     * Bound dialog. Unbind sets it to null, which both ends the binding and lets a repeated unbind
     * be detected.
     */
    private V2ModuleCommonScrollDialog target;

    @UiThread
    public V2ModuleCommonScrollDialog_ViewBinding(V2ModuleCommonScrollDialog target, View view) {
        this.target = target;
        // Each lookup throws if the id is absent from the given view tree or the found view is not
        // an AutoSizeTextView. A layout change therefore fails at bind time instead of leaving a
        // field null.
        target.dialogV2ModuleCommonTitle = Utils.findRequiredViewAsType(view, R.id.dialog_v2_module_common_title, "field 'dialogV2ModuleCommonTitle'", AutoSizeTextView.class);
        target.dialogV2ModuleCommonErrorCode = Utils.findRequiredViewAsType(view, R.id.dialog_v2_module_common_error_code, "field 'dialogV2ModuleCommonErrorCode'", AutoSizeTextView.class);
        target.dialogV2ModuleCommonMessage = Utils.findRequiredViewAsType(view, R.id.dialog_v2_module_common_message, "field 'dialogV2ModuleCommonMessage'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleCommonLeftButton = Utils.findRequiredViewAsType(view, R.id.dialog_builtin_v2_module_common_left_button, "field 'dialogBuiltinV2ModuleCommonLeftButton'", AutoSizeTextView.class);
        target.dialogV2ModuleRightCommonButton = Utils.findRequiredViewAsType(view, R.id.dialog_v2_module_right_common_button, "field 'dialogV2ModuleRightCommonButton'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleCommonScrollDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the binding no longer holds the dialog
        // even though it still has a local copy for the nulling below.
        this.target = null;

        target.dialogV2ModuleCommonTitle = null;
        target.dialogV2ModuleCommonErrorCode = null;
        target.dialogV2ModuleCommonMessage = null;
        target.dialogBuiltinV2ModuleCommonLeftButton = null;
        target.dialogV2ModuleRightCommonButton = null;
    }
}
