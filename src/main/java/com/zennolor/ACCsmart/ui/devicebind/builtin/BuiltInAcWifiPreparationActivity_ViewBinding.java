/*
 * Connects the Wi-Fi preparation activity's two description texts and three buttons to its fields.
 * The WPS, AP and cancel buttons each get a debouncing listener that calls the activity's onClick,
 * which branches on the view id. The private button fields let unbind detach those listeners after
 * nulling the activity's five fields. Any id missing from source, or a view of the wrong class,
 * makes the lookup throw an IllegalStateException naming the field.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcWifiPreparationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Its being null marks a binding already cleared.
   */
  private BuiltInAcWifiPreparationActivity target;

  /**
   * Each of these three fields keeps one button so unbind can remove its listener.
   */
  private View wpsBtnView;

  private View apBtnView;

  private View cancelBtnView;

  @UiThread
  public BuiltInAcWifiPreparationActivity_ViewBinding(
      final BuiltInAcWifiPreparationActivity target, View source) {
    this.target = target;

    // Reused for each button, whose raw view is needed both for the cast and for the listener.
    View view;
    target.builtinWifiPrepWps = Utils.findRequiredViewAsType(source, R.id.builtin_wifi_prep_wps, "field 'builtinWifiPrepWps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.builtin_wifi_prep_wps_btn, "field 'builtinWifiPrepWpsBtn' and method 'onClick'");
    target.builtinWifiPrepWpsBtn = Utils.castView(view, R.id.builtin_wifi_prep_wps_btn, "field 'builtinWifiPrepWpsBtn'", AutoSizeTextView.class);
    wpsBtnView = view;
    // Debouncing ignores taps that arrive before the listener is re-enabled on a later main-thread
    // message, so one quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up after the WPS button, an order that has no effect on the result.
    target.builtinWifiPrepAp = Utils.findRequiredViewAsType(source, R.id.builtin_wifi_prep_ap, "field 'builtinWifiPrepAp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.builtin_wifi_prep_ap_btn, "field 'builtinWifiPrepApBtn' and method 'onClick'");
    target.builtinWifiPrepApBtn = Utils.castView(view, R.id.builtin_wifi_prep_ap_btn, "field 'builtinWifiPrepApBtn'", AutoSizeTextView.class);
    apBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_wifi_prep_btn_cancel, "field 'builtinWifiPrepBtnCancel' and method 'onClick'");
    target.builtinWifiPrepBtnCancel = Utils.castView(view, R.id.builtin_wifi_prep_btn_cancel, "field 'builtinWifiPrepBtnCancel'", AutoSizeTextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInAcWifiPreparationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws at the check above instead of touching nulled
    // fields.
    this.target = null;

    target.builtinWifiPrepWps = null;
    target.builtinWifiPrepWpsBtn = null;
    target.builtinWifiPrepAp = null;
    target.builtinWifiPrepApBtn = null;
    target.builtinWifiPrepBtnCancel = null;

    // The listeners capture the activity. Detaching them stops the buttons from keeping it
    // reachable.
    wpsBtnView.setOnClickListener(null);
    wpsBtnView = null;
    apBtnView.setOnClickListener(null);
    apBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
