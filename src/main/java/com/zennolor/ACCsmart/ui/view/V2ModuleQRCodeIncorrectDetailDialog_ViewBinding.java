/*
 * Wires a dialog's views into its fields and releases them on unbind. The dialog has four text
 * views, five image views, two more text views for a retry message and button, and a
 * NestedScrollView. The constructor resolves twelve views from the inflated layout on the UI
 * thread, checking each against its expected class. Unbind nulls all twelve fields and the dialog
 * reference, and throws if called again. Only fields are bound here, with no listeners, so nothing
 * needs to be detached on unbind.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V2ModuleQRCodeIncorrectDetailDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; cleared by unbind and checked there to reject a second call.
     */
    private V2ModuleQRCodeIncorrectDetailDialog target;

    @UiThread
    public V2ModuleQRCodeIncorrectDetailDialog_ViewBinding(V2ModuleQRCodeIncorrectDetailDialog target, View view) {
        this.target = target;

        // Text views for title, error code and two message lines. Each id must resolve to an
        // AutoSizeTextView or the constructor throws.
        target.v2ModuleQrIncorrectDetailTitle = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_title, "field 'v2ModuleQrIncorrectDetailTitle'", AutoSizeTextView.class);
        target.v2ModuleQrIncorrectDetailErrorCode = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_error_code, "field 'v2ModuleQrIncorrectDetailErrorCode'", AutoSizeTextView.class);
        target.v2ModuleQrIncorrectDetailMessage = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_message, "field 'v2ModuleQrIncorrectDetailMessage'", AutoSizeTextView.class);
        target.v2ModuleQrIncorrectDetailMessageSecond = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_message_second, "field 'v2ModuleQrIncorrectDetailMessageSecond'", AutoSizeTextView.class);

        // These five ids must resolve to ImageView or a subclass of it, since the lookup casts to
        // ImageView and throws otherwise.
        target.v2ModuleQrIncorrectDetailQr1 = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_qr_1, "field 'v2ModuleQrIncorrectDetailQr1'", ImageView.class);
        target.v2ModuleQrIncorrectDetailQr2 = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_qr_2, "field 'v2ModuleQrIncorrectDetailQr2'", ImageView.class);
        target.v2ModuleQrIncorrectDetailQr3 = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_qr_3, "field 'v2ModuleQrIncorrectDetailQr3'", ImageView.class);
        target.v2ModuleQrIncorrectDetailQrRc = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_qr_rc, "field 'v2ModuleQrIncorrectDetailQrRc'", ImageView.class);
        target.v2ModuleQrIncorrectDetailQrBorder = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_qr_border, "field 'v2ModuleQrIncorrectDetailQrBorder'", ImageView.class);

        // The retry text and the retry button are both AutoSizeTextView, so the button is a styled
        // text view rather than a Button.
        target.v2ModuleQrIncorrectDetailTryAgain = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_try_again, "field 'v2ModuleQrIncorrectDetailTryAgain'", AutoSizeTextView.class);
        target.v2ModuleQrIncorrectDetailTryBt = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_try_bt, "field 'v2ModuleQrIncorrectDetailTryBt'", AutoSizeTextView.class);


        // The scroll container is resolved as the androidx NestedScrollView. A layout that used
        // the framework ScrollView here would fail the type check.
        target.v2ModuleQrIncorrectDetailScroll = Utils.findRequiredViewAsType(view, R.id.v2_module_qr_incorrect_detail_scroll, "field 'v2ModuleQrIncorrectDetailScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleQRCodeIncorrectDetailDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is nulled before the fields, so a second unbind throws even though the
        // fields below were already cleared by the first.
        this.target = null;
        target.v2ModuleQrIncorrectDetailTitle = null;
        target.v2ModuleQrIncorrectDetailErrorCode = null;
        target.v2ModuleQrIncorrectDetailMessage = null;
        target.v2ModuleQrIncorrectDetailMessageSecond = null;

        // The image, retry and scroll fields are cleared in the same group as they were bound, so
        // together with the lines above all twelve bound fields are released.
        target.v2ModuleQrIncorrectDetailQr1 = null;
        target.v2ModuleQrIncorrectDetailQr2 = null;
        target.v2ModuleQrIncorrectDetailQr3 = null;
        target.v2ModuleQrIncorrectDetailQrRc = null;
        target.v2ModuleQrIncorrectDetailQrBorder = null;
        target.v2ModuleQrIncorrectDetailTryAgain = null;
        target.v2ModuleQrIncorrectDetailTryBt = null;
        target.v2ModuleQrIncorrectDetailScroll = null;
    }
}
