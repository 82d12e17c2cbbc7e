/*
 * Binds the initialization screen's intro text, step text, image and next button to the activity's
 * fields. Taps on the button are routed through a DebouncingOnClickListener to the activity's
 * onClick. unbind nulls the fields and detaches the listener, and a second call throws.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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

public class CACAcInitializationActivity_ViewBinding implements Unbinder {
  private CACAcInitializationActivity target;

  /**
   * Keeps the button view so unbind can remove its listener after the activity's field has been
   * nulled.
   */
  private View viewNextBtn;

  @UiThread
  public CACAcInitializationActivity_ViewBinding(final CACAcInitializationActivity target,
      View source) {
    this.target = target;

    View view;
    target.cacInitIntroduce = Utils.findRequiredViewAsType(source, R.id.cac_init_introduce, "field 'cacInitIntroduce'", TextView.class);
    target.cacInitStep1 = Utils.findRequiredViewAsType(source, R.id.cac_init_step1, "field 'cacInitStep1'", TextView.class);
    target.cacInitImage = Utils.findRequiredViewAsType(source, R.id.cac_init_image, "field 'cacInitImage'", ImageView.class);
    // The button is found once as a View and then cast. The uncast reference is kept for the
    // listener, and castView fails if the view with this id is not an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.cac_init_nextBtn, "field 'cacInitNextBtn' and method 'onClick'");
    target.cacInitNextBtn = Utils.castView(view, R.id.cac_init_nextBtn, "field 'cacInitNextBtn'", AutoSizeTextView.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcInitializationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacInitIntroduce = null;
    target.cacInitStep1 = null;
    target.cacInitImage = null;
    target.cacInitNextBtn = null;

    // Removing the listener drops the anonymous class's hold on the activity captured as target.
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
