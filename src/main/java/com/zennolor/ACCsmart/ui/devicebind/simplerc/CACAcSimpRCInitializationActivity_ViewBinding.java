/*
 * Connects the initialization screen's views to its annotated fields and sends the next button's
 * clicks to its onClick. The constructor looks up each view by id inside source, checks its type
 * and assigns it to the matching field on target. unbind reverses this by nulling those fields and
 * detaching the click listener. It must be called at most once, and after it the activity's view
 * fields are null and the next button no longer reacts.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * Keeps the activity and the next button view so that unbind can later clear the fields and remove
 * the listener from that exact view.
 */
public class CACAcSimpRCInitializationActivity_ViewBinding implements Unbinder {
  private CACAcSimpRCInitializationActivity target;

  private View nextBtnView;

  @UiThread
  public CACAcSimpRCInitializationActivity_ViewBinding(final CACAcSimpRCInitializationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing from the layout
    // or the view has a different type. A layout edit that drops or retypes one of these views
    // therefore fails at bind time, not later with a null field.
    target.cacInitIntroduce = Utils.findRequiredViewAsType(source, R.id.cac_init_introduce, "field 'cacInitIntroduce'", TextView.class);
    target.cacInitStep1 = Utils.findRequiredViewAsType(source, R.id.cac_init_step_1, "field 'cacInitStep1'", TextView.class);
    target.cacInitStep1Img = Utils.findRequiredViewAsType(source, R.id.cac_init_step1_img, "field 'cacInitStep1Img'", ImageView.class);
    target.cacInitStep2 = Utils.findRequiredViewAsType(source, R.id.cac_init_step_2, "field 'cacInitStep2'", TextView.class);
    target.cacInitStep3 = Utils.findRequiredViewAsType(source, R.id.cac_init_step_3, "field 'cacInitStep3'", TextView.class);
    target.cacInitStep4 = Utils.findRequiredViewAsType(source, R.id.cac_init_step_4, "field 'cacInitStep4'", TextView.class);
    target.cacInitStep5 = Utils.findRequiredViewAsType(source, R.id.cac_init_step_5, "field 'cacInitStep5'", TextView.class);
    target.cacInitStep6 = Utils.findRequiredViewAsType(source, R.id.cac_init_step_6, "field 'cacInitStep6'", TextView.class);
    target.cacInitStep7 = Utils.findRequiredViewAsType(source, R.id.cac_init_step_7, "field 'cacInitStep7'", TextView.class);
    // The button is found once and then cast separately, so the same View object becomes both the
    // typed field and the holder of the click listener kept in nextBtnView.
    view = Utils.findRequiredView(source, R.id.cac_simp_rc_init_next_btn, "field 'cacSimpRcInitNextBtn' and method 'onClick'");
    target.cacSimpRcInitNextBtn = Utils.castView(view, R.id.cac_simp_rc_init_next_btn, "field 'cacSimpRcInitNextBtn'", AutoSizeTextView.class);
    nextBtnView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, then passes the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcSimpRCInitializationActivity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacInitIntroduce = null;
    target.cacInitStep1 = null;
    target.cacInitStep1Img = null;
    target.cacInitStep2 = null;
    target.cacInitStep3 = null;
    target.cacInitStep4 = null;
    target.cacInitStep5 = null;
    target.cacInitStep6 = null;
    target.cacInitStep7 = null;
    target.cacSimpRcInitNextBtn = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured through the final target parameter.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
