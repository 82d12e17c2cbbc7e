/*
 * Binds the CAC initial connection mode instruction screen. Two TextViews, an ImageView and a
 * LinearLayout are stored on the activity. Three AutoSizeTextView buttons are both stored and
 * given click listeners that all call the activity's single onClick. Each button's View is also
 * kept here so unbind can remove its listener after nulling the activity's fields and before the
 * base unbind runs.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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

public class CACAcInitialConnectionModeSettingInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcInitialConnectionModeSettingInstructionActivity target;

  /**
   * One of three listener hosts; each is set in the constructor and cleared in unbind in the same
   * order.
   */
  private View viewBtnOff;

  private View viewBtnOn;

  private View viewBtnBlink;

  @UiThread
  public CACAcInitialConnectionModeSettingInstructionActivity_ViewBinding(
      final CACAcInitialConnectionModeSettingInstructionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cacInitConnPrepareWifi = Utils.findRequiredViewAsType(source, R.id.cac_init_conn_pre_wifi, "field 'cacInitConnPrepareWifi'", TextView.class);
    target.cacInitConnContent = Utils.findRequiredViewAsType(source, R.id.cac_init_conn_content, "field 'cacInitConnContent'", TextView.class);
    target.cacInitConnImage = Utils.findRequiredViewAsType(source, R.id.cac_init_conn_image, "field 'cacInitConnImage'", ImageView.class);
    // The three buttons follow one pattern: find the View, cast it into the activity's field, keep
    // it here, attach a listener. A missing or wrongly typed view throws IllegalStateException
    // naming the field.
    view = Utils.findRequiredView(source, R.id.cac_init_conn_btn_off, "field 'cacInitConnBtnOff' and method 'onClick'");
    target.cacInitConnBtnOff = Utils.castView(view, R.id.cac_init_conn_btn_off, "field 'cacInitConnBtnOff'", AutoSizeTextView.class);
    viewBtnOff = view;
    // The debouncing listener ignores a tap that lands before its posted re-enable has run, so two
    // quick taps, even on different buttons here, can yield a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_init_conn_btn_on, "field 'cacInitConnBtnOn' and method 'onClick'");
    target.cacInitConnBtnOn = Utils.castView(view, R.id.cac_init_conn_btn_on, "field 'cacInitConnBtnOn'", AutoSizeTextView.class);
    viewBtnOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners pass the tapped view to one onClick, so v is the only thing that
        // tells the off, on and blink buttons apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_init_conn_btn_blink, "field 'cacInitConnBtnBlink' and method 'onClick'");
    target.cacInitConnBtnBlink = Utils.castView(view, R.id.cac_init_conn_btn_blink, "field 'cacInitConnBtnBlink'", AutoSizeTextView.class);
    viewBtnBlink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound after the buttons, so an absent content area throws after all three listeners are
    // already attached.
    target.cacInitConnContentArea = Utils.findRequiredViewAsType(source, R.id.cac_init_conn_content_area, "field 'cacInitConnContentArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CACAcInitialConnectionModeSettingInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacInitConnPrepareWifi = null;
    target.cacInitConnContent = null;
    target.cacInitConnImage = null;
    target.cacInitConnBtnOff = null;
    target.cacInitConnBtnOn = null;
    target.cacInitConnBtnBlink = null;
    target.cacInitConnContentArea = null;

    viewBtnOff.setOnClickListener(null);
    viewBtnOff = null;
    viewBtnOn.setOnClickListener(null);
    viewBtnOn = null;
    viewBtnBlink.setOnClickListener(null);
    viewBtnBlink = null;

    super.unbind();
  }
}
