/*
 * Connects the activity that shows connection-mode instructions to its layout, and sends button
 * clicks to its handler. Through ButterKnife's Utils, each view is looked up by id inside source
 * and cast to the type of its field. The off, on, blink and cancel buttons all forward to the one
 * target.onClick, so that handler must tell them apart by the clicked view. The superclass
 * constructor binds the base views first. unbind undoes the whole binding and may be called only
 * once.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalInitialConnectionModeSettingInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and its guard checks for that.
   */
  private GlobalInitialConnectionModeSettingInstructionActivity target;

  /**
   * The raw button views are kept so that unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View viewBtnOff;

  private View viewBtnOn;

  private View viewBtnBlink;

  private View viewCancelBtn;

  @UiThread
  public GlobalInitialConnectionModeSettingInstructionActivity_ViewBinding(
      final GlobalInitialConnectionModeSettingInstructionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming this field, when the id is
    // absent or the view has another type, so a broken layout fails here rather than with a later
    // NullPointerException.
    target.globalWifiConnStatueContent = Utils.findRequiredViewAsType(source, R.id.global_wifi_connection_status_content, "field 'globalWifiConnStatueContent'", TextView.class);
    target.globalWifiConnStatueImage = Utils.findRequiredViewAsType(source, R.id.global_wifi_connection_status_image, "field 'globalWifiConnStatueImage'", ImageView.class);
    // The lookup and the cast are split because the listener and viewBtnOff need the plain View,
    // while the field needs an AutoSizeTextView; the description names both the field and onClick
    // for error messages.
    view = Utils.findRequiredView(source, R.id.global_wifi_connection_status_btn_off, "field 'globalWifiConnStatueBtnOff' and method 'onClick'");
    target.globalWifiConnStatueBtnOff = Utils.castView(view, R.id.global_wifi_connection_status_btn_off, "field 'globalWifiConnStatueBtnOff'", AutoSizeTextView.class);
    viewBtnOff = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted after the
    // previous click. That guard is shared by all such listeners, so two buttons tapped together
    // produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler receives v from every button here, so it must branch on v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wifi_connection_status_btn_on, "field 'globalWifiConnStatueBtnOn' and method 'onClick'");
    target.globalWifiConnStatueBtnOn = Utils.castView(view, R.id.global_wifi_connection_status_btn_on, "field 'globalWifiConnStatueBtnOn'", AutoSizeTextView.class);
    viewBtnOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wifi_connection_status_btn_blink, "field 'globalWifiConnStatueBtnBlink' and method 'onClick'");
    target.globalWifiConnStatueBtnBlink = Utils.castView(view, R.id.global_wifi_connection_status_btn_blink, "field 'globalWifiConnStatueBtnBlink'", AutoSizeTextView.class);
    viewBtnBlink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wifi_connection_status_cancel_btn, "field 'globalWifiConnStatueCancelBtn' and method 'onClick'");
    target.globalWifiConnStatueCancelBtn = Utils.castView(view, R.id.global_wifi_connection_status_cancel_btn, "field 'globalWifiConnStatueCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.globalWifiConnStatueContentLay = Utils.findRequiredViewAsType(source, R.id.global_wifi_connection_status_content_lay, "field 'globalWifiConnStatueContentLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GlobalInitialConnectionModeSettingInstructionActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call trips the guard above.
    this.target = null;

    target.globalWifiConnStatueContent = null;
    target.globalWifiConnStatueImage = null;
    target.globalWifiConnStatueBtnOff = null;
    target.globalWifiConnStatueBtnOn = null;
    target.globalWifiConnStatueBtnBlink = null;
    target.globalWifiConnStatueCancelBtn = null;
    target.globalWifiConnStatueContentLay = null;

    // Each anonymous listener captures target, so a listener left in place would keep the activity
    // reachable from its views.
    viewBtnOff.setOnClickListener(null);
    viewBtnOff = null;
    viewBtnOn.setOnClickListener(null);
    viewBtnOn = null;
    viewBtnBlink.setOnClickListener(null);
    viewBtnBlink = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
