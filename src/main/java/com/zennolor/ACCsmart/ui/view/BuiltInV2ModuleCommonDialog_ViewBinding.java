/*
 * Binds the five text views of the message dialog by resource id and releases them again on
 * unbind. Each lookup fails with an error naming the field when the id is missing or the view is
 * not an AutoSizeTextView. Construct it after inflation and unbind exactly once.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class BuiltInV2ModuleCommonDialog_ViewBinding implements Unbinder {
    private BuiltInV2ModuleCommonDialog target;

    @UiThread
    public BuiltInV2ModuleCommonDialog_ViewBinding(BuiltInV2ModuleCommonDialog target, View source) {
        this.target = target;

        target.dialogBuiltinV2ModuleCommonErrorCode = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_error_code, "field 'dialogBuiltinV2ModuleCommonErrorCode'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleCommonTitle = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_title, "field 'dialogBuiltinV2ModuleCommonTitle'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleCommonMessage = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_message, "field 'dialogBuiltinV2ModuleCommonMessage'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleCommonLeftButton = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_left_button, "field 'dialogBuiltinV2ModuleCommonLeftButton'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleRightCommonButton = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_right_common_button, "field 'dialogBuiltinV2ModuleRightCommonButton'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleCommonDialog target = this.target;
        // target doubles as the bound flag, so a second unbind finds it null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogBuiltinV2ModuleCommonErrorCode = null;
        target.dialogBuiltinV2ModuleCommonTitle = null;
        target.dialogBuiltinV2ModuleCommonMessage = null;
        target.dialogBuiltinV2ModuleCommonLeftButton = null;
        target.dialogBuiltinV2ModuleRightCommonButton = null;
    }
}
