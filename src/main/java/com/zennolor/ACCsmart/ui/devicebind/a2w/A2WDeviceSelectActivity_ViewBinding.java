/*
 * Binds the A2W device select screen's views into its activity after the base binding runs: the
 * cancel and register buttons, two texts and the spinner. Each button gets a debouncing listener
 * that forwards to the activity's onClick, where the view id picks the branch. unbind clears the
 * five fields once, takes both listeners off and then calls the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;

public class A2WDeviceSelectActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private A2WDeviceSelectActivity target;

  /**
   * The two button views are kept apart so each listener can be removed separately in unbind.
   */
  private View cancelButtonView;

  private View registerButtonView;

  @UiThread
  public A2WDeviceSelectActivity_ViewBinding(final A2WDeviceSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The descriptions name both the field and the onClick method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.bt_a2w_device_select_cancel, "field 'btA2wDeviceSelectCancel' and method 'onClick'");
    target.btA2wDeviceSelectCancel = Utils.castView(view, R.id.bt_a2w_device_select_cancel, "field 'btA2wDeviceSelectCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_a2w_device_select_register, "field 'btA2wDeviceSelectRegister' and method 'onClick'");
    target.btA2wDeviceSelectRegister = Utils.castView(view, R.id.bt_a2w_device_select_register, "field 'btA2wDeviceSelectRegister'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.a2wDeviceSelectListContent = Utils.findRequiredViewAsType(source, R.id.a2w_device_select_list_content, "field 'a2wDeviceSelectListContent'", AutoSizeTextView.class);
    target.a2wDeviceSelectTip = Utils.findRequiredViewAsType(source, R.id.a2w_device_select_tip, "field 'a2wDeviceSelectTip'", AutoSizeTextView.class);
    // The spinner must be a SpinnerPopupWindow; the activity relies on this field in initViews.
    target.a2wDeviceSelectSpinner = Utils.findRequiredViewAsType(source, R.id.a2w_device_select_spinner, "field 'a2wDeviceSelectSpinner'", SpinnerPopupWindow.class);
  }

  @Override
  public void unbind() {
    A2WDeviceSelectActivity target = this.target;
    // Throws on a second unbind because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btA2wDeviceSelectCancel = null;
    target.btA2wDeviceSelectRegister = null;
    target.a2wDeviceSelectListContent = null;
    target.a2wDeviceSelectTip = null;
    target.a2wDeviceSelectSpinner = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;

    super.unbind();
  }
}
