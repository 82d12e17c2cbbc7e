/*
 * Connects BuiltInV2ModuleAdaptorRegisterActivity's annotated fields to the views in its layout
 * and sends register-button clicks to its onClick. The constructor looks up each view by id,
 * checks its type and assigns it to the target's field. unbind reverses this, and it can be called
 * only once.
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
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class BuiltInV2ModuleAdaptorRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private BuiltInV2ModuleAdaptorRegisterActivity target;

  /**
   * Keeps the register button so unbind can remove its click listener after the target's fields
   * have been cleared.
   */
  private View viewRegisterBtn;

  @UiThread
  public BuiltInV2ModuleAdaptorRegisterActivity_ViewBinding(
      final BuiltInV2ModuleAdaptorRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the layout has no view with this id or the view has a
    // different type, so the layout and field types must stay in step.
    target.builtinV2AdapterStepProgressView = Utils.findRequiredViewAsType(source, R.id.builtin_v2_adapter_step_progress_view, "field 'builtinV2AdapterStepProgressView'", BuiltInV2StepProgressView.class);
    target.mModelNumberTitleTv = Utils.findRequiredViewAsType(source, R.id.modelNumber_title_tv, "field 'mModelNumberTitleTv'", TextView.class);
    target.builtinV2AdapterTitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_adapter_title_tv, "field 'builtinV2AdapterTitleTv'", TextView.class);
    target.mModelNumberTv = Utils.findRequiredViewAsType(source, R.id.modelNumber_tv, "field 'mModelNumberTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mContentTv2 = Utils.findRequiredViewAsType(source, R.id.content_tv2, "field 'mContentTv2'", TextView.class);
    target.mPwdTitleTv = Utils.findRequiredViewAsType(source, R.id.pwd_title_tv, "field 'mPwdTitleTv'", TextView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", DeleteIconEditText.class);
    target.mReenterPwdTitleTv = Utils.findRequiredViewAsType(source, R.id.reenter_pwd_title_tv, "field 'mReenterPwdTitleTv'", TextView.class);
    target.mReenterPwdEt = Utils.findRequiredViewAsType(source, R.id.reenterPwd_et, "field 'mReenterPwdEt'", DeleteIconEditText.class);
    // The register button is looked up once and serves both as the mRegisterBtn field and as the
    // source of onClick.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", AutoSizeTextView.class);
    viewRegisterBtn = view;
    // DebouncingOnClickListener passes clicks through to target.onClick while ignoring rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.builtinV2AdapterScroll = Utils.findRequiredViewAsType(source, R.id.builtin_v2_adapter_scroll, "field 'builtinV2AdapterScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleAdaptorRegisterActivity target = this.target;
    // A second unbind throws IllegalStateException instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinV2AdapterStepProgressView = null;
    target.mModelNumberTitleTv = null;
    target.builtinV2AdapterTitleTv = null;
    target.mModelNumberTv = null;
    target.mContentTv = null;
    target.mContentTv2 = null;
    target.mPwdTitleTv = null;
    target.mPwdEt = null;
    target.mReenterPwdTitleTv = null;
    target.mReenterPwdEt = null;
    target.mRegisterBtn = null;
    target.builtinV2AdapterScroll = null;

    // The listener is removed so the button no longer holds a reference back to this binding or
    // the activity.
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
  }
}
