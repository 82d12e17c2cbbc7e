/*
 * Binds a HelpDialogChangeNetWorkMode to its layout: a scroll container, three text views, two
 * auto-sizing labels, an OK button and a close control. Every lookup uses the required variants,
 * so a missing id or a view of another type throws during construction. In that case no binding
 * exists that could be unbound. Taps on both clickable views go to the dialog's onClick. unbind
 * clears all seven fields and then detaches both listeners, and it works only once.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class HelpDialogChangeNetWorkMode_ViewBinding implements Unbinder {
  private HelpDialogChangeNetWorkMode target;

  private View okButtonView;

  private View closeButtonView;

  @UiThread
  public HelpDialogChangeNetWorkMode_ViewBinding(HelpDialogChangeNetWorkMode target, View source) {
    this.target = target;

    View view;
    // The field is called nestedScrollView, but the id looked up is nestedScrollViewChangeNetwork.
    // The quoted field description is used only in the exception message when the view is not
    // found.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollViewChangeNetwork, "field 'nestedScrollView'", NestedScrollView.class);
    target.helpDialogChangeNetworkTitle = Utils.findRequiredViewAsType(source, R.id.help_dialog_change_network_title, "field 'helpDialogChangeNetworkTitle'", TextView.class);
    target.helpDialogChangeNetworkOperateContent = Utils.findRequiredViewAsType(source, R.id.help_dialog_change_network_operate_content, "field 'helpDialogChangeNetworkOperateContent'", TextView.class);
    target.helpDialogChangeNetworkContent = Utils.findRequiredViewAsType(source, R.id.help_dialog_change_network_content, "field 'helpDialogChangeNetworkContent'", TextView.class);
    // The wired and wireless labels must be AutoSizeTextView instances. A plain TextView under
    // either id fails the type check.
    target.helpDialogChangeNetworkWired = Utils.findRequiredViewAsType(source, R.id.help_dialog_change_network_wired, "field 'helpDialogChangeNetworkWired'", AutoSizeTextView.class);
    target.helpDialogChangeNetworkWireless = Utils.findRequiredViewAsType(source, R.id.help_dialog_change_network_wireless, "field 'helpDialogChangeNetworkWireless'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.help_dialog_change_network_ok_bt, "field 'helpDialogChangeNetworkOkBt' and method 'onClick'");
    target.helpDialogChangeNetworkOkBt = Utils.castView(view, R.id.help_dialog_change_network_ok_bt, "field 'helpDialogChangeNetworkOkBt'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close control gets a listener but no field on the dialog. unbind reaches it only through
    // closeButtonView.
    view = Utils.findRequiredView(source, R.id.help_dialog_change_network_close_bt, "method 'onClick'");
    closeButtonView = view;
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
    HelpDialogChangeNetWorkMode target = this.target;
    // Calling unbind twice throws instead of repeating the work. this.target is cleared before the
    // fields, so a repeat call is detected even after a partial cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.helpDialogChangeNetworkTitle = null;
    target.helpDialogChangeNetworkOperateContent = null;
    target.helpDialogChangeNetworkContent = null;
    target.helpDialogChangeNetworkWired = null;
    target.helpDialogChangeNetworkWireless = null;
    target.helpDialogChangeNetworkOkBt = null;

    // Listeners go last because the anonymous listeners hold the constructor's target. Until they
    // are removed, the OK and close views still keep the dialog reachable.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
