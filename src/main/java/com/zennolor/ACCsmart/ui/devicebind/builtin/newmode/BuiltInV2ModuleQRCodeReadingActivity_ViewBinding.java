/*
 * Binds the scanner screen's barcode view and three text views into its activity, and forwards
 * taps on the back control to onClick through a debouncing listener. unbind clears the activity
 * reference first, so a second call throws, then nulls the fields and removes the listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.zennolor.ACCsmart.R;

public class BuiltInV2ModuleQRCodeReadingActivity_ViewBinding implements Unbinder {
  private BuiltInV2ModuleQRCodeReadingActivity target;

  /**
   * Only the back control keeps a reference, because it is bound for its click alone and has no
   * field on the activity.
   */
  private View viewBack;

  @UiThread
  public BuiltInV2ModuleQRCodeReadingActivity_ViewBinding(
      final BuiltInV2ModuleQRCodeReadingActivity target, View source) {
    this.target = target;

    View view;
    target.qrcodeReader = Utils.findRequiredViewAsType(source, R.id.qrcode_reader, "field 'qrcodeReader'", CompoundBarcodeView.class);
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.descriptionQrcode = Utils.findRequiredViewAsType(source, R.id.description_qrcode, "field 'descriptionQrcode'", TextView.class);
    target.qrCodeScanning = Utils.findRequiredViewAsType(source, R.id.qr_code_scanning, "field 'qrCodeScanning'", TextView.class);
    // The description mentions only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.action_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleQRCodeReadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeReader = null;
    target.actionbarTitle = null;
    target.descriptionQrcode = null;
    target.qrCodeScanning = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
