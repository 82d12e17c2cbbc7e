/*
 * Binds the progress texts, the cancel button and a waiting image of
 * BuiltInAcWifiConnectionInProcessActivity after the parent binding has bound its views. The
 * cancel button forwards debounced clicks to the activity's onClick. unbind clears the four
 * fields, detaches that listener and then unbinds the parent.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcWifiConnectionInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcWifiConnectionInProcessActivity target;

  /**
   * Kept so unbind can detach the cancel listener after the activity field
   * builtinWifiConnProcBtnCancel has been nulled.
   */
  private View cancelButtonView;

  @UiThread
  public BuiltInAcWifiConnectionInProcessActivity_ViewBinding(
      final BuiltInAcWifiConnectionInProcessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinWifiConnProcContent = Utils.findRequiredViewAsType(source, 2131297271, "field 'builtinWifiConnProcContent'", TextView.class);
    target.builtinWifiConnProcWait = Utils.findRequiredViewAsType(source, 2131297272, "field 'builtinWifiConnProcWait'", TextView.class);
    view = Utils.findRequiredView(source, 2131297270, "field 'builtinWifiConnProcBtnCancel' and method 'onClick'");
    target.builtinWifiConnProcBtnCancel = Utils.castView(view, 2131297270, "field 'builtinWifiConnProcBtnCancel'", AutoSizeTextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This waitingView lookup uses its own id, different from the one
    // BuiltInAcStatusConfirmInProcessActivity_ViewBinding uses for a field of the same name.
    target.waitingView = Utils.findRequiredViewAsType(source, 2131299610, "field 'waitingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuiltInAcWifiConnectionInProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinWifiConnProcContent = null;
    target.builtinWifiConnProcWait = null;
    target.builtinWifiConnProcBtnCancel = null;
    target.waitingView = null;

    // Removing the listener ends the button's reference to the activity captured by the anonymous
    // listener.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    super.unbind();
  }
}
