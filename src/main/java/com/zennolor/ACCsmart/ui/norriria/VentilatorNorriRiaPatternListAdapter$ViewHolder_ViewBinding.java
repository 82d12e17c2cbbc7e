/*
 * Binds the four views of one schedule pattern row (number, time, mode image and fan speed) to the
 * pattern adapter's ViewHolder, and clears them on unbind. Each lookup throws if the row layout
 * lacks its id, and unbind throws if called twice because the first call nulls the target.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class VentilatorNorriRiaPatternListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VentilatorNorriRiaPatternListAdapter.ViewHolder target;

  @UiThread
  public VentilatorNorriRiaPatternListAdapter$ViewHolder_ViewBinding(
      VentilatorNorriRiaPatternListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'mNo'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    // The mode field is an ImageView, so the adapter sets a drawable on it rather than text.
    target.mMode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mMode'", ImageView.class);
    target.mFanSpeed = Utils.findRequiredViewAsType(source, R.id.fan_speed, "field 'mFanSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VentilatorNorriRiaPatternListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNo = null;
    target.mTime = null;
    target.mMode = null;
    target.mFanSpeed = null;
  }
}
