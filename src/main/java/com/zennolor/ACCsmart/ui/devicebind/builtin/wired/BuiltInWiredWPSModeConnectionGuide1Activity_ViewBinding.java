/*
 * Binds the first wired WPS guide screen. The constructor finds five text views and a next button
 * in source, stores them on the activity, and routes button clicks to the activity's onClick.
 * unbind clears those fields and the listener, and it can run only once per binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredWPSModeConnectionGuide1Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredWPSModeConnectionGuide1Activity target;

  /**
   * Kept apart from the activity's button field so that unbind can still detach the listener after
   * that field is nulled.
   */
  private View viewNext;

  @UiThread
  public BuiltInWiredWPSModeConnectionGuide1Activity_ViewBinding(
      final BuiltInWiredWPSModeConnectionGuide1Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the id is missing from source or the
    // view is not an AutoSizeTextView.
    target.builtinWiredWpsModeConnectionGuide1Content = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_1_content, "field 'builtinWiredWpsModeConnectionGuide1Content'", AutoSizeTextView.class);
    target.builtinWiredWpsModeConnectionGuide1Step1 = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_1_step1, "field 'builtinWiredWpsModeConnectionGuide1Step1'", AutoSizeTextView.class);
    target.builtinWiredWpsModeConnectionGuide1Step2 = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_1_step2, "field 'builtinWiredWpsModeConnectionGuide1Step2'", AutoSizeTextView.class);
    target.builtinWiredWpsModeConnectionGuide1Step3 = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_1_step3, "field 'builtinWiredWpsModeConnectionGuide1Step3'", AutoSizeTextView.class);
    target.builtinWiredWpsModeConnectionGuide1Step4 = Utils.findRequiredViewAsType(source,
        R.id.builtin_wired_wps_mode_connection_guide_1_step4, "field 'builtinWiredWpsModeConnectionGuide1Step4'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_builtin_wired_wps_mode_connection_guide_1_next, "field 'btBuiltinWiredWpsModeConnectionGuide1Next' and method 'onClick'");
    target.btBuiltinWiredWpsModeConnectionGuide1Next = Utils.castView(view, R.id.bt_builtin_wired_wps_mode_connection_guide_1_next, "field 'btBuiltinWiredWpsModeConnectionGuide1Next'", AutoSizeTextView.class);
    viewNext = view;
    // The listener captures the final constructor parameter, not this.target, so it keeps reaching
    // the activity until unbind removes it. The debouncing base drops a second click that arrives
    // before its re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredWPSModeConnectionGuide1Activity target = this.target;
    // target is nulled right after this check, so any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWiredWpsModeConnectionGuide1Content = null;
    target.builtinWiredWpsModeConnectionGuide1Step1 = null;
    target.builtinWiredWpsModeConnectionGuide1Step2 = null;
    target.builtinWiredWpsModeConnectionGuide1Step3 = null;
    target.builtinWiredWpsModeConnectionGuide1Step4 = null;
    target.btBuiltinWiredWpsModeConnectionGuide1Next = null;

    viewNext.setOnClickListener(null);
    viewNext = null;

    // Runs after this class's own fields are cleared, the reverse of the constructor's order.
    super.unbind();
  }
}
