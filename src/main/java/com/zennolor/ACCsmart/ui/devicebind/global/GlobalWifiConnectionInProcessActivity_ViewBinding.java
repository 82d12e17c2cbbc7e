/*
 * Binds the Wi-Fi connection in-progress screen: two text views, a waiting image and a cancel
 * button are found in source and stored on the activity. Unlike the other bindings here, the
 * cancel click calls the activity's onClick with no argument. That handler cannot tell which view
 * was tapped and serves only this button. unbind, allowed once, nulls the four fields, removes the
 * listener and then clears the base binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalWifiConnectionInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalWifiConnectionInProcessActivity target;

  /**
   * Kept only so unbind can detach the cancel button's listener.
   */
  private View btnCancelView;

  @UiThread
  public GlobalWifiConnectionInProcessActivity_ViewBinding(GlobalWifiConnectionInProcessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.globalWifiConnProcContent = Utils.findRequiredViewAsType(source, R.id.global_wifi_conn_proc_content, "field 'globalWifiConnProcContent'", TextView.class);
    target.globalWifiConnProcWait = Utils.findRequiredViewAsType(source, R.id.global_wifi_conn_proc_wait, "field 'globalWifiConnProcWait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_wifi_conn_proc_btn_cancel, "field 'globalWifiConnProcBtnCancel' and method 'onClick'");
    target.globalWifiConnProcBtnCancel = Utils.castView(view, R.id.global_wifi_conn_proc_btn_cancel, "field 'globalWifiConnProcBtnCancel'", AutoSizeTextView.class);
    btnCancelView = view;
    // Debounced, so a quick double tap on cancel reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Required like the other views: if the layout lacks waitingView, or it is not an ImageView,
    // the constructor throws.
    target.waitingView = Utils.findRequiredViewAsType(source, R.id.waitingView, "field 'waitingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GlobalWifiConnectionInProcessActivity target = this.target;
    if (target == null) {
      // A second unbind fails here because the first one already nulled the target and
      // btnCancelView.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.globalWifiConnProcContent = null;
    target.globalWifiConnProcWait = null;
    target.globalWifiConnProcBtnCancel = null;
    target.waitingView = null;

    // Detaching the listener removes the anonymous class's hold on the activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    super.unbind();
  }
}
