/*
 * Connects BuiltInAdapterExchangeActivity's fields to views found in its layout and sends taps on
 * its cancel and start buttons to the activity's onClick, adding to what
 * GuidanceBaseActivity_ViewBinding binds. The constructor fills every field at once; unbind
 * reverses each assignment and listener, then defers to the parent. Both buttons share one
 * onClick, so the activity has to tell them apart by the View it receives.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAdapterExchangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private BuiltInAdapterExchangeActivity target;

  /**
   * Kept only so unbind can take the listener off this view.
   */
  private View cancelBtnView;

  private View startBtnView;

  @UiThread
  public BuiltInAdapterExchangeActivity_ViewBinding(final BuiltInAdapterExchangeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view has another type.
    target.builtinExchangeCurrentGrpNm = Utils.findRequiredViewAsType(source, 2131296873, "field 'builtinExchangeCurrentGrpNm'", TextView.class);
    target.builtinExchangeCurrentDevNm = Utils.findRequiredViewAsType(source, 2131296872, "field 'builtinExchangeCurrentDevNm'", TextView.class);
    target.builtinExchangeModel = Utils.findRequiredViewAsType(source, 2131296874, "field 'builtinExchangeModel'", TextView.class);
    target.builtinExchangeModelId = Utils.findRequiredViewAsType(source, 2131296875, "field 'builtinExchangeModelId'", TextView.class);
    target.builtinExchangeContent = Utils.findRequiredViewAsType(source, 2131296871, "field 'builtinExchangeContent'", TextView.class);
    view = Utils.findRequiredView(source, 2131296870, "field 'builtinExchangeCancelBtn' and method 'onClick'");
    target.builtinExchangeCancelBtn = Utils.castView(view, 2131296870, "field 'builtinExchangeCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
    // The debouncing listener ignores a click arriving before it re-enables on the next
    // main-thread pass, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296876, "field 'builtinExchangeStartBtn' and method 'onClick'");
    target.builtinExchangeStartBtn = Utils.castView(view, 2131296876, "field 'builtinExchangeStartBtn'", AutoSizeTextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInAdapterExchangeActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinExchangeCurrentGrpNm = null;
    target.builtinExchangeCurrentDevNm = null;
    target.builtinExchangeModel = null;
    target.builtinExchangeModelId = null;
    target.builtinExchangeContent = null;
    target.builtinExchangeCancelBtn = null;
    target.builtinExchangeStartBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;

    super.unbind();
  }
}
