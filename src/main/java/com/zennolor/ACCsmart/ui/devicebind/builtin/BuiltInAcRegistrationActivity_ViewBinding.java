/*
 * Connects the registration activity's content text and its start and cancel buttons to its
 * fields. Both buttons call the activity's onClick through debouncing listeners. unbind nulls the
 * fields and detaches the listeners, and it may run only once. Missing ids or wrong view classes
 * make the lookups throw an IllegalStateException that names the field.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcRegistrationActivity_ViewBinding implements Unbinder {
  private BuiltInAcRegistrationActivity target;

  /**
   * Kept so unbind can detach the start button's listener after the activity's field is nulled.
   */
  private View startBtnView;

  /**
   * Same role as startBtnView, for the cancel button.
   */
  private View cancelBtnView;

  @UiThread
  public BuiltInAcRegistrationActivity_ViewBinding(final BuiltInAcRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.builtin_reg_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.builtin_reg_start_btn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.builtin_reg_start_btn, "field 'mStartBtn'", AutoSizeTextView.class);
    startBtnView = view;
    // The debouncing listener forwards one tap and ignores taps until it is re-enabled on a later
    // main-thread message. The activity's switch then tells start from cancel by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_reg_cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.builtin_reg_cancel_btn, "field 'mCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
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
    BuiltInAcRegistrationActivity target = this.target;
    // A null target means unbind already ran. Nulling it next makes any further call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mStartBtn = null;
    target.mCancelBtn = null;

    // Detaching the listeners releases the activity they capture.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
