/*
 * Connects the start page's widgets to BuiltInV2ModuleQRCodeReadStart2Activity. Each required view
 * is found by id in source, cast to its declared type and assigned to the activity's field. The
 * no-QR text and the scan image are wired to onClick through a debouncing listener. Because unbind
 * nulls target before anything else, a repeated call throws instead of touching cleared fields.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInV2ModuleQRCodeReadStart2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private BuiltInV2ModuleQRCodeReadStart2Activity target;

  private View viewNoQr;

  /**
   * Retained so unbind can detach the scan image's listener; that listener holds target, so
   * leaving it attached would keep the activity reachable from the view.
   */
  private View viewToScanLay;

  @UiThread
  public BuiltInV2ModuleQRCodeReadStart2Activity_ViewBinding(
      final BuiltInV2ModuleQRCodeReadStart2Activity target, View source) {
    this.target = target;

    View view;
    target.builtV2ModuleQrCodeReadStartContent = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStartContent, "field 'builtV2ModuleQrCodeReadStartContent'", AutoSizeTextView.class);
    target.builtV2ModuleQrCodeReadStartContentDesc = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStartContentDesc, "field 'builtV2ModuleQrCodeReadStartContentDesc'", AutoSizeTextView.class);
    target.builtV2ModuleQrCodeReadStartToScan = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStartToScan, "field 'builtV2ModuleQrCodeReadStartToScan'", AutoSizeTextView.class);
    // This single lookup serves both the field and the click wiring, hence the combined
    // description used in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.builtV2ModuleQrCodeReadStartNoQr, "field 'builtV2ModuleQrCodeReadStartNoQr' and method 'onClick'");
    target.builtV2ModuleQrCodeReadStartNoQr = Utils.castView(view, R.id.builtV2ModuleQrCodeReadStartNoQr, "field 'builtV2ModuleQrCodeReadStartNoQr'", AutoSizeTextView.class);
    viewNoQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If the layout lacks the scroll view, binding throws here, so after a successful bind
    // setupScrollView in onCreate receives a real view.
    target.builtV2ModuleQrCodeReadStartScroll = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStartScroll, "field 'builtV2ModuleQrCodeReadStartScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.builtV2ModuleQrCodeReadStartToScanLay, "field 'builtV2ModuleQrCodeReadStartToScanLay' and method 'onClick'");
    target.builtV2ModuleQrCodeReadStartToScanLay = Utils.castView(view, R.id.builtV2ModuleQrCodeReadStartToScanLay, "field 'builtV2ModuleQrCodeReadStartToScanLay'", ImageView.class);
    viewToScanLay = view;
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
    BuiltInV2ModuleQRCodeReadStart2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtV2ModuleQrCodeReadStartContent = null;
    target.builtV2ModuleQrCodeReadStartContentDesc = null;
    target.builtV2ModuleQrCodeReadStartToScan = null;
    target.builtV2ModuleQrCodeReadStartNoQr = null;
    target.builtV2ModuleQrCodeReadStartScroll = null;
    target.builtV2ModuleQrCodeReadStartToScanLay = null;

    // Listeners are removed after the fields are cleared, so a click after unbind does not reach
    // onClick through these views.
    viewNoQr.setOnClickListener(null);
    viewNoQr = null;
    viewToScanLay.setOnClickListener(null);
    viewToScanLay = null;
  }
}
