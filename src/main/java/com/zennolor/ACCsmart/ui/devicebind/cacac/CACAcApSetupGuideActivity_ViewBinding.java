/*
 * Binds the CAC AP setup guide screen. A content TextView, a top LinearLayout and a next Button
 * are pulled from source into the activity, and taps on the button call the activity's onClick
 * through a debouncing listener. unbind clears them once and then defers to the base class.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcApSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcApSetupGuideActivity target;

  private View viewBtnNext;

  @UiThread
  public CACAcApSetupGuideActivity_ViewBinding(final CACAcApSetupGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If any id is absent from source, the constructor aborts with an IllegalStateException, and
    // the fields set before that point stay in place.
    target.cacApGuideContent = Utils.findRequiredViewAsType(source, R.id.cac_ap_guide_content, "field 'cacApGuideContent'", TextView.class);
    target.cacApGuideTopArea = Utils.findRequiredViewAsType(source, R.id.cac_ap_guide_top_area, "field 'cacApGuideTopArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cac_ap_guide_btn_next, "field 'cacApGuideBtnNext' and method 'onClick'");
    target.cacApGuideBtnNext = Utils.castView(view, R.id.cac_ap_guide_btn_next, "field 'cacApGuideBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Android delivers the click on the main thread, with the tapped button as v.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CACAcApSetupGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacApGuideContent = null;
    target.cacApGuideTopArea = null;
    target.cacApGuideBtnNext = null;

    // Removes the only path from the button back into the activity once the binding is cleared.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    super.unbind();
  }
}
