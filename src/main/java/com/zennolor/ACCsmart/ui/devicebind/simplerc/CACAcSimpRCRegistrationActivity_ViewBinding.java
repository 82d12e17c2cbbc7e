/*
 * Connects the registration screen's three views to its annotated fields and sends clicks on both
 * buttons to the activity's onClick. The constructor looks each view up by id in source, checks
 * its type, assigns it to target and attaches a debouncing listener to each button. unbind nulls
 * the fields and detaches both listeners, and may be called only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCRegistrationActivity_ViewBinding implements Unbinder {
  private CACAcSimpRCRegistrationActivity target;

  /**
   * The button views are kept apart from the typed fields so their listeners can still be removed
   * after unbind nulls those fields.
   */
  private View startBtnView;

  private View cancelBtnView;

  @UiThread
  public CACAcSimpRCRegistrationActivity_ViewBinding(final CACAcSimpRCRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing or the view has the wrong type, so a
    // layout mismatch fails when the binding is created.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.simp_rc_reg_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.simp_rc_reg_start_btn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.simp_rc_reg_start_btn, "field 'mStartBtn'", AutoSizeTextView.class);
    startBtnView = view;
    // Ignores a repeat click that arrives before the previous one is handled, then passes the
    // clicked view to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.simp_rc_reg_cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.simp_rc_reg_cancel_btn, "field 'mCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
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
    CACAcSimpRCRegistrationActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mStartBtn = null;
    target.mCancelBtn = null;

    // Removing the listeners drops the references the anonymous classes hold to the activity.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
