/*
 * Connects a PairedOperateDialog to its layout. The title, message, input field, cancel and OK
 * buttons, layout and error message are assigned to the dialog's fields. The close and visibility
 * buttons get only debounced listeners that forward to the dialog's onClick. unbind may run once;
 * it nulls the seven fields and detaches both listeners.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class PairedOperateDialog_ViewBinding implements Unbinder {
  private PairedOperateDialog target;

  /**
   * Holds the close button only for unbind, since the dialog keeps no field for it.
   */
  private View viewDialogPairOperateCloseBt;

  private View viewDialogPairOperateVisibilityBt;

  @UiThread
  public PairedOperateDialog_ViewBinding(final PairedOperateDialog target, View source) {
    this.target = target;

    View view;
    target.mDialogPairOperateTitle = Utils.findRequiredViewAsType(source, R.id.dialog_pairOperate_title, "field 'mDialogPairOperateTitle'", TextView.class);
    target.mDialogPairOperateMessage = Utils.findRequiredViewAsType(source, R.id.dialog_pairOperate_message, "field 'mDialogPairOperateMessage'", TextView.class);
    // The cast checks for DeleteIconEditText, so a layout that declares a plain EditText under
    // this id makes binding throw IllegalStateException.
    target.mDialogPairOperateInput = Utils.findRequiredViewAsType(source, R.id.dialog_pairOperate_input, "field 'mDialogPairOperateInput'", DeleteIconEditText.class);
    // Cancel and OK are bound as fields but get no listener here, so any click handling for them
    // lies outside this binding.
    target.mDialogPairOperateCancel = Utils.findRequiredViewAsType(source, R.id.dialog_pairOperate_cancel, "field 'mDialogPairOperateCancel'", Button.class);
    target.mDialogPairOperateOk = Utils.findRequiredViewAsType(source, R.id.dialog_pairOperate_OK, "field 'mDialogPairOperateOk'", Button.class);
    target.mDialogPairOperateLayout = Utils.findRequiredViewAsType(source, R.id.dialog_pairOperate_layout, "field 'mDialogPairOperateLayout'", RelativeLayout.class);
    target.mDialogPairOperateErrorMessage = Utils.findRequiredViewAsType(source, R.id.dialog_pairOperate_errorMessage, "field 'mDialogPairOperateErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_pairOperate_closeBt, "method 'onClick'");
    viewDialogPairOperateCloseBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_pairOperate_visibilityBt, "method 'onClick'");
    viewDialogPairOperateVisibilityBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners share onClick and pass the clicked view, which is how the dialog tells
        // close from visibility.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairedOperateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogPairOperateTitle = null;
    target.mDialogPairOperateMessage = null;
    target.mDialogPairOperateInput = null;
    target.mDialogPairOperateCancel = null;
    target.mDialogPairOperateOk = null;
    target.mDialogPairOperateLayout = null;
    target.mDialogPairOperateErrorMessage = null;

    // Detaching matters because each anonymous listener captures the dialog; without it, the views
    // would keep the unbound dialog reachable.
    viewDialogPairOperateCloseBt.setOnClickListener(null);
    viewDialogPairOperateCloseBt = null;
    viewDialogPairOperateVisibilityBt.setOnClickListener(null);
    viewDialogPairOperateVisibilityBt = null;
  }
}
