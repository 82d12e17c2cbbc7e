/*
 * Binds SimpRCInitializationActivity's two content texts, seven step title and content pairs, a
 * register button and a NestedScrollView, with the register button as the only view that calls the
 * activity's onClick. The class implements Unbinder directly, so nothing else clears these fields;
 * unbind nulls all eighteen and removes the one listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class SimpRCInitializationActivity_ViewBinding implements Unbinder {
  private SimpRCInitializationActivity target;

  /**
   * Same View as mRegisterBtn, kept separately because unbind nulls the field before detaching the
   * listener from this reference.
   */
  private View registerBtnView;

  @UiThread
  public SimpRCInitializationActivity_ViewBinding(final SimpRCInitializationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each text lookup throws IllegalStateException naming the field if source lacks the id or
    // holds a view other than AutoSizeTextView, so the layout must contain every step.
    target.mContent1 = Utils.findRequiredViewAsType(source, 2131298982, "field 'mContent1'", AutoSizeTextView.class);
    target.mContent2 = Utils.findRequiredViewAsType(source, 2131298983, "field 'mContent2'", AutoSizeTextView.class);
    target.mStep1Title = Utils.findRequiredViewAsType(source, 2131299004, "field 'mStep1Title'", AutoSizeTextView.class);
    target.mStep1Content = Utils.findRequiredViewAsType(source, 2131299005, "field 'mStep1Content'", AutoSizeTextView.class);
    target.mStep2Title = Utils.findRequiredViewAsType(source, 2131299007, "field 'mStep2Title'", AutoSizeTextView.class);
    target.mStep2Content = Utils.findRequiredViewAsType(source, 2131299008, "field 'mStep2Content'", AutoSizeTextView.class);
    target.mStep3Title = Utils.findRequiredViewAsType(source, 2131299010, "field 'mStep3Title'", AutoSizeTextView.class);
    target.mStep3Content = Utils.findRequiredViewAsType(source, 2131299011, "field 'mStep3Content'", AutoSizeTextView.class);
    target.mStep4Title = Utils.findRequiredViewAsType(source, 2131299013, "field 'mStep4Title'", AutoSizeTextView.class);
    target.mStep4Content = Utils.findRequiredViewAsType(source, 2131299014, "field 'mStep4Content'", AutoSizeTextView.class);
    target.mStep5Title = Utils.findRequiredViewAsType(source, 2131299016, "field 'mStep5Title'", AutoSizeTextView.class);
    target.mStep5Content = Utils.findRequiredViewAsType(source, 2131299017, "field 'mStep5Content'", AutoSizeTextView.class);
    target.mStep6Title = Utils.findRequiredViewAsType(source, 2131299019, "field 'mStep6Title'", AutoSizeTextView.class);
    target.mStep6Content = Utils.findRequiredViewAsType(source, 2131299020, "field 'mStep6Content'", AutoSizeTextView.class);
    target.mStep7Title = Utils.findRequiredViewAsType(source, 2131299022, "field 'mStep7Title'", AutoSizeTextView.class);
    target.mStep7Content = Utils.findRequiredViewAsType(source, 2131299023, "field 'mStep7Content'", AutoSizeTextView.class);
    // One lookup serves both the field and the listener: the View is cast for mRegisterBtn and the
    // uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, 2131298984, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, 2131298984, "field 'mRegisterBtn'", AutoSizeTextView.class);
    registerBtnView = view;
    // Debounced so a double tap on register produces a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll view is bound after the button; order does not matter here since each lookup is
    // independent of the others.
    target.mScroll = Utils.findRequiredViewAsType(source, 2131298985, "field 'mScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpRCInitializationActivity target = this.target;
    // A second call finds target already null and throws, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent1 = null;
    target.mContent2 = null;
    target.mStep1Title = null;
    target.mStep1Content = null;
    target.mStep2Title = null;
    target.mStep2Content = null;
    target.mStep3Title = null;
    target.mStep3Content = null;
    target.mStep4Title = null;
    target.mStep4Content = null;
    target.mStep5Title = null;
    target.mStep5Content = null;
    target.mStep6Title = null;
    target.mStep6Content = null;
    target.mStep7Title = null;
    target.mStep7Content = null;
    target.mRegisterBtn = null;
    target.mScroll = null;

    // The listener captures the activity through target; removing it lets a retained view no
    // longer keep the activity alive.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
