/*
 * Binds the help dialog's four text views by resource id and clears them on unbind. Each lookup
 * raises an error naming the field if the id is absent from source or the view is not an
 * AutoSizeTextView. unbind may run once, because the nulled target makes a second call throw
 * IllegalStateException.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class BuiltInV2ModuleCommonHelpDialog_ViewBinding implements Unbinder {
    private BuiltInV2ModuleCommonHelpDialog target;

    @UiThread
    public BuiltInV2ModuleCommonHelpDialog_ViewBinding(BuiltInV2ModuleCommonHelpDialog target, View source) {
        this.target = target;

        target.builtinV2ModuleQrIncorrectTitle = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_title, "field 'builtinV2ModuleQrIncorrectTitle'", AutoSizeTextView.class);
        target.builtinV2ModuleQrIncorrectMoreBt = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_more_bt, "field 'builtinV2ModuleQrIncorrectMoreBt'", AutoSizeTextView.class);
        target.builtinV2ModuleQrIncorrectMessage = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_message, "field 'builtinV2ModuleQrIncorrectMessage'", AutoSizeTextView.class);
        target.builtinV2ModuleQrIncorrectTryBt = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_try_bt, "field 'builtinV2ModuleQrIncorrectTryBt'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleCommonHelpDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.builtinV2ModuleQrIncorrectTitle = null;
        target.builtinV2ModuleQrIncorrectMoreBt = null;
        target.builtinV2ModuleQrIncorrectMessage = null;
        target.builtinV2ModuleQrIncorrectTryBt = null;
    }
}
