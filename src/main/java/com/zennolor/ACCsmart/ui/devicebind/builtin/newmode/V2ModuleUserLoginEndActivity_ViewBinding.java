/*
 * Attaches the login-finished activity to its step progress bar, two text views, next button and
 * completion image found under a root view, and hands next-button taps to the activity's onClick.
 * unbind must be called at most once: it clears the stored target, nulls the five fields and
 * removes the button's listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;

public class V2ModuleUserLoginEndActivity_ViewBinding implements Unbinder {
  private V2ModuleUserLoginEndActivity target;

  /**
   * Keeps the next button so unbind can clear its listener after v2ModuleUserLoginNextBt has been
   * set to null.
   */
  private View nextBtnView;

  @UiThread
  public V2ModuleUserLoginEndActivity_ViewBinding(final V2ModuleUserLoginEndActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup here throws if the ID is missing under source or the view has another type, so
    // the layout must contain all five.
    target.v2ModuleUserLoginProgress = Utils.findRequiredViewAsType(source, R.id.v2_module_user_login_progress, "field 'v2ModuleUserLoginProgress'", V2StepProgressView.class);
    target.v2ModuleUserLoginStepContent = Utils.findRequiredViewAsType(source, R.id.v2_module_user_login_step_content, "field 'v2ModuleUserLoginStepContent'", AutoSizeTextView.class);
    target.v2ModuleUserLoginContent = Utils.findRequiredViewAsType(source, R.id.v2_module_user_login_content, "field 'v2ModuleUserLoginContent'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.v2_module_user_login_next_bt, "field 'v2ModuleUserLoginNextBt' and method 'onClick'");
    target.v2ModuleUserLoginNextBt = Utils.castView(view, R.id.v2_module_user_login_next_bt, "field 'v2ModuleUserLoginNextBt'", AutoSizeTextView.class);
    nextBtnView = view;
    // Debounced, so rapid repeat taps on next do not each reach onClick; the listener keeps the
    // activity reachable until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v2ModuleUserLoginCompleteLoginImg = Utils.findRequiredViewAsType(source, R.id.v2_module_user_login_complete_login_img, "field 'v2ModuleUserLoginCompleteLoginImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleUserLoginEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleUserLoginProgress = null;
    target.v2ModuleUserLoginStepContent = null;
    target.v2ModuleUserLoginContent = null;
    target.v2ModuleUserLoginNextBt = null;
    target.v2ModuleUserLoginCompleteLoginImg = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
