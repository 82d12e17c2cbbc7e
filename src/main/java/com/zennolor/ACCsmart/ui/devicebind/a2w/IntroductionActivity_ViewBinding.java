/*
 * Looks up nine AutoSizeTextView children of a root view by resource id, stores each in the
 * same-named field of an IntroductionActivity, and sets those fields back to null on unbind. The
 * constructor runs on the UI thread with the inflated layout as source. No click listeners are
 * attached, so unbind only drops field references, and it may run once per binding instance.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class IntroductionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it becomes null afterwards, and that null is how a repeated
   * unbind is detected.
   */
  private IntroductionActivity target;

  @UiThread
  public IntroductionActivity_ViewBinding(IntroductionActivity target, View source) {
    this.target = target;

    // If the id is absent from source or the view is not an AutoSizeTextView, the lookup throws an
    // IllegalStateException quoting the field description, so a layout mismatch fails at bind
    // time.
    target.introductionStepContent = Utils.findRequiredViewAsType(source, R.id.introductionStepContent, "field 'introductionStepContent'", AutoSizeTextView.class);
    target.introductionStep1 = Utils.findRequiredViewAsType(source, R.id.introductionStep1, "field 'introductionStep1'", AutoSizeTextView.class);
    target.introductionStep1Content = Utils.findRequiredViewAsType(source, R.id.introductionStep1Content, "field 'introductionStep1Content'", AutoSizeTextView.class);
    target.introductionStep2 = Utils.findRequiredViewAsType(source, R.id.introductionStep2, "field 'introductionStep2'", AutoSizeTextView.class);
    target.introductionStep2Content = Utils.findRequiredViewAsType(source, R.id.introductionStep2Content, "field 'introductionStep2Content'", AutoSizeTextView.class);
    target.introductionStep3 = Utils.findRequiredViewAsType(source, R.id.introductionStep3, "field 'introductionStep3'", AutoSizeTextView.class);
    target.introductionStep3Content = Utils.findRequiredViewAsType(source, R.id.introductionStep3Content, "field 'introductionStep3Content'", AutoSizeTextView.class);
    target.introductionNoteTitle = Utils.findRequiredViewAsType(source, R.id.introductionNoteTitle, "field 'introductionNoteTitle'", AutoSizeTextView.class);
    target.introductionNoteContent = Utils.findRequiredViewAsType(source, R.id.introductionNoteContent, "field 'introductionNoteContent'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionActivity target = this.target;
    // A second call fails here because target was nulled by the first call before any field was
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps the activity from holding the old view hierarchy after
    // unbind.
    target.introductionStepContent = null;
    target.introductionStep1 = null;
    target.introductionStep1Content = null;
    target.introductionStep2 = null;
    target.introductionStep2Content = null;
    target.introductionStep3 = null;
    target.introductionStep3Content = null;
    target.introductionNoteTitle = null;
    target.introductionNoteContent = null;
  }
}
