/*
 * Connects the registration instruction activity to one content text and start and cancel buttons,
 * both forwarded to target.onClick. Lookups fail at once if an id is missing or has the wrong
 * type. unbind may run once and releases the base bindings last.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalRegistrationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalRegistrationActivity target;

  /**
   * Kept so the start button's listener can be removed in unbind.
   */
  private View viewStartBtn;

  private View viewCancelBtn;

  @UiThread
  public GlobalRegistrationActivity_ViewBinding(final GlobalRegistrationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException, naming mContent, if the id is missing or not a TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.global_instruction_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_instruction_start_btn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.global_instruction_start_btn, "field 'mStartBtn'", AutoSizeTextView.class);
    viewStartBtn = view;
    // Debounced, so a fast second tap on either button is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_instruction_cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.global_instruction_cancel_btn, "field 'mCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalRegistrationActivity target = this.target;
    // A repeated unbind throws instead of releasing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mStartBtn = null;
    target.mCancelBtn = null;

    // Each listener captures target, so it is detached before the view reference is dropped.
    viewStartBtn.setOnClickListener(null);
    viewStartBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    super.unbind();
  }
}
