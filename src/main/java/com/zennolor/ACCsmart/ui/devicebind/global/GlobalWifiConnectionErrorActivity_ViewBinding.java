/*
 * Binds the Wi-Fi connection error screen. One text view and the next and cancel buttons are
 * looked up in source and stored on the activity. Both buttons send clicks to the activity's
 * onClick(View), which must tell them apart by the view's id. unbind may run only once: it clears
 * those fields, detaches both listeners and then hands over to the base binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class GlobalWifiConnectionErrorActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalWifiConnectionErrorActivity target;

  /**
   * Kept only so unbind can detach the next button's listener.
   */
  private View btnNextView;

  private View btnCancelView;

  @UiThread
  public GlobalWifiConnectionErrorActivity_ViewBinding(GlobalWifiConnectionErrorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.globalWifiConnErrContent = Utils.findRequiredViewAsType(source, R.id.global_wifi_conn_err_content, "field 'globalWifiConnErrContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_wifi_conn_err_btn_next, "field 'globalWifiConnErrBtnNext' and method 'onClick'");
    // Typed as Button here; if the layout holds another view type at this id, castView throws
    // instead of assigning.
    target.globalWifiConnErrBtnNext = Utils.castView(view, R.id.global_wifi_conn_err_btn_next, "field 'globalWifiConnErrBtnNext'", Button.class);
    btnNextView = view;
    // The listener holds the activity directly, so the activity stays reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wifi_conn_err_btn_cancel, "field 'globalWifiConnErrBtnCancel' and method 'onClick'");
    target.globalWifiConnErrBtnCancel = Utils.castView(view, R.id.global_wifi_conn_err_btn_cancel, "field 'globalWifiConnErrBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalWifiConnectionErrorActivity target = this.target;
    // Throws on a second unbind, because every field this binding set is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.globalWifiConnErrContent = null;
    target.globalWifiConnErrBtnNext = null;
    target.globalWifiConnErrBtnCancel = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // The base binding is cleared after this class's, the reverse of the constructor order.
    super.unbind();
  }
}
