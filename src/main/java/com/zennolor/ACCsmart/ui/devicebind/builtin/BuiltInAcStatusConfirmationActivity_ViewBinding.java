/*
 * Binds the step texts, top area and next button of BuiltInAcStatusConfirmationActivity, and
 * routes next-button clicks to the activity's onClick. The parent binding runs first on the same
 * target and root, then this class looks up its own views and attaches a debouncing listener.
 * unbind nulls the activity fields, detaches the listener through the kept button reference and
 * ends by unbinding the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class BuiltInAcStatusConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcStatusConfirmationActivity target;

  /**
   * Holds the next button apart from the activity field, so unbind can still remove its listener
   * after that field has been set to null.
   */
  private View nextButtonView;

  @UiThread
  public BuiltInAcStatusConfirmationActivity_ViewBinding(final BuiltInAcStatusConfirmationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinStatusConfirmContent = Utils.findRequiredViewAsType(source, 2131296933, "field 'builtinStatusConfirmContent'", TextView.class);
    target.builtinStatusConfirmStep1 = Utils.findRequiredViewAsType(source, 2131296935, "field 'builtinStatusConfirmStep1'", TextView.class);
    target.builtinStatusConfirmStep2 = Utils.findRequiredViewAsType(source, 2131296936, "field 'builtinStatusConfirmStep2'", TextView.class);
    target.builtinStatusConfirmStep3 = Utils.findRequiredViewAsType(source, 2131296937, "field 'builtinStatusConfirmStep3'", TextView.class);
    target.builtinStatusConfirmStep4 = Utils.findRequiredViewAsType(source, 2131296938, "field 'builtinStatusConfirmStep4'", TextView.class);
    target.builtinStatusReferManual = Utils.findRequiredViewAsType(source, 2131296941, "field 'builtinStatusReferManual'", TextView.class);
    // The button is found as a plain View first, so the same object can both take the listener and
    // be cast to Button for the field.
    view = Utils.findRequiredView(source, 2131296932, "field 'builtinStatusConfirmBtnNext' and method 'onClick'");
    target.builtinStatusConfirmBtnNext = Utils.castView(view, 2131296932, "field 'builtinStatusConfirmBtnNext'", Button.class);
    nextButtonView = view;
    // Butter Knife's debouncing listener drops a click that arrives before a main-thread post
    // re-enables clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.builtinStatusConfirmTopArea = Utils.findRequiredViewAsType(source, 2131296939, "field 'builtinStatusConfirmTopArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuiltInAcStatusConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinStatusConfirmContent = null;
    target.builtinStatusConfirmStep1 = null;
    target.builtinStatusConfirmStep2 = null;
    target.builtinStatusConfirmStep3 = null;
    target.builtinStatusConfirmStep4 = null;
    target.builtinStatusReferManual = null;
    target.builtinStatusConfirmBtnNext = null;
    target.builtinStatusConfirmTopArea = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
