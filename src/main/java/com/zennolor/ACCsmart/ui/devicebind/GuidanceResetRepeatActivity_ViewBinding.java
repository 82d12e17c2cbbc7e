/*
 * Binds the reset-repeat guidance screen. The base binding runs first, then a text, the next
 * button, an image and the top area are assigned to the activity, and the button's clicks are
 * debounced and passed to the activity's onClick. unbind undoes the assignments once and then
 * defers to the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GuidanceResetRepeatActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceResetRepeatActivity target;

  /**
   * Needed by unbind to take the listener back off the button view.
   */
  private View resetRepeatBtnNextView;

  @UiThread
  public GuidanceResetRepeatActivity_ViewBinding(final GuidanceResetRepeatActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mGuidanceResetRepeatText = Utils.findRequiredViewAsType(source, R.id.guidance_reset_repeat_text, "field 'mGuidanceResetRepeatText'", TextView.class);
    // Looked up once as a plain View so the same object can be cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.guidance_reset_repeat_btn_next, "field 'mGuidanceResetRepeatBtnNext' and method 'onClick'");
    target.mGuidanceResetRepeatBtnNext = Utils.castView(view, R.id.guidance_reset_repeat_btn_next, "field 'mGuidanceResetRepeatBtnNext'", Button.class);
    resetRepeatBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGuidanceResetRepeatImg = Utils.findRequiredViewAsType(source, R.id.guidance_reset_repeat_img, "field 'mGuidanceResetRepeatImg'", ImageView.class);
    target.mGuidanceResetRepeatTopArea = Utils.findRequiredViewAsType(source, R.id.guidance_reset_repeat_top_area, "field 'mGuidanceResetRepeatTopArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuidanceResetRepeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceResetRepeatText = null;
    target.mGuidanceResetRepeatBtnNext = null;
    target.mGuidanceResetRepeatImg = null;
    target.mGuidanceResetRepeatTopArea = null;

    // The activity's field and this stored reference point at the same view, so nulling the field
    // alone would leave the listener attached.
    resetRepeatBtnNextView.setOnClickListener(null);
    resetRepeatBtnNextView = null;

    super.unbind();
  }
}
