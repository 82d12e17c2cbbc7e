/*
 * Connects the in-process status activity to a waiting text and a waiting icon. It has no buttons,
 * so there are no listeners to manage. unbind nulls both fields, once only, and then releases the
 * base bindings.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class GlobalStatusConfirmInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalStatusConfirmInProcessActivity target;

  @UiThread
  public GlobalStatusConfirmInProcessActivity_ViewBinding(
      GlobalStatusConfirmInProcessActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException, naming the field, if the id is missing or the view is not a
    // TextView.
    target.globalWifiConfProcWait = Utils.findRequiredViewAsType(source, R.id.global_wifi_configuration_in_process_wait, "field 'globalWifiConfProcWait'", TextView.class);
    target.waitingView = Utils.findRequiredViewAsType(source, R.id.waiting_icon, "field 'waitingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GlobalStatusConfirmInProcessActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalWifiConfProcWait = null;
    target.waitingView = null;

    super.unbind();
  }
}
