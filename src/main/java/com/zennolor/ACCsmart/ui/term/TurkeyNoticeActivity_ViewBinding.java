/*
 * Connects TurkeyNoticeActivity's annotated fields and its click method to the views of the Turkey
 * layout, in ButterKnife's Unbinder pattern. The constructor finds each required view by id and
 * assigns it to the activity. Both buttons get a DebouncingOnClickListener that filters rapid
 * repeated clicks and forwards to click. unbind detaches the listeners and clears the fields, and
 * it can run once.
 */
package com.zennolor.ACCsmart.ui.term;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class TurkeyNoticeActivity_ViewBinding implements Unbinder {
  private TurkeyNoticeActivity target;

  /**
   * Kept so unbind can detach the listener from the cancel button.
   */
  private View cancelView;

  private View agreeView;

  @UiThread
  public TurkeyNoticeActivity_ViewBinding(final TurkeyNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Only the text view and two buttons are bound, because this activity has no terms heading.
    target.mService = Utils.findRequiredViewAsType(source, R.id.turkey_text_service, "field 'mService'", TextView.class);
    // findRequiredView fails with this description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.turkey_btn_cancel, "field 'mBtnCancel' and method 'click'");
    target.mBtnCancel = Utils.castView(view, R.id.turkey_btn_cancel, "field 'mBtnCancel'", AutoSizeTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.turkey_btn_agree, "field 'mBtnAgree' and method 'click'");
    target.mBtnAgree = Utils.castView(view, R.id.turkey_btn_agree, "field 'mBtnAgree'", AutoSizeTextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TurkeyNoticeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mService = null;
    target.mBtnCancel = null;
    target.mBtnAgree = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
