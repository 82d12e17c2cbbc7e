/*
 * Binds a NanoEAnimationDialog to its layout: title image and text, a caption, a remember
 * checkbox, a progress view, two images, a container, web text and button, a mask view and a
 * separate click target. Each view is found by id under the given root, and construction fails if
 * any is missing or mistyped. Three views are clickable, and all three report to the dialog's
 * single onClick, which must branch on v's id. unbind clears the eleven fields, then removes the
 * three listeners, and throws if called again.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class NanoEAnimationDialog_ViewBinding implements Unbinder {
  private NanoEAnimationDialog target;

  /**
   * Each of the three clickable views is held here so unbind can remove its listener, including
   * the one the dialog has no field for.
   */
  private View rememberDisplayView;

  private View webButtonView;

  private View clickableView;

  @UiThread
  public NanoEAnimationDialog_ViewBinding(NanoEAnimationDialog target, View source) {
    this.target = target;

    View view;
    target.dialogNanoEAnimationTitleImg = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_title_img, "field 'dialogNanoEAnimationTitleImg'", ImageView.class);
    target.dialogNanoEAnimationTitle = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_title, "field 'dialogNanoEAnimationTitle'", AutoSizeTextView.class);
    target.dialogNanoEAnimationCaption1 = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_caption_1, "field 'dialogNanoEAnimationCaption1'", AutoSizeTextView.class);
    // The checkbox uses the same onClick as the buttons, not a checked-change listener. A tap
    // toggles the box and then calls the listener. A second tap inside the debounce window still
    // toggles it, but onClick is not called for that tap.
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_remember_display, "field 'dialogNanoEAnimationRememberDisplay' and method 'onClick'");
    target.dialogNanoEAnimationRememberDisplay = Utils.castView(view, R.id.dialog_nano_e_animation_remember_display, "field 'dialogNanoEAnimationRememberDisplay'", CheckBox.class);
    rememberDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialogNanoEAnimationTimeProgress = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_time_progress, "field 'dialogNanoEAnimationTimeProgress'", NanoEProgressView.class);
    target.dialogNanoEAnimationChar = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_char, "field 'dialogNanoEAnimationChar'", ImageView.class);
    target.dialogNanoEAnimationSimulation = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_simulation, "field 'dialogNanoEAnimationSimulation'", ImageView.class);
    target.dialogNanoEAnimationOther = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_other, "field 'dialogNanoEAnimationOther'", ConstraintLayout.class);
    target.dialogNanoEAnimationWebTv = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_web_tv, "field 'dialogNanoEAnimationWebTv'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_web_bt, "field 'dialogNanoEAnimationWebBt' and method 'onClick'");
    // The web button is typed as AutoSizeTextView, not Button. castView throws if the view under
    // this id has a different class.
    target.dialogNanoEAnimationWebBt = Utils.castView(view, R.id.dialog_nano_e_animation_web_bt, "field 'dialogNanoEAnimationWebBt'", AutoSizeTextView.class);
    webButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mask is bound as a plain View with no type check and gets no listener.
    target.dialogNanoEAnimationNoAuthMask = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_no_auth_mask, "field 'dialogNanoEAnimationNoAuthMask'");
    // This click target is bound only for its listener and stored only in clickableView.
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_clickable, "method 'onClick'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NanoEAnimationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind throws at the check above,
    // instead of nulling fields again and detaching listeners from views that are already null.
    this.target = null;

    target.dialogNanoEAnimationTitleImg = null;
    target.dialogNanoEAnimationTitle = null;
    target.dialogNanoEAnimationCaption1 = null;
    target.dialogNanoEAnimationRememberDisplay = null;
    target.dialogNanoEAnimationTimeProgress = null;
    target.dialogNanoEAnimationChar = null;
    target.dialogNanoEAnimationSimulation = null;
    target.dialogNanoEAnimationOther = null;
    target.dialogNanoEAnimationWebTv = null;
    target.dialogNanoEAnimationWebBt = null;
    target.dialogNanoEAnimationNoAuthMask = null;

    // The anonymous listeners captured the constructor's target. Removing them is what frees the
    // dialog from the three clickable views.
    rememberDisplayView.setOnClickListener(null);
    rememberDisplayView = null;
    webButtonView.setOnClickListener(null);
    webButtonView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
