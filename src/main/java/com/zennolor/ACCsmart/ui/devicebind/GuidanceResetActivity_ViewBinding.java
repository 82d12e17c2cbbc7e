/*
 * Binds the reset guidance screen. After the base binding runs, the constructor assigns two texts,
 * the next button and the top area layout to the activity, and sends debounced button clicks to
 * the activity's onClick. unbind clears those fields and the listener before handing over to the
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

public class GuidanceResetActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceResetActivity target;

  /**
   * Holds the button's view for unbind, which must remove the listener set here.
   */
  private View guidanceResetBtnNextView;

  @UiThread
  public GuidanceResetActivity_ViewBinding(final GuidanceResetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mGuidanceResetFirstText = Utils.findRequiredViewAsType(source, R.id.guidance_reset_first_text, "field 'mGuidanceResetFirstText'", TextView.class);
    target.mGuidanceResetSecondText = Utils.findRequiredViewAsType(source, R.id.guidance_reset_second_text, "field 'mGuidanceResetSecondText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guidance_reset_btn_next, "field 'mGuidanceResetBtnNext' and method 'onClick'");
    target.mGuidanceResetBtnNext = Utils.castView(view, R.id.guidance_reset_btn_next, "field 'mGuidanceResetBtnNext'", Button.class);
    guidanceResetBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGuidanceResetTopArea = Utils.findRequiredViewAsType(source, R.id.guidance_reset_top_area, "field 'mGuidanceResetTopArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuidanceResetActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceResetFirstText = null;
    target.mGuidanceResetSecondText = null;
    target.mGuidanceResetBtnNext = null;
    target.mGuidanceResetTopArea = null;

    // Removing the listener drops the anonymous class's hold on the activity, which it captured
    // through the final constructor parameter.
    guidanceResetBtnNextView.setOnClickListener(null);
    guidanceResetBtnNextView = null;

    super.unbind();
  }
}
