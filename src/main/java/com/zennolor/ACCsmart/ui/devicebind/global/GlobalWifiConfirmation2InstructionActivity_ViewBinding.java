/*
 * Binds the second Wi-Fi confirmation instruction screen: two step texts with their images, next
 * and cancel controls of class AutoSizeTextView, and a LinearLayout that groups the connection
 * buttons. The base binding runs first. Each view is then located by id and checked against its
 * class, and the two controls get debounced listeners that forward to the activity's onClick.
 * unbind clears every field, removes both listeners and then releases the base binding.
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

public class GlobalWifiConfirmation2InstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalWifiConfirmation2InstructionActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's field is cleared; btnCancelView
   * plays the same role for cancel.
   */
  private View btnNextView;

  private View btnCancelView;

  @UiThread
  public GlobalWifiConfirmation2InstructionActivity_ViewBinding(
      final GlobalWifiConfirmation2InstructionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a mismatched view class throws IllegalStateException naming the quoted
    // field.
    target.globalWifiConfirmStep1 = Utils.findRequiredViewAsType(source, R.id.global_wifi_confirm_step1, "field 'globalWifiConfirmStep1'", TextView.class);
    target.globalWifiConfirmImageStep1 = Utils.findRequiredViewAsType(source, R.id.global_wifi_confirm_image_step1, "field 'globalWifiConfirmImageStep1'", ImageView.class);
    target.globalWifiConfirmStep2 = Utils.findRequiredViewAsType(source, R.id.global_wifi_confirm_step2, "field 'globalWifiConfirmStep2'", TextView.class);
    target.globalWifiConfirmImageStep2 = Utils.findRequiredViewAsType(source, R.id.global_wifi_confirm_image_step2, "field 'globalWifiConfirmImageStep2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.global_wifi_confirm_btn_next, "field 'globalWifiConfirmBtnNext' and method 'onClick'");
    target.globalWifiConfirmBtnNext = Utils.castView(view, R.id.global_wifi_confirm_btn_next, "field 'globalWifiConfirmBtnNext'", AutoSizeTextView.class);
    btnNextView = view;
    // Next and cancel share onClick, so the handler must check the view's id; repeated quick taps
    // are collapsed by the debouncer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wifi_confirm_btn_cancel, "field 'globalWifiConfirmBtnCancel' and method 'onClick'");
    target.globalWifiConfirmBtnCancel = Utils.castView(view, R.id.global_wifi_confirm_btn_cancel, "field 'globalWifiConfirmBtnCancel'", AutoSizeTextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The button area gets no listener, so unlike the two controls its view is not kept in a field
    // here; unbind only nulls the activity's reference to it.
    target.globalWifiConfirmConnBtnArea = Utils.findRequiredViewAsType(source, R.id.global_wifi_confirm_conn_btn_area, "field 'globalWifiConfirmConnBtnArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GlobalWifiConfirmation2InstructionActivity target = this.target;
    // target being null means unbind already ran, and calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalWifiConfirmStep1 = null;
    target.globalWifiConfirmImageStep1 = null;
    target.globalWifiConfirmStep2 = null;
    target.globalWifiConfirmImageStep2 = null;
    target.globalWifiConfirmBtnNext = null;
    target.globalWifiConfirmBtnCancel = null;
    target.globalWifiConfirmConnBtnArea = null;

    // Removing listeners stops the views from keeping the activity alive through the captured
    // target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    super.unbind();
  }
}
