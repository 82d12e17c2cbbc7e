/*
 * Binds four text views of a layout into V2ModuleChooseQRCodePosition2Activity and wires two
 * further views, which get no activity field, to forward clicks to its onClick. The constructor
 * runs on the UI thread against the inflated root. unbind, allowed once, nulls the four fields and
 * then detaches both listeners.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class V2ModuleChooseQRCodePosition2Activity_ViewBinding implements Unbinder {
  private V2ModuleChooseQRCodePosition2Activity target;

  /**
   * Sole references to the two clickable views. The activity never stores them, so unbind depends
   * on these to remove the listeners.
   */
  private View qrView;

  private View noQrView;

  @UiThread
  public V2ModuleChooseQRCodePosition2Activity_ViewBinding(
      final V2ModuleChooseQRCodePosition2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // is not an AutoSizeTextView.
    target.v2ModuleQrCodeLocationChoose1Content = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_1_content, "field 'v2ModuleQrCodeLocationChoose1Content'", AutoSizeTextView.class);
    target.v2ModuleQrCodeLocationChoose1ContentDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_1_content_desc, "field 'v2ModuleQrCodeLocationChoose1ContentDesc'", AutoSizeTextView.class);
    target.v2ModuleQrCodeLocationChoose1QrDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_1_qr_desc, "field 'v2ModuleQrCodeLocationChoose1QrDesc'", AutoSizeTextView.class);
    target.v2ModuleQrCodeLocationChoose1NoQrDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_1_no_qr_desc, "field 'v2ModuleQrCodeLocationChoose1NoQrDesc'", AutoSizeTextView.class);
    // Only the click handler is bound here. Both views call the same target.onClick, so the
    // activity must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_location_choose_1_qr, "method 'onClick'");
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_location_choose_1_no_qr, "method 'onClick'");
    noQrView = view;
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
    V2ModuleChooseQRCodePosition2Activity target = this.target;
    // target is cleared before any cleanup, so a repeated call throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleQrCodeLocationChoose1Content = null;
    target.v2ModuleQrCodeLocationChoose1ContentDesc = null;
    target.v2ModuleQrCodeLocationChoose1QrDesc = null;
    target.v2ModuleQrCodeLocationChoose1NoQrDesc = null;

    // Removing the listeners drops their captured reference to the activity.
    qrView.setOnClickListener(null);
    qrView = null;
    noQrView.setOnClickListener(null);
    noQrView = null;
  }
}
