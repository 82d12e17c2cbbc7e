/*
 * Binds the screen with the off-state light guidance on top of the shared header: two texts and a
 * next button whose clicks go to the activity's onClick. unbind clears the three fields, detaches
 * the button listener and then hands over to the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GuidanceLightOFFAPActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceLightOFFAPActivity target;

  /**
   * Kept so unbind can remove the next button's listener once the activity's field is cleared.
   */
  private View viewBtnNext;

  @UiThread
  public GuidanceLightOFFAPActivity_ViewBinding(final GuidanceLightOFFAPActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLightOffApContent = Utils.findRequiredViewAsType(source, R.id.light_off_ap_content, "field 'mLightOffApContent'", TextView.class);
    // Found once as a View so the same lookup fills the Button field and receives the debounced
    // click binding.
    view = Utils.findRequiredView(source, R.id.light_off_ap_btn_next, "field 'mLightOffApBtnNext' and method 'onClick'");
    target.mLightOffApBtnNext = Utils.castView(view, R.id.light_off_ap_btn_next, "field 'mLightOffApBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLightOffApContentConfirm = Utils.findRequiredViewAsType(source, R.id.light_off_ap_content_confirm, "field 'mLightOffApContentConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    GuidanceLightOFFAPActivity target = this.target;
    // Clearing target right after this check makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLightOffApContent = null;
    target.mLightOffApBtnNext = null;
    target.mLightOffApContentConfirm = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    // The parent's unbind runs last and clears the header fields bound by the parent constructor.
    super.unbind();
  }
}
