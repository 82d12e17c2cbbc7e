/*
 * Binds the status confirmation screen's three step texts, the first step's image and a next
 * button into the activity. Button taps go to the activity's onClick through a debouncing
 * listener. Construction runs the parent binding first, then these lookups, and unbind undoes them
 * in the order fields, listener, parent.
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

public class CACAcSimpRCStatusConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcSimpRCStatusConfirmationActivity target;

  /**
   * The only view kept by the binding itself, so the listener can be removed even after the
   * activity field is nulled.
   */
  private View nextButtonView;

  @UiThread
  public CACAcSimpRCStatusConfirmationActivity_ViewBinding(
      CACAcSimpRCStatusConfirmationActivity target, View source) {
    super(target, source);
    this.target = target;
    target.cacStatusConfirmStep1 = Utils.findRequiredViewAsType(source, 2131297506, "field 'cacStatusConfirmStep1'", TextView.class);
    target.cacStatusConfirmStep1Img = Utils.findRequiredViewAsType(source, 2131297507, "field 'cacStatusConfirmStep1Img'", ImageView.class);
    target.cacStatusConfirmStep2 = Utils.findRequiredViewAsType(source, 2131297508, "field 'cacStatusConfirmStep2'", TextView.class);
    target.cacStatusConfirmStep3 = Utils.findRequiredViewAsType(source, 2131297509, "field 'cacStatusConfirmStep3'", TextView.class);
    View view = Utils.findRequiredView(source, 2131297504, "field 'cacStatusConfirmBtnNext' and method 'onClick'");
    target.cacStatusConfirmBtnNext = Utils.castView(view, 2131297504, "field 'cacStatusConfirmBtnNext'", Button.class);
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
    CACAcSimpRCStatusConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacStatusConfirmStep1 = null;
    target.cacStatusConfirmStep1Img = null;
    target.cacStatusConfirmStep2 = null;
    target.cacStatusConfirmStep3 = null;
    target.cacStatusConfirmBtnNext = null;

    // Detaching drops the view's reference to the listener and, through it, to the activity the
    // listener captured.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
