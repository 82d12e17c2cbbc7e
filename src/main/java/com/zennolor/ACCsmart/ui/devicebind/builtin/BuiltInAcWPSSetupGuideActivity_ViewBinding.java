/*
 * Binds the three step texts, the manual hint, the content area and the next button of
 * BuiltInAcWPSSetupGuideActivity after the parent binding has run. Next-button clicks go through a
 * debouncing listener to the activity's onClick. unbind reverses this in order: activity fields
 * first, then the listener, then the parent.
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

public class BuiltInAcWPSSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcWPSSetupGuideActivity target;

  private View nextButtonView;

  @UiThread
  public BuiltInAcWPSSetupGuideActivity_ViewBinding(final BuiltInAcWPSSetupGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinWpsGuideContent = Utils.findRequiredViewAsType(source, 2131297339, "field 'builtinWpsGuideContent'", TextView.class);
    target.builtinWpsGuideStep1 = Utils.findRequiredViewAsType(source, 2131297342, "field 'builtinWpsGuideStep1'", TextView.class);
    target.builtinWpsGuideStep2 = Utils.findRequiredViewAsType(source, 2131297343, "field 'builtinWpsGuideStep2'", TextView.class);
    target.builtinWpsGuideStep3 = Utils.findRequiredViewAsType(source, 2131297344, "field 'builtinWpsGuideStep3'", TextView.class);
    target.builtinWpsGuideReferManual = Utils.findRequiredViewAsType(source, 2131297341, "field 'builtinWpsGuideReferManual'", TextView.class);
    view = Utils.findRequiredView(source, 2131297338, "field 'builtinWpsGuideBtnNext' and method 'onClick'");
    target.builtinWpsGuideBtnNext = Utils.castView(view, 2131297338, "field 'builtinWpsGuideBtnNext'", Button.class);
    nextButtonView = view;
    // The listener captures the final target parameter, not the field. It therefore still reaches
    // the activity after unbind sets this.target to null, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view is bound after the button, but the order of lookups does not change the result,
    // since each lookup searches from the same source view.
    target.builtinWpsGuideContentArea = Utils.findRequiredViewAsType(source, 2131297340, "field 'builtinWpsGuideContentArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuiltInAcWPSSetupGuideActivity target = this.target;
    // Clearing this.target before anything else makes any later unbind call fail at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWpsGuideContent = null;
    target.builtinWpsGuideStep1 = null;
    target.builtinWpsGuideStep2 = null;
    target.builtinWpsGuideStep3 = null;
    target.builtinWpsGuideReferManual = null;
    target.builtinWpsGuideBtnNext = null;
    target.builtinWpsGuideContentArea = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
