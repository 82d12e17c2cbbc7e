/*
 * Binds the views of an inflated layout to fields of V2ModuleChangingDevicePasswordActivity
 * through Butter Knife and sends taps on two of those views to the activity's onClick. The
 * constructor looks up each view by id under source, writes it into the activity, and keeps its
 * own references to the two clickable views. unbind reverses both steps. Build one instance per
 * inflated layout, on the UI thread, and call unbind at most once; after that the activity's view
 * fields are null.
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
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class V2ModuleChangingDevicePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private V2ModuleChangingDevicePasswordActivity target;

  /**
   * Kept here as well as in the activity so unbind can still detach the button's listener after it
   * has nulled the activity's field.
   */
  private View v2DevChgPwdBtnView;

  private View v2DevChgPwdFindPwdTvView;

  @UiThread
  public V2ModuleChangingDevicePasswordActivity_ViewBinding(
      final V2ModuleChangingDevicePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws, naming the quoted field, if the id is absent from source or the
    // view is not of the given class. A layout missing any of these views therefore fails while
    // binding instead of with a NullPointerException later.
    target.v2ChgPwdDes1Tv = Utils.findRequiredViewAsType(source, R.id.v2_chg_pwd_des1_tv, "field 'v2ChgPwdDes1Tv'", TextView.class);
    target.v2EevChgPwdGrpNmLabTv = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_grpnm_lab_tv, "field 'v2EevChgPwdGrpNmLabTv'", TextView.class);
    target.v2EevChgPwdGrpNmTv = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_grpnm_tv, "field 'v2EevChgPwdGrpNmTv'", TextView.class);
    target.v2DevChgPwdModelLabTv = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_model_lab_tv, "field 'v2DevChgPwdModelLabTv'", TextView.class);
    target.v2DevChgPwdModelTv = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_model_tv, "field 'v2DevChgPwdModelTv'", TextView.class);
    target.v2DevChgPwdOldPWD = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_old_pwd, "field 'v2DevChgPwdOldPWD'", TextView.class);
    target.v2DevChgPwdOldPwdEt = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_old_pwd_et, "field 'v2DevChgPwdOldPwdEt'", DeleteIconEditText.class);
    target.v2DevChgPwdNewPwd = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_new_pwd, "field 'v2DevChgPwdNewPwd'", TextView.class);
    target.v2DevChgPwdNewPwdEt = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_new_pwd_et, "field 'v2DevChgPwdNewPwdEt'", DeleteIconEditText.class);
    target.v2DevChgPwdNewPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_new_pwd_again_et, "field 'v2DevChgPwdNewPwdAgainEt'", DeleteIconEditText.class);
    // Looked up untyped first so the same View object can be cast into the field and also given
    // the listener. The cast below throws if the view is not an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.v2_dev_chg_pwd_btn, "field 'v2DevChgPwdBtn' and method 'onClick'");
    target.v2DevChgPwdBtn = Utils.castView(view, R.id.v2_dev_chg_pwd_btn, "field 'v2DevChgPwdBtn'", AutoSizeTextView.class);
    v2DevChgPwdBtnView = view;
    // Both clickable views call the same target.onClick, so the activity must tell them apart by
    // the view it receives. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v2_dev_chg_pwd_find_pwd_tv, "field 'v2DevChgPwdFindPwdTv' and method 'onClick'");
    target.v2DevChgPwdFindPwdTv = Utils.castView(view, R.id.v2_dev_chg_pwd_find_pwd_tv, "field 'v2DevChgPwdFindPwdTv'", TextView.class);
    v2DevChgPwdFindPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v2DevChgPwdScroll = Utils.findRequiredViewAsType(source, R.id.v2_dev_chg_pwd_scroll, "field 'v2DevChgPwdScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleChangingDevicePasswordActivity target = this.target;
    // target is read and then cleared before anything else, so unbind runs only once. A second
    // call finds null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ChgPwdDes1Tv = null;
    target.v2EevChgPwdGrpNmLabTv = null;
    target.v2EevChgPwdGrpNmTv = null;
    target.v2DevChgPwdModelLabTv = null;
    target.v2DevChgPwdModelTv = null;
    target.v2DevChgPwdOldPWD = null;
    target.v2DevChgPwdOldPwdEt = null;
    target.v2DevChgPwdNewPwd = null;
    target.v2DevChgPwdNewPwdEt = null;
    target.v2DevChgPwdNewPwdAgainEt = null;
    target.v2DevChgPwdBtn = null;
    target.v2DevChgPwdFindPwdTv = null;
    target.v2DevChgPwdScroll = null;

    // The anonymous listeners hold the final target parameter. Removing them stops these views
    // from keeping the activity reachable after unbind.
    v2DevChgPwdBtnView.setOnClickListener(null);
    v2DevChgPwdBtnView = null;
    v2DevChgPwdFindPwdTvView.setOnClickListener(null);
    v2DevChgPwdFindPwdTvView = null;
  }
}
