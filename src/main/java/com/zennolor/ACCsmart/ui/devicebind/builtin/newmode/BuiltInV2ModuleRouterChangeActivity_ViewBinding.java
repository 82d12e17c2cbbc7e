/*
 * ButterKnife binding that assigns the router-change screen's views to the activity's fields and
 * routes clicks on btn_start to its onClick; unbind nulls those fields, detaches the listener and
 * throws if run twice.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInV2ModuleRouterChangeActivity_ViewBinding implements Unbinder {
  private BuiltInV2ModuleRouterChangeActivity target;

  /**
   * Kept so unbind can remove the click listener, whose anonymous class holds the activity through
   * the captured target.
   */
  private View startButtonView;

  /**
   * A missing id or a view of the wrong class makes these lookups throw, and the quoted field name
   * appears in that message.
   */
  @UiThread
  public BuiltInV2ModuleRouterChangeActivity_ViewBinding(
      final BuiltInV2ModuleRouterChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupNameTv'", TextView.class);
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDeviceNameTv'", TextView.class);
    target.mModelTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'mModelTitleTv'", TextView.class);
    target.mModelTv = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mModelTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    // Looked up as a plain View so one reference serves the cast field, startButtonView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.btn_start, "field 'mStartBtn'", AutoSizeTextView.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.builtinV2RouterChangeScroll = Utils.findRequiredViewAsType(source, R.id.builtin_v2_router_change_scroll, "field 'builtinV2RouterChangeScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleRouterChangeActivity target = this.target;
    // target is nulled on the next line, so this check turns a second unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupNameTv = null;
    target.mDeviceNameTv = null;
    target.mModelTitleTv = null;
    target.mModelTv = null;
    target.mContentTv = null;
    target.mStartBtn = null;
    target.builtinV2RouterChangeScroll = null;

    // Detaching the listener releases the activity reference held through the captured target.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
