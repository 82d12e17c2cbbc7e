/*
 * Binds ChooseCACModuleActivity's views directly through ButterKnife's Unbinder, with no parent
 * binding, and routes three views' taps to the activity's onClick. The initialization button is
 * both a field and a click target; the other two click targets have no fields. unbind detaches all
 * three listeners and clears the four fields, and is marked @CallSuper so any subclass override
 * must still invoke it.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class ChooseCACModuleActivity_ViewBinding implements Unbinder {
  private ChooseCACModuleActivity target;

  private View v2ModuleAcInitializationView;

  private View addTypeCacModuleV2View;

  private View addTypeCacModuleV1View;

  @UiThread
  public ChooseCACModuleActivity_ViewBinding(final ChooseCACModuleActivity target, View source) {
    this.target = target;

    View view;
    target.mAddNewCacAirConModuleContent = Utils.findRequiredViewAsType(source, 2131296577, "field 'mAddNewCacAirConModuleContent'", TextView.class);
    // Looked up as View so the same object can be cast for the field and kept for detaching the
    // listener.
    view = Utils.findRequiredView(source, 2131299361, "field 'v2ModuleAcInitializationBtn' and method 'onClick'");
    target.v2ModuleAcInitializationBtn = Utils.castView(view, 2131299361, "field 'v2ModuleAcInitializationBtn'", AutoSizeTextView.class);
    v2ModuleAcInitializationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain fields with no listener; the clickable views bound next use separate ids.
    target.addTypeCacModuleV2Title = Utils.findRequiredViewAsType(source, 2131296595, "field 'addTypeCacModuleV2Title'", AutoSizeTextView.class);
    target.addTypeCacModuleV1Title = Utils.findRequiredViewAsType(source, 2131296593, "field 'addTypeCacModuleV1Title'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, 2131296594, "method 'onClick'");
    addTypeCacModuleV2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296592, "method 'onClick'");
    addTypeCacModuleV1View = view;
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
    ChooseCACModuleActivity target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddNewCacAirConModuleContent = null;
    target.v2ModuleAcInitializationBtn = null;
    target.addTypeCacModuleV2Title = null;
    target.addTypeCacModuleV1Title = null;

    // Each listener captures target, so removing it stops these views from holding the activity.
    v2ModuleAcInitializationView.setOnClickListener(null);
    v2ModuleAcInitializationView = null;
    addTypeCacModuleV2View.setOnClickListener(null);
    addTypeCacModuleV2View = null;
    addTypeCacModuleV1View.setOnClickListener(null);
    addTypeCacModuleV1View = null;
  }
}
