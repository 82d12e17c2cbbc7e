/*
 * Assigns a NewUIAddCAMSDialog's view pager and its two indicator images from the inflated layout,
 * and clears them again in unbind; no listeners are attached, so only the dialog fields are
 * tracked.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class NewUIAddCAMSDialog_ViewBinding implements Unbinder {
  private NewUIAddCAMSDialog target;

  @UiThread
  public NewUIAddCAMSDialog_ViewBinding(NewUIAddCAMSDialog target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.firstIndicator = Utils.findRequiredViewAsType(source, R.id.first_indicator, "field 'firstIndicator'", ImageView.class);
    target.secondIndicator = Utils.findRequiredViewAsType(source, R.id.second_indicator, "field 'secondIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUIAddCAMSDialog target = this.target;
    // Guards against a second unbind: the first call nulls target, so a repeat throws here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.firstIndicator = null;
    target.secondIndicator = null;
  }
}
