/*
 * Binds the A2W device setting screen's title, its device name label and edit field, and two zone
 * labels and edit fields into its activity. It stands alone as an Unbinder with no base binding
 * and no click listeners, so unbind only has to null the seven fields, once.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class A2WDeviceSettingActivity_ViewBinding implements Unbinder {
  private A2WDeviceSettingActivity target;

  /**
   * Every view is required; if any id is missing or has the wrong type, the constructor throws and
   * no later field is set.
   */
  @UiThread
  public A2WDeviceSettingActivity_ViewBinding(A2WDeviceSettingActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", AutoSizeTextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", AutoSizeTextView.class);
    target.mDeviceNameEt = Utils.findRequiredViewAsType(source, R.id.device_name_et, "field 'mDeviceNameEt'", DeleteIconEditText.class);
    target.mZone1TitleTv = Utils.findRequiredViewAsType(source, R.id.zone1_title, "field 'mZone1TitleTv'", AutoSizeTextView.class);
    target.mZone1NameEt = Utils.findRequiredViewAsType(source, R.id.zone1_name_et, "field 'mZone1NameEt'", DeleteIconEditText.class);
    target.mZone2TitleTv = Utils.findRequiredViewAsType(source, R.id.zone2_title, "field 'mZone2TitleTv'", AutoSizeTextView.class);
    target.mZone2NameEt = Utils.findRequiredViewAsType(source, R.id.zone2_name_et, "field 'mZone2NameEt'", DeleteIconEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A2WDeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDeviceName = null;
    target.mDeviceNameEt = null;
    target.mZone1TitleTv = null;
    target.mZone1NameEt = null;
    target.mZone2TitleTv = null;
    target.mZone2NameEt = null;
  }
}
