/*
 * Binds the registration screen's content text and its start and cancel buttons to the activity's
 * fields. Each button gets a DebouncingOnClickListener that forwards taps to the activity's single
 * onClick, which branches on the view id. unbind nulls the fields, removes both listeners and
 * throws if called again.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcRegistrationActivity_ViewBinding implements Unbinder {
  private CACAcRegistrationActivity target;

  /**
   * Kept so unbind can clear this button's listener.
   */
  private View viewStartBtn;

  private View viewCancelBtn;

  @UiThread
  public CACAcRegistrationActivity_ViewBinding(final CACAcRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.cac_reg_content, "field 'mContent'", TextView.class);
    // The button is looked up as a View, cast for the field and kept uncast for the listener. A
    // layout whose view with this id is not an AutoSizeTextView fails at castView.
    view = Utils.findRequiredView(source, R.id.cac_reg_startBtn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.cac_reg_startBtn, "field 'mStartBtn'", AutoSizeTextView.class);
    viewStartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Reuses the local variable after viewStartBtn has taken the first view, so both references
    // stay distinct.
    view = Utils.findRequiredView(source, R.id.cac_reg_cancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cac_reg_cancelBtn, "field 'mCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcRegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a second unbind into an exception and stops it from failing
    // on null views later.
    this.target = null;

    target.mContent = null;
    target.mStartBtn = null;
    target.mCancelBtn = null;

    // Both listeners capture the activity, so removing them drops those references.
    viewStartBtn.setOnClickListener(null);
    viewStartBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
  }
}
