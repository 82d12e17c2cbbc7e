/*
 * Binds the error text and next button of BuiltInAcWifiConnectionErrorActivity after the parent
 * binding, and forwards debounced next-button clicks to the activity's onClick. unbind clears both
 * fields, removes the listener and unbinds the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class BuiltInAcWifiConnectionErrorActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcWifiConnectionErrorActivity target;

  private View nextButtonView;

  @UiThread
  public BuiltInAcWifiConnectionErrorActivity_ViewBinding(
      final BuiltInAcWifiConnectionErrorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinWifiConnErrContent = Utils.findRequiredViewAsType(source, 2131297269, "field 'builtinWifiConnErrContent'", TextView.class);
    // If this id is missing, the exception names the field and the onClick method that depend on
    // it, and no listener is set.
    view = Utils.findRequiredView(source, 2131297268, "field 'builtinWifiConnErrBtnNext' and method 'onClick'");
    target.builtinWifiConnErrBtnNext = Utils.castView(view, 2131297268, "field 'builtinWifiConnErrBtnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInAcWifiConnectionErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWifiConnErrContent = null;
    target.builtinWifiConnErrBtnNext = null;

    // nextButtonView is set in the constructor and cleared nowhere else in this class, so it is
    // non-null here on the first unbind.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
