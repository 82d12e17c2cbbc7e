/*
 * Binds the add-new-device screen on top of the shared guidance header. After the parent binds the
 * header, the constructor binds a header layout, a content text and four AutoSizeTextView choices
 * as activity fields. It also binds four more views that get only a click listener and no field.
 * Each of the eight listeners forwards to the activity's onClick. unbind clears the six fields,
 * detaches the eight listeners, then lets the parent clear the header.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class AddNewDeviceActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private AddNewDeviceActivity target;

  /**
   * Each view field keeps one clickable view so unbind can remove its listener. For the four
   * clickable areas this is the only reference kept to them.
   */
  private View viewBtnAircon;

  private View viewBtnA2W;

  private View viewBtnCAC;

  private View viewBtnVentilator;

  private View viewClickable1;

  private View viewClickable2;

  private View viewClickable3;

  private View viewClickable4;

  @UiThread
  public AddNewDeviceActivity_ViewBinding(final AddNewDeviceActivity target, View source) {
    // Binds the shared header views before this screen's own lookups; a missing header id makes
    // construction throw here.
    super(target, source);

    this.target = target;

    View view;
    target.base_header_layout = Utils.findRequiredViewAsType(source, R.id.base_header_layout, "field 'base_header_layout'", RelativeLayout.class);
    target.mAddNewDeviceContent = Utils.findRequiredViewAsType(source, R.id.layout_add_new_device_content, "field 'mAddNewDeviceContent'", TextView.class);
    // Found as a View first so one lookup fills the AutoSizeTextView field and carries the click
    // binding; a view of another class makes the cast throw.
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_btn_aircon, "field 'mAddNewDeviceBtnAircon' and method 'onClick'");
    target.mAddNewDeviceBtnAircon = Utils.castView(view, R.id.layout_add_new_device_btn_aircon, "field 'mAddNewDeviceBtnAircon'", AutoSizeTextView.class);
    viewBtnAircon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_btn_a2w, "field 'mAddNewDeviceBtnA2W' and method 'onClick'");
    target.mAddNewDeviceBtnA2W = Utils.castView(view, R.id.layout_add_new_device_btn_a2w, "field 'mAddNewDeviceBtnA2W'", AutoSizeTextView.class);
    viewBtnA2W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_btn_cac, "field 'mAddNewDeviceBtnCAC' and method 'onClick'");
    target.mAddNewDeviceBtnCAC = Utils.castView(view, R.id.layout_add_new_device_btn_cac, "field 'mAddNewDeviceBtnCAC'", AutoSizeTextView.class);
    viewBtnCAC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_btn_ventilator, "field 'mAddNewDeviceBtnVentilator' and method 'onClick'");
    target.mAddNewDeviceBtnVentilator = Utils.castView(view, R.id.layout_add_new_device_btn_ventilator, "field 'mAddNewDeviceBtnVentilator'", AutoSizeTextView.class);
    viewBtnVentilator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These areas are bound for clicks only, so no activity field receives them and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_clickable_1, "method 'onClick'");
    viewClickable1 = view;
    // onClick receives the clicked view, so the activity distinguishes these four areas from the
    // four buttons by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_clickable_2, "method 'onClick'");
    viewClickable2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_clickable_3, "method 'onClick'");
    viewClickable3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_device_clickable_4, "method 'onClick'");
    viewClickable4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewDeviceActivity target = this.target;
    // The local copy is checked and then target is cleared, so a repeated unbind throws here
    // instead of releasing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_header_layout = null;
    target.mAddNewDeviceContent = null;
    target.mAddNewDeviceBtnAircon = null;
    target.mAddNewDeviceBtnA2W = null;
    target.mAddNewDeviceBtnCAC = null;
    target.mAddNewDeviceBtnVentilator = null;

    viewBtnAircon.setOnClickListener(null);
    viewBtnAircon = null;
    viewBtnA2W.setOnClickListener(null);
    viewBtnA2W = null;
    viewBtnCAC.setOnClickListener(null);
    viewBtnCAC = null;
    viewBtnVentilator.setOnClickListener(null);
    viewBtnVentilator = null;
    // The clickable areas have no activity field to clear, so detaching the listener and dropping
    // the view reference is all unbind does for them.
    viewClickable1.setOnClickListener(null);
    viewClickable1 = null;
    viewClickable2.setOnClickListener(null);
    viewClickable2 = null;
    viewClickable3.setOnClickListener(null);
    viewClickable3 = null;
    viewClickable4.setOnClickListener(null);
    viewClickable4 = null;

    // The parent unbind clears the header fields and its own target reference last, reversing the
    // constructor's order.
    super.unbind();
  }
}
