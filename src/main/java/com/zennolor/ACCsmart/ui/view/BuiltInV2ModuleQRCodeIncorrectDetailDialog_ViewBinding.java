/*
 * Binds the eight views of BuiltInV2ModuleQRCodeIncorrectDetailDialog, six AutoSizeTextViews and
 * two ImageViews, by resource id, and nulls all of them in unbind. Every lookup uses
 * Utils.findRequiredViewAsType. A layout that lacks one of the ids, or holds a view of another
 * type at it, therefore fails at bind time with a message naming the field.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class BuiltInV2ModuleQRCodeIncorrectDetailDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the binding has already been
   * released.
   */
  private BuiltInV2ModuleQRCodeIncorrectDetailDialog target;

  @UiThread
  public BuiltInV2ModuleQRCodeIncorrectDetailDialog_ViewBinding(
      BuiltInV2ModuleQRCodeIncorrectDetailDialog target, View source) {
    this.target = target;

    target.builtinV2ModuleQrIncorrectDetailTitle = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_title, "field 'builtinV2ModuleQrIncorrectDetailTitle'", AutoSizeTextView.class);
    target.builtinV2ModuleQrIncorrectDetailErrorCode = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_error_code, "field 'builtinV2ModuleQrIncorrectDetailErrorCode'", AutoSizeTextView.class);
    target.builtinV2ModuleQrIncorrectDetailMessage = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_message, "field 'builtinV2ModuleQrIncorrectDetailMessage'", AutoSizeTextView.class);
    target.builtinV2ModuleQrIncorrectDetailMessageSecond = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_message_second, "field 'builtinV2ModuleQrIncorrectDetailMessageSecond'", AutoSizeTextView.class);
    // These two are bound as ImageView, so the layout needs an ImageView or a subclass at each of
    // these ids.
    target.builtinV2ModuleQrIncorrectDetailQr1 = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_qr_1, "field 'builtinV2ModuleQrIncorrectDetailQr1'", ImageView.class);
    target.builtinV2ModuleQrIncorrectDetailQr2 = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_qr_2, "field 'builtinV2ModuleQrIncorrectDetailQr2'", ImageView.class);
    target.builtinV2ModuleQrIncorrectDetailTryAgain = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_try_again, "field 'builtinV2ModuleQrIncorrectDetailTryAgain'", AutoSizeTextView.class);
    target.builtinV2ModuleQrIncorrectDetailTryBt = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_incorrect_detail_try_bt, "field 'builtinV2ModuleQrIncorrectDetailTryBt'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleQRCodeIncorrectDetailDialog target = this.target;
    // Guards against a double unbind; the target is detached before its fields are cleared, so the
    // check fires on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinV2ModuleQrIncorrectDetailTitle = null;
    target.builtinV2ModuleQrIncorrectDetailErrorCode = null;
    target.builtinV2ModuleQrIncorrectDetailMessage = null;
    target.builtinV2ModuleQrIncorrectDetailMessageSecond = null;
    target.builtinV2ModuleQrIncorrectDetailQr1 = null;
    target.builtinV2ModuleQrIncorrectDetailQr2 = null;
    target.builtinV2ModuleQrIncorrectDetailTryAgain = null;
    target.builtinV2ModuleQrIncorrectDetailTryBt = null;
  }
}
