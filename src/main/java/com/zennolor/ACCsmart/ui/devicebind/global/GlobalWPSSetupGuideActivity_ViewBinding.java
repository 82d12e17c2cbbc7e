/*
 * Attaches the WPS setup guide's intro text and image, its three numbered step texts with images
 * for the first two steps, and its next and cancel buttons to the activity. The base binding is
 * set up first. Each view is then looked up by id and checked against the expected class, and each
 * button gets a debounced listener that forwards to the activity's shared onClick. The two button
 * views are kept here because unbind nulls the activity's fields before it removes the listeners.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class GlobalWPSSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the binding is already
   * released.
   */
  private GlobalWPSSetupGuideActivity target;

  private View btnNextView;

  private View btnCancelView;

  @UiThread
  public GlobalWPSSetupGuideActivity_ViewBinding(final GlobalWPSSetupGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.globalWpsGuideContent = Utils.findRequiredViewAsType(source, R.id.global_wps_guide_content, "field 'globalWpsGuideContent'", TextView.class);
    // Image views are checked as ImageView; any other widget type at this id makes construction
    // throw IllegalStateException naming the field.
    target.globalWpsGuideContentImg = Utils.findRequiredViewAsType(source, R.id.global_wps_guide_content_img, "field 'globalWpsGuideContentImg'", ImageView.class);
    target.globalWpsGuideStep1 = Utils.findRequiredViewAsType(source, R.id.global_wps_guide_step1, "field 'globalWpsGuideStep1'", TextView.class);
    target.globalWpsGuideStep1Img = Utils.findRequiredViewAsType(source, R.id.global_wps_guide_step1_img, "field 'globalWpsGuideStep1Img'", ImageView.class);
    target.globalWpsGuideStep2 = Utils.findRequiredViewAsType(source, R.id.global_wps_guide_step2, "field 'globalWpsGuideStep2'", TextView.class);
    target.globalWpsGuideStep2Img = Utils.findRequiredViewAsType(source, R.id.global_wps_guide_step2_img, "field 'globalWpsGuideStep2Img'", ImageView.class);
    // The third step has no image lookup, so the layout needs no image view for this step.
    target.globalWpsGuideStep3 = Utils.findRequiredViewAsType(source, R.id.global_wps_guide_step3, "field 'globalWpsGuideStep3'", TextView.class);
    // The message names both the field and the click method, so a missing button id points at both
    // uses.
    view = Utils.findRequiredView(source, R.id.global_wps_guide_btn_next, "field 'globalWpsGuideBtnNext' and method 'onClick'");
    target.globalWpsGuideBtnNext = Utils.castView(view, R.id.global_wps_guide_btn_next, "field 'globalWpsGuideBtnNext'", Button.class);
    btnNextView = view;
    // Both buttons forward to the same onClick; the activity must switch on the view's id, and the
    // debouncer suppresses a second tap that arrives while the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wps_guide_btn_cancel, "field 'globalWpsGuideBtnCancel' and method 'onClick'");
    target.globalWpsGuideBtnCancel = Utils.castView(view, R.id.global_wps_guide_btn_cancel, "field 'globalWpsGuideBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalWPSSetupGuideActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalWpsGuideContent = null;
    target.globalWpsGuideContentImg = null;
    target.globalWpsGuideStep1 = null;
    target.globalWpsGuideStep1Img = null;
    target.globalWpsGuideStep2 = null;
    target.globalWpsGuideStep2Img = null;
    target.globalWpsGuideStep3 = null;
    target.globalWpsGuideBtnNext = null;
    target.globalWpsGuideBtnCancel = null;

    // Detaching the listeners ends the only link from these views back to the activity created in
    // this class.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // Called after this class's own cleanup, mirroring the constructor's order.
    super.unbind();
  }
}
