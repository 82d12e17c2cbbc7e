/*
 * Binds the second wired WPS guide screen. Three text views and a next button are found in source
 * and written into the activity's fields, and the button's clicks are forwarded to the activity's
 * onClick. unbind reverses this once: it nulls the fields, detaches the listener, then calls the
 * base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredWPSModeConnectionGuide2Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Non-null from the constructor until unbind runs; its null state is what marks the binding as
   * spent.
   */
  private BuiltInWiredWPSModeConnectionGuide2Activity target;

  private View viewNext;

  @UiThread
  public BuiltInWiredWPSModeConnectionGuide2Activity_ViewBinding(
      final BuiltInWiredWPSModeConnectionGuide2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinWiredWpsModeConnectionGuide2Content = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_2_content, "field 'builtinWiredWpsModeConnectionGuide2Content'", AutoSizeTextView.class);
    target.builtinWiredWpsModeConnectionGuide2Step = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_2_step, "field 'builtinWiredWpsModeConnectionGuide2Step'", AutoSizeTextView.class);
    target.builtinWiredWpsModeConnectionGuide2Press = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_2_press, "field 'builtinWiredWpsModeConnectionGuide2Press'", AutoSizeTextView.class);
    // The description mentions both the field and onClick because this one view serves as both. A
    // missing id throws IllegalStateException carrying that text.
    view = Utils.findRequiredView(source, R.id.bt_builtin_wired_wps_mode_connection_guide_2_next, "field 'btBuiltinWiredWpsModeConnectionGuide2Next' and method 'onClick'");
    target.btBuiltinWiredWpsModeConnectionGuide2Next = Utils.castView(view, R.id.bt_builtin_wired_wps_mode_connection_guide_2_next, "field 'btBuiltinWiredWpsModeConnectionGuide2Next'", AutoSizeTextView.class);
    viewNext = view;
    // Each tap is passed on as the tapped view v, which is all the activity receives about it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredWPSModeConnectionGuide2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWiredWpsModeConnectionGuide2Content = null;
    target.builtinWiredWpsModeConnectionGuide2Step = null;
    target.builtinWiredWpsModeConnectionGuide2Press = null;
    target.btBuiltinWiredWpsModeConnectionGuide2Next = null;

    // The listener still holds the activity, so without this line a click after unbind would reach
    // onClick on an activity whose bound fields are now null.
    viewNext.setOnClickListener(null);
    viewNext = null;

    super.unbind();
  }
}
