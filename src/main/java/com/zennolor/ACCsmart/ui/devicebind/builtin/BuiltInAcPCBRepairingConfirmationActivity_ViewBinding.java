/*
 * Binds the PCB-repair confirmation screen to BuiltInAcPCBRepairingConfirmationActivity: a content
 * text, a ListView of registered devices and a new button. Clicks on the new button go through a
 * debouncing listener to the activity's onClick. unbind clears the fields and the listener, then
 * lets the base binding finish. Only one unbind per instance is allowed.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class BuiltInAcPCBRepairingConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcPCBRepairingConfirmationActivity target;

  /**
   * Needed by unbind to remove the listener that captures the activity.
   */
  private View newButtonView;

  @UiThread
  public BuiltInAcPCBRepairingConfirmationActivity_ViewBinding(
      final BuiltInAcPCBRepairingConfirmationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinPcbRepairingContent = Utils.findRequiredViewAsType(source, R.id.builtin_pcb_repairing_content, "field 'builtinPcbRepairingContent'", TextView.class);
    // The list is bound as a ListView; item clicks are not wired here.
    target.builtinPcbRepairingRegList = Utils.findRequiredViewAsType(source, R.id.builtin_pcb_repairing_reg_list, "field 'builtinPcbRepairingRegList'", ListView.class);
    // The same view becomes the field and the click source.
    view = Utils.findRequiredView(source, R.id.builtin_pcb_repairing_btn_new, "field 'builtinPcbRepairingBtnNew' and method 'onClick'");
    target.builtinPcbRepairingBtnNew = Utils.castView(view, R.id.builtin_pcb_repairing_btn_new, "field 'builtinPcbRepairingBtnNew'", Button.class);
    newButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInAcPCBRepairingConfirmationActivity target = this.target;
    // The null check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinPcbRepairingContent = null;
    target.builtinPcbRepairingRegList = null;
    target.builtinPcbRepairingBtnNew = null;

    // Without removing the listener, the button would keep the activity reachable through the
    // anonymous class.
    newButtonView.setOnClickListener(null);
    newButtonView = null;

    super.unbind();
  }
}
