/*
 * Binds the QR-reading start screen's views to its activity and routes two of them to the
 * activity's click handler. The constructor looks up each required view by id in source, casts it
 * to the declared type and stores it in the activity's field. The no-QR text and the scan image
 * also get a debouncing listener that forwards to target.onClick. unbind clears the target first
 * so that a second call throws, then nulls the fields and detaches both listeners.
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

public class BuiltInV2ModuleQRCodeReadStart1Activity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private BuiltInV2ModuleQRCodeReadStart1Activity target;

  /**
   * Kept so unbind can remove the listener, which captures target and would otherwise keep the
   * activity reachable through the view.
   */
  private View viewNoQr;

  private View viewToScanLay;

  @UiThread
  public BuiltInV2ModuleQRCodeReadStart1Activity_ViewBinding(
      final BuiltInV2ModuleQRCodeReadStart1Activity target, View source) {
    this.target = target;

    View view;
    target.builtV2ModuleQrCodeReadStart1Content = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStart1Content, "field 'builtV2ModuleQrCodeReadStart1Content'", AutoSizeTextView.class);
    target.builtV2ModuleQrCodeReadStart1ContentDesc = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStart1ContentDesc, "field 'builtV2ModuleQrCodeReadStart1ContentDesc'", AutoSizeTextView.class);
    target.builtV2ModuleQrCodeReadStart1ToScan = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStart1ToScan, "field 'builtV2ModuleQrCodeReadStart1ToScan'", AutoSizeTextView.class);
    // findRequiredView throws if the id is absent from source, and the description names both the
    // field and the onClick method in that error.
    view = Utils.findRequiredView(source, R.id.builtV2ModuleQrCodeReadStart1NoQr, "field 'builtV2ModuleQrCodeReadStart1NoQr' and method 'onClick'");
    target.builtV2ModuleQrCodeReadStart1NoQr = Utils.castView(view, R.id.builtV2ModuleQrCodeReadStart1NoQr, "field 'builtV2ModuleQrCodeReadStart1NoQr'", AutoSizeTextView.class);
    viewNoQr = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.builtV2ModuleQrCodeReadStartScroll = Utils.findRequiredViewAsType(source, R.id.builtV2ModuleQrCodeReadStartScroll, "field 'builtV2ModuleQrCodeReadStartScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.builtV2ModuleQrCodeReadStart1ToScanLay, "field 'builtV2ModuleQrCodeReadStart1ToScanLay' and method 'onClick'");
    target.builtV2ModuleQrCodeReadStart1ToScanLay = Utils.castView(view, R.id.builtV2ModuleQrCodeReadStart1ToScanLay, "field 'builtV2ModuleQrCodeReadStart1ToScanLay'", ImageView.class);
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
    BuiltInV2ModuleQRCodeReadStart1Activity target = this.target;
    // A second call to unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtV2ModuleQrCodeReadStart1Content = null;
    target.builtV2ModuleQrCodeReadStart1ContentDesc = null;
    target.builtV2ModuleQrCodeReadStart1ToScan = null;
    target.builtV2ModuleQrCodeReadStart1NoQr = null;
    target.builtV2ModuleQrCodeReadStartScroll = null;
    target.builtV2ModuleQrCodeReadStart1ToScanLay = null;

    viewNoQr.setOnClickListener(null);
    viewNoQr = null;
    viewToScanLay.setOnClickListener(null);
    viewToScanLay = null;
  }
}
