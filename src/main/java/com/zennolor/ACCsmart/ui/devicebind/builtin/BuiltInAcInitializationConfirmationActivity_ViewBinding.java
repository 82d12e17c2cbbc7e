/*
 * Connects the confirmation activity's text view and its three buttons to its fields, and gives
 * each button a listener that calls the same onClick. The activity then uses the view id to tell
 * the buttons apart. Each button is stored in a private field, because unbind nulls the activity's
 * references and then detaches the listeners. Lookups throw an IllegalStateException naming the
 * field when an id is missing from source or the view is not an AutoSizeTextView.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcInitializationConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a second unbind throws.
   */
  private BuiltInAcInitializationConfirmationActivity target;

  /**
   * These three fields each hold the one button whose listener unbind must remove.
   */
  private View btnYView;

  private View btnNView;

  private View cancelBtnView;

  @UiThread
  public BuiltInAcInitializationConfirmationActivity_ViewBinding(
      final BuiltInAcInitializationConfirmationActivity target, View source) {
    this.target = target;

    // Reused for each button, because every button is both cast into a field and given a listener.
    View view;
    target.builtinInitConfirmContent = Utils.findRequiredViewAsType(source, R.id.builtin_init_confirm_content, "field 'builtinInitConfirmContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.builtin_init_confirm_btnY, "field 'builtinInitConfirmBtnY' and method 'onClick'");
    target.builtinInitConfirmBtnY = Utils.castView(view, R.id.builtin_init_confirm_btnY, "field 'builtinInitConfirmBtnY'", AutoSizeTextView.class);
    btnYView = view;
    // All three listeners pass the tapped view through, so onClick's switch on its id picks the
    // action. Debouncing ignores taps that arrive before the listener is re-enabled on a later
    // main-thread message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_init_confirm_btnN, "field 'builtinInitConfirmBtnN' and method 'onClick'");
    target.builtinInitConfirmBtnN = Utils.castView(view, R.id.builtin_init_confirm_btnN, "field 'builtinInitConfirmBtnN'", AutoSizeTextView.class);
    btnNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.builtin_init_confirm_cancel_btn, "field 'builtinInitConfirmCancelBtn' and method 'onClick'");
    target.builtinInitConfirmCancelBtn = Utils.castView(view, R.id.builtin_init_confirm_cancel_btn, "field 'builtinInitConfirmCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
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
    BuiltInAcInitializationConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other cleanup, which makes a repeated call fail fast.
    this.target = null;

    target.builtinInitConfirmContent = null;
    target.builtinInitConfirmBtnY = null;
    target.builtinInitConfirmBtnN = null;
    target.builtinInitConfirmCancelBtn = null;

    // Each listener captures the activity. Removing them stops the buttons from holding it after
    // unbind.
    btnYView.setOnClickListener(null);
    btnYView = null;
    btnNView.setOnClickListener(null);
    btnNView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
