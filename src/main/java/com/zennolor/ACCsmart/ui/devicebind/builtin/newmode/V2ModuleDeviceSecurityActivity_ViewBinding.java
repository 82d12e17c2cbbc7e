/*
 * Binds six views of a layout into V2ModuleDeviceSecurityActivity and sends taps on one button to
 * the activity's onClick. The constructor must run on the UI thread with the inflated root, and
 * every id must be present. unbind may be called once. It nulls all six fields and then detaches
 * the button's listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class V2ModuleDeviceSecurityActivity_ViewBinding implements Unbinder {
  private V2ModuleDeviceSecurityActivity target;

  /**
   * The button is also kept here because unbind nulls the activity's copy before it removes the
   * listener.
   */
  private View v2DevPwdSetBtnView;

  @UiThread
  public V2ModuleDeviceSecurityActivity_ViewBinding(final V2ModuleDeviceSecurityActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not of the stated class, throws an exception that names the
    // quoted field.
    target.v2ChgPwdSetDesTv = Utils.findRequiredViewAsType(source, R.id.v2_chg_pwd_set_des_tv, "field 'v2ChgPwdSetDesTv'", TextView.class);
    target.v2ChgPwdSetDesTv1 = Utils.findRequiredViewAsType(source, R.id.v2_chg_pwd_set_des_tv1, "field 'v2ChgPwdSetDesTv1'", TextView.class);
    target.v2ChgPwdSetPwdLab = Utils.findRequiredViewAsType(source, R.id.v2_chg_pwd_set_pwd_lab, "field 'v2ChgPwdSetPwdLab'", TextView.class);
    target.v2ChgPwdSetPwd = Utils.findRequiredViewAsType(source, R.id.v2_chg_pwd_set_pwd, "field 'v2ChgPwdSetPwd'", DeleteIconEditText.class);
    // The cast to Button happens before the listener is set, so a wrong view type fails without
    // leaving a listener attached.
    view = Utils.findRequiredView(source, R.id.v2_dev_pwd_set_btn, "field 'v2DevPwdSetBtn' and method 'onClick'");
    target.v2DevPwdSetBtn = Utils.castView(view, R.id.v2_dev_pwd_set_btn, "field 'v2DevPwdSetBtn'", Button.class);
    v2DevPwdSetBtnView = view;
    // Rapid repeat taps are dropped by the debouncing listener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v2DevPwdSetScroll = Utils.findRequiredViewAsType(source, R.id.v2_dev_pwd_set_scroll, "field 'v2DevPwdSetScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleDeviceSecurityActivity target = this.target;
    // The null check makes unbind one-shot. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ChgPwdSetDesTv = null;
    target.v2ChgPwdSetDesTv1 = null;
    target.v2ChgPwdSetPwdLab = null;
    target.v2ChgPwdSetPwd = null;
    target.v2DevPwdSetBtn = null;
    target.v2DevPwdSetScroll = null;

    // The anonymous listener captures the activity, so clearing it releases that reference from
    // the view.
    v2DevPwdSetBtnView.setOnClickListener(null);
    v2DevPwdSetBtnView = null;
  }
}
