/*
 * Binds the Wifi confirmation instruction screen: two text views and two buttons go into activity
 * fields, and both buttons forward taps to the same onClick on the activity. Each button is kept
 * in its own binder field so that unbind can detach both listeners after nulling the activity
 * fields. unbind runs once and finishes with the base binding's unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAcWifiConfirmationInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAcWifiConfirmationInstructionActivity activity;

  /**
   * Both button fields are needed because unbind must detach each listener separately. Clearing
   * only one would leave the other button still calling the activity.
   */
  private View blinkOnButton;
  private View blinkOffButton;

  @UiThread
  public BuiltInWiredAcWifiConfirmationInstructionActivity_ViewBinding(
      BuiltInWiredAcWifiConfirmationInstructionActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.builtinWiredWifiConfirmInstructionContent = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_confirm_instruction_content, "field 'builtinWiredWifiConfirmInstructionContent'", AutoSizeTextView.class);
    activity.builtinWiredWifiConfirmInstructionStep = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_confirm_instruction_step, "field 'builtinWiredWifiConfirmInstructionStep'", AutoSizeTextView.class);
    // Using locals instead of reassigning view keeps the layout root available for the second
    // button lookup below.
    View blinkOnView = Utils.findRequiredView(view, R.id.bt_builtin_wired_wifi_confirm_instruct_on_blink, "field 'btBuiltinWiredWifiConfirmInstructOnBlink' and method 'onClick'");
    activity.btBuiltinWiredWifiConfirmInstructOnBlink = Utils.castView(blinkOnView, R.id.bt_builtin_wired_wifi_confirm_instruct_on_blink, "field 'btBuiltinWiredWifiConfirmInstructOnBlink'", AutoSizeTextView.class);
    blinkOnButton = blinkOnView;
    blinkOnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call this same method with the clicked view, so any choice between the two
        // buttons has to be made from that view.
        activity.onClick(v);
      }
    });
    View blinkOffView = Utils.findRequiredView(view, R.id.bt_builtin_wired_wifi_confirm_instruct_off, "field 'btBuiltinWiredWifiConfirmInstructOff' and method 'onClick'");
    activity.btBuiltinWiredWifiConfirmInstructOff = Utils.castView(blinkOffView, R.id.bt_builtin_wired_wifi_confirm_instruct_off, "field 'btBuiltinWiredWifiConfirmInstructOff'", AutoSizeTextView.class);
    blinkOffButton = blinkOffView;
    blinkOffView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredAcWifiConfirmationInstructionActivity activity = this.activity;
    // A second call throws here, because the first call set this.activity to null just below.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.builtinWiredWifiConfirmInstructionContent = null;
    activity.builtinWiredWifiConfirmInstructionStep = null;
    activity.btBuiltinWiredWifiConfirmInstructOnBlink = null;
    activity.btBuiltinWiredWifiConfirmInstructOff = null;

    blinkOnButton.setOnClickListener(null);
    blinkOnButton = null;
    blinkOffButton.setOnClickListener(null);
    blinkOffButton = null;

    super.unbind();
  }
}
