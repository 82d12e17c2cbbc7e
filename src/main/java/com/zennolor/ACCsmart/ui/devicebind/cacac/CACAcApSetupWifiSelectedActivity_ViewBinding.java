/*
 * Puts the ListView for choosing a Wi-Fi network into the activity's field when built from the
 * activity and its root view. unbind undoes this, and it can run only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CACAcApSetupWifiSelectedActivity_ViewBinding implements Unbinder {
  private CACAcApSetupWifiSelectedActivity target;

  @UiThread
  public CACAcApSetupWifiSelectedActivity_ViewBinding(CACAcApSetupWifiSelectedActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that quotes the given field description if the
    // layout has no view with this id or the view is not a ListView.
    target.mGuidanceChooseWifiLv = Utils.findRequiredViewAsType(source, R.id.guidance_choose_wifi_lv, "field 'mGuidanceChooseWifiLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcApSetupWifiSelectedActivity target = this.target;
    // The target is cleared before the field is nulled, so a second unbind throws here and does
    // not run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceChooseWifiLv = null;
  }
}
