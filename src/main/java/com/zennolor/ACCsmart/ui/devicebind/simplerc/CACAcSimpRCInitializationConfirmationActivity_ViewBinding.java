/*
 * Connects the initialization confirmation screen's views to its annotated fields and sends clicks
 * on all three buttons to the same onClick, which tells them apart by view id. The constructor
 * finds each view by id in source, checks its type and assigns it to target, then attaches a
 * debouncing listener to each button. unbind nulls the four fields and detaches all three
 * listeners. It may run only once.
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

public class CACAcSimpRCInitializationConfirmationActivity_ViewBinding implements Unbinder {
  private CACAcSimpRCInitializationConfirmationActivity target;

  /**
   * The three button views are kept separately from the typed fields so unbind can still remove
   * their listeners after those fields are set to null.
   */
  private View btnYView;

  private View btnNView;

  private View cancelBtnView;

  @UiThread
  public CACAcSimpRCInitializationConfirmationActivity_ViewBinding(
      final CACAcSimpRCInitializationConfirmationActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing or the view is not a TextView, so
    // layout mismatches surface as soon as the binding is created.
    target.cacInitConfirmContent = Utils.findRequiredViewAsType(source, R.id.cac_init_confirm_content, "field 'cacInitConfirmContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cac_init_confirm_btnY, "field 'cacInitConfirmBtnY' and method 'onClick'");
    target.cacInitConfirmBtnY = Utils.castView(view, R.id.cac_init_confirm_btnY, "field 'cacInitConfirmBtnY'", AutoSizeTextView.class);
    btnYView = view;
    // Each listener drops a repeat click that arrives before the previous one is handled, then
    // passes the clicked view to onClick, whose switch picks the branch by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The local view variable is reused for each button, so it must be copied into its own field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.cac_init_confirm_btnN, "field 'cacInitConfirmBtnN' and method 'onClick'");
    target.cacInitConfirmBtnN = Utils.castView(view, R.id.cac_init_confirm_btnN, "field 'cacInitConfirmBtnN'", AutoSizeTextView.class);
    btnNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_init_confirm_cancel_btn, "field 'cacInitConfirmCancelBtn' and method 'onClick'");
    target.cacInitConfirmCancelBtn = Utils.castView(view, R.id.cac_init_confirm_cancel_btn, "field 'cacInitConfirmCancelBtn'", AutoSizeTextView.class);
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
    CACAcSimpRCInitializationConfirmationActivity target = this.target;
    // target is cleared first, so a second unbind call throws here instead of running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacInitConfirmContent = null;
    target.cacInitConfirmBtnY = null;
    target.cacInitConfirmBtnN = null;
    target.cacInitConfirmCancelBtn = null;

    // Detaching the listeners removes the anonymous classes' references to the activity, which
    // each captured through the final target parameter.
    btnYView.setOnClickListener(null);
    btnYView = null;
    btnNView.setOnClickListener(null);
    btnNView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
