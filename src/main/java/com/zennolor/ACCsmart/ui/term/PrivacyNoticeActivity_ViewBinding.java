/*
 * Connects PrivacyNoticeActivity's annotated fields and click handler to the views in its layout,
 * in ButterKnife's Unbinder pattern. The constructor looks up each required view by id and stores
 * it in the activity's field. Both buttons get a DebouncingOnClickListener that filters rapid
 * repeated clicks and forwards to onClick. unbind undoes all of this, and it can run once.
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

public class PrivacyNoticeActivity_ViewBinding implements Unbinder {
  private PrivacyNoticeActivity target;

  /**
   * Kept so unbind can detach the listener from the cancel button.
   */
  private View cancelView;

  private View agreeView;

  @UiThread
  public PrivacyNoticeActivity_ViewBinding(final PrivacyNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mTerms = Utils.findRequiredViewAsType(source, R.id.text_terms, "field 'mTerms'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.text_service, "field 'mService'", TextView.class);
    // findRequiredView fails with this description when the id is missing from the layout, so
    // binding needs both buttons present.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", AutoSizeTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree' and method 'onClick'");
    target.mBtnAgree = Utils.castView(view, R.id.btn_agree, "field 'mBtnAgree'", AutoSizeTextView.class);
    agreeView = view;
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
    PrivacyNoticeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity's fields are nulled after this, so its views can no longer be reached through
    // them.
    this.target = null;

    target.mTerms = null;
    target.mService = null;
    target.mBtnCancel = null;
    target.mBtnAgree = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
