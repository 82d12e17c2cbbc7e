/*
 * Binds the confirmation screen's content text and its yes, no and cancel buttons to the
 * activity's fields. All three buttons get a DebouncingOnClickListener that calls the same
 * onClick, and that method tells them apart by view id. unbind nulls the fields, detaches every
 * listener and is allowed only once.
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

public class CACAcInitializationConfirmationActivity_ViewBinding implements Unbinder {
  private CACAcInitializationConfirmationActivity target;

  /**
   * Each button view is kept in its own field so unbind can detach the listener from exactly the
   * view it was set on.
   */
  private View viewBtnY;

  private View viewBtnN;

  private View viewCancelBtn;

  @UiThread
  public CACAcInitializationConfirmationActivity_ViewBinding(
      final CACAcInitializationConfirmationActivity target, View source) {
    this.target = target;

    View view;
    target.cacInitConfirmContent = Utils.findRequiredViewAsType(source, R.id.cac_init_confirm_content, "field 'cacInitConfirmContent'", TextView.class);
    // The view is found once, cast for the field and kept uncast for the listener. castView fails
    // if the view is not an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.cac_init_confirm_btn_y, "field 'cacInitConfirmBtnY' and method 'onClick'");
    target.cacInitConfirmBtnY = Utils.castView(view, R.id.cac_init_confirm_btn_y, "field 'cacInitConfirmBtnY'", AutoSizeTextView.class);
    viewBtnY = view;
    // The listener passes the clicked view itself, so onClick's switch on getId picks the yes
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern as the yes button. Reusing the local variable is safe here because viewBtnY
    // already holds the earlier view.
    view = Utils.findRequiredView(source, R.id.cac_init_confirm_btn_n, "field 'cacInitConfirmBtnN' and method 'onClick'");
    target.cacInitConfirmBtnN = Utils.castView(view, R.id.cac_init_confirm_btn_n, "field 'cacInitConfirmBtnN'", AutoSizeTextView.class);
    viewBtnN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cancel button follows the same steps, and its click reaches the logout-dialog branch of
    // onClick.
    view = Utils.findRequiredView(source, R.id.cac_init_confirm_cancel_btn, "field 'cacInitConfirmCancelBtn' and method 'onClick'");
    target.cacInitConfirmCancelBtn = Utils.castView(view, R.id.cac_init_confirm_cancel_btn, "field 'cacInitConfirmCancelBtn'", AutoSizeTextView.class);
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
    CACAcInitializationConfirmationActivity target = this.target;
    // The null check makes a second unbind throw instead of dereferencing the already nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacInitConfirmContent = null;
    target.cacInitConfirmBtnY = null;
    target.cacInitConfirmBtnN = null;
    target.cacInitConfirmCancelBtn = null;

    // Detaching each listener drops the captured activity reference held by its anonymous class.
    viewBtnY.setOnClickListener(null);
    viewBtnY = null;
    viewBtnN.setOnClickListener(null);
    viewBtnN = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
  }
}
