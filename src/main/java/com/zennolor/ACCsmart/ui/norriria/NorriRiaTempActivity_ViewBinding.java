/*
 * Looks up the views of the temperature-setting screen by id, stores them in
 * NorriRiaTempActivity's fields and sends taps on the confirm button to the activity's onClick.
 * The button view is kept in its own field so that unbind can detach the listener after it nulls
 * the activity's fields. A second unbind throws.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.TemperatureSettingView;
import com.zennolor.ACCsmart.ui.view.NorriRiaModeRecycler;

/**
 * Binds the views of NorriRiaTempActivity and routes the confirm button to its onClick.
 */
public class NorriRiaTempActivity_ViewBinding implements Unbinder {
  private NorriRiaTempActivity target;

  /**
   * Kept apart from the typed button field because unbind needs it to remove the click listener
   * once the activity's fields are cleared.
   */
  private View confirmButtonView;

  @UiThread
  public NorriRiaTempActivity_ViewBinding(NorriRiaTempActivity target, View source) {
    this.target = target;

    target.mGroup = Utils.findRequiredViewAsType(source, R.id.weekly_timer_temp_group, "field 'mGroup'", TextView.class);
    target.mDevice = Utils.findRequiredViewAsType(source, R.id.weekly_timer_temp_device, "field 'mDevice'", TextView.class);
    target.norriRiaModeSetting = Utils.findRequiredViewAsType(source, R.id.weekly_timer_mode_setting, "field 'norriRiaModeSetting'", NorriRiaModeRecycler.class);
    target.mTempSetView = Utils.findRequiredViewAsType(source, R.id.tempSetView, "field 'mTempSetView'", TemperatureSettingView.class);
    // Found once as a plain View and then cast to Button, so the same view instance backs both the
    // field and the listener.
    confirmButtonView = Utils.findRequiredView(source, R.id.weekly_timer_temp_confirm_button, "field 'mNorriRiaTempConfirmButton' and method 'onClick'");
    target.mNorriRiaTempConfirmButton = Utils.castView(confirmButtonView, R.id.weekly_timer_temp_confirm_button, "field 'mNorriRiaTempConfirmButton'", Button.class);
    // The debouncing listener ignores further clicks until it re-enables itself after handling
    // one, so a quick double tap reaches onClick once.
    confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.norriRiaModeIndicatorLeft = Utils.findRequiredViewAsType(source, R.id.weekly_timer_mode_indicator_left, "field 'norriRiaModeIndicatorLeft'", ImageView.class);
    target.norriRiaModeIndicatorRight = Utils.findRequiredViewAsType(source, R.id.weekly_timer_mode_indicator_right, "field 'norriRiaModeIndicatorRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorriRiaTempActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mDevice = null;
    target.norriRiaModeSetting = null;
    target.mTempSetView = null;
    target.mNorriRiaTempConfirmButton = null;
    target.norriRiaModeIndicatorLeft = null;
    target.norriRiaModeIndicatorRight = null;

    // Removing the listener drops its reference to the activity, after which the stored view is
    // released.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
