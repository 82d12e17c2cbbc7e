/*
 * Binds two content texts and the next button of BuiltInAcWPSPreparationActivity after the parent
 * binding, and sends debounced next-button clicks to the activity's onClick. unbind clears the
 * fields and the listener, then unbinds the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class BuiltInAcWPSPreparationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcWPSPreparationActivity target;

  private View nextButtonView;

  @UiThread
  public BuiltInAcWPSPreparationActivity_ViewBinding(final BuiltInAcWPSPreparationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinWpsPrepContent = Utils.findRequiredViewAsType(source, 2131297347, "field 'builtinWpsPrepContent'", TextView.class);
    target.builtinWpsPrepContent2 = Utils.findRequiredViewAsType(source, 2131297348, "field 'builtinWpsPrepContent2'", TextView.class);
    // The message string names both the field and the onClick method, so a missing view reports
    // which binding needed it.
    view = Utils.findRequiredView(source, 2131297346, "field 'builtinWpsPrepBtnNext' and method 'onClick'");
    target.builtinWpsPrepBtnNext = Utils.castView(view, 2131297346, "field 'builtinWpsPrepBtnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInAcWPSPreparationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWpsPrepContent = null;
    target.builtinWpsPrepContent2 = null;
    target.builtinWpsPrepBtnNext = null;

    // Detaching the listener ends the button's hold on the anonymous listener, which keeps a
    // reference to the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
