/*
 * Binds the WPS three-times-flash guidance screen. After the base binding, a content text, the
 * next button and the top area are assigned to the activity, and the button forwards debounced
 * clicks to the activity's onClick. unbind clears them once, removes the listener and calls the
 * base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GuidanceWPS3TimesFlashActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceWPS3TimesFlashActivity target;

  /**
   * Stored so the listener set in the constructor can be removed in unbind.
   */
  private View wps3TimesFlashBtnNextView;

  @UiThread
  public GuidanceWPS3TimesFlashActivity_ViewBinding(final GuidanceWPS3TimesFlashActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mGuidanceWps3timesFlashContent = Utils.findRequiredViewAsType(source, R.id.guidance_wps_3times_flash_content, "field 'mGuidanceWps3timesFlashContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guidance_wps_3times_flash_btn_next, "field 'mGuidanceWps3timesFlashBtnNext' and method 'onClick'");
    target.mGuidanceWps3timesFlashBtnNext = Utils.castView(view, R.id.guidance_wps_3times_flash_btn_next, "field 'mGuidanceWps3timesFlashBtnNext'", Button.class);
    wps3TimesFlashBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGuidanceWps3TimesFlashTopArea = Utils.findRequiredViewAsType(source, R.id.guidance_wps_3times_flash_top_area, "field 'mGuidanceWps3TimesFlashTopArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuidanceWPS3TimesFlashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceWps3timesFlashContent = null;
    target.mGuidanceWps3timesFlashBtnNext = null;
    target.mGuidanceWps3TimesFlashTopArea = null;

    wps3TimesFlashBtnNextView.setOnClickListener(null);
    wps3TimesFlashBtnNextView = null;

    // The base unbind is called only after this class's own state is released.
    super.unbind();
  }
}
