/*
 * Binds five views of a layout into V2ModuleOwnerLoginEndActivity and forwards taps on one of them
 * to the activity's onClick. The constructor must run on the UI thread with the inflated root, and
 * each id must be present with the stated class. unbind may run once. It nulls the five fields and
 * then detaches the listener through the reference kept in this class.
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

public class V2ModuleOwnerLoginEndActivity_ViewBinding implements Unbinder {
  private V2ModuleOwnerLoginEndActivity target;

  /**
   * Copy of the clickable view kept so its listener can be removed after the activity's field is
   * set to null.
   */
  private View nextBtView;

  @UiThread
  public V2ModuleOwnerLoginEndActivity_ViewBinding(final V2ModuleOwnerLoginEndActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view class throws, and the message names the quoted field.
    target.v2ModuleOwnerLoginEndProgress = Utils.findRequiredViewAsType(source, R.id.v2_module_owner_login_end_progress, "field 'v2ModuleOwnerLoginEndProgress'", V2StepProgressView.class);
    target.v2ModuleOwnerLoginEndStepContent = Utils.findRequiredViewAsType(source, R.id.v2_module_owner_login_end_step_content, "field 'v2ModuleOwnerLoginEndStepContent'", AutoSizeTextView.class);
    target.v2ModuleOwnerLoginCompleteLoginImg = Utils.findRequiredViewAsType(source, R.id.v2_module_owner_login_complete_login_img, "field 'v2ModuleOwnerLoginCompleteLoginImg'", ImageView.class);
    target.v2ModuleOwnerLoginEndContent = Utils.findRequiredViewAsType(source, R.id.v2_module_owner_login_end_content, "field 'v2ModuleOwnerLoginEndContent'", AutoSizeTextView.class);
    // The view is cast into the field as an AutoSizeTextView before the listener is attached, so a
    // type mismatch fails with no listener set.
    view = Utils.findRequiredView(source, R.id.v2_module_owner_login_end_next_bt, "field 'v2ModuleOwnerLoginEndNextBt' and method 'onClick'");
    target.v2ModuleOwnerLoginEndNextBt = Utils.castView(view, R.id.v2_module_owner_login_end_next_bt, "field 'v2ModuleOwnerLoginEndNextBt'", AutoSizeTextView.class);
    nextBtView = view;
    // Debounced, so rapid repeat taps do not reach onClick.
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
    V2ModuleOwnerLoginEndActivity target = this.target;
    // The null check turns a second unbind into an IllegalStateException rather than a repeat of
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleOwnerLoginEndProgress = null;
    target.v2ModuleOwnerLoginEndStepContent = null;
    target.v2ModuleOwnerLoginCompleteLoginImg = null;
    target.v2ModuleOwnerLoginEndContent = null;
    target.v2ModuleOwnerLoginEndNextBt = null;

    // The listener captures the activity, so it is removed to release that reference from the
    // view.
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
