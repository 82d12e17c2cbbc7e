/*
 * Connects the initialization confirmation activity to its layout: one content text and yes, no
 * and cancel buttons. All three buttons forward to the single target.onClick, which must switch on
 * the clicked view's id. Views are looked up by id after the base binding and must exist with the
 * right type. unbind clears the fields, detaches the listeners and then calls the base unbind,
 * once only.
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

public class GlobalInitializationConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind.
   */
  private GlobalInitializationConfirmationActivity target;

  /**
   * Kept so unbind can detach the yes button's listener.
   */
  private View viewBtnY;

  private View viewBtnN;

  private View viewCancelBtn;

  @UiThread
  public GlobalInitializationConfirmationActivity_ViewBinding(
      final GlobalInitializationConfirmationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, if the layout lacks this id or it is not a
    // TextView.
    target.globalInitConfirmContent = Utils.findRequiredViewAsType(source, R.id.global_init_confirm_content, "field 'globalInitConfirmContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_init_confirm_btnY, "field 'globalInitConfirmBtnY' and method 'onClick'");
    target.globalInitConfirmBtnY = Utils.castView(view, R.id.global_init_confirm_btnY, "field 'globalInitConfirmBtnY'", AutoSizeTextView.class);
    viewBtnY = view;
    // The debounce is shared across debounced listeners, so tapping yes and no together delivers
    // only one of the clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button passes its own view, so yes, no and cancel are told apart only by v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_init_confirm_btnN, "field 'globalInitConfirmBtnN' and method 'onClick'");
    target.globalInitConfirmBtnN = Utils.castView(view, R.id.global_init_confirm_btnN, "field 'globalInitConfirmBtnN'", AutoSizeTextView.class);
    viewBtnN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_init_confirm_cancel_btn, "field 'globalInitConfirmCancelBtn' and method 'onClick'");
    target.globalInitConfirmCancelBtn = Utils.castView(view, R.id.global_init_confirm_cancel_btn, "field 'globalInitConfirmCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalInitializationConfirmationActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalInitConfirmContent = null;
    target.globalInitConfirmBtnY = null;
    target.globalInitConfirmBtnN = null;
    target.globalInitConfirmCancelBtn = null;

    // Removing the listeners breaks the reference each one holds to target.
    viewBtnY.setOnClickListener(null);
    viewBtnY = null;
    viewBtnN.setOnClickListener(null);
    viewBtnN = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    super.unbind();
  }
}
