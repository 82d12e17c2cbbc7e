/*
 * Connects the activity's annotated fields to views in the inflated layout and routes clicks on
 * its two buttons to the activity's onClick. The constructor looks up each view by id, failing if
 * one is missing or of the wrong type, and remembers both button views. unbind later nulls every
 * field, detaches the button listeners and clears the target, so it can succeed only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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

public class CACAcApSetupWifiSSIDActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private CACAcApSetupWifiSSIDActivity target;

  /**
   * Button views are kept separately so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View settingButtonView;

  private View cancelButtonView;

  @UiThread
  public CACAcApSetupWifiSSIDActivity_ViewBinding(final CACAcApSetupWifiSSIDActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGuidanceWifiOtherText = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_text, "field 'mGuidanceWifiOtherText'", TextView.class);
    target.mGuidanceWifiOtherSsidTitle = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_ssid_title, "field 'mGuidanceWifiOtherSsidTitle'", TextView.class);
    target.mGuidanceWifiOtherSsidInput = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_ssid_input, "field 'mGuidanceWifiOtherSsidInput'", DeleteIconEditText.class);
    target.mGuidanceWifiOtherSecurityTitle = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_security_title, "field 'mGuidanceWifiOtherSecurityTitle'", TextView.class);
    target.mGuidanceWifiOtherSecurityType = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_security_type, "field 'mGuidanceWifiOtherSecurityType'", TextView.class);
    target.mGuidanceWifiOtherPwdTitle = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_pwd_title, "field 'mGuidanceWifiOtherPwdTitle'", TextView.class);
    target.mGuidanceWifiOtherPwdInput = Utils.findRequiredViewAsType(source, R.id.guidance_wifi_other_pwd_input, "field 'mGuidanceWifiOtherPwdInput'", DeleteIconEditText.class);
    // One lookup serves both the field and the listener: the view is found once, cast into the
    // Button field, then given a click listener.
    view = Utils.findRequiredView(source, R.id.guidance_wifi_other_btn_setting, "field 'mGuidanceWifiOtherBtnSetting' and method 'onClick'");
    target.mGuidanceWifiOtherBtnSetting = Utils.castView(view, R.id.guidance_wifi_other_btn_setting, "field 'mGuidanceWifiOtherBtnSetting'", Button.class);
    settingButtonView = view;
    // The debouncing listener forwards to the single onClick shared by both buttons, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidance_wifi_other_btn_cancel, "field 'mGuidanceWifiOtherBtnCancel' and method 'onClick'");
    target.mGuidanceWifiOtherBtnCancel = Utils.castView(view, R.id.guidance_wifi_other_btn_cancel, "field 'mGuidanceWifiOtherBtnCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcApSetupWifiSSIDActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceWifiOtherText = null;
    target.mGuidanceWifiOtherSsidTitle = null;
    target.mGuidanceWifiOtherSsidInput = null;
    target.mGuidanceWifiOtherSecurityTitle = null;
    target.mGuidanceWifiOtherSecurityType = null;
    target.mGuidanceWifiOtherPwdTitle = null;
    target.mGuidanceWifiOtherPwdInput = null;
    target.mGuidanceWifiOtherBtnSetting = null;
    target.mGuidanceWifiOtherBtnCancel = null;

    // Removing the listeners drops their captured references to the activity.
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
