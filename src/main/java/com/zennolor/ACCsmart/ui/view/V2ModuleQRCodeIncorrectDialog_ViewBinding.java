/*
 * Binds a dialog's views to its fields. Five content views are each followed by a companion space
 * view, and two more views stand alone: a retry button and a final space. The content views are
 * resolved with a type check (AutoSizeTextView or ImageView). The space views use the untyped
 * lookup and are stored as plain views. Unbind nulls all twelve fields and the held dialog, and a
 * repeated unbind throws on the already-null reference.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V2ModuleQRCodeIncorrectDialog_ViewBinding implements Unbinder {
    /**
     * Bound dialog; null once unbind has run.
     */
    private V2ModuleQRCodeIncorrectDialog target;

    @UiThread
    public V2ModuleQRCodeIncorrectDialog_ViewBinding(V2ModuleQRCodeIncorrectDialog target, View view) {
        this.target = target;

        target.v2ModuleQrIncorrectTitle = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_title, "field 'v2ModuleQrIncorrectTitle'", AutoSizeTextView.class);
        // The space views come from the untyped lookup, which only checks that the id exists. Any
        // view type in the layout is accepted for them, as long as the field accepts it.
        target.v2ModuleQrIncorrectTitleSpace = Utils.findRequiredView(view, R.id.v2_module_qr_incorrect_title_space, "field 'v2ModuleQrIncorrectTitleSpace'");

        // The "more" control is an ImageView while the others are text views. A different view
        // type at this id makes the constructor throw.
        target.v2ModuleQrIncorrectMoreBt = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_more_bt, "field 'v2ModuleQrIncorrectMoreBt'", ImageView.class);
        target.v2ModuleQrIncorrectMoreBtSpace = Utils.findRequiredView(view, R.id.v2_module_qr_incorrect_more_bt_space, "field 'v2ModuleQrIncorrectMoreBtSpace'");

        target.v2ModuleQrIncorrectErrorCode = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_error_code, "field 'v2ModuleQrIncorrectErrorCode'", AutoSizeTextView.class);
        target.v2ModuleQrIncorrectErrorCodeSpace = Utils.findRequiredView(view, R.id.v2_module_qr_incorrect_error_code_space, "field 'v2ModuleQrIncorrectErrorCodeSpace'");

        target.v2ModuleQrIncorrectMessage = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_message, "field 'v2ModuleQrIncorrectMessage'", AutoSizeTextView.class);
        target.v2ModuleQrIncorrectMessageSpace = Utils.findRequiredView(view, R.id.v2_module_qr_incorrect_message_space, "field 'v2ModuleQrIncorrectMessageSpace'");

        target.v2ModuleQrIncorrectTryAgain = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_try_again, "field 'v2ModuleQrIncorrectTryAgain'", AutoSizeTextView.class);
        target.v2ModuleQrIncorrectTryAgainSpace = Utils.findRequiredView(view, R.id.v2_module_qr_incorrect_try_again_space, "field 'v2ModuleQrIncorrectTryAgainSpace'");

        // The retry button has no companion space view. The final space view, bound next, is a
        // separate field rather than its pair.
        target.v2ModuleQrIncorrectTryBt = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_try_bt, "field 'v2ModuleQrIncorrectTryBt'", AutoSizeTextView.class);

        target.v2ModuleQrIncorrectSpace = Utils.findRequiredView(view, R.id.v2_module_qr_incorrect_space, "field 'v2ModuleQrIncorrectSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleQRCodeIncorrectDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind throw before touching the fields
        // again.
        this.target = null;

        target.v2ModuleQrIncorrectTitle = null;
        target.v2ModuleQrIncorrectTitleSpace = null;

        target.v2ModuleQrIncorrectMoreBt = null;
        target.v2ModuleQrIncorrectMoreBtSpace = null;

        target.v2ModuleQrIncorrectErrorCode = null;
        target.v2ModuleQrIncorrectErrorCodeSpace = null;

        target.v2ModuleQrIncorrectMessage = null;
        target.v2ModuleQrIncorrectMessageSpace = null;

        target.v2ModuleQrIncorrectTryAgain = null;
        target.v2ModuleQrIncorrectTryAgainSpace = null;

        target.v2ModuleQrIncorrectTryBt = null;

        target.v2ModuleQrIncorrectSpace = null;
    }
}
