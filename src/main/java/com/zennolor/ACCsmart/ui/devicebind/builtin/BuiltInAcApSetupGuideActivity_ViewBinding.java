/*
 * Binds the access-point setup guide screen's text views, its content area and its next button to
 * BuiltInAcApSetupGuideActivity. The constructor fills the activity's fields from source and sends
 * next-button clicks to the activity's onClick. unbind nulls every field it set and removes the
 * button listener before delegating to the base binding. The fields stay valid only between
 * construction and unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class BuiltInAcApSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcApSetupGuideActivity target;

  /**
   * Kept only for unbind, which needs the button even after the activity's own field has been
   * cleared.
   */
  private View nextButtonView;

  @UiThread
  public BuiltInAcApSetupGuideActivity_ViewBinding(final BuiltInAcApSetupGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another class raises
    // IllegalStateException naming the field. The lookups are independent, so their order does not
    // matter.
    target.builtinApGuidePrepareWifi = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_prepare_wifi, "field 'builtinApGuidePrepareWifi'", TextView.class);
    target.builtinApGuideContent = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_content, "field 'builtinApGuideContent'", TextView.class);
    target.builtinApGuideStep1 = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_step_1, "field 'builtinApGuideStep1'", TextView.class);
    target.builtinApGuideStep2 = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_step_2, "field 'builtinApGuideStep2'", TextView.class);
    target.builtinApGuideStep3 = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_step_3, "field 'builtinApGuideStep3'", TextView.class);
    target.builtinApGuideStep4 = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_step_4, "field 'builtinApGuideStep4'", TextView.class);
    target.builtinApGuideContinueAp = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_continue_ap, "field 'builtinApGuideContinueAp'", TextView.class);
    target.builtinApGuideReferManual = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_refer_manual, "field 'builtinApGuideReferManual'", TextView.class);
    // The single view serves as both the builtinApGuideBtnNext field and the click source, which
    // is why the error description mentions both the field and the method.
    view = Utils.findRequiredView(source, R.id.builtin_ap_guide_btn_next, "field 'builtinApGuideBtnNext' and method 'onClick'");
    target.builtinApGuideBtnNext = Utils.castView(view, R.id.builtin_ap_guide_btn_next, "field 'builtinApGuideBtnNext'", Button.class);
    nextButtonView = view;
    // Clicks within one main-thread frame are collapsed by the debouncing listener. The activity's
    // onClick receives the button view itself, so it can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound after the button, but since the lookups are independent its position in the sequence
    // has no effect.
    target.builtinApGuideContentArea = Utils.findRequiredViewAsType(source, R.id.builtin_ap_guide_content_area, "field 'builtinApGuideContentArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuiltInAcApSetupGuideActivity target = this.target;
    // Guards against double unbinding. Once target is cleared, later calls throw instead of
    // nulling fields on a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinApGuidePrepareWifi = null;
    target.builtinApGuideContent = null;
    target.builtinApGuideStep1 = null;
    target.builtinApGuideStep2 = null;
    target.builtinApGuideStep3 = null;
    target.builtinApGuideStep4 = null;
    target.builtinApGuideContinueAp = null;
    target.builtinApGuideReferManual = null;
    target.builtinApGuideBtnNext = null;
    target.builtinApGuideContentArea = null;

    // Removes the captured-activity listener before the reference is dropped. Skipping this would
    // leave the view able to call onClick on an unbound activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    // The base binding clears its own fields after this subclass has finished.
    super.unbind();
  }
}
