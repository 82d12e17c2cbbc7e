/*
 * Connects the initialization guide activity to its layout: an introduction, three step texts with
 * a matching image for each, a button hint, and next and cancel buttons. Both buttons forward to
 * target.onClick through debounced listeners, so the activity tells them apart by view id. The
 * base binding runs first in the superclass constructor and is released last in unbind, which may
 * run only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalInitializationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Null after unbind; the guard in unbind uses this.
   */
  private GlobalInitializationActivity target;

  /**
   * The button views are kept here because unbind nulls the target's copies before it detaches the
   * listeners.
   */
  private View viewNextBtn;

  private View viewCancelBtn;

  @UiThread
  public GlobalInitializationActivity_ViewBinding(final GlobalInitializationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id, or a view that is not a TextView, makes this throw IllegalStateException at
    // bind time, with the field named in the message.
    target.globalInitIntroduce = Utils.findRequiredViewAsType(source, R.id.global_init_introduce, "field 'globalInitIntroduce'", TextView.class);
    target.globalInitStep1 = Utils.findRequiredViewAsType(source, R.id.global_init_step1, "field 'globalInitStep1'", TextView.class);
    target.globalInitStep2 = Utils.findRequiredViewAsType(source, R.id.global_init_step2, "field 'globalInitStep2'", TextView.class);
    target.globalInitStep3 = Utils.findRequiredViewAsType(source, R.id.global_init_step3, "field 'globalInitStep3'", TextView.class);
    target.globalInitButtonInfo = Utils.findRequiredViewAsType(source, R.id.global_init_button_info, "field 'globalInitButtonInfo'", TextView.class);
    // The plain View is needed for the listener and for viewNextBtn; castView then checks that it
    // is an AutoSizeTextView for the field.
    view = Utils.findRequiredView(source, R.id.global_init_next_btn, "field 'globalInitNextBtn' and method 'onClick'");
    target.globalInitNextBtn = Utils.castView(view, R.id.global_init_next_btn, "field 'globalInitNextBtn'", AutoSizeTextView.class);
    viewNextBtn = view;
    // A shared debounce flag ignores a second click, on this or any other debounced button, until
    // the re-enable posted after the first click runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_init_cancel_btn, "field 'globalInitCancelBtn' and method 'onClick'");
    target.globalInitCancelBtn = Utils.castView(view, R.id.global_init_cancel_btn, "field 'globalInitCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The step images are bound after the buttons; each lookup is independent, so this order has
    // no effect.
    target.globalInitImageStep1 = Utils.findRequiredViewAsType(source, R.id.global_init_image_step1, "field 'globalInitImageStep1'", ImageView.class);
    target.globalInitImageStep2 = Utils.findRequiredViewAsType(source, R.id.global_init_image_step2, "field 'globalInitImageStep2'", ImageView.class);
    target.globalInitImageStep3 = Utils.findRequiredViewAsType(source, R.id.global_init_image_step3, "field 'globalInitImageStep3'", ImageView.class);
  }

  @Override
  public void unbind() {
    GlobalInitializationActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalInitIntroduce = null;
    target.globalInitStep1 = null;
    target.globalInitStep2 = null;
    target.globalInitStep3 = null;
    target.globalInitButtonInfo = null;
    target.globalInitNextBtn = null;
    target.globalInitCancelBtn = null;
    target.globalInitImageStep1 = null;
    target.globalInitImageStep2 = null;
    target.globalInitImageStep3 = null;

    // The listeners hold target, so removing them drops the views' path to the activity.
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    // Releases the bindings made by the superclass constructor.
    super.unbind();
  }
}
