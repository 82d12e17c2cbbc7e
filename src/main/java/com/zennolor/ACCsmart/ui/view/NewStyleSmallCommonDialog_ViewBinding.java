/*
 * Connects a NewStyleSmallCommonDialog to its layout. The constructor finds the close image,
 * title, content text, cancel and OK buttons and the root layout under source, and assigns them to
 * the dialog. Clicks on the close, cancel and OK views go through debounced listeners to the
 * dialog's onClick. unbind may run once; it nulls those fields and detaches the three listeners.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class NewStyleSmallCommonDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared.
   */
  private NewStyleSmallCommonDialog target;

  private View viewDialogNewStyleCloseBt;

  private View viewDialogNewStyleCancelBt;

  private View viewDialogNewStyleOkBt;

  @UiThread
  public NewStyleSmallCommonDialog_ViewBinding(final NewStyleSmallCommonDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, and castView throws one
    // if the view is not an ImageView; the quoted description names the field and method in that
    // message.
    view = Utils.findRequiredView(source, R.id.dialog_new_style_close_bt, "field 'dialogNewStyleCloseBt' and method 'onClick'");
    target.dialogNewStyleCloseBt = Utils.castView(view, R.id.dialog_new_style_close_bt, "field 'dialogNewStyleCloseBt'", ImageView.class);
    viewDialogNewStyleCloseBt = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // step, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.dialogNewStyleTitle = Utils.findRequiredViewAsType(source, R.id.dialog_new_style_title, "field 'dialogNewStyleTitle'", AutoSizeTextView.class);
    target.dialogNewStyleContent = Utils.findRequiredViewAsType(source, R.id.dialog_new_style_content, "field 'dialogNewStyleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_new_style_cancel_bt, "field 'dialogNewStyleCancelBt' and method 'onClick'");
    target.dialogNewStyleCancelBt = Utils.castView(view, R.id.dialog_new_style_cancel_bt, "field 'dialogNewStyleCancelBt'", Button.class);
    viewDialogNewStyleCancelBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_new_style_ok_bt, "field 'dialogNewStyleOkBt' and method 'onClick'");
    target.dialogNewStyleOkBt = Utils.castView(view, R.id.dialog_new_style_ok_bt, "field 'dialogNewStyleOkBt'", Button.class);
    viewDialogNewStyleOkBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The root layout is bound last and has no listener, so unbind only nulls it.
    target.dialogNewStyleLayout = Utils.findRequiredViewAsType(source, R.id.dialog_new_style_layout, "field 'dialogNewStyleLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStyleSmallCommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogNewStyleCloseBt = null;
    target.dialogNewStyleTitle = null;
    target.dialogNewStyleContent = null;
    target.dialogNewStyleCancelBt = null;
    target.dialogNewStyleOkBt = null;
    target.dialogNewStyleLayout = null;

    // The listeners are detached through the private copies because the dialog's fields were just
    // nulled. Each anonymous listener holds the dialog, so leaving them set would keep the dialog
    // reachable from the views.
    viewDialogNewStyleCloseBt.setOnClickListener(null);
    viewDialogNewStyleCloseBt = null;
    viewDialogNewStyleCancelBt.setOnClickListener(null);
    viewDialogNewStyleCancelBt = null;
    viewDialogNewStyleOkBt.setOnClickListener(null);
    viewDialogNewStyleOkBt = null;
  }
}
