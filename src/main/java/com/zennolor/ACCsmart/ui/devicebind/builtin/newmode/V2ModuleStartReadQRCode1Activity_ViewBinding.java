/*
 * Binds the first QR-reading start screen. It fetches five text views, a scroll container, four
 * images and one untyped spacer view from under a root view and stores them on the activity. Two
 * of them, the no-QR text and the scan image, get debounced listeners that call the activity's
 * onClick. Both listeners go to the same method, so the activity decides what to do from the id of
 * the tapped view. unbind nulls each field, removes both listeners through the views this class
 * keeps, and throws if called a second time.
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

public class V2ModuleStartReadQRCode1Activity_ViewBinding implements Unbinder {
  private V2ModuleStartReadQRCode1Activity target;

  /**
   * These two fields keep the clickable views after unbind nulls the matching activity fields, so
   * their listeners can still be cleared.
   */
  private View noQrView;

  private View toScanLayView;

  @UiThread
  public V2ModuleStartReadQRCode1Activity_ViewBinding(final V2ModuleStartReadQRCode1Activity target,
      View source) {
    this.target = target;

    View view;
    target.v2ModuleQrCodeReadStart1Content = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_1_content, "field 'v2ModuleQrCodeReadStart1Content'", AutoSizeTextView.class);
    target.v2ModuleQrCodeReadStart1ContentDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_1_content_desc, "field 'v2ModuleQrCodeReadStart1ContentDesc'", AutoSizeTextView.class);
    target.v2ModuleQrCodeReadStart1ToScan = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_1_to_scan, "field 'v2ModuleQrCodeReadStart1ToScan'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_read_start_1_no_qr, "field 'v2ModuleQrCodeReadStart1NoQr' and method 'onClick'");
    target.v2ModuleQrCodeReadStart1NoQr = Utils.castView(view, R.id.v2_module_qr_code_read_start_1_no_qr, "field 'v2ModuleQrCodeReadStart1NoQr'", AutoSizeTextView.class);
    noQrView = view;
    // DebouncingOnClickListener drops taps that come in rapid succession, so a double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v2ModuleQrCodeReadStartScroll = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_scroll, "field 'v2ModuleQrCodeReadStartScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_read_start_1_to_scan_lay, "field 'v2ModuleQrCodeReadStart1ToScanLay' and method 'onClick'");
    // castView throws at bind time if the view under this ID is not an ImageView, so a layout
    // change here must keep that type.
    target.v2ModuleQrCodeReadStart1ToScanLay = Utils.castView(view, R.id.v2_module_qr_code_read_start_1_to_scan_lay, "field 'v2ModuleQrCodeReadStart1ToScanLay'", ImageView.class);
    toScanLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v2ModuleQrCodeReadStart1AirImg = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_1_air_img, "field 'v2ModuleQrCodeReadStart1AirImg'", ImageView.class);
    target.v2ModuleQrCodeReadStart1AirImgBorder = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_1_air_img_border, "field 'v2ModuleQrCodeReadStart1AirImgBorder'", ImageView.class);
    target.v2ModuleQrCodeReadStart1AirImg1 = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_1_air_img_1, "field 'v2ModuleQrCodeReadStart1AirImg1'", ImageView.class);
    // Fetched with findRequiredView and no cast, so the field accepts any View type; only its
    // presence is checked.
    target.builtV2ModuleQrCodeReadStartSpaceContent2 = Utils.findRequiredView(source, R.id.builtV2_module_qr_code_read_start_space_1, "field 'builtV2ModuleQrCodeReadStartSpaceContent2'");
    target.v2ModuleQrCodeReadStart1ContentDesc2 = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_read_start_1_content_desc_2, "field 'v2ModuleQrCodeReadStart1ContentDesc2'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleStartReadQRCode1Activity target = this.target;
    // Clearing this.target before the field resets makes any later unbind call throw here instead
    // of writing to the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleQrCodeReadStart1Content = null;
    target.v2ModuleQrCodeReadStart1ContentDesc = null;
    target.v2ModuleQrCodeReadStart1ToScan = null;
    target.v2ModuleQrCodeReadStart1NoQr = null;
    target.v2ModuleQrCodeReadStartScroll = null;
    target.v2ModuleQrCodeReadStart1ToScanLay = null;
    target.v2ModuleQrCodeReadStart1AirImg = null;
    target.v2ModuleQrCodeReadStart1AirImgBorder = null;
    target.v2ModuleQrCodeReadStart1AirImg1 = null;
    target.builtV2ModuleQrCodeReadStartSpaceContent2 = null;
    target.v2ModuleQrCodeReadStart1ContentDesc2 = null;

    // Removing the listener drops the anonymous listener's hold on the activity through the
    // captured target.
    noQrView.setOnClickListener(null);
    noQrView = null;
    toScanLayView.setOnClickListener(null);
    toScanLayView = null;
  }
}
