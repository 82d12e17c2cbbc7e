/*
 * Binds the light-confirmation guidance screen on top of the shared header: three texts and two
 * buttons, next and confirm. Both buttons forward their clicks to the activity's single onClick.
 * The button views are kept in this binder so unbind can detach both listeners after nulling the
 * activity's fields. The parent's unbind then runs last and clears the header.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GuidanceLightConfirmActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceLightConfirmActivity target;

  /**
   * The next and confirm button views, kept only for unbind to remove their listeners.
   */
  private View viewBtnNext;

  private View viewBtnConfirm;

  @UiThread
  public GuidanceLightConfirmActivity_ViewBinding(final GuidanceLightConfirmActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mGuidanceLightConfirmContent = Utils.findRequiredViewAsType(source, R.id.layout_guidance_light_content, "field 'mGuidanceLightConfirmContent'", TextView.class);
    target.mGuidanceLightConfirmNextContent = Utils.findRequiredViewAsType(source, R.id.layout_guidance_light_next_content, "field 'mGuidanceLightConfirmNextContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_guidance_light_btn_next, "field 'mGuidanceLightConfirmBtnNext' and method 'onClick'");
    target.mGuidanceLightConfirmBtnNext = Utils.castView(view, R.id.layout_guidance_light_btn_next, "field 'mGuidanceLightConfirmBtnNext'", Button.class);
    viewBtnNext = view;
    // Both buttons call the same target.onClick, so the activity must branch on the clicked view's
    // id. Quick repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGuidanceLightConfirmConfirmContent = Utils.findRequiredViewAsType(source, R.id.layout_guidance_light_confirm_content, "field 'mGuidanceLightConfirmConfirmContent'", TextView.class);
    // Bound after the confirm text, but lookup order has no effect on the result; each id is
    // resolved independently within source.
    view = Utils.findRequiredView(source, R.id.layout_guidance_light_btn_confirm, "field 'mGuidanceLightConfirmBtnConfirm' and method 'onClick'");
    target.mGuidanceLightConfirmBtnConfirm = Utils.castView(view, R.id.layout_guidance_light_btn_confirm, "field 'mGuidanceLightConfirmBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuidanceLightConfirmActivity target = this.target;
    // A second unbind finds target null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceLightConfirmContent = null;
    target.mGuidanceLightConfirmNextContent = null;
    target.mGuidanceLightConfirmBtnNext = null;
    target.mGuidanceLightConfirmConfirmContent = null;
    target.mGuidanceLightConfirmBtnConfirm = null;

    // Each listener is detached before its reference is dropped, so neither button can call back
    // into the activity after unbind.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    super.unbind();
  }
}
