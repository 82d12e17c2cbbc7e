/*
 * Assigns five AutoSizeTextView fields of a V2ModuleChangeRouterConfirmPopup from the inflated
 * layout and nulls them in unbind. The fields are the title, SSID content, MAC information and the
 * left and right buttons. No listeners are registered, so only the fields need clearing.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class V2ModuleChangeRouterConfirmPopup_ViewBinding implements Unbinder {
  private V2ModuleChangeRouterConfirmPopup target;

  @UiThread
  public V2ModuleChangeRouterConfirmPopup_ViewBinding(
      V2ModuleChangeRouterConfirmPopup target, View source) {
    this.target = target;

    // A missing id, or a view that is not an AutoSizeTextView, throws IllegalStateException here
    // with the quoted field name in the message.
    target.v2ModuleRouterChangeConfirmTitle = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterChangeConfirmTitle, "field 'v2ModuleRouterChangeConfirmTitle'", AutoSizeTextView.class);
    target.v2ModuleRouterChangeConfirmSsidContent = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterChangeConfirmSsidContent, "field 'v2ModuleRouterChangeConfirmSsidContent'", AutoSizeTextView.class);
    target.v2ModuleRouterChangeConfirmMacInformation = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterChangeConfirmMacInformation, "field 'v2ModuleRouterChangeConfirmMacInformation'", AutoSizeTextView.class);
    // The two buttons are bound as text views without listeners, so their click handling lies
    // outside this binding.
    target.v2ModuleRouterChangeConfirmLeftBt = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterChangeConfirmLeftBt, "field 'v2ModuleRouterChangeConfirmLeftBt'", AutoSizeTextView.class);
    target.v2ModuleRouterChangeConfirmRightBt = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterChangeConfirmRightBt, "field 'v2ModuleRouterChangeConfirmRightBt'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleChangeRouterConfirmPopup target = this.target;
    // Fails on a repeated unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleRouterChangeConfirmTitle = null;
    target.v2ModuleRouterChangeConfirmSsidContent = null;
    target.v2ModuleRouterChangeConfirmMacInformation = null;
    target.v2ModuleRouterChangeConfirmLeftBt = null;
    target.v2ModuleRouterChangeConfirmRightBt = null;
  }
}
