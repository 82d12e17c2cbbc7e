/*
 * Binds the reset link-status screen, which has three clickable status choices (off, on, flash)
 * that all feed one onClick on the activity. The constructor runs the base binding, then looks up
 * two texts, the three choices as AutoSizeTextView, and the top area. Each choice gets its own
 * debouncing listener, and its view is stored so unbind can detach it. unbind clears the six
 * activity fields, removes the three listeners and then calls the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GuidanceResetLinkStatusActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceResetLinkStatusActivity target;

  /**
   * One stored view per clickable choice; each is set in the constructor and nulled in unbind, so
   * the three must stay paired.
   */
  private View linkStatusBtnOffView;

  private View linkStatusBtnOnView;

  private View linkStatusBtnFlashView;

  @UiThread
  public GuidanceResetLinkStatusActivity_ViewBinding(final GuidanceResetLinkStatusActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.guidanceResetLinkStatusPrepareWifi = Utils.findRequiredViewAsType(source, R.id.guidance_reset_link_status_prepare_wifi, "field 'guidanceResetLinkStatusPrepareWifi'", TextView.class);
    target.mGuidanceResetLinkStatusText = Utils.findRequiredViewAsType(source, R.id.guidance_reset_link_status_text, "field 'mGuidanceResetLinkStatusText'", TextView.class);
    // All three listeners call the same target.onClick with the clicked view, so any distinction
    // between off, on and flash rests on that view.
    view = Utils.findRequiredView(source, R.id.guidance_reset_link_status_btn_off, "field 'mGuidanceResetLinkStatusBtnOff' and method 'onClick'");
    // The cast checks that the view is an AutoSizeTextView, not a Button; a layout with a
    // different type fails here with the field description.
    target.mGuidanceResetLinkStatusBtnOff = Utils.castView(view, R.id.guidance_reset_link_status_btn_off, "field 'mGuidanceResetLinkStatusBtnOff'", AutoSizeTextView.class);
    linkStatusBtnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidance_reset_link_status_btn_on, "field 'mGuidanceResetLinkStatusBtnOn' and method 'onClick'");
    target.mGuidanceResetLinkStatusBtnOn = Utils.castView(view, R.id.guidance_reset_link_status_btn_on, "field 'mGuidanceResetLinkStatusBtnOn'", AutoSizeTextView.class);
    linkStatusBtnOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidance_reset_link_status_btn_flash, "field 'mGuidanceResetLinkStatusBtnFlash' and method 'onClick'");
    target.mGuidanceResetLinkStatusBtnFlash = Utils.castView(view, R.id.guidance_reset_link_status_btn_flash, "field 'mGuidanceResetLinkStatusBtnFlash'", AutoSizeTextView.class);
    linkStatusBtnFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.guidanceResetLinkStatusTopArea = Utils.findRequiredViewAsType(source, R.id.guidance_reset_link_status_top_area, "field 'guidanceResetLinkStatusTopArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuidanceResetLinkStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.guidanceResetLinkStatusPrepareWifi = null;
    target.mGuidanceResetLinkStatusText = null;
    target.mGuidanceResetLinkStatusBtnOff = null;
    target.mGuidanceResetLinkStatusBtnOn = null;
    target.mGuidanceResetLinkStatusBtnFlash = null;
    target.guidanceResetLinkStatusTopArea = null;

    linkStatusBtnOffView.setOnClickListener(null);
    linkStatusBtnOffView = null;
    linkStatusBtnOnView.setOnClickListener(null);
    linkStatusBtnOnView = null;
    linkStatusBtnFlashView.setOnClickListener(null);
    linkStatusBtnFlashView = null;

    // The base unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
