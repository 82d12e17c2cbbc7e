/*
 * Connects the device-replacement activity's text fields, scroll container and start button to
 * views under a root view, and passes start-button taps to the activity's onClick. Each lookup in
 * the constructor throws if its ID is absent under source or the view is not of the field's type,
 * so the layout has to contain every one of these IDs. unbind reverses the binding once: it clears
 * the target, nulls each field it set and detaches the listener from the start button.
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

public class V2ModuleReplaceDeviceActivity_ViewBinding implements Unbinder {
  private V2ModuleReplaceDeviceActivity target;

  /**
   * Holds the start button so its listener can still be removed after unbind has nulled
   * target.builtinExchangeStartBtn.
   */
  private View exchangeStartBtnView;

  @UiThread
  public V2ModuleReplaceDeviceActivity_ViewBinding(final V2ModuleReplaceDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // If any lookup below fails, the constructor throws and no binding object exists to unbind, so
    // fields already assigned stay set on the activity.
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_home_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_home_name_tv, "field 'mDeviceNameTv'", TextView.class);
    target.mModelTitleTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_model_tv, "field 'mModelTitleTv'", TextView.class);
    target.mModelTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_model_name_tv, "field 'mModelTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_des_tv, "field 'mContentTv'", TextView.class);
    target.mStep1TitleTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_des_1_tv, "field 'mStep1TitleTv'", TextView.class);
    target.mStep1ContentTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_des_1_content_tv, "field 'mStep1ContentTv'", TextView.class);
    target.mStep2TitleTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_des_2_tv, "field 'mStep2TitleTv'", TextView.class);
    target.mStep2ContentTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_des_2_content_tv, "field 'mStep2ContentTv'", TextView.class);
    target.mBottomContentTv = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_bottom_tv, "field 'mBottomContentTv'", TextView.class);
    target.v2ExchangeScroll = Utils.findRequiredViewAsType(source, R.id.v2_device_exchange_air_scroll, "field 'v2ExchangeScroll'", NestedScrollView.class);
    // The description string names both the field and the click method, so a missing view is
    // reported for both uses.
    view = Utils.findRequiredView(source, R.id.builtin_exchange_start_btn, "field 'builtinExchangeStartBtn' and method 'onClick'");
    target.builtinExchangeStartBtn = Utils.castView(view, R.id.builtin_exchange_start_btn, "field 'builtinExchangeStartBtn'", AutoSizeTextView.class);
    exchangeStartBtnView = view;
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
    V2ModuleReplaceDeviceActivity target = this.target;
    // Guards against a second unbind: the target is cleared right after this check, so the next
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeTitleTv = null;
    target.mDeviceNameTv = null;
    target.mModelTitleTv = null;
    target.mModelTv = null;
    target.mContentTv = null;
    target.mStep1TitleTv = null;
    target.mStep1ContentTv = null;
    target.mStep2TitleTv = null;
    target.mStep2ContentTv = null;
    target.mBottomContentTv = null;
    target.v2ExchangeScroll = null;
    target.builtinExchangeStartBtn = null;

    exchangeStartBtnView.setOnClickListener(null);
    exchangeStartBtnView = null;
  }
}
