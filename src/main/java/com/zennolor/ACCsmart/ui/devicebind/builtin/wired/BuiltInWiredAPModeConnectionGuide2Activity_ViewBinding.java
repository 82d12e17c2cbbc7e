/*
 * Binds the second wired AP-mode guide screen's text views into activity fields, including a
 * version tip and a press view, and forwards next-button taps to the activity's onClick. unbind
 * clears these once, detaches the listener and then runs the base binding's unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAPModeConnectionGuide2Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAPModeConnectionGuide2Activity activity;

  /**
   * The binder keeps its own reference because unbind nulls the activity's field for this button
   * but still has to remove its listener.
   */
  private View nextButton;

  @UiThread
  public BuiltInWiredAPModeConnectionGuide2Activity_ViewBinding(
      BuiltInWiredAPModeConnectionGuide2Activity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.builtinWiredApModeConnectionGuide2Content = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_guide_2_content, "field 'builtinWiredApModeConnectionGuide2Content'", AutoSizeTextView.class);
    activity.builtinWiredApModeConnectionGuide2Step = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_guide_2_step, "field 'builtinWiredApModeConnectionGuide2Step'", AutoSizeTextView.class);
    // A separate local is used here instead of reassigning view. The two lookups after the
    // listener setup therefore still search the layout root rather than the button.
    View nextView = Utils.findRequiredView(view, R.id.bt_builtin_wired_ap_mode_connection_guide_2_next, "field 'btBuiltinWiredApModeConnectionGuide2Next' and method 'onClick'");
    activity.btBuiltinWiredApModeConnectionGuide2Next = Utils.castView(nextView, R.id.bt_builtin_wired_ap_mode_connection_guide_2_next, "field 'btBuiltinWiredApModeConnectionGuide2Next'", AutoSizeTextView.class);
    nextButton = nextView;
    // The debouncing listener drops a click that arrives right after one it has just accepted.
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.builtinWiredApModeConnectionAndroidVersionTip = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_android_version_tip, "field 'builtinWiredApModeConnectionAndroidVersionTip'", AutoSizeTextView.class);
    // This view is stored as a field only. No listener is attached to it here, so its taps are not
    // routed by this binding.
    activity.btBuiltinWiredApModeConnectionGuide2Press = Utils.findRequiredViewAsType(view, R.id.bt_builtin_wired_ap_mode_connection_guide_2_press, "field 'btBuiltinWiredApModeConnectionGuide2Press'", AutoSizeTextView.class);
  }

  @Override
  public void unbind() {
    BuiltInWiredAPModeConnectionGuide2Activity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.builtinWiredApModeConnectionGuide2Content = null;
    activity.builtinWiredApModeConnectionGuide2Step = null;
    activity.btBuiltinWiredApModeConnectionGuide2Next = null;
    activity.builtinWiredApModeConnectionAndroidVersionTip = null;
    activity.btBuiltinWiredApModeConnectionGuide2Press = null;

    nextButton.setOnClickListener(null);
    nextButton = null;

    super.unbind();
  }
}
