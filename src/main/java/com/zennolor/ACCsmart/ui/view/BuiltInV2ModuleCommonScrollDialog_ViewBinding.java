/*
 * Binds the five AutoSizeTextView fields of BuiltInV2ModuleCommonScrollDialog to their views in
 * the inflated layout and clears them again on unbind. The constructor finds each view by resource
 * id through Utils.findRequiredViewAsType, which fails if the view is missing or of another type.
 * unbind nulls the same fields and may run only once.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class BuiltInV2ModuleCommonScrollDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks a binding that has already been
     * released.
     */
    private BuiltInV2ModuleCommonScrollDialog target;

    @UiThread
    public BuiltInV2ModuleCommonScrollDialog_ViewBinding(BuiltInV2ModuleCommonScrollDialog target, View source) {
        this.target = target;
        target.dialogBuiltinV2ModuleCommonTitle = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_title, "field 'dialogBuiltinV2ModuleCommonTitle'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleCommonErrorCode = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_error_code, "field 'dialogBuiltinV2ModuleCommonErrorCode'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleCommonMessage = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_message, "field 'dialogBuiltinV2ModuleCommonMessage'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleCommonLeftButton = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_common_left_button, "field 'dialogBuiltinV2ModuleCommonLeftButton'", AutoSizeTextView.class);
        target.dialogBuiltinV2ModuleRightCommonButton = Utils.findRequiredViewAsType(source, R.id.dialog_builtin_v2_module_right_common_button, "field 'dialogBuiltinV2ModuleRightCommonButton'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleCommonScrollDialog target = this.target;
        // A second unbind throws IllegalStateException here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogBuiltinV2ModuleCommonTitle = null;
        target.dialogBuiltinV2ModuleCommonErrorCode = null;
        target.dialogBuiltinV2ModuleCommonMessage = null;
        target.dialogBuiltinV2ModuleCommonLeftButton = null;
        target.dialogBuiltinV2ModuleRightCommonButton = null;

    }
}
