/*
 * Connects a HelpDialogCannotSet to its layout: a scroll container, a title and content text, two
 * auto-sizing text views, an OK button and a close control. The constructor resolves each id under
 * the given root and throws if a view is absent or has the wrong type. Both clickable views
 * forward taps to the dialog's one onClick. unbind undoes this once, clearing the dialog's fields
 * and then removing both listeners.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class HelpDialogCannotSet_ViewBinding implements Unbinder {
  private HelpDialogCannotSet target;

  private View okButtonView;

  private View closeButtonView;

  @UiThread
  public HelpDialogCannotSet_ViewBinding(HelpDialogCannotSet target, View source) {
    this.target = target;

    View view;
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.dialogA2wCannotSetTitle = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_cannot_set_title, "field 'dialogA2wCannotSetTitle'", TextView.class);
    target.dialogA2wCannotSetContent = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_cannot_set_content, "field 'dialogA2wCannotSetContent'", TextView.class);
    // castView and findRequiredViewAsType accept AutoSizeTextView here. If the layout holds a
    // plain TextView under this id, construction fails.
    target.dialogA2wCannotSetHowReset = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_cannot_set_how_reset, "field 'dialogA2wCannotSetHowReset'", AutoSizeTextView.class);
    target.dialogA2wCannotSetHowResetContent = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_cannot_set_how_reset_content, "field 'dialogA2wCannotSetHowResetContent'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_a2w_cannot_set_ok_bt, "field 'dialogA2wCannotSetOkBt' and method 'onClick'");
    target.dialogA2wCannotSetOkBt = Utils.castView(view, R.id.dialog_a2w_cannot_set_ok_bt, "field 'dialogA2wCannotSetOkBt'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close control is looked up only to attach a listener, and the dialog has no field for
    // it. closeButtonView is therefore the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.dialog_a2w_cannot_set_close_bt, "method 'onClick'");
    closeButtonView = view;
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
    HelpDialogCannotSet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.dialogA2wCannotSetTitle = null;
    target.dialogA2wCannotSetContent = null;
    target.dialogA2wCannotSetHowReset = null;
    target.dialogA2wCannotSetHowResetContent = null;
    target.dialogA2wCannotSetOkBt = null;

    // Each anonymous listener captured the constructor's target directly. Nulling this.target
    // alone would leave the dialog reachable from the buttons, so the listeners must be removed
    // too.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
