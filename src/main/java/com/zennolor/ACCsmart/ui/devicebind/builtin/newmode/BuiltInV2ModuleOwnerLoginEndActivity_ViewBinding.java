/*
 * Binds the login-end screen's progress view, two text views and next button onto the activity's
 * fields, and routes the button's clicks to the activity's onClick. Each lookup throws an
 * exception naming the field if the id is missing from the layout or the view has the wrong type.
 * unbind nulls the same four fields and detaches the listener. It throws if called a second time.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

public class BuiltInV2ModuleOwnerLoginEndActivity_ViewBinding implements Unbinder {
  private BuiltInV2ModuleOwnerLoginEndActivity target;

  /**
   * Retained only so unbind can clear the listener on the button view.
   */
  private View nextBtView;

  @UiThread
  public BuiltInV2ModuleOwnerLoginEndActivity_ViewBinding(
      final BuiltInV2ModuleOwnerLoginEndActivity target, View source) {
    this.target = target;

    View view;
    target.builtinV2ModuleOwnerLoginEndProgress = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_PROGRESS, "field 'builtinV2ModuleOwnerLoginEndProgress'", BuiltInV2StepProgressView.class);
    target.builtinV2ModuleOwnerLoginEndStepContent = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_STEP_CONTENT, "field 'builtinV2ModuleOwnerLoginEndStepContent'", AutoSizeTextView.class);
    target.builtinV2ModuleOwnerLoginEndContent = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_CONTENT, "field 'builtinV2ModuleOwnerLoginEndContent'", AutoSizeTextView.class);
    // The button view is fetched once and used both for the field cast and for the listener.
    view = Utils.findRequiredView(source, R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_NEXT_BT, "field 'builtinV2ModuleOwnerLoginEndNextBt' and method 'onClick'");
    target.builtinV2ModuleOwnerLoginEndNextBt = Utils.castView(view, R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_NEXT_BT, "field 'builtinV2ModuleOwnerLoginEndNextBt'", AutoSizeTextView.class);
    nextBtView = view;
    // Repeat clicks in quick succession are suppressed before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleOwnerLoginEndActivity target = this.target;
    // A null target marks bindings already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinV2ModuleOwnerLoginEndProgress = null;
    target.builtinV2ModuleOwnerLoginEndStepContent = null;
    target.builtinV2ModuleOwnerLoginEndContent = null;
    target.builtinV2ModuleOwnerLoginEndNextBt = null;

    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
