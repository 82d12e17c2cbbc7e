/*
 * Binds the wired initialization screen's ten text views to the activity's fields. The constructor
 * finds each view by id in the inflated layout, and unbind nulls the same fields so the activity
 * no longer holds the views. Only fields are touched here, so unbind has no listeners to detach.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAcInitializationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * unbind clears this at its start. A second unbind finds it null and throws
   * IllegalStateException, so the clearing can happen only once per binding.
   */
  private BuiltInWiredAcInitializationActivity activity;

  @UiThread
  public BuiltInWiredAcInitializationActivity_ViewBinding(
      BuiltInWiredAcInitializationActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // findRequiredViewAsType throws with the quoted field description if the id is absent. A
    // layout missing any of these ten views therefore fails at construction instead of leaving a
    // null field.
    activity.builtinWiredInitializationContent = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_content, "field 'builtinWiredInitializationContent'", AutoSizeTextView.class);
    activity.builtin_wired_initialization_content1 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_content_1, "field 'builtin_wired_initialization_content1'", AutoSizeTextView.class);
    activity.builtinWiredInitializationStep1 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_step_1, "field 'builtinWiredInitializationStep1'", AutoSizeTextView.class);
    activity.builtinWiredInitializationStep2 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_step_2, "field 'builtinWiredInitializationStep2'", AutoSizeTextView.class);
    activity.builtinWiredInitializationStep3 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_step_3, "field 'builtinWiredInitializationStep3'", AutoSizeTextView.class);
    activity.builtinWiredInitializationStep4 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_step_4, "field 'builtinWiredInitializationStep4'", AutoSizeTextView.class);
    activity.builtinWiredInitializationStep5 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_step_5, "field 'builtinWiredInitializationStep5'", AutoSizeTextView.class);
    activity.builtinWiredInitializationStep6 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_step_6, "field 'builtinWiredInitializationStep6'", AutoSizeTextView.class);
    activity.builtinWiredInitializationStep7 = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_step_7, "field 'builtinWiredInitializationStep7'", AutoSizeTextView.class);
    activity.builtinWiredInitializationLast = Utils.findRequiredViewAsType(view, R.id.builtin_wired_initialization_last, "field 'builtinWiredInitializationLast'", AutoSizeTextView.class);
  }

  /**
   * Every field set in the constructor is nulled here in the same order. A field added above but
   * not cleared here would keep its view referenced after unbind.
   */
  @Override
  public void unbind() {
    BuiltInWiredAcInitializationActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.builtinWiredInitializationContent = null;
    activity.builtin_wired_initialization_content1 = null;
    activity.builtinWiredInitializationStep1 = null;
    activity.builtinWiredInitializationStep2 = null;
    activity.builtinWiredInitializationStep3 = null;
    activity.builtinWiredInitializationStep4 = null;
    activity.builtinWiredInitializationStep5 = null;
    activity.builtinWiredInitializationStep6 = null;
    activity.builtinWiredInitializationStep7 = null;
    activity.builtinWiredInitializationLast = null;

    // Runs after the check and the clearing, so a repeated unbind throws before it reaches the
    // base class.
    super.unbind();
  }
}
