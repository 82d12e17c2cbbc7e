/*
 * Sets BuiltInWiredAicChooseForRouterChangeActivity's content text and two button fields after the
 * parent binding runs, and attaches the activity's onClick to two other views that have no fields
 * at all. The constructor keeps those two views so unbind can remove their listeners, then unbind
 * clears the activity's fields and calls the parent's unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAicChooseForRouterChangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAicChooseForRouterChangeActivity target;

  /**
   * Only place this clickable view is held, so unbind depends on it.
   */
  private View firstOptionView;

  private View secondOptionView;

  @UiThread
  public BuiltInWiredAicChooseForRouterChangeActivity_ViewBinding(
      final BuiltInWiredAicChooseForRouterChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinChooseForRouterChangeContent = Utils.findRequiredViewAsType(source, 2131296863, "field 'builtinChooseForRouterChangeContent'", TextView.class);
    // Bound as fields only; taps on these two are not wired by this class.
    target.builtinChooseForRouterChangeBtn = Utils.findRequiredViewAsType(source, 2131296862, "field 'builtinChooseForRouterChangeBtn'", AutoSizeTextView.class);
    target.builtinChooseForRouterChangeWiredBtn = Utils.findRequiredViewAsType(source, 2131296866, "field 'builtinChooseForRouterChangeWiredBtn'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, 2131296865, "method 'onClick'");
    firstOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296868, "method 'onClick'");
    secondOptionView = view;
    // Clicks on both option views reach one onClick, which must branch on the View.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredAicChooseForRouterChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind throws.
    this.target = null;

    target.builtinChooseForRouterChangeContent = null;
    target.builtinChooseForRouterChangeBtn = null;
    target.builtinChooseForRouterChangeWiredBtn = null;

    firstOptionView.setOnClickListener(null);
    firstOptionView = null;
    secondOptionView.setOnClickListener(null);
    secondOptionView = null;

    super.unbind();
  }
}
