/*
 * Binds six views of a layout into V2ModuleModelNumberInputActivity and routes taps on the button
 * bound to mNextBtn to the activity's onClick. Construct on the UI thread with the inflated root.
 * Every listed id must exist and have the stated class. unbind may be called only once. It nulls
 * the activity's fields and then removes the button's listener through this class's own reference.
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
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;

public class V2ModuleModelNumberInputActivity_ViewBinding implements Unbinder {
  private V2ModuleModelNumberInputActivity target;

  /**
   * Duplicate of the button reference that survives unbind's nulling of mNextBtn, so the listener
   * can still be detached.
   */
  private View nextBtnView;

  @UiThread
  public V2ModuleModelNumberInputActivity_ViewBinding(
      final V2ModuleModelNumberInputActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws, naming the quoted field, when the id is missing under source or
    // the view is not of the given class.
    target.inputModelStepProgressView = Utils.findRequiredViewAsType(source, R.id.v2_bind_builtin_input_model_progress, "field 'inputModelStepProgressView'", V2StepProgressView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.v2_bind_builtin_input_model_content, "field 'mContentTv'", TextView.class);
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.v2_bind_builtin_input_model_dev_name, "field 'mDevNameTv'", TextView.class);
    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.v2_bind_builtin_input_model_tv_title, "field 'mLabelTv'", TextView.class);
    target.mModelNumberEt = Utils.findRequiredViewAsType(source, R.id.v2_bind_builtin_input_model_et, "field 'mModelNumberEt'", DeleteIconEditText.class);
    // Fetched untyped so the same object can be cast into mNextBtn and also given the listener.
    // The cast throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.v2_bind_builtin_input_model_bt, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.v2_bind_builtin_input_model_bt, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener drops rapid repeat taps on the button.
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
    V2ModuleModelNumberInputActivity target = this.target;
    // target is read and cleared before the views are touched, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputModelStepProgressView = null;
    target.mContentTv = null;
    target.mDevNameTv = null;
    target.mLabelTv = null;
    target.mModelNumberEt = null;
    target.mNextBtn = null;

    // The listener holds the activity, so removing it stops the button from keeping the activity
    // reachable.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
