/*
 * Binds the texts and the two action buttons of BuiltInAcWIFIResultCheckActivity after the parent
 * binding has bound its views. The next button and the confirm button both forward debounced
 * clicks to the activity's single onClick method, which must tell them apart by the clicked view.
 * unbind clears the activity fields, detaches both listeners through the kept view references and
 * then unbinds the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcWIFIResultCheckActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcWIFIResultCheckActivity target;

  private View nextButtonView;

  /**
   * Kept alongside nextButtonView because each button gets its own listener, and each listener
   * must be detached separately in unbind.
   */
  private View confirmButtonView;

  @UiThread
  public BuiltInAcWIFIResultCheckActivity_ViewBinding(final BuiltInAcWIFIResultCheckActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinResultCheckContent = Utils.findRequiredViewAsType(source, 2131296912, "field 'builtinResultCheckContent'", TextView.class);
    target.builtinResultImgInfo = Utils.findRequiredViewAsType(source, 2131296914, "field 'builtinResultImgInfo'", TextView.class);
    target.builtinResultCheckNextContent = Utils.findRequiredViewAsType(source, 2131296913, "field 'builtinResultCheckNextContent'", TextView.class);
    view = Utils.findRequiredView(source, 2131296910, "field 'builtinResultCheckBtnNext' and method 'onClick'");
    // The cast requires AutoSizeTextView; if the layout uses another view class under this id, the
    // cast throws an exception naming the field.
    target.builtinResultCheckBtnNext = Utils.castView(view, 2131296910, "field 'builtinResultCheckBtnNext'", AutoSizeTextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.builtinResultCheckConfirmContent = Utils.findRequiredViewAsType(source, 2131296911, "field 'builtinResultCheckConfirmContent'", TextView.class);
    view = Utils.findRequiredView(source, 2131296909, "field 'builtinResultCheckBtnConfirm' and method 'onClick'");
    target.builtinResultCheckBtnConfirm = Utils.castView(view, 2131296909, "field 'builtinResultCheckBtnConfirm'", AutoSizeTextView.class);
    confirmButtonView = view;
    // This is a separate listener instance, but it calls the same onClick and passes the confirm
    // button as clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInAcWIFIResultCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinResultCheckContent = null;
    target.builtinResultImgInfo = null;
    target.builtinResultCheckNextContent = null;
    target.builtinResultCheckBtnNext = null;
    target.builtinResultCheckConfirmContent = null;
    target.builtinResultCheckBtnConfirm = null;

    // Listeners are removed through the kept references because the activity's button fields were
    // nulled just above.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    super.unbind();
  }
}
