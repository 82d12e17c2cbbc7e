/*
 * Wires BuiltInAcApSetupWifiSSIDActivity to its layout. The constructor fills nine view fields
 * from source: two input fields, five text views and two buttons. Both buttons get listeners that
 * forward to the activity's onClick. unbind clears every field and listener, and can run once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class BuiltInAcApSetupWifiSSIDActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which makes a second unbind detectable.
   */
  private BuiltInAcApSetupWifiSSIDActivity target;

  /**
   * Kept so that unbind can detach the listener from the setting button.
   */
  private View settingButtonView;

  private View cancelButtonView;

  @UiThread
  public BuiltInAcApSetupWifiSSIDActivity_ViewBinding(
      final BuiltInAcApSetupWifiSSIDActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks that the id exists in source and has the stated type, and fails with a
    // message naming the field otherwise.
    target.mGuidanceWifiOtherText = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_text, "field 'mGuidanceWifiOtherText'", TextView.class);
    target.mGuidanceWifiOtherSsidTitle = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_ssid_title, "field 'mGuidanceWifiOtherSsidTitle'", TextView.class);
    target.mGuidanceWifiOtherSsidInput = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_ssid_input, "field 'mGuidanceWifiOtherSsidInput'", DeleteIconEditText.class);
    target.mGuidanceWifiOtherSecurityTitle = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_security_title, "field 'mGuidanceWifiOtherSecurityTitle'", TextView.class);
    target.mGuidanceWifiOtherSecurityType = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_security_type, "field 'mGuidanceWifiOtherSecurityType'", TextView.class);
    target.mGuidanceWifiOtherPwdTitle = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_pwd_title, "field 'mGuidanceWifiOtherPwdTitle'", TextView.class);
    target.mGuidanceWifiOtherPwdInput = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_pwd_input, "field 'mGuidanceWifiOtherPwdInput'", DeleteIconEditText.class);
    // The setting button is looked up as a plain View, cast into its field, and kept so the
    // listener can be attached and later removed.
    view = Utils.findRequiredView(source, R.id.guidance_wifi_other_btn_setting, "field 'mGuidanceWifiOtherBtnSetting' and method 'onClick'");
    target.mGuidanceWifiOtherBtnSetting = Utils.castView(view, R.id.guidance_wifi_other_btn_setting, "field 'mGuidanceWifiOtherBtnSetting'", Button.class);
    settingButtonView = view;
    // Repeat clicks are debounced before reaching onClick, which then applies app.lockAction as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel button follows the same path as the setting button and forwards to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.guidance_wifi_other_btn_cancel, "field 'mGuidanceWifiOtherBtnCancel' and method 'onClick'");
    target.mGuidanceWifiOtherBtnCancel = Utils.castView(view, R.id.guidance_wifi_other_btn_cancel, "field 'mGuidanceWifiOtherBtnCancel'", Button.class);
    cancelButtonView = view;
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
    BuiltInAcApSetupWifiSSIDActivity target = this.target;
    // Calling unbind after bindings are cleared throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbind.
    target.mGuidanceWifiOtherText = null;
    target.mGuidanceWifiOtherSsidTitle = null;
    target.mGuidanceWifiOtherSsidInput = null;
    target.mGuidanceWifiOtherSecurityTitle = null;
    target.mGuidanceWifiOtherSecurityType = null;
    target.mGuidanceWifiOtherPwdTitle = null;
    target.mGuidanceWifiOtherPwdInput = null;
    target.mGuidanceWifiOtherBtnSetting = null;
    target.mGuidanceWifiOtherBtnCancel = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
