/*
 * Wires the wifi-confirmation activity to its layout. The constructor looks up each bound view by
 * id in source, stores it in the matching activity field, and gives the next and cancel buttons
 * listeners that forward to the activity's onClick. unbind clears every field and listener and may
 * run only once; a second call throws.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCWifiConfirmationInstructionActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null state is what makes a repeated unbind fail.
   */
  private CACAcSimpRCWifiConfirmationInstructionActivity target;

  /**
   * The button views are kept apart from the activity fields because unbind nulls those fields
   * first and still needs these views to detach their listeners.
   */
  private View nextButton;

  private View cancelButton;

  @UiThread
  public CACAcSimpRCWifiConfirmationInstructionActivity_ViewBinding(
      final CACAcSimpRCWifiConfirmationInstructionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // from the layout or the view has another type. A broken layout therefore fails here at bind
    // time.
    target.cacWifiConfirmIntroduce = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_intrdc, "field 'cacWifiConfirmIntroduce'", TextView.class);
    target.cacWifiConfirmStep1 = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_step_1, "field 'cacWifiConfirmStep1'", TextView.class);
    target.cacWifiConfirmStep1Img = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_step_1_img, "field 'cacWifiConfirmStep1Img'", ImageView.class);
    target.cacWifiConfirmStep2 = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_step_2, "field 'cacWifiConfirmStep2'", TextView.class);
    target.cacWifiConfirmStep3 = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_step_3, "field 'cacWifiConfirmStep3'", TextView.class);
    target.cacWifiConfirmStep4 = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_step_4, "field 'cacWifiConfirmStep4'", TextView.class);
    target.cacWifiConfirmStep5 = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_step_5, "field 'cacWifiConfirmStep5'", TextView.class);
    // The description names both the field and onClick, so a missing view reports every binding it
    // breaks. castView then checks that the view is an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.cac_wifi_conf_next, "field 'cacWifiConfirmNextBtn' and method 'onClick'");
    target.cacWifiConfirmNextBtn = Utils.castView(view, R.id.cac_wifi_conf_next, "field 'cacWifiConfirmNextBtn'", AutoSizeTextView.class);
    nextButton = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. A click that gets through reaches onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_wifi_conf_cancel, "field 'cacWifiConfirmCancelBtn' and method 'onClick'");
    target.cacWifiConfirmCancelBtn = Utils.castView(view, R.id.cac_wifi_conf_cancel, "field 'cacWifiConfirmCancelBtn'", AutoSizeTextView.class);
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.builtinWifiConfirmContent = Utils.findRequiredViewAsType(source, R.id.builtin_wifi_confirm_content, "field 'builtinWifiConfirmContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcSimpRCWifiConfirmationInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacWifiConfirmIntroduce = null;
    target.cacWifiConfirmStep1 = null;
    target.cacWifiConfirmStep1Img = null;
    target.cacWifiConfirmStep2 = null;
    target.cacWifiConfirmStep3 = null;
    target.cacWifiConfirmStep4 = null;
    target.cacWifiConfirmStep5 = null;
    target.cacWifiConfirmNextBtn = null;
    target.cacWifiConfirmCancelBtn = null;
    target.builtinWifiConfirmContent = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, which they
    // hold through the final target parameter.
    nextButton.setOnClickListener(null);
    nextButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
