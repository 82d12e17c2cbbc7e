/*
 * Binds the second status confirmation screen: two text views, a next button and a press view go
 * into activity fields. Only the next button gets a click listener, which forwards to the
 * activity's onClick. unbind nulls those fields once, detaches that listener and then runs the
 * base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAcStatusConfirmation2Activity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInWiredAcStatusConfirmation2Activity activity;

  private View nextButton;

  @UiThread
  public BuiltInWiredAcStatusConfirmation2Activity_ViewBinding(
      BuiltInWiredAcStatusConfirmation2Activity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.builtinWiredStatuesConfirmation2Content = Utils.findRequiredViewAsType(view, R.id.builtin_wired_statues_confirmation_2_content, "field 'builtinWiredStatuesConfirmation2Content'", AutoSizeTextView.class);
    activity.builtinWiredStatuesConfirmation2Step = Utils.findRequiredViewAsType(view, R.id.builtin_wired_statues_confirmation_2_step, "field 'builtinWiredStatuesConfirmation2Step'", AutoSizeTextView.class);
    // The button is held in its own local so that the press-view lookup after the listener setup
    // still searches the layout root passed to the constructor.
    View nextView = Utils.findRequiredView(view, R.id.bt_builtin_wired_statues_confirmation_2_next, "field 'btBuiltinWiredStatuesConfirmation2Next' and method 'onClick'");
    activity.btBuiltinWiredStatuesConfirmation2Next = Utils.castView(nextView, R.id.bt_builtin_wired_statues_confirmation_2_next, "field 'btBuiltinWiredStatuesConfirmation2Next'", AutoSizeTextView.class);
    nextButton = nextView;
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls through the captured constructor parameter, which stays set even after unbind
        // nulls the field. That is why unbind removes the listener.
        activity.onClick(v);
      }
    });
    activity.btBuiltinWiredStatuesConfirmation2Press = Utils.findRequiredViewAsType(view, R.id.bt_builtin_wired_statues_confirmation_2_press, "field 'btBuiltinWiredStatuesConfirmation2Press'", AutoSizeTextView.class);
  }

  @Override
  public void unbind() {
    BuiltInWiredAcStatusConfirmation2Activity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.builtinWiredStatuesConfirmation2Content = null;
    activity.builtinWiredStatuesConfirmation2Step = null;
    activity.btBuiltinWiredStatuesConfirmation2Next = null;
    activity.btBuiltinWiredStatuesConfirmation2Press = null;

    // Only the next button is detached. The press view never received a listener from this
    // binding, so there is none to remove.
    nextButton.setOnClickListener(null);
    nextButton = null;

    super.unbind();
  }
}
