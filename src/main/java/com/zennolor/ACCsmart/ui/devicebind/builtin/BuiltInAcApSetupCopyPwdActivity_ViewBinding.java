/*
 * Connects the activity's view fields and its two buttons to the inflated layout. The constructor
 * looks up each required view by id, assigns it to the activity and routes clicks on next and
 * cancel to the activity's onClick. It keeps both button views so that unbind can detach them.
 * unbind clears every assignment and may run only once.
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

public class BuiltInAcApSetupCopyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private BuiltInAcApSetupCopyPwdActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the next button.
   */
  private View nextButtonView;

  private View cancelButtonView;

  @UiThread
  public BuiltInAcApSetupCopyPwdActivity_ViewBinding(final BuiltInAcApSetupCopyPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view with this id is absent or is not of the given type,
    // naming the field in its message.
    target.builtinApSetupCpyText = Utils.findRequiredViewAsType(source, R.id.builtin_ap_setup_cpy_text, "field 'builtinApSetupCpyText'", TextView.class);
    target.builtinApSetupCpyId = Utils.findRequiredViewAsType(source, R.id.builtin_ap_setup_cpy_id, "field 'builtinApSetupCpyId'", TextView.class);
    target.builtinApSetupCpyPwd = Utils.findRequiredViewAsType(source, R.id.builtin_ap_setup_cpy_pwd, "field 'builtinApSetupCpyPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.builtin_ap_setup_cpy_btn_next, "field 'builtinApSetupCpyBtnNext' and method 'onClick'");
    target.builtinApSetupCpyBtnNext = Utils.castView(view, R.id.builtin_ap_setup_cpy_btn_next, "field 'builtinApSetupCpyBtnNext'", AutoSizeTextView.class);
    nextButtonView = view;
    // DebouncingOnClickListener hands clicks to doClick. Both buttons forward to the same onClick,
    // where the view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_ap_setup_cpy_btn_cancel, "field 'builtinApSetupCpyBtnCancel' and method 'onClick'");
    target.builtinApSetupCpyBtnCancel = Utils.castView(view, R.id.builtin_ap_setup_cpy_btn_cancel, "field 'builtinApSetupCpyBtnCancel'", Button.class);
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
    BuiltInAcApSetupCopyPwdActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinApSetupCpyText = null;
    target.builtinApSetupCpyId = null;
    target.builtinApSetupCpyPwd = null;
    target.builtinApSetupCpyBtnNext = null;
    target.builtinApSetupCpyBtnCancel = null;

    // Removing the listeners stops the anonymous classes, which hold the target, from calling into
    // the activity after unbind.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
