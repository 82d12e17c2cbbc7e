/*
 * Assigns a V2ModuleCommonHelpDialog's title, more button, message and try button, all
 * AutoSizeTextViews, from the layout, and nulls them in unbind; no listeners are registered here.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class V2ModuleCommonHelpDialog_ViewBinding implements Unbinder {
  private V2ModuleCommonHelpDialog target;

  @UiThread
  public V2ModuleCommonHelpDialog_ViewBinding(V2ModuleCommonHelpDialog target, View source) {
    this.target = target;

    // Each id and field share the v2ModuleQrIncorrect prefix. A missing id or a wrong view type
    // throws IllegalStateException during construction, naming the quoted field.
    target.v2ModuleQrIncorrectTitle = Utils.findRequiredViewAsType(source, R.id.v2ModuleQrIncorrectTitle, "field 'v2ModuleQrIncorrectTitle'", AutoSizeTextView.class);
    target.v2ModuleQrIncorrectMoreBt = Utils.findRequiredViewAsType(source, R.id.v2ModuleQrIncorrectMoreBt, "field 'v2ModuleQrIncorrectMoreBt'", AutoSizeTextView.class);
    target.v2ModuleQrIncorrectMessage = Utils.findRequiredViewAsType(source, R.id.v2ModuleQrIncorrectMessage, "field 'v2ModuleQrIncorrectMessage'", AutoSizeTextView.class);
    target.v2ModuleQrIncorrectTryBt = Utils.findRequiredViewAsType(source, R.id.v2ModuleQrIncorrectTryBt, "field 'v2ModuleQrIncorrectTryBt'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleCommonHelpDialog target = this.target;
    // A second unbind throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleQrIncorrectTitle = null;
    target.v2ModuleQrIncorrectMoreBt = null;
    target.v2ModuleQrIncorrectMessage = null;
    target.v2ModuleQrIncorrectTryBt = null;
  }
}
