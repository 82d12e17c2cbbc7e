/*
 * Binds the second Wifi mode setting screen: content and step text views, a next button and a
 * press view go into activity fields. Only the next button gets a click listener, which forwards
 * to the activity's onClick. unbind reverses this once and finishes with the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAcWifiModeSetting2Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAcWifiModeSetting2Activity activity;

  private View nextButton;

  @UiThread
  public BuiltInWiredAcWifiModeSetting2Activity_ViewBinding(
      BuiltInWiredAcWifiModeSetting2Activity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.builtinWiredWifiModeSetting2Content = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_mode_setting_2_content, "field 'builtinWiredWifiModeSetting2Content'", AutoSizeTextView.class);
    activity.builtinWiredWifiModeSetting2Step = Utils.findRequiredViewAsType(view, R.id.builtin_wired_wifi_mode_setting_2_step, "field 'builtinWiredWifiModeSetting2Step'", AutoSizeTextView.class);
    // A separate local keeps view pointing at the layout root for the press-view lookup after the
    // listener setup.
    View nextView = Utils.findRequiredView(view, R.id.bt_builtin_wired_wifi_mode_setting_2_next, "field 'btBuiltinWiredWifiModeSetting2Next' and method 'onClick'");
    activity.btBuiltinWiredWifiModeSetting2Next = Utils.castView(nextView, R.id.bt_builtin_wired_wifi_mode_setting_2_next, "field 'btBuiltinWiredWifiModeSetting2Next'", AutoSizeTextView.class);
    nextButton = nextView;
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // This view is stored as a field only, and this binding attaches no listener to it.
    activity.btBuiltinWiredWifiModeSetting2Press = Utils.findRequiredViewAsType(view, R.id.bt_builtin_wired_wifi_mode_setting_2_press, "field 'btBuiltinWiredWifiModeSetting2Press'", AutoSizeTextView.class);
  }

  @Override
  public void unbind() {
    BuiltInWiredAcWifiModeSetting2Activity activity = this.activity;
    // A second unbind throws here, because the first call nulled this.activity before clearing
    // anything else.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.builtinWiredWifiModeSetting2Content = null;
    activity.builtinWiredWifiModeSetting2Step = null;
    activity.btBuiltinWiredWifiModeSetting2Next = null;
    activity.btBuiltinWiredWifiModeSetting2Press = null;

    nextButton.setOnClickListener(null);
    nextButton = null;

    // Runs last, after this screen's fields and listener have been cleared.
    super.unbind();
  }
}
