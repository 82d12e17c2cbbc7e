/*
 * Binds the transfer screen's content text and its new, other and cancel buttons to the activity's
 * fields. Each button gets a DebouncingOnClickListener that calls the activity's shared onClick,
 * which branches on view id. unbind nulls all four fields, detaches the three listeners and may
 * run only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcTransferConfirmationActivity_ViewBinding implements Unbinder {
  private CACAcTransferConfirmationActivity target;

  /**
   * Each of the three button fields lets unbind detach the listener from the exact view it was set
   * on.
   */
  private View viewBtnNew;

  private View viewBtnOther;

  private View viewCancelBtn;

  @UiThread
  public CACAcTransferConfirmationActivity_ViewBinding(
      final CACAcTransferConfirmationActivity target, View source) {
    this.target = target;

    View view;
    target.cacTransferContent = Utils.findRequiredViewAsType(source, R.id.cac_transfer_content, "field 'cacTransferContent'", TextView.class);
    // The view is found uncast for the listener and then cast for the field. castView fails when
    // the view with this id is not an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.cac_transfer_btn_new, "field 'cacTransferBtnNew' and method 'onClick'");
    target.cacTransferBtnNew = Utils.castView(view, R.id.cac_transfer_btn_new, "field 'cacTransferBtnNew'", AutoSizeTextView.class);
    viewBtnNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field name and the id for this button differ in prefix, and each lookup uses them
    // exactly as written.
    view = Utils.findRequiredView(source, R.id.builtin_transfer_btn_other, "field 'builtinTransferBtnOther' and method 'onClick'");
    target.builtinTransferBtnOther = Utils.castView(view, R.id.builtin_transfer_btn_other, "field 'builtinTransferBtnOther'", AutoSizeTextView.class);
    viewBtnOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cancel button is bound the same way, and its tap leads to the logout-dialog branch of
    // onClick.
    view = Utils.findRequiredView(source, R.id.builtin_transfer_cancelBtn, "field 'builtinTransferCancelBtn' and method 'onClick'");
    target.builtinTransferCancelBtn = Utils.castView(view, R.id.builtin_transfer_cancelBtn, "field 'builtinTransferCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcTransferConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared first, a repeated unbind throws at the check above instead of
    // calling setOnClickListener on null views.
    this.target = null;

    target.cacTransferContent = null;
    target.cacTransferBtnNew = null;
    target.builtinTransferBtnOther = null;
    target.builtinTransferCancelBtn = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    viewBtnNew.setOnClickListener(null);
    viewBtnNew = null;
    viewBtnOther.setOnClickListener(null);
    viewBtnOther = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
  }
}
