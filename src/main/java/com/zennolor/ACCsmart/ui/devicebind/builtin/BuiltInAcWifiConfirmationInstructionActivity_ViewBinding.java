/*
 * Binds the step texts, manual hint, image, content layout and next button of
 * BuiltInAcWifiConfirmationInstructionActivity, on top of the views the parent binding sets. The
 * next button is an AutoSizeTextView used as a button, and it gets a debouncing click listener
 * that forwards to the activity's onClick. unbind clears the seven fields, detaches that listener
 * and then unbinds the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcWifiConfirmationInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcWifiConfirmationInstructionActivity target;

  /**
   * The only view whose listener this class owns; it stays set between the constructor and unbind
   * and is null afterwards.
   */
  private View nextButtonView;

  @UiThread
  public BuiltInAcWifiConfirmationInstructionActivity_ViewBinding(
      final BuiltInAcWifiConfirmationInstructionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinWifiConfirmStep = Utils.findRequiredViewAsType(source, 2131297265, "field 'builtinWifiConfirmStep'", TextView.class);
    target.builtinWifiConfirmStep1 = Utils.findRequiredViewAsType(source, 2131297266, "field 'builtinWifiConfirmStep1'", TextView.class);
    target.builtinWifiConfirmStep2 = Utils.findRequiredViewAsType(source, 2131297267, "field 'builtinWifiConfirmStep2'", TextView.class);
    target.builtinWifiConfirmReferManual = Utils.findRequiredViewAsType(source, 2131297264, "field 'builtinWifiConfirmReferManual'", TextView.class);
    // If this id has no view, or a view of another class, construction throws an
    // IllegalStateException naming builtinWifiConfirmImage.
    target.builtinWifiConfirmImage = Utils.findRequiredViewAsType(source, 2131297262, "field 'builtinWifiConfirmImage'", ImageView.class);
    view = Utils.findRequiredView(source, 2131297263, "field 'builtinWifiConfirmNextBtn' and method 'onClick'");
    target.builtinWifiConfirmNextBtn = Utils.castView(view, 2131297263, "field 'builtinWifiConfirmNextBtn'", AutoSizeTextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.builtinWifiConfirmContent = Utils.findRequiredViewAsType(source, 2131297261, "field 'builtinWifiConfirmContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuiltInAcWifiConfirmationInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWifiConfirmStep = null;
    target.builtinWifiConfirmStep1 = null;
    target.builtinWifiConfirmStep2 = null;
    target.builtinWifiConfirmReferManual = null;
    target.builtinWifiConfirmImage = null;
    target.builtinWifiConfirmNextBtn = null;
    target.builtinWifiConfirmContent = null;

    // Runs after the fields are cleared and before super.unbind, so the parent unbinds last, the
    // reverse of the constructor order.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
