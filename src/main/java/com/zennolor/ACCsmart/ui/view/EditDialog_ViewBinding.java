/*
 * Wires the views of an EditDialog's layout into that dialog's fields and sends taps on its cancel
 * and OK buttons to the dialog's onClick. The constructor looks up each view by id under the given
 * root and throws if one is missing or has another type. It keeps the two clickable views so
 * unbind can detach their listeners later. unbind may run only once, and afterwards the dialog's
 * view fields are null.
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

public class EditDialog_ViewBinding implements Unbinder {
  private EditDialog target;

  /**
   * Kept here so unbind can detach the cancel listener through its own reference, whatever has
   * been done to the dialog's mDialogEditCancel field by then.
   */
  private View cancelView;

  private View okView;

  @UiThread
  public EditDialog_ViewBinding(EditDialog target, View source) {
    this.target = target;

    View view;
    target.mDialogEditTitle = Utils.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'mDialogEditTitle'", TextView.class);
    target.mDialogEditMessage = Utils.findRequiredViewAsType(source, R.id.dialog_edit_message, "field 'mDialogEditMessage'", TextView.class);
    target.mDialogEditInput = Utils.findRequiredViewAsType(source, R.id.dialog_edit_input, "field 'mDialogEditInput'", DeleteIconEditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_edit_cancel, "field 'mDialogEditCancel' and method 'onClick'");
    target.mDialogEditCancel = Utils.castView(view, R.id.dialog_edit_cancel, "field 'mDialogEditCancel'", Button.class);
    cancelView = view;
    // Both buttons call the dialog's single onClick, so that method must tell them apart by v's
    // id. The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step, so a fast double tap on OK reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_edit_ok, "field 'mDialogEditOk' and method 'onClick'");
    target.mDialogEditOk = Utils.castView(view, R.id.dialog_edit_ok, "field 'mDialogEditOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDialogEditLayout = Utils.findRequiredViewAsType(source, R.id.dialog_edit_layout, "field 'mDialogEditLayout'", RelativeLayout.class);
    target.mDialogEditErrorMessage = Utils.findRequiredViewAsType(source, R.id.dialog_edit_error_message, "field 'mDialogEditErrorMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialog target = this.target;
    // A second unbind fails here. Setting this.target to null first marks the binding as spent
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogEditTitle = null;
    target.mDialogEditMessage = null;
    target.mDialogEditInput = null;
    target.mDialogEditCancel = null;
    target.mDialogEditOk = null;
    target.mDialogEditLayout = null;
    target.mDialogEditErrorMessage = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
