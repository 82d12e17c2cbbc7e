/*
 * Attaches the transfer-confirmation screen's text view and its three AutoSizeTextView controls to
 * the activity, and sends taps on all three controls to the activity's one onClick method. Views
 * are looked up by id after the base binding runs. The three clickable views are also kept in this
 * object, so unbind can detach their listeners after the activity's fields have been nulled.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalTransferConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalTransferConfirmationActivity target;

  private View btnNewView;

  private View btnOtherView;

  /**
   * Holds the cancel control's view for listener removal; btnNewView and btnOtherView do the same
   * for the other two controls.
   */
  private View cancelBtnView;

  @UiThread
  public GlobalTransferConfirmationActivity_ViewBinding(final GlobalTransferConfirmationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.globalTransferContent = Utils.findRequiredViewAsType(source, R.id.global_transfer_content, "field 'globalTransferContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_transfer_btn_new, "field 'globalTransferBtnNew' and method 'onClick'");
    // castView throws IllegalStateException naming the field if the found view is not an
    // AutoSizeTextView, so the layout must declare this class or a subclass for each control.
    target.globalTransferBtnNew = Utils.castView(view, R.id.global_transfer_btn_new, "field 'globalTransferBtnNew'", AutoSizeTextView.class);
    btnNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_transfer_btn_other, "field 'globalTransferBtnOther' and method 'onClick'");
    target.globalTransferBtnOther = Utils.castView(view, R.id.global_transfer_btn_other, "field 'globalTransferBtnOther'", AutoSizeTextView.class);
    btnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_transfer_cancel_btn, "field 'globalTransferCancelBtn' and method 'onClick'");
    target.globalTransferCancelBtn = Utils.castView(view, R.id.global_transfer_cancel_btn, "field 'globalTransferCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
    // Same target method as the other two controls, so onClick must branch on v's id to know which
    // of the three was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalTransferConfirmationActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalTransferContent = null;
    target.globalTransferBtnNew = null;
    target.globalTransferBtnOther = null;
    target.globalTransferCancelBtn = null;

    // Detaching each listener releases the anonymous listener and the activity it captures.
    btnNewView.setOnClickListener(null);
    btnNewView = null;
    btnOtherView.setOnClickListener(null);
    btnOtherView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    super.unbind();
  }
}
