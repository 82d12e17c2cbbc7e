/*
 * Binds the first status confirmation screen's four step text views and its next button to
 * activity fields, and routes next-button taps to the activity's onClick. unbind reverses this
 * once: it nulls the fields, detaches the listener from the button and then calls the base
 * binding's unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAcStatusConfirmation1Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAcStatusConfirmation1Activity activity;

  /**
   * unbind needs this to detach the listener after the activity's own reference to the same button
   * has been nulled.
   */
  private View nextButton;

  @UiThread
  public BuiltInWiredAcStatusConfirmation1Activity_ViewBinding(
      BuiltInWiredAcStatusConfirmation1Activity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.builtinWiredStatuesConfirmation1Step1 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_statues_confirmation_1_step_1, "field 'builtinWiredStatuesConfirmation1Step1'", AutoSizeTextView.class);
    activity.builtinWiredStatuesConfirmation1Step2 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_statues_confirmation_1_step_2, "field 'builtinWiredStatuesConfirmation1Step2'", AutoSizeTextView.class);
    activity.builtinWiredStatuesConfirmation1Step3 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_statues_confirmation_1_step_3, "field 'builtinWiredStatuesConfirmation1Step3'", AutoSizeTextView.class);
    activity.builtinWiredStatuesConfirmation1Step4 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_statues_confirmation_1_step_4, "field 'builtinWiredStatuesConfirmation1Step4'", AutoSizeTextView.class);
    // The view parameter is reused for the button, which is why the four root lookups above must
    // come before this reassignment.
    view = Utils.findRequiredView(view, R.id.bt_builtin_wired_statues_confirmation_1_next, "field 'btBuiltinWiredStatuesConfirmation1Next' and method 'onClick'");
    activity.btBuiltinWiredStatuesConfirmation1Next = Utils.castView(view, R.id.bt_builtin_wired_statues_confirmation_1_next, "field 'btBuiltinWiredStatuesConfirmation1Next'", AutoSizeTextView.class);
    nextButton = view;
    // Taps reach onClick with the clicked view as the argument, and quick repeat taps are dropped
    // by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredAcStatusConfirmation1Activity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the binder's reference first makes any later unbind call throw at the check above
    // rather than clear the fields twice.
    this.activity = null;

    activity.builtinWiredStatuesConfirmation1Step1 = null;
    activity.builtinWiredStatuesConfirmation1Step2 = null;
    activity.builtinWiredStatuesConfirmation1Step3 = null;
    activity.builtinWiredStatuesConfirmation1Step4 = null;
    activity.btBuiltinWiredStatuesConfirmation1Next = null;

    nextButton.setOnClickListener(null);
    nextButton = null;

    super.unbind();
  }
}
