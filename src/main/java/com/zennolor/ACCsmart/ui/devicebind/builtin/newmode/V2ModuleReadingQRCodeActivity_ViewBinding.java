/*
 * Binds the QR-scan activity's title and description texts, camera preview and flashlight button
 * to views under a root view. Taps on both the flashlight and focus buttons go to the same onClick
 * of the activity, which has to tell them apart by the view passed in. unbind nulls the bound
 * fields and removes both listeners; calling it twice throws.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class V2ModuleReadingQRCodeActivity_ViewBinding implements Unbinder {
  private V2ModuleReadingQRCodeActivity target;

  private View lightBtnView;

  /**
   * The only reference to the focus button, since the activity gets no field for it; unbind needs
   * it to remove the listener.
   */
  private View focusBtnView;

  @UiThread
  public V2ModuleReadingQRCodeActivity_ViewBinding(final V2ModuleReadingQRCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.descriptionQrcode = Utils.findRequiredViewAsType(source, R.id.description_qrcode, "field 'descriptionQrcode'", TextView.class);
    target.qrCodeScanning = Utils.findRequiredViewAsType(source, R.id.qr_code_scanning, "field 'qrCodeScanning'", TextView.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'mPreviewView'", PreviewView.class);
    view = Utils.findRequiredView(source, R.id.btn_light, "field 'btnLight' and method 'onClick'");
    target.btnLight = Utils.castView(view, R.id.btn_light, "field 'btnLight'", ImageButton.class);
    lightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up for its click only, so no cast or type check is made on this view.
    view = Utils.findRequiredView(source, R.id.btn_focus, "method 'onClick'");
    focusBtnView = view;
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
    V2ModuleReadingQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.descriptionQrcode = null;
    target.qrCodeScanning = null;
    target.mPreviewView = null;
    target.btnLight = null;

    // Listeners are removed after the fields are nulled, using the views held in this class rather
    // than the activity's fields.
    lightBtnView.setOnClickListener(null);
    lightBtnView = null;
    focusBtnView.setOnClickListener(null);
    focusBtnView = null;
  }
}
