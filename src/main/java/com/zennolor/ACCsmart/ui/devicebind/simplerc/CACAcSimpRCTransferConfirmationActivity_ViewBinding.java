/*
 * Connects the transfer confirmation screen's views to its annotated fields and sends clicks on
 * all three buttons to one onClick, which tells them apart by view id. The constructor looks each
 * view up in source, checks its type, assigns it to target and attaches a debouncing listener to
 * each button. unbind nulls the four fields and detaches the three listeners, and may run only
 * once. The activity's fields are unusable after it.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCTransferConfirmationActivity_ViewBinding implements Unbinder {
  private CACAcSimpRCTransferConfirmationActivity target;

  /**
   * The button views are kept so their listeners can be removed even after unbind nulls the typed
   * fields on the activity.
   */
  private View newBtnView;

  private View otherBtnView;

  private View cancelBtnView;

  @UiThread
  public CACAcSimpRCTransferConfirmationActivity_ViewBinding(
      final CACAcSimpRCTransferConfirmationActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing or the view is not a TextView, so a
    // layout mismatch fails at binding time.
    target.cacTransferContent = Utils.findRequiredViewAsType(source, R.id.cac_transfer_content, "field 'cacTransferContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cac_transfer_btn_new, "field 'cacTransferBtnNew' and method 'onClick'");
    target.cacTransferBtnNew = Utils.castView(view, R.id.cac_transfer_btn_new, "field 'cacTransferBtnNew'", AutoSizeTextView.class);
    newBtnView = view;
    // The listener ignores a repeat click that arrives before the previous one is handled, then
    // passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The local view variable is overwritten for each button, so each one is stored in its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.builtin_transfer_btn_other, "field 'builtinTransferBtnOther' and method 'onClick'");
    target.builtinTransferBtnOther = Utils.castView(view, R.id.builtin_transfer_btn_other, "field 'builtinTransferBtnOther'", AutoSizeTextView.class);
    otherBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_simp_rc_transfer_cancel_btn, "field 'cacSimpRcTransferCancelBtn' and method 'onClick'");
    target.cacSimpRcTransferCancelBtn = Utils.castView(view, R.id.cac_simp_rc_transfer_cancel_btn, "field 'cacSimpRcTransferCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcSimpRCTransferConfirmationActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacTransferContent = null;
    target.cacTransferBtnNew = null;
    target.builtinTransferBtnOther = null;
    target.cacSimpRcTransferCancelBtn = null;

    // Removing each listener drops the anonymous class's reference to the activity, captured
    // through the final target parameter.
    newBtnView.setOnClickListener(null);
    newBtnView = null;
    otherBtnView.setOnClickListener(null);
    otherBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
