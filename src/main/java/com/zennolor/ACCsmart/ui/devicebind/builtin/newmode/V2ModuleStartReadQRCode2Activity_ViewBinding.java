/*
 * Binds the second QR-reading start screen, fetching four text views, a scroll container and an
 * image from under a root view and storing them on the activity. The no-QR text and the scan image
 * each get a debounced listener that forwards to the activity's onClick, which must branch on the
 * tapped view's id. unbind clears the stored target first and nulls all six fields. It then
 * removes both listeners using the views saved in this class; a second call throws.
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

public class V2ModuleStartReadQRCode2Activity_ViewBinding implements Unbinder {
  private V2ModuleStartReadQRCode2Activity target;

  /**
   * Saved separately because the matching activity fields are nulled in unbind before the
   * listeners are removed.
   */
  private View noQrView;

  private View toScanLayView;

  @UiThread
  public V2ModuleStartReadQRCode2Activity_ViewBinding(final V2ModuleStartReadQRCode2Activity target,
      View source) {
    // Stored so unbind can reach the activity; the anonymous listeners below capture the final
    // parameter directly instead.
    this.target = target;

    View view;
    target.v2ModuleQrCodeReadStartContent = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_content, "field 'v2ModuleQrCodeReadStartContent'", AutoSizeTextView.class);
    target.v2ModuleQrCodeReadStartContentDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_content_desc, "field 'v2ModuleQrCodeReadStartContentDesc'", AutoSizeTextView.class);
    target.v2ModuleQrCodeReadStartToScan = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_to_scan, "field 'v2ModuleQrCodeReadStartToScan'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_read_start_no_qr, "field 'v2ModuleQrCodeReadStartNoQr' and method 'onClick'");
    target.v2ModuleQrCodeReadStartNoQr = Utils.castView(view, R.id.v2_module_qr_code_read_start_no_qr, "field 'v2ModuleQrCodeReadStartNoQr'", AutoSizeTextView.class);
    noQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v2ModuleQrCodeReadStartScroll = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_scroll, "field 'v2ModuleQrCodeReadStartScroll'", NestedScrollView.class);
    // Needs an ImageView under this ID; castView throws otherwise, and the error text names the
    // field and the onClick method.
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_read_start_to_scan_lay, "field 'v2ModuleQrCodeReadStartToScanLay' and method 'onClick'");
    target.v2ModuleQrCodeReadStartToScanLay = Utils.castView(view, R.id.v2_module_qr_code_read_start_to_scan_lay, "field 'v2ModuleQrCodeReadStartToScanLay'", ImageView.class);
    toScanLayView = view;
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
    V2ModuleStartReadQRCode2Activity target = this.target;
    // Null here means unbind already ran, so the binding refuses to clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleQrCodeReadStartContent = null;
    target.v2ModuleQrCodeReadStartContentDesc = null;
    target.v2ModuleQrCodeReadStartToScan = null;
    target.v2ModuleQrCodeReadStartNoQr = null;
    target.v2ModuleQrCodeReadStartScroll = null;
    target.v2ModuleQrCodeReadStartToScanLay = null;

    noQrView.setOnClickListener(null);
    noQrView = null;
    toScanLayView.setOnClickListener(null);
    toScanLayView = null;
  }
}
