/*
 * Binds the Wi-Fi preparation screen: a WPS text with its button, an AP text with its button, and
 * a cancel button. Each view is found in source and stored on the activity. All three buttons send
 * clicks to a single onClick(View), which must branch on the view's id. unbind undoes this once:
 * it nulls the five fields, removes the three listeners and then clears the base binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalWifiPreparationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalWifiPreparationActivity target;

  /**
   * This field and the two below exist only so unbind can still reach the buttons' listeners after
   * the activity's fields are nulled.
   */
  private View btnWpsView;

  private View btnApView;

  private View btnCancelView;

  @UiThread
  public GlobalWifiPreparationActivity_ViewBinding(GlobalWifiPreparationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException naming the quoted field, so
    // no field is left silently null.
    target.globalWifiPrepWps = Utils.findRequiredViewAsType(source, R.id.global_wifi_prep_wps, "field 'globalWifiPrepWps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_wifi_prep_wps_btn, "field 'globalWifiPrepWpsBtn' and method 'onClick'");
    target.globalWifiPrepWpsBtn = Utils.castView(view, R.id.global_wifi_prep_wps_btn, "field 'globalWifiPrepWpsBtn'", AutoSizeTextView.class);
    btnWpsView = view;
    // Shared debounce: a click on any of these buttons is ignored until the main thread runs the
    // re-enable posted by the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.globalWifiPrepAp = Utils.findRequiredViewAsType(source, R.id.global_wifi_prep_ap, "field 'globalWifiPrepAp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_wifi_prep_ap_btn, "field 'globalWifiPrepApBtn' and method 'onClick'");
    target.globalWifiPrepApBtn = Utils.castView(view, R.id.global_wifi_prep_ap_btn, "field 'globalWifiPrepApBtn'", AutoSizeTextView.class);
    btnApView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wifi_prep_btn_cancel, "field 'globalWifiPrepBtnCancel' and method 'onClick'");
    target.globalWifiPrepBtnCancel = Utils.castView(view, R.id.global_wifi_prep_btn_cancel, "field 'globalWifiPrepBtnCancel'", AutoSizeTextView.class);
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
    GlobalWifiPreparationActivity target = this.target;
    // Throws on a repeated unbind, because the View fields below would already be null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.globalWifiPrepWps = null;
    target.globalWifiPrepWpsBtn = null;
    target.globalWifiPrepAp = null;
    target.globalWifiPrepApBtn = null;
    target.globalWifiPrepBtnCancel = null;

    // Listeners are removed after the activity's fields are nulled. The order does not matter,
    // because these View fields are separate from the activity's.
    btnWpsView.setOnClickListener(null);
    btnWpsView = null;
    btnApView.setOnClickListener(null);
    btnApView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // The base binding is cleared last, after this class's views.
    super.unbind();
  }
}
