/*
 * Connects the transfer confirmation activity's content text and three buttons to its fields. Each
 * button gets a debouncing listener that calls the activity's onClick, which branches on the view
 * id. The buttons are kept in private fields so unbind can null the activity's references and then
 * detach each listener. A missing id or a view that is not of the expected class makes the lookup
 * throw an IllegalStateException naming the field.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcTransferConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Its nulling is what makes a second unbind throw.
   */
  private BuiltInAcTransferConfirmationActivity target;

  /**
   * One of three button fields that outlive the activity's references until unbind removes their
   * listeners.
   */
  private View btnNewView;

  private View btnOtherView;

  private View cancelBtnView;

  @UiThread
  public BuiltInAcTransferConfirmationActivity_ViewBinding(
      final BuiltInAcTransferConfirmationActivity target, View source) {
    this.target = target;

    // Shared across the three buttons, each of which needs the raw view for both the cast and the
    // listener.
    View view;
    target.builtinTransferContent = Utils.findRequiredViewAsType(source, R.id.builtin_transfer_content, "field 'builtinTransferContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.builtin_transfer_btn_new, "field 'builtinTransferBtnNew' and method 'onClick'");
    target.builtinTransferBtnNew = Utils.castView(view, R.id.builtin_transfer_btn_new, "field 'builtinTransferBtnNew'", AutoSizeTextView.class);
    btnNewView = view;
    // Debouncing ignores taps that arrive before the listener is re-enabled on a later main-thread
    // message, which keeps one tap from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_transfer_btn_other, "field 'builtinTransferBtnOther' and method 'onClick'");
    target.builtinTransferBtnOther = Utils.castView(view, R.id.builtin_transfer_btn_other, "field 'builtinTransferBtnOther'", AutoSizeTextView.class);
    btnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_transfer_cancel_btn, "field 'builtinTransferCancelBtn' and method 'onClick'");
    target.builtinTransferCancelBtn = Utils.castView(view, R.id.builtin_transfer_cancel_btn, "field 'builtinTransferCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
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
    BuiltInAcTransferConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so calling unbind again fails at the check above.
    this.target = null;

    target.builtinTransferContent = null;
    target.builtinTransferBtnNew = null;
    target.builtinTransferBtnOther = null;
    target.builtinTransferCancelBtn = null;

    // The listeners capture the activity. Removing them lets the activity be released even if the
    // buttons live on.
    btnNewView.setOnClickListener(null);
    btnNewView = null;
    btnOtherView.setOnClickListener(null);
    btnOtherView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
