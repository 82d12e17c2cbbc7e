/*
 * Connects a NanoEModeEffectiveDialog to its inflated layout. The constructor finds each required
 * view under source, assigns it to the dialog's fields, and attaches debounced click listeners
 * that forward to the dialog's onClick. unbind reverses this once: it clears the fields and
 * detaches the listeners through the view references kept here.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class NanoEModeEffectiveDialog_ViewBinding implements Unbinder {
  private NanoEModeEffectiveDialog target;

  /**
   * Kept so that unbind can still reach this view after the dialog's own field for it has been
   * nulled.
   */
  private View viewDialogNanoEModeEffectiveRegBt;

  private View viewDialogNanoEModeEffectiveNoRegBt;

  private View viewDialogNanoEModeEffectiveAuthMask;

  @UiThread
  public NanoEModeEffectiveDialog_ViewBinding(final NanoEModeEffectiveDialog target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException, naming the quoted field or method, when the id is
    // absent from source or the view has the wrong type, so a layout mismatch fails at bind time.
    View view;
    target.dialogNanoEModeEffectiveTittleImg = Utils.findRequiredViewAsType(source, R.id.dialog_nanoE_mode_effective_tittle_img, "field 'dialogNanoEModeEffectiveTittleImg'", ImageView.class);
    target.dialogNanoEModeEffectiveStart = Utils.findRequiredViewAsType(source, R.id.dialog_nanoE_mode_effective_start, "field 'dialogNanoEModeEffectiveStart'", AutoSizeTextView.class);
    target.dialogNanoEModeEffectiveCaption1 = Utils.findRequiredViewAsType(source, R.id.dialog_nanoE_mode_effective_caption1, "field 'dialogNanoEModeEffectiveCaption1'", AutoSizeTextView.class);
    target.dialogNanoEModeEffectiveCaption2 = Utils.findRequiredViewAsType(source, R.id.dialog_nanoE_mode_effective_caption2, "field 'dialogNanoEModeEffectiveCaption2'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_nanoE_mode_effective_reg_bt, "field 'dialogNanoEModeEffectiveRegBt' and method 'onClick'");
    target.dialogNanoEModeEffectiveRegBt = Utils.castView(view, R.id.dialog_nanoE_mode_effective_reg_bt, "field 'dialogNanoEModeEffectiveRegBt'", Button.class);
    viewDialogNanoEModeEffectiveRegBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same onClick and pass the clicked view, so the dialog has
        // to tell the buttons apart by that view.
        target.onClick(clickedView);
      }
    });
    target.dialogNanoEModeEffectiveCaption3 = Utils.findRequiredViewAsType(source, R.id.dialog_nanoE_mode_effective_caption3, "field 'dialogNanoEModeEffectiveCaption3'", AutoSizeTextView.class);
    target.dialogNanoEModeEffectiveNoAuthMask = Utils.findRequiredView(source, R.id.dialog_nanoE_mode_effective_no_auth_mask, "field 'dialogNanoEModeEffectiveNoAuthMask'");
    // This view and the auth mask have no dialog field, so the private reference is what lets
    // unbind remove their listeners.
    view = Utils.findRequiredView(source, R.id.dialog_nanoE_mode_effective_no_reg_bt, "method 'onClick'");
    viewDialogNanoEModeEffectiveNoRegBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_nanoE_mode_effective_auth_mask, "method 'onClick'");
    viewDialogNanoEModeEffectiveAuthMask = view;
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
    NanoEModeEffectiveDialog target = this.target;
    // Calling unbind twice fails here, because the next line nulls target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogNanoEModeEffectiveTittleImg = null;
    target.dialogNanoEModeEffectiveStart = null;
    target.dialogNanoEModeEffectiveCaption1 = null;
    target.dialogNanoEModeEffectiveCaption2 = null;
    target.dialogNanoEModeEffectiveRegBt = null;
    target.dialogNanoEModeEffectiveCaption3 = null;
    target.dialogNanoEModeEffectiveNoAuthMask = null;

    // Each anonymous listener captures the dialog, so clearing the listeners stops a view that
    // outlives the binding from keeping the dialog reachable.
    viewDialogNanoEModeEffectiveRegBt.setOnClickListener(null);
    viewDialogNanoEModeEffectiveRegBt = null;
    viewDialogNanoEModeEffectiveNoRegBt.setOnClickListener(null);
    viewDialogNanoEModeEffectiveNoRegBt = null;
    viewDialogNanoEModeEffectiveAuthMask.setOnClickListener(null);
    viewDialogNanoEModeEffectiveAuthMask = null;
  }
}
