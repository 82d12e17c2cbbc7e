/*
 * Binds the header shared by the guidance screens: its layout, back image, title and menu image
 * are looked up by id and stored on the activity's fields, with no click listeners attached.
 * Subclass binders call this constructor first and this unbind last, and @CallSuper asks
 * overriding unbinds to make that call.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GuidanceBaseActivity_ViewBinding implements Unbinder {
  private GuidanceBaseActivity target;

  @UiThread
  public GuidanceBaseActivity_ViewBinding(GuidanceBaseActivity target, View source) {
    this.target = target;

    target.base_header_layout = Utils.findRequiredViewAsType(source, R.id.base_header_layout, "field 'base_header_layout'", RelativeLayout.class);
    target.mBaseHeaderBackImg = Utils.findRequiredViewAsType(source, R.id.layout_base_header_back_img, "field 'mBaseHeaderBackImg'", ImageView.class);
    target.mBaseHeaderTitle = Utils.findRequiredViewAsType(source, R.id.layout_base_header_title, "field 'mBaseHeaderTitle'", AutoSizeTextView.class);
    target.mBaseHeaderMenu = Utils.findRequiredViewAsType(source, R.id.layout_base_header_menu, "field 'mBaseHeaderMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceBaseActivity target = this.target;
    // Once target has been cleared, any further call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_header_layout = null;
    target.mBaseHeaderBackImg = null;
    target.mBaseHeaderTitle = null;
    target.mBaseHeaderMenu = null;
  }
}
