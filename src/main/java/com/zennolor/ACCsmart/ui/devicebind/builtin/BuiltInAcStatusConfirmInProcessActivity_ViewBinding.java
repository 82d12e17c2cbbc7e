/*
 * Binds a wait text and an image view of BuiltInAcStatusConfirmInProcessActivity on top of the
 * bindings made by GuidanceBaseActivity_ViewBinding. The constructor hands target and root to the
 * parent first, then fills this class's two fields. unbind clears them and then calls the parent's
 * unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class BuiltInAcStatusConfirmInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcStatusConfirmInProcessActivity target;

  @UiThread
  public BuiltInAcStatusConfirmInProcessActivity_ViewBinding(BuiltInAcStatusConfirmInProcessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.builtinWifiConfProcWait = Utils.findRequiredViewAsType(source, 2131296934, "field 'builtinWifiConfProcWait'", TextView.class);
    target.waitingView = Utils.findRequiredViewAsType(source, 2131296940, "field 'waitingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuiltInAcStatusConfirmInProcessActivity target = this.target;
    // A second unbind throws here, before it reaches the parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWifiConfProcWait = null;
    target.waitingView = null;

    super.unbind();
  }
}
