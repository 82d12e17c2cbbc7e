/*
 * Binds the views of a model-number input screen onto its activity's fields and wires its next
 * button to the activity's onClick. The constructor looks up each view by id in the source view
 * and assigns it. unbind reverses this by nulling those fields and detaching the click listener.
 * The binder holds the target and the button view between the two calls, so unbind may run only
 * once for each construction.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class BuiltInV2ModuleInputModelNoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released, which unbind treats as an error.
   */
  private BuiltInV2ModuleInputModelNoActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's button field is nulled.
   */
  private View nextBtnView;

  @UiThread
  public BuiltInV2ModuleInputModelNoActivity_ViewBinding(
      final BuiltInV2ModuleInputModelNoActivity target, View source) {
    this.target = target;

    View view;
    target.builtinInputModelStepProgressView = Utils.findRequiredViewAsType(source, R.id.BUILTIN_INPUT_MODEL_STEP_PROGRESS_VIEW, "field 'builtinInputModelStepProgressView'", BuiltInV2StepProgressView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.CONTENT_TV, "field 'mContentTv'", TextView.class);
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.DEV_NAME_TV, "field 'mDevNameTv'", TextView.class);
    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.LABEL_TV, "field 'mLabelTv'", TextView.class);
    target.mModelNumberEt = Utils.findRequiredViewAsType(source, R.id.MODEL_NUMBER_ET, "field 'mModelNumberEt'", DeleteIconEditText.class);
    // Found as a plain View first because the same view is both cast into mNextBtn and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.REGISTER_INFO_NEXT_BTN, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.REGISTER_INFO_NEXT_BTN, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onClick once.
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
    BuiltInV2ModuleInputModelNoActivity target = this.target;
    // A second call stops here, before it can reach the already released nextBtnView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinInputModelStepProgressView = null;
    target.mContentTv = null;
    target.mDevNameTv = null;
    target.mLabelTv = null;
    target.mModelNumberEt = null;
    target.mNextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
