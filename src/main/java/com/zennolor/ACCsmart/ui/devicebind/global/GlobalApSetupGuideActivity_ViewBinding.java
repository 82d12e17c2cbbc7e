/*
 * Binds the views of the AP setup guide screen to GlobalApSetupGuideActivity. These are an intro
 * text and image, four step texts with images for the first three, and next and cancel buttons.
 * The base GuidanceBaseActivity binding runs first. Each view is then looked up by id and cast to
 * its type. Clicks on either button are debounced and forwarded to the activity's onClick. unbind
 * nulls every field and listener and then lets the base class clear its own fields.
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

public class GlobalApSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalApSetupGuideActivity target;

  /**
   * Held, like cancelBtnView, so unbind can detach the click listener from this view.
   */
  private View nextBtnView;

  private View cancelBtnView;

  @UiThread
  public GlobalApSetupGuideActivity_ViewBinding(final GlobalApSetupGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout or the view is not of the stated
    // type.
    target.globalApGuideContent = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_content, "field 'globalApGuideContent'", TextView.class);
    target.globalApGuideContentImg = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_content_img, "field 'globalApGuideContentImg'", ImageView.class);
    target.globalApGuideStep1 = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_step1, "field 'globalApGuideStep1'", TextView.class);
    target.globalApGuideStep1Img = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_step1_img, "field 'globalApGuideStep1Img'", ImageView.class);
    target.globalApGuideStep2 = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_step2, "field 'globalApGuideStep2'", TextView.class);
    target.globalApGuideStep2Img = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_step2_img, "field 'globalApGuideStep2Img'", ImageView.class);
    target.globalApGuideStep3 = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_step3, "field 'globalApGuideStep3'", TextView.class);
    target.globalApGuideStep3Img = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_step3_img, "field 'globalApGuideStep3Img'", ImageView.class);
    // Step 4 has a text view only; no image is bound for it.
    target.globalApGuideStep4 = Utils.findRequiredViewAsType(source, R.id.global_ap_guide_step4, "field 'globalApGuideStep4'", TextView.class);
    // The description names both the field and onClick, because this view is both assigned and
    // wired.
    view = Utils.findRequiredView(source, R.id.global_ap_guide_btn_next, "field 'globalApGuideBtnNext' and method 'onClick'");
    target.globalApGuideBtnNext = Utils.castView(view, R.id.global_ap_guide_btn_next, "field 'globalApGuideBtnNext'", Button.class);
    nextBtnView = view;
    // The debouncing listener drops extra clicks until the main thread re-enables it, then calls
    // onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_ap_guide_btn_cancel, "field 'globalApGuideBtnCancel' and method 'onClick'");
    target.globalApGuideBtnCancel = Utils.castView(view, R.id.global_ap_guide_btn_cancel, "field 'globalApGuideBtnCancel'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalApSetupGuideActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalApGuideContent = null;
    target.globalApGuideContentImg = null;
    target.globalApGuideStep1 = null;
    target.globalApGuideStep1Img = null;
    target.globalApGuideStep2 = null;
    target.globalApGuideStep2Img = null;
    target.globalApGuideStep3 = null;
    target.globalApGuideStep3Img = null;
    target.globalApGuideStep4 = null;
    target.globalApGuideBtnNext = null;
    target.globalApGuideBtnCancel = null;

    // Detaching the listeners drops each button's reference to the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    // The base binding is cleared after this class's own fields.
    super.unbind();
  }
}
