/*
 * Connects the ventilator device edit screen's layout to its activity. The constructor looks up
 * each required view in the source tree by resource id, casts it to the declared widget class and
 * stores it on the matching activity field. It also routes the confirm button's clicks to the
 * activity's onClick. unbind reverses this once: it clears each field and detaches the listener,
 * so the view tree no longer points back at the activity. The constructor is marked for the UI
 * thread and needs the layout already inflated into source.
 */
package com.zennolor.ACCsmart.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;

public class VentilatorDeviceEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private VentilatorDeviceEditActivity target;

  /**
   * Holds the confirm button apart from the activity's field, so unbind can still remove its
   * listener after that field has been nulled.
   */
  private View viewConfirmButton;

  /**
   * A missing id, or a view of the wrong class, makes the lookup throw with the quoted field name
   * in the message. Binding then fails at once rather than leaving a null field for later code to
   * trip on.
   */
  @UiThread
  public VentilatorDeviceEditActivity_ViewBinding(final VentilatorDeviceEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.mVentilatorDeviceSettingGroupSpinner = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_group_spinner, "field 'mVentilatorDeviceSettingGroupSpinner'", SpinnerPopupWindow.class);
    target.mVentilatorDeviceSettingTimezoneSpinner = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_timezone_spinner, "field 'mVentilatorDeviceSettingTimezoneSpinner'", SpinnerPopupWindow.class);
    target.ventilatorDeviceSettingTempUnitSpinner = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_temp_unit_spinner, "field 'ventilatorDeviceSettingTempUnitSpinner'", SpinnerPopupWindow.class);
    target.ventilatorDeviceSettingCo2Spinner = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_co2_spinner, "field 'ventilatorDeviceSettingCo2Spinner'", SpinnerPopupWindow.class);
    target.ventilatorDeviceSettingPm25Spinner = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_pm25_spinner, "field 'ventilatorDeviceSettingPm25Spinner'", SpinnerPopupWindow.class);
    target.mVentilatorDeviceSettingDevId = Utils.findRequiredViewAsType(source, R.id.tv_ventilator_device_setting_dev_id, "field 'mVentilatorDeviceSettingDevId'", TextView.class);
    target.mVentilatorDeviceSettingNameEdit = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_name_edit, "field 'mVentilatorDeviceSettingNameEdit'", DeleteIconEditText.class);
    target.mVentilatorDeviceSettingDevIdTv = Utils.findRequiredViewAsType(source, R.id.tv_ventilator_device_setting_dev_id_tv, "field 'mVentilatorDeviceSettingDevIdTv'", TextView.class);
    target.mVentilatorDeviceSettingName = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_name_tv, "field 'mVentilatorDeviceSettingName'", TextView.class);
    target.mVentilatorDeviceSettingGroup = Utils.findRequiredViewAsType(source, R.id.layout_ventilator_device_setting_group_tv, "field 'mVentilatorDeviceSettingGroup'", TextView.class);
    target.mVentilatorDeviceSettingTimezone = Utils.findRequiredViewAsType(source, R.id.tv_ventilator_device_setting_timezone, "field 'mVentilatorDeviceSettingTimezone'", TextView.class);
    target.ventilatorDeviceSettingTemperateUnit = Utils.findRequiredViewAsType(source, R.id.tv_ventilator_device_setting_temp_unit, "field 'ventilatorDeviceSettingTemperateUnit'", TextView.class);
    target.ventilatorDeviceSettingPm25 = Utils.findRequiredViewAsType(source, R.id.tv_ventilator_device_setting_pm25, "field 'ventilatorDeviceSettingPm25'", TextView.class);
    target.ventilatorDeviceSettingCo2 = Utils.findRequiredViewAsType(source, R.id.tv_ventilator_device_setting_co2, "field 'ventilatorDeviceSettingCo2'", TextView.class);
    // Found first as a plain View because one lookup serves both the button field and the click
    // binding. That is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_ventilator_exchange_filter_confirm, "field 'mVentilatorExchangeConfirmButton' and method 'onClick'");
    target.mVentilatorExchangeConfirmButton = Utils.castView(view, R.id.btn_ventilator_exchange_filter_confirm, "field 'mVentilatorExchangeConfirmButton'", Button.class);
    viewConfirmButton = view;
    // The debouncing listener drops rapid repeat taps and passes the clicked view to
    // target.onClick, which has to tell views apart by id.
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
    VentilatorDeviceEditActivity target = this.target;
    // Because target is cleared just below, a second unbind finds null here and throws instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to views from a layout it no longer
    // shows.
    target.mVentilatorDeviceSettingGroupSpinner = null;
    target.mVentilatorDeviceSettingTimezoneSpinner = null;
    target.ventilatorDeviceSettingTempUnitSpinner = null;
    target.ventilatorDeviceSettingCo2Spinner = null;
    target.ventilatorDeviceSettingPm25Spinner = null;
    target.mVentilatorDeviceSettingDevId = null;
    target.mVentilatorDeviceSettingNameEdit = null;
    target.mVentilatorDeviceSettingDevIdTv = null;
    target.mVentilatorDeviceSettingName = null;
    target.mVentilatorDeviceSettingGroup = null;
    target.mVentilatorDeviceSettingTimezone = null;
    target.ventilatorDeviceSettingTemperateUnit = null;
    target.ventilatorDeviceSettingPm25 = null;
    target.ventilatorDeviceSettingCo2 = null;
    target.mVentilatorExchangeConfirmButton = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity, so
    // the button cannot reach a finished screen.
    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;
  }
}
