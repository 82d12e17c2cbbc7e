/*
 * Binds BuiltInWiredAicChooseForAirconChangeActivity's text fields on top of the parent binding
 * and makes two further views call the activity's onClick without giving them fields. Those two
 * are reachable only through firstOptionView and secondOptionView here, and unbind uses them to
 * strip the listeners before calling the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAicChooseForAirconChangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAicChooseForAirconChangeActivity target;

  /**
   * Not stored on the activity; this reference exists so unbind can remove the listener.
   */
  private View firstOptionView;

  private View secondOptionView;

  @UiThread
  public BuiltInWiredAicChooseForAirconChangeActivity_ViewBinding(
      final BuiltInWiredAicChooseForAirconChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinChooseForAirChangeContent = Utils.findRequiredViewAsType(source, 2131296855, "field 'builtinChooseForAirChangeContent'", TextView.class);
    // These two buttons get fields but no listener from this binding.
    target.builtinChooseForAirChangeBtn = Utils.findRequiredViewAsType(source, 2131296854, "field 'builtinChooseForAirChangeBtn'", AutoSizeTextView.class);
    target.builtinChooseForAirChangeWiredBtn = Utils.findRequiredViewAsType(source, 2131296858, "field 'builtinChooseForAirChangeWiredBtn'", AutoSizeTextView.class);
    // The message names only the method, since this view has no field; a missing id fails here
    // with IllegalStateException.
    view = Utils.findRequiredView(source, 2131296857, "method 'onClick'");
    firstOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296860, "method 'onClick'");
    secondOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInWiredAicChooseForAirconChangeActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinChooseForAirChangeContent = null;
    target.builtinChooseForAirChangeBtn = null;
    target.builtinChooseForAirChangeWiredBtn = null;

    firstOptionView.setOnClickListener(null);
    firstOptionView = null;
    secondOptionView.setOnClickListener(null);
    secondOptionView = null;

    super.unbind();
  }
}
