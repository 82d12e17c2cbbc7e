/*
 * Wires BuiltInAcApSetupCopyPwdFinishActivity to its layout. The constructor fills the activity's
 * three view fields from source. Both buttons get listeners that forward to the activity's
 * onClick. unbind undoes all of this once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcApSetupCopyPwdFinishActivity_ViewBinding implements Unbinder {
  private BuiltInAcApSetupCopyPwdFinishActivity target;

  /**
   * Kept so that unbind can detach the listener from the next button.
   */
  private View nextButtonView;

  private View cancelButtonView;

  @UiThread
  public BuiltInAcApSetupCopyPwdFinishActivity_ViewBinding(
      final BuiltInAcApSetupCopyPwdFinishActivity target, View source) {
    this.target = target;

    View view;
    target.builtinApSetupFinishText = Utils.findRequiredViewAsType(source, R.id.builtin_ap_setup_finish_text, "field 'builtinApSetupFinishText'", TextView.class);
    // Looked up as a plain View first, so the same view can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.builtin_ap_setup_finish_btn_next, "field 'builtinApSetupFinishBtnNext' and method 'onClick'");
    target.builtinApSetupFinishBtnNext = Utils.castView(view, R.id.builtin_ap_setup_finish_btn_next, "field 'builtinApSetupFinishBtnNext'", AutoSizeTextView.class);
    nextButtonView = view;
    // The debouncing listener swallows rapid repeat clicks before forwarding to onClick, which
    // app.lockAction also guards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_ap_setup_finish_btn_cancel, "field 'builtinApSetupFinishBtnCancel' and method 'onClick'");
    target.builtinApSetupFinishBtnCancel = Utils.castView(view, R.id.builtin_ap_setup_finish_btn_cancel, "field 'builtinApSetupFinishBtnCancel'", Button.class);
    cancelButtonView = view;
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
    BuiltInAcApSetupCopyPwdFinishActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinApSetupFinishText = null;
    target.builtinApSetupFinishBtnNext = null;
    target.builtinApSetupFinishBtnCancel = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // anonymous listeners.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
