/*
 * Binds the first wired AP-mode guide screen: it finds the screen's text views in the inflated
 * layout, stores them in the activity's fields and sends taps on the next button to the activity's
 * onClick. unbind undoes this exactly once. It nulls each field it set and detaches the listener,
 * and only then runs the base binding's unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAPModeConnectionGuide1Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * The first unbind sets this to null, so a second call finds it null and throws instead of
   * clearing twice.
   */
  private BuiltInWiredAPModeConnectionGuide1Activity activity;

  private View nextButton;

  @UiThread
  public BuiltInWiredAPModeConnectionGuide1Activity_ViewBinding(
      BuiltInWiredAPModeConnectionGuide1Activity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // Each lookup throws, naming the quoted field, if the layout lacks the id. A missing view
    // therefore fails here rather than as a later null dereference.
    activity.builtinWiredApModeConnectionGuide1Content = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_guide_1_content, "field 'builtinWiredApModeConnectionGuide1Content'", AutoSizeTextView.class);
    activity.builtinWiredApModeConnectionGuide1Step1 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_guide_1_step_1, "field 'builtinWiredApModeConnectionGuide1Step1'", AutoSizeTextView.class);
    activity.builtinWiredApModeConnectionGuide1Step2 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_guide_1_step_2, "field 'builtinWiredApModeConnectionGuide1Step2'", AutoSizeTextView.class);
    activity.builtinWiredApModeConnectionGuide1Step3 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_guide_1_step_3, "field 'builtinWiredApModeConnectionGuide1Step3'", AutoSizeTextView.class);
    activity.builtinWiredApModeConnectionGuide1Step4 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_ap_mode_connection_guide_1_step_4, "field 'builtinWiredApModeConnectionGuide1Step4'", AutoSizeTextView.class);
    // The view parameter is overwritten with the button here, so every lookup against the layout
    // root must stay above this line.
    view = Utils.findRequiredView(view, R.id.bt_builtin_wired_ap_mode_connection_guide_1_next, "field 'btBuiltinWiredApModeConnectionGuide1Next' and method 'onClick'");
    activity.btBuiltinWiredApModeConnectionGuide1Next = Utils.castView(view, R.id.bt_builtin_wired_ap_mode_connection_guide_1_next, "field 'btBuiltinWiredApModeConnectionGuide1Next'", AutoSizeTextView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredAPModeConnectionGuide1Activity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.builtinWiredApModeConnectionGuide1Content = null;
    activity.builtinWiredApModeConnectionGuide1Step1 = null;
    activity.builtinWiredApModeConnectionGuide1Step2 = null;
    activity.builtinWiredApModeConnectionGuide1Step3 = null;
    activity.builtinWiredApModeConnectionGuide1Step4 = null;
    activity.btBuiltinWiredApModeConnectionGuide1Next = null;

    // The listener captured the activity parameter rather than the field. Without this line, a tap
    // after unbind would still reach onClick with the view fields already null.
    nextButton.setOnClickListener(null);
    nextButton = null;

    super.unbind();
  }
}
