/*
 * Binds the two views of the status confirmation in-process screen, a text and a waiting image,
 * into the activity. It installs no listeners, so unbind only nulls both fields before handing off
 * to the parent's unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcSimpRCStatusConfirmInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcSimpRCStatusConfirmInProcessActivity target;

  @UiThread
  public CACAcSimpRCStatusConfirmInProcessActivity_ViewBinding(
      CACAcSimpRCStatusConfirmInProcessActivity target, View source) {
    super(target, source);
    this.target = target;

    target.cacWifiConfProcWait = Utils.findRequiredViewAsType(source, 2131297505, "field 'cacWifiConfProcWait'", TextView.class);
    target.waitingView = Utils.findRequiredViewAsType(source, 2131297510, "field 'waitingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws before reaching the parent binding.
    CACAcSimpRCStatusConfirmInProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacWifiConfProcWait = null;
    target.waitingView = null;

    super.unbind();
  }
}
