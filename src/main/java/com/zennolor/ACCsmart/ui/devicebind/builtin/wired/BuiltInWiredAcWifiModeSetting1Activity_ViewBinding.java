/*
 * Binds the first Wifi mode setting screen: a content view and four step views go into activity
 * fields, and the next button forwards taps to the activity's onClick. unbind clears those six
 * fields and the listener once, then hands over to the base binding's unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAcWifiModeSetting1Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAcWifiModeSetting1Activity activity;

  /**
   * The binder owns this reference to the next button because unbind nulls the activity's field
   * before it detaches the listener.
   */
  private View nextButton;

  @UiThread
  public BuiltInWiredAcWifiModeSetting1Activity_ViewBinding(
      BuiltInWiredAcWifiModeSetting1Activity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // All five text lookups search the layout root and throw with the quoted field name if an id
    // is missing. They must come before the reassignment of view below.
    activity.builtinWiredWifiModeSetting1Content = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_mode_setting_1_content, "field 'builtinWiredWifiModeSetting1Content'", AutoSizeTextView.class);
    activity.builtinWiredWifiModeSetting1Step1 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_mode_setting_1_step_1, "field 'builtinWiredWifiModeSetting1Step1'", AutoSizeTextView.class);
    activity.builtinWiredWifiModeSetting1Step2 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_mode_setting_1_step_2, "field 'builtinWiredWifiModeSetting1Step2'", AutoSizeTextView.class);
    activity.builtinWiredWifiModeSetting1Step3 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_mode_setting_1_step_3, "field 'builtinWiredWifiModeSetting1Step3'", AutoSizeTextView.class);
    activity.builtinWiredWifiModeSetting1Step4 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_mode_setting_1_step_4, "field 'builtinWiredWifiModeSetting1Step4'", AutoSizeTextView.class);
    // From here on, view is the button and no longer the layout root.
    view = Utils.findRequiredView(view, R.id.bt_builtin_wired_wifi_mode_setting_1_next, "field 'btBuiltinWiredWifiModeSetting1Next' and method 'onClick'");
    activity.btBuiltinWiredWifiModeSetting1Next = Utils.castView(view, R.id.bt_builtin_wired_wifi_mode_setting_1_next, "field 'btBuiltinWiredWifiModeSetting1Next'", AutoSizeTextView.class);
    nextButton = view;
    // The listener is debounced, so a tap that comes right after an accepted one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredAcWifiModeSetting1Activity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.builtinWiredWifiModeSetting1Content = null;
    activity.builtinWiredWifiModeSetting1Step1 = null;
    activity.builtinWiredWifiModeSetting1Step2 = null;
    activity.builtinWiredWifiModeSetting1Step3 = null;
    activity.builtinWiredWifiModeSetting1Step4 = null;
    activity.btBuiltinWiredWifiModeSetting1Next = null;

    // The listener holds the activity. Without this line it would outlive the binding and still
    // deliver taps after the fields are nulled.
    nextButton.setOnClickListener(null);
    nextButton = null;

    super.unbind();
  }
}
