/*
 * Fills a dialog's title, error-code text, message, and top and bottom buttons from its layout,
 * with no click wiring, so unbind only has fields to clear. The constructor must run on the UI
 * thread. unbind may run once, since nulling target marks it done.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonScrollVerticalDialog_ViewBinding implements Unbinder {
    private CommonScrollVerticalDialog target;

    @UiThread
    public CommonScrollVerticalDialog_ViewBinding(CommonScrollVerticalDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the named class, so a layout
        // lacking any of these five views fails during construction.
        target.dialogCommonScrollVerticalButtonTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_vertical_button_title, "field 'dialogCommonScrollVerticalButtonTitle'", AutoSizeTextView.class);
        target.dialogCommonScrollVerticalButtonErrorCode = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_vertical_button_error_code, "field 'dialogCommonScrollVerticalButtonErrorCode'", AutoSizeTextView.class);
        target.dialogCommonScrollVerticalButtonMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_vertical_button_message, "field 'dialogCommonScrollVerticalButtonMessage'", AutoSizeTextView.class);
        target.dialogCommonScrollVerticalButtonTopBt = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_vertical_button_top_bt, "field 'dialogCommonScrollVerticalButtonTopBt'", Button.class);
        target.dialogCommonScrollVerticalButtonBottomBt = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_vertical_button_bottom_bt, "field 'dialogCommonScrollVerticalButtonBottomBt'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonScrollVerticalDialog target = this.target;
        // A second unbind sees the target nulled by the first and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogCommonScrollVerticalButtonTitle = null;
        target.dialogCommonScrollVerticalButtonErrorCode = null;
        target.dialogCommonScrollVerticalButtonMessage = null;
        target.dialogCommonScrollVerticalButtonTopBt = null;
        target.dialogCommonScrollVerticalButtonBottomBt = null;
    }
}
