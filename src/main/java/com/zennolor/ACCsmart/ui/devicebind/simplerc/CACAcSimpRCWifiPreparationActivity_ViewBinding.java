/*
 * Connects the wifi preparation activity to its layout. The constructor finds two text views and
 * three buttons by id and stores them in the activity's fields. It gives each button a listener
 * that forwards to the activity's single onClick. unbind clears the fields and listeners, and it
 * throws if the bindings were already cleared.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCWifiPreparationActivity_ViewBinding implements Unbinder {
  private CACAcSimpRCWifiPreparationActivity target;

  /**
   * The three button views are held here, separate from the activity fields, so unbind can still
   * remove their listeners after nulling those fields.
   */
  private View wpsButton;

  private View apButton;

  private View cancelButton;

  @UiThread
  public CACAcSimpRCWifiPreparationActivity_ViewBinding(final CACAcSimpRCWifiPreparationActivity target,
      View source) {
    this.target = target;

    View view;
    target.cacWifiPrepWps = Utils.findRequiredViewAsType(source, R.id.cac_wifi_prep_main_txt_1, "field 'cacWifiPrepWps'", TextView.class);
    // findRequiredView throws IllegalStateException with this description if the id is missing.
    // castView throws the same way if the view is not an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.cac_wifi_prep_main_btn_1, "field 'cacWifiPrepWpsBtn' and method 'onClick'");
    target.cacWifiPrepWpsBtn = Utils.castView(view, R.id.cac_wifi_prep_main_btn_1, "field 'cacWifiPrepWpsBtn'", AutoSizeTextView.class);
    wpsButton = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread. A click that gets through reaches onClick, which routes by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cacWifiPrepAp = Utils.findRequiredViewAsType(source, R.id.cac_wifi_prep_main_txt_2, "field 'cacWifiPrepAp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cac_wifi_prep_main_btn_2, "field 'cacWifiPrepApBtn' and method 'onClick'");
    target.cacWifiPrepApBtn = Utils.castView(view, R.id.cac_wifi_prep_main_btn_2, "field 'cacWifiPrepApBtn'", AutoSizeTextView.class);
    apButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_wifi_prep_main_btn_3, "field 'cacWifiPrepBtnCancel' and method 'onClick'");
    target.cacWifiPrepBtnCancel = Utils.castView(view, R.id.cac_wifi_prep_main_btn_3, "field 'cacWifiPrepBtnCancel'", AutoSizeTextView.class);
    cancelButton = view;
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
    CACAcSimpRCWifiPreparationActivity target = this.target;
    // Nulling target right after the check makes a second unbind fail here instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacWifiPrepWps = null;
    target.cacWifiPrepWpsBtn = null;
    target.cacWifiPrepAp = null;
    target.cacWifiPrepApBtn = null;
    target.cacWifiPrepBtnCancel = null;

    wpsButton.setOnClickListener(null);
    wpsButton = null;
    apButton.setOnClickListener(null);
    apButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
