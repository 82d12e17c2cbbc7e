/*
 * Assigns five AutoSizeTextView fields of a V2ModuleCommonDialog from the layout and nulls them in
 * unbind. The fields are the error code, title, message and the left and right buttons. No
 * listeners are set, so this binding handles no clicks.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class V2ModuleCommonDialog_ViewBinding implements Unbinder {
  private V2ModuleCommonDialog target;

  @UiThread
  public V2ModuleCommonDialog_ViewBinding(V2ModuleCommonDialog target, View source) {
    this.target = target;

    // Lookups throw IllegalStateException on a missing id or a wrong type, so all fields are
    // non-null after construction.
    target.dialogV2ModuleCommonErrorCode = Utils.findRequiredViewAsType(source, R.id.dialog_v2Module_common_errorCode, "field 'dialogV2ModuleCommonErrorCode'", AutoSizeTextView.class);
    target.dialogV2ModuleCommonTitle = Utils.findRequiredViewAsType(source, R.id.dialog_v2Module_common_title, "field 'dialogV2ModuleCommonTitle'", AutoSizeTextView.class);
    target.dialogV2ModuleCommonMessage = Utils.findRequiredViewAsType(source, R.id.dialog_v2Module_common_message, "field 'dialogV2ModuleCommonMessage'", AutoSizeTextView.class);
    target.dialogV2ModuleCommonLeftButton = Utils.findRequiredViewAsType(source, R.id.dialog_v2Module_common_leftButton, "field 'dialogV2ModuleCommonLeftButton'", AutoSizeTextView.class);
    // The field is named dialogV2ModuleRightCommonButton while the id is
    // dialog_v2Module_common_rightButton; the id decides which view is bound.
    target.dialogV2ModuleRightCommonButton = Utils.findRequiredViewAsType(source, R.id.dialog_v2Module_common_rightButton, "field 'dialogV2ModuleRightCommonButton'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleCommonDialog target = this.target;
    // unbind may run once; the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogV2ModuleCommonErrorCode = null;
    target.dialogV2ModuleCommonTitle = null;
    target.dialogV2ModuleCommonMessage = null;
    target.dialogV2ModuleCommonLeftButton = null;
    target.dialogV2ModuleRightCommonButton = null;
  }
}
