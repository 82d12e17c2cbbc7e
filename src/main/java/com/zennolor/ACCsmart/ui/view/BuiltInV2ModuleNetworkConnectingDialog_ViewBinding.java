/*
 * Binds the three text views of BuiltInV2ModuleNetworkConnectingDialog by resource id when
 * constructed and nulls them in unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails for a missing view or one of the wrong type, naming the field in its message.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class BuiltInV2ModuleNetworkConnectingDialog_ViewBinding implements Unbinder {
  private BuiltInV2ModuleNetworkConnectingDialog target;

  @UiThread
  public BuiltInV2ModuleNetworkConnectingDialog_ViewBinding(
      BuiltInV2ModuleNetworkConnectingDialog target, View source) {
    this.target = target;

    target.builtinV2ModuleNetworkConnectingTitle = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_network_connecting_title, "field 'builtinV2ModuleNetworkConnectingTitle'", AutoSizeTextView.class);
    target.builtinV2ModuleNetworkConnectingMessage = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_network_connecting_message, "field 'builtinV2ModuleNetworkConnectingMessage'", AutoSizeTextView.class);
    target.builtinV2ModuleNetworkConnectingMessageSecond = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_network_connecting_message_second, "field 'builtinV2ModuleNetworkConnectingMessageSecond'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleNetworkConnectingDialog target = this.target;
    // target is nulled right after this check, so any second unbind call throws here before
    // touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinV2ModuleNetworkConnectingTitle = null;
    target.builtinV2ModuleNetworkConnectingMessage = null;
    target.builtinV2ModuleNetworkConnectingMessageSecond = null;
  }
}
