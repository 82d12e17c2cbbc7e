/*
 * Binds GuidanceWifiChooseActivity's list view from the root view, failing if the layout lacks
 * that id, and clears the field on unbind. Other views the activity uses are not bound here.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GuidanceWifiChooseActivity_ViewBinding implements Unbinder {
  private GuidanceWifiChooseActivity target;

  @UiThread
  public GuidanceWifiChooseActivity_ViewBinding(GuidanceWifiChooseActivity target, View source) {
    this.target = target;

    target.mGuidanceChooseWifiLv = Utils.findRequiredViewAsType(source, R.id.guidance_choose_wifi_lv, "field 'mGuidanceChooseWifiLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceWifiChooseActivity target = this.target;
    // Only the first unbind call succeeds; this check makes any second call throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceChooseWifiLv = null;
  }
}
