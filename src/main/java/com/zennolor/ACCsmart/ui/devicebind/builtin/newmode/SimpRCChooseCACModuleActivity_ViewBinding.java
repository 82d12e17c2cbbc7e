/*
 * Binds SimpRCChooseCACModuleActivity's content text, four step title and content pairs, and two
 * buttons, and makes six views in total forward taps to the activity's single onClick. mV2Btn and
 * mV1Btn are both fields and click targets; four more clickable views have no field and are held
 * only here. There is no parent binding, so this class alone owns every assignment, and unbind
 * must null all eleven fields and detach all six listeners for the activity to be released.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class SimpRCChooseCACModuleActivity_ViewBinding implements Unbinder {
  private SimpRCChooseCACModuleActivity target;

  /**
   * Holds the same View stored as mV2Btn so unbind can detach the listener even after the field is
   * nulled.
   */
  private View v2BtnView;

  private View v1BtnView;

  /**
   * Click-only view with no activity field; this reference is the only way unbind reaches it.
   */
  private View v1LeadingView;

  private View v1TrailingView;

  private View v2LeadingView;

  private View v2TrailingView;

  @UiThread
  public SimpRCChooseCACModuleActivity_ViewBinding(final SimpRCChooseCACModuleActivity target,
      View source) {
    this.target = target;

    View view;
    // All nine text fields use findRequiredViewAsType, which throws IllegalStateException naming
    // the field if its id is absent or the view is not an AutoSizeTextView.
    target.mContent = Utils.findRequiredViewAsType(source, 2131298981, "field 'mContent'", AutoSizeTextView.class);
    target.mStep1Title = Utils.findRequiredViewAsType(source, 2131298970, "field 'mStep1Title'", AutoSizeTextView.class);
    target.mStep1Content = Utils.findRequiredViewAsType(source, 2131298971, "field 'mStep1Content'", AutoSizeTextView.class);
    target.mStep2Title = Utils.findRequiredViewAsType(source, 2131298973, "field 'mStep2Title'", AutoSizeTextView.class);
    target.mStep2Content = Utils.findRequiredViewAsType(source, 2131298974, "field 'mStep2Content'", AutoSizeTextView.class);
    target.mStep3Title = Utils.findRequiredViewAsType(source, 2131298976, "field 'mStep3Title'", AutoSizeTextView.class);
    target.mStep3Content = Utils.findRequiredViewAsType(source, 2131298977, "field 'mStep3Content'", AutoSizeTextView.class);
    target.mStep4Title = Utils.findRequiredViewAsType(source, 2131298979, "field 'mStep4Title'", AutoSizeTextView.class);
    target.mStep4Content = Utils.findRequiredViewAsType(source, 2131298980, "field 'mStep4Content'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, 2131297684, "field 'mV2Btn' and method 'onClick'");
    target.mV2Btn = Utils.castView(view, 2131297684, "field 'mV2Btn'", AutoSizeTextView.class);
    v2BtnView = view;
    // The debouncing listener swallows a click that follows before it re-enables on the next
    // main-thread pass, so rapid taps across any of the six views trigger one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297681, "field 'mV1Btn' and method 'onClick'");
    target.mV1Btn = Utils.castView(view, 2131297681, "field 'mV1Btn'", AutoSizeTextView.class);
    v1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The message names only the method because this view is bound for clicks and not stored on
    // the activity.
    view = Utils.findRequiredView(source, 2131297680, "method 'onClick'");
    v1LeadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297682, "method 'onClick'");
    v1TrailingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297683, "method 'onClick'");
    v2LeadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297685, "method 'onClick'");
    v2TrailingView = view;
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
    SimpRCChooseCACModuleActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mStep1Title = null;
    target.mStep1Content = null;
    target.mStep2Title = null;
    target.mStep2Content = null;
    target.mStep3Title = null;
    target.mStep3Content = null;
    target.mStep4Title = null;
    target.mStep4Content = null;
    target.mV2Btn = null;
    target.mV1Btn = null;

    // Fields are cleared first, then listeners; the View references here stay valid for that
    // second step.
    v2BtnView.setOnClickListener(null);
    v2BtnView = null;
    v1BtnView.setOnClickListener(null);
    v1BtnView = null;
    v1LeadingView.setOnClickListener(null);
    v1LeadingView = null;
    v1TrailingView.setOnClickListener(null);
    v1TrailingView = null;
    v2LeadingView.setOnClickListener(null);
    v2LeadingView = null;
    v2TrailingView.setOnClickListener(null);
    v2TrailingView = null;
  }
}
