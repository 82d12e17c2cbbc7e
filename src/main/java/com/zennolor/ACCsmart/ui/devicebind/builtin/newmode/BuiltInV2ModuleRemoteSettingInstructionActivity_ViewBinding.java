/*
 * ButterKnife view binding for the remote-setting instruction screen. The constructor looks up
 * every annotated view in the source layout and assigns it to the activity's package-visible
 * fields, and unbind reverses that. Only the next button gets a click listener, and its view is
 * kept in a field so unbind can detach that listener. unbind may run once per binding; a second
 * call throws because target has already been cleared.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

public class BuiltInV2ModuleRemoteSettingInstructionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private BuiltInV2ModuleRemoteSettingInstructionActivity target;

  /**
   * Kept apart from the activity field because unbind nulls the activity's reference while the
   * listener still has to be removed from this view.
   */
  private View nextButtonView;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from source or the view is not of
   * the requested class, and the quoted text names the field in that error. The annotation marks
   * this constructor for the UI thread.
   */
  @UiThread
  public BuiltInV2ModuleRemoteSettingInstructionActivity_ViewBinding(
      final BuiltInV2ModuleRemoteSettingInstructionActivity target, View source) {
    this.target = target;

    View view;
    target.builtinV2ModuleRemoteSettingInstructionProgress = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_progress, "field 'builtinV2ModuleRemoteSettingInstructionProgress'", BuiltInV2StepProgressView.class);
    target.builtinV2ModuleRemoteSettingInstructionStepContent = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_content, "field 'builtinV2ModuleRemoteSettingInstructionStepContent'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionContent = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_content, "field 'builtinV2ModuleRemoteSettingInstructionContent'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep1 = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_1, "field 'builtinV2ModuleRemoteSettingInstructionStep1'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep1Content = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_1_content, "field 'builtinV2ModuleRemoteSettingInstructionStep1Content'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep2 = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_2, "field 'builtinV2ModuleRemoteSettingInstructionStep2'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep2Content = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_2_content, "field 'builtinV2ModuleRemoteSettingInstructionStep2Content'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep3 = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_3, "field 'builtinV2ModuleRemoteSettingInstructionStep3'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep3Content = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_3_content, "field 'builtinV2ModuleRemoteSettingInstructionStep3Content'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionImgContent = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_img_content, "field 'builtinV2ModuleRemoteSettingInstructionImgContent'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep4 = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_4, "field 'builtinV2ModuleRemoteSettingInstructionStep4'", AutoSizeTextView.class);
    target.builtinV2ModuleRemoteSettingInstructionStep4Content = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_step_4_content, "field 'builtinV2ModuleRemoteSettingInstructionStep4Content'", AutoSizeTextView.class);
    // The button is looked up untyped first so the same View can be cast for the field, stored in
    // nextButtonView and given the click listener.
    view = Utils.findRequiredView(source, R.id.builtin_v2_module_remote_setting_instruction_next_bt, "field 'builtinV2ModuleRemoteSettingInstructionNextBt' and method 'onClick'");
    target.builtinV2ModuleRemoteSettingInstructionNextBt = Utils.castView(view, R.id.builtin_v2_module_remote_setting_instruction_next_bt, "field 'builtinV2ModuleRemoteSettingInstructionNextBt'", AutoSizeTextView.class);
    nextButtonView = view;
    // The anonymous listener captures target, so it holds the activity until unbind removes it;
    // the debouncing base class filters rapid repeated clicks before forwarding the clicked view
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.builtinV2ModuleRemoteSettingInstructionScroll = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_remote_setting_instruction_scroll, "field 'builtinV2ModuleRemoteSettingInstructionScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleRemoteSettingInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.builtinV2ModuleRemoteSettingInstructionProgress = null;
    target.builtinV2ModuleRemoteSettingInstructionStepContent = null;
    target.builtinV2ModuleRemoteSettingInstructionContent = null;
    target.builtinV2ModuleRemoteSettingInstructionStep1 = null;
    target.builtinV2ModuleRemoteSettingInstructionStep1Content = null;
    target.builtinV2ModuleRemoteSettingInstructionStep2 = null;
    target.builtinV2ModuleRemoteSettingInstructionStep2Content = null;
    target.builtinV2ModuleRemoteSettingInstructionStep3 = null;
    target.builtinV2ModuleRemoteSettingInstructionStep3Content = null;
    target.builtinV2ModuleRemoteSettingInstructionImgContent = null;
    target.builtinV2ModuleRemoteSettingInstructionStep4 = null;
    target.builtinV2ModuleRemoteSettingInstructionStep4Content = null;
    target.builtinV2ModuleRemoteSettingInstructionNextBt = null;
    target.builtinV2ModuleRemoteSettingInstructionScroll = null;

    // Removing the listener drops its captured reference to the activity; nulling the field then
    // releases the view itself.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
