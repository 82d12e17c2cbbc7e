/*
 * Connects GuidanceWifiActivity's three fields to views found under the given root, and routes
 * both buttons through ButterKnife's debouncing listener to the activity's single onClick. Each
 * lookup is required, so a layout missing one of the ids makes construction fail. unbind clears
 * the fields and listeners and drops the target. A second call to unbind throws
 * IllegalStateException.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GuidanceWifiActivity_ViewBinding implements Unbinder {
  private GuidanceWifiActivity target;

  /**
   * Holds the raw button view so unbind can remove its listener after the target's field has been
   * nulled.
   */
  private View viewGuidanceWifiBtnNext;

  private View viewGuidanceWifiBtnCancel;

  @UiThread
  public GuidanceWifiActivity_ViewBinding(final GuidanceWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mGuidanceWifiText = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_text, "field 'mGuidanceWifiText'", TextView.class);
    // One lookup serves both the field and the click method; the description string names both in
    // any lookup failure message.
    view = Utils.findRequiredView(source, R.id.guidance_wifi_btn_next, "field 'mGuidanceWifiBtnNext' and method 'onClick'");
    target.mGuidanceWifiBtnNext = Utils.castView(view, R.id.guidance_wifi_btn_next, "field 'mGuidanceWifiBtnNext'", AutoSizeTextView.class);
    viewGuidanceWifiBtnNext = view;
    // The debouncing listener suppresses rapid repeat clicks before onClick's own lockAction check
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidance_wifi_btn_cancel, "field 'mGuidanceWifiBtnCancel' and method 'onClick'");
    target.mGuidanceWifiBtnCancel = Utils.castView(view, R.id.guidance_wifi_btn_cancel, "field 'mGuidanceWifiBtnCancel'", Button.class);
    viewGuidanceWifiBtnCancel = view;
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
    GuidanceWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat call hits the check above and throws.
    this.target = null;

    target.mGuidanceWifiText = null;
    target.mGuidanceWifiBtnNext = null;
    target.mGuidanceWifiBtnCancel = null;

    // Listener removal goes through the stored views, not the activity fields, which are already
    // null at this point.
    viewGuidanceWifiBtnNext.setOnClickListener(null);
    viewGuidanceWifiBtnNext = null;
    viewGuidanceWifiBtnCancel.setOnClickListener(null);
    viewGuidanceWifiBtnCancel = null;
  }
}
