/*
 * Binds the access-point setup guide's four step texts, the first step's image and the next button
 * into the activity. Taps on the next button reach its onClick through a debouncing listener.
 * Setup runs the parent binding before these lookups, and unbind clears the fields, then the
 * listener, then calls the parent's unbind, reversing the order of setup.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcSimpRCApSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcSimpRCApSetupGuideActivity target;

  private View nextButtonView;

  @UiThread
  public CACAcSimpRCApSetupGuideActivity_ViewBinding(CACAcSimpRCApSetupGuideActivity target,
      View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is missing from the layout or the view is not the requested
    // type, so the layout must contain every one of these views.
    target.cacApGuideStep1 = Utils.findRequiredViewAsType(source, 2131297465, "field 'cacApGuideStep1'", TextView.class);
    target.cacApGuideStep1Img = Utils.findRequiredViewAsType(source, 2131297466, "field 'cacApGuideStep1Img'", ImageView.class);
    target.cacApGuideStep2 = Utils.findRequiredViewAsType(source, 2131297467, "field 'cacApGuideStep2'", TextView.class);
    target.cacApGuideStep3 = Utils.findRequiredViewAsType(source, 2131297468, "field 'cacApGuideStep3'", TextView.class);
    target.cacApGuideStep4 = Utils.findRequiredViewAsType(source, 2131297469, "field 'cacApGuideStep4'", TextView.class);
    View view = Utils.findRequiredView(source, 2131297464, "field 'cacApGuideBtnNext' and method 'onClick'");
    target.cacApGuideBtnNext = Utils.castView(view, 2131297464, "field 'cacApGuideBtnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CACAcSimpRCApSetupGuideActivity target = this.target;
    // Nulling target right after the check makes a second unbind fail fast instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacApGuideStep1 = null;
    target.cacApGuideStep1Img = null;
    target.cacApGuideStep2 = null;
    target.cacApGuideStep3 = null;
    target.cacApGuideStep4 = null;
    target.cacApGuideBtnNext = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
