/*
 * Wires the device-settings screen of a DeviceEditActivity to its layout and later releases that
 * wiring. The constructor finds every view the screen needs by resource id inside a source view,
 * casts it to the expected widget class and stores it straight into the activity's fields. Only
 * the exchange button also gets a click handler, which routes back to the activity's onClick.
 * unbind reverses all of this: it nulls each of those fields, detaches the click handler and
 * forgets the activity, so it can succeed only once per binding object. The constructor is marked
 * to run on the UI thread.
 */
package com.zennolor.ACCsmart.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;

/**
 * Holds the two references that unbind needs: the activity whose fields were filled, and the
 * single view that was given a listener.
 */
public class DeviceEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as its sign that
   * the bindings are already cleared.
   */
  private DeviceEditActivity target;
  /**
   * The exchange button, kept only so unbind can remove its click listener; it is the one view in
   * this binding that gets a listener.
   */
  private View view;

  /**
   * Fills the target's fields in the order shown, reading every view from source. Each lookup
   * throws IllegalStateException when its id is absent or the view has another class. A layout
   * missing any one of these ids therefore aborts construction, leaving the fields set before the
   * failing lookup assigned and returning no binding on which unbind could be called.
   */
  @UiThread
  public DeviceEditActivity_ViewBinding(final DeviceEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result. The quoted text only
    // labels the field in the exception message and plays no part in the lookup.
    target.mDeviceModeltv = Utils.findRequiredViewAsType(source, R.id.device_model_tv, "field 'mDeviceModeltv'", TextView.class);
    target.mDeviceModelId = Utils.findRequiredViewAsType(source, R.id.device_model_id, "field 'mDeviceModelId'", TextView.class);
    target.mDeviceSettingDevId = Utils.findRequiredViewAsType(source, R.id.device_setting_dev_id, "field 'mDeviceSettingDevId'", TextView.class);
    // The class passed here must match the class the layout uses at this id. For example, a plain
    // EditText at device_setting_name_edit would fail the cast to DeleteIconEditText and throw.
    target.mDeviceSettingNameEdit = Utils.findRequiredViewAsType(source, R.id.device_setting_name_edit, "field 'mDeviceSettingNameEdit'", DeleteIconEditText.class);
    target.mDeviceSettingGroupSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_group_spinner, "field 'mDeviceSettingGroupSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingTimezoneSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_timezone_spinner, "field 'mDeviceSettingTimezoneSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingSummerTimeSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_summer_time_spinner, "field 'mDeviceSettingSummerTimeSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingHouseTypeSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_House_type_spinner, "field 'mDeviceSettingHouseTypeSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingIAutoSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_i_auto_spinner, "field 'mDeviceSettingIAutoSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingNanoSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_nano_spinner, "field 'mDeviceSettingNanoSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingDevIdTv = Utils.findRequiredViewAsType(source, R.id.device_setting_dev_id_tv, "field 'mDeviceSettingDevIdTv'", TextView.class);
    target.mDeviceSettingName = Utils.findRequiredViewAsType(source, R.id.device_setting_name, "field 'mDeviceSettingName'", TextView.class);
    target.mDeviceSettingGroup = Utils.findRequiredViewAsType(source, R.id.device_setting_group, "field 'mDeviceSettingGroup'", TextView.class);
    target.mDeviceSettingTimezone = Utils.findRequiredViewAsType(source, R.id.device_setting_timezone, "field 'mDeviceSettingTimezone'", TextView.class);
    target.mDeviceSettingSummerTime = Utils.findRequiredViewAsType(source, R.id.device_setting_summer_time, "field 'mDeviceSettingSummerTime'", TextView.class);
    target.mDeviceSettingHouseType = Utils.findRequiredViewAsType(source, R.id.device_setting_House_type, "field 'mDeviceSettingHouseType'", TextView.class);
    target.mDeviceSettingIAuto = Utils.findRequiredViewAsType(source, R.id.device_setting_i_auto, "field 'mDeviceSettingIAuto'", TextView.class);
    target.mDeviceSettingNanoE = Utils.findRequiredViewAsType(source, R.id.device_setting_nano_e, "field 'mDeviceSettingNanoE'", TextView.class);
    // The button is fetched untyped first because the same View is used twice: once cast into the
    // button field and once to attach the listener. The description names both the field and the
    // method, so a missing id reports that the click handler depends on it too.
    View view = Utils.findRequiredView(source, R.id.adapter_exchange_button, "field 'mAdapterExchangeButton' and method 'onClick'");
    target.mAdapterExchangeButton = Utils.castView(view, R.id.adapter_exchange_button, "field 'mAdapterExchangeButton'", Button.class);
    // The local variable shadows the field of the same name; this assignment is what lets unbind
    // reach the button after the constructor returns.
    this.view = view;
    // DebouncingOnClickListener passes a click to doClick only while a shared enabled flag is set.
    // It clears the flag and re-enables it on the next main-thread pass, so rapid repeat taps on
    // this or any other debounced view collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the clicked view itself, so the activity's onClick can tell views apart by id.
        // target here is the final constructor parameter, not the field, so nulling the field in
        // unbind would not stop this call; that is why unbind also removes the listener.
        target.onClick(v);
      }
    });
    // Lookups resume after the listener is attached, so a failure in any later lookup leaves the
    // exchange button already wired to the activity.
    target.mDeviceSettingAuto = Utils.findRequiredViewAsType(source, R.id.device_setting_auto, "field 'mDeviceSettingAuto'", TextView.class);
    target.mDeviceSettingAutoSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_auto_spinner, "field 'mDeviceSettingAutoSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingHeat = Utils.findRequiredViewAsType(source, R.id.device_setting_heat, "field 'mDeviceSettingHeat'", TextView.class);
    target.mDeviceSettingHeatSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_heat_spinner, "field 'mDeviceSettingHeatSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingCool = Utils.findRequiredViewAsType(source, R.id.device_setting_cool, "field 'mDeviceSettingCool'", TextView.class);
    target.mDeviceSettingCoolSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_cool_spinner, "field 'mDeviceSettingCoolSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingDry = Utils.findRequiredViewAsType(source, R.id.device_setting_dry, "field 'mDeviceSettingDry'", TextView.class);
    target.mDeviceSettingDrySpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_dry_spinner, "field 'mDeviceSettingDrySpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingClothesDrying = Utils.findRequiredViewAsType(source, R.id.device_setting_clothes_drying, "field 'mDeviceSettingClothesDrying'", TextView.class);
    target.mDeviceSettingClothesDryingSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_clothes_drying_spinner, "field 'mDeviceSettingClothesDryingSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingFan = Utils.findRequiredViewAsType(source, R.id.device_setting_fan, "field 'mDeviceSettingFan'", TextView.class);
    target.mDeviceSettingFanSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_fan_spinner, "field 'mDeviceSettingFanSpinner'", SpinnerPopupWindow.class);
    target.mCacDeviceSettingFan = Utils.findRequiredViewAsType(source, R.id.cac_device_setting_fan, "field 'mCacDeviceSettingFan'", TextView.class);
    target.mCacDeviceSettingFanSpinner = Utils.findRequiredViewAsType(source, R.id.cac_device_setting_fan_spinner, "field 'mCacDeviceSettingFanSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingPowerful = Utils.findRequiredViewAsType(source, R.id.device_setting_powerful, "field 'mDeviceSettingPowerful'", TextView.class);
    target.mDeviceSettingPowerfulSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_powerful_spinner, "field 'mDeviceSettingPowerfulSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingQuite = Utils.findRequiredViewAsType(source, R.id.device_setting_quite, "field 'mDeviceSettingQuite'", TextView.class);
    target.mDeviceSettingQuiteSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_quite_spinner, "field 'mDeviceSettingQuiteSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingSwing = Utils.findRequiredViewAsType(source, R.id.device_setting_swing, "field 'mDeviceSettingSwing'", TextView.class);
    target.mDeviceSettingSwingSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_swing_spinner, "field 'mDeviceSettingSwingSpinner'", SpinnerPopupWindow.class);
    target.mCacDeviceSettingSwing = Utils.findRequiredViewAsType(source, R.id.cac_device_setting_swing, "field 'mCacDeviceSettingSwing'", TextView.class);
    target.mCacDeviceSettingSwingSpinner = Utils.findRequiredViewAsType(source, R.id.cac_device_setting_swing_spinner, "field 'mCacDeviceSettingSwingSpinner'", SpinnerPopupWindow.class);
    target.mDeviceSettingEco = Utils.findRequiredViewAsType(source, R.id.device_setting_eco, "field 'mDeviceSettingEco'", TextView.class);
    target.mDeviceSettingEcoSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_eco_spinner, "field 'mDeviceSettingEcoSpinner'", SpinnerPopupWindow.class);
    // From here the temperature settings come as a label plus a min spinner and a max spinner for
    // each of auto, heat, cool and dry; a LinearLayout for each of those four is bound further
    // down.
    target.cacAutoTempSetting = Utils.findRequiredViewAsType(source, R.id.cac_auto_temp_setting, "field 'cacAutoTempSetting'", TextView.class);
    target.cacAutoTempSettingMinSpinner = Utils.findRequiredViewAsType(source, R.id.cac_auto_temp_setting_min_spinner, "field 'cacAutoTempSettingMinSpinner'", SpinnerPopupWindow.class);
    target.cacAutoTempSettingMaxSpinner = Utils.findRequiredViewAsType(source, R.id.cac_auto_temp_setting_max_spinner, "field 'cacAutoTempSettingMaxSpinner'", SpinnerPopupWindow.class);
    target.cacHeatTempSetting = Utils.findRequiredViewAsType(source, R.id.cac_heat_temp_setting, "field 'cacHeatTempSetting'", TextView.class);
    target.cacHeatTempSettingMinSpinner = Utils.findRequiredViewAsType(source, R.id.cac_heat_temp_setting_min_spinner, "field 'cacHeatTempSettingMinSpinner'", SpinnerPopupWindow.class);
    target.cacHeatTempSettingMaxSpinner = Utils.findRequiredViewAsType(source, R.id.cac_heat_temp_setting_max_spinner, "field 'cacHeatTempSettingMaxSpinner'", SpinnerPopupWindow.class);
    target.cacCoolTempSetting = Utils.findRequiredViewAsType(source, R.id.cac_cool_temp_setting, "field 'cacCoolTempSetting'", TextView.class);
    target.cacCoolTempSettingMinSpinner = Utils.findRequiredViewAsType(source, R.id.cac_cool_temp_setting_min_spinner, "field 'cacCoolTempSettingMinSpinner'", SpinnerPopupWindow.class);
    target.cacCoolTempSettingMaxSpinner = Utils.findRequiredViewAsType(source, R.id.cac_cool_temp_setting_max_spinner, "field 'cacCoolTempSettingMaxSpinner'", SpinnerPopupWindow.class);
    target.cacDryTempSetting = Utils.findRequiredViewAsType(source, R.id.cac_dry_temp_setting, "field 'cacDryTempSetting'", TextView.class);
    target.cacDryTempSettingMinSpinner = Utils.findRequiredViewAsType(source, R.id.cac_dry_temp_setting_min_spinner, "field 'cacDryTempSettingMinSpinner'", SpinnerPopupWindow.class);
    target.cacDryTempSettingMaxSpinner = Utils.findRequiredViewAsType(source, R.id.cac_dry_temp_setting_max_spinner, "field 'cacDryTempSettingMaxSpinner'", SpinnerPopupWindow.class);
    // These four containers are typed as LinearLayout, so declaring any other ViewGroup class at
    // these ids in the layout breaks the cast here.
    target.cacAutoTempSettingLay = Utils.findRequiredViewAsType(source, R.id.cac_auto_temp_setting_lay, "field 'cacAutoTempSettingLay'", LinearLayout.class);
    target.cacHeatTempSettingLay = Utils.findRequiredViewAsType(source, R.id.cac_heat_temp_setting_lay, "field 'cacHeatTempSettingLay'", LinearLayout.class);
    target.cacCoolTempSettingLay = Utils.findRequiredViewAsType(source, R.id.cac_cool_temp_setting_lay, "field 'cacCoolTempSettingLay'", LinearLayout.class);
    target.cacDryTempSettingLay = Utils.findRequiredViewAsType(source, R.id.cac_dry_temp_setting_lay, "field 'cacDryTempSettingLay'", LinearLayout.class);
    target.deviceSettingTemperateUnit = Utils.findRequiredViewAsType(source, R.id.device_setting_temperate_unit, "field 'deviceSettingTemperateUnit'", TextView.class);
    target.deviceSettingTempSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_temp_spinner, "field 'deviceSettingTempSpinner'", SpinnerPopupWindow.class);
    target.deviceSettingNanoAlone = Utils.findRequiredViewAsType(source, R.id.device_setting_nano_alone, "field 'deviceSettingNanoAlone'", TextView.class);
    target.deviceSettingNanoAloneSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_nano_alone_spinner, "field 'deviceSettingNanoAloneSpinner'", SpinnerPopupWindow.class);
    target.deviceSettingNanoVisualization = Utils.findRequiredViewAsType(source, R.id.device_setting_nano_visualization, "field 'deviceSettingNanoVisualization'", TextView.class);
    target.deviceSettingNanoVisualSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_nano_visual_spinner, "field 'deviceSettingNanoVisualSpinner'", SpinnerPopupWindow.class);
    target.deviceSettingVisualAnimation = Utils.findRequiredViewAsType(source, R.id.device_setting_visual_animation, "field 'deviceSettingVisualAnimation'", TextView.class);
    target.deviceSettingVisualAnimationSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_visual_animation_spinner, "field 'deviceSettingVisualAnimationSpinner'", SpinnerPopupWindow.class);
    target.deviceSettingInsideClean = Utils.findRequiredViewAsType(source, R.id.device_setting_inside_clean, "field 'deviceSettingInsideClean'", TextView.class);
    target.deviceSettingInsideCleanSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_inside_clean_spinner, "field 'deviceSettingInsideCleanSpinner'", SpinnerPopupWindow.class);
    // A TextView with no spinner of its own, unlike the label and spinner pairs around it.
    target.deviceSettingInsideCleanDes = Utils.findRequiredViewAsType(source, R.id.device_setting_inside_clean_des, "field 'deviceSettingInsideCleanDes'", TextView.class);
    target.mDeviceSettingFireplace = Utils.findRequiredViewAsType(source, R.id.device_setting_fireplace, "field 'mDeviceSettingFireplace'", TextView.class);
    target.mDeviceSettingFireplaceSpinner = Utils.findRequiredViewAsType(source, R.id.device_setting_fireplace_spinner, "field 'mDeviceSettingFireplaceSpinner'", SpinnerPopupWindow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before nulling it, so the clearing below still has the activity
    // to work on.
    DeviceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, which marks the binding as spent for any later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views; activity code that reads
    // these fields after unbind will read null.
    target.mDeviceModeltv = null;
    target.mDeviceModelId = null;
    target.mDeviceSettingDevId = null;
    target.mDeviceSettingNameEdit = null;
    target.mDeviceSettingGroupSpinner = null;
    target.mDeviceSettingTimezoneSpinner = null;
    target.mDeviceSettingSummerTimeSpinner = null;
    target.mDeviceSettingHouseTypeSpinner = null;
    target.mDeviceSettingIAutoSpinner = null;
    target.mDeviceSettingNanoSpinner = null;
    target.mDeviceSettingDevIdTv = null;
    target.mDeviceSettingName = null;
    target.mDeviceSettingGroup = null;
    target.mDeviceSettingTimezone = null;
    target.mDeviceSettingSummerTime = null;
    target.mDeviceSettingHouseType = null;
    target.mDeviceSettingIAuto = null;
    target.mDeviceSettingNanoE = null;
    // Only the field is nulled here; the listener still attached to the View is removed separately
    // below, through the kept reference.
    target.mAdapterExchangeButton = null;
    target.mDeviceSettingAuto = null;
    target.mDeviceSettingAutoSpinner = null;
    target.mDeviceSettingHeat = null;
    target.mDeviceSettingHeatSpinner = null;
    target.mDeviceSettingCool = null;
    target.mDeviceSettingCoolSpinner = null;
    target.mDeviceSettingDry = null;
    target.mDeviceSettingDrySpinner = null;
    target.mDeviceSettingClothesDrying = null;
    target.mDeviceSettingClothesDryingSpinner = null;
    target.mDeviceSettingFan = null;
    target.mDeviceSettingFanSpinner = null;
    target.mCacDeviceSettingFan = null;
    target.mCacDeviceSettingFanSpinner = null;
    target.mDeviceSettingPowerful = null;
    target.mDeviceSettingPowerfulSpinner = null;
    target.mDeviceSettingQuite = null;
    target.mDeviceSettingQuiteSpinner = null;
    target.mDeviceSettingSwing = null;
    target.mDeviceSettingSwingSpinner = null;
    target.mCacDeviceSettingSwing = null;
    target.mCacDeviceSettingSwingSpinner = null;
    target.mDeviceSettingEco = null;
    target.mDeviceSettingEcoSpinner = null;
    target.cacAutoTempSetting = null;
    target.cacAutoTempSettingMinSpinner = null;
    target.cacAutoTempSettingMaxSpinner = null;
    target.cacHeatTempSetting = null;
    target.cacHeatTempSettingMinSpinner = null;
    target.cacHeatTempSettingMaxSpinner = null;
    target.cacCoolTempSetting = null;
    target.cacCoolTempSettingMinSpinner = null;
    target.cacCoolTempSettingMaxSpinner = null;
    target.cacDryTempSetting = null;
    target.cacDryTempSettingMinSpinner = null;
    target.cacDryTempSettingMaxSpinner = null;
    target.cacAutoTempSettingLay = null;
    target.cacHeatTempSettingLay = null;
    target.cacCoolTempSettingLay = null;
    target.cacDryTempSettingLay = null;
    target.deviceSettingTemperateUnit = null;
    target.deviceSettingTempSpinner = null;
    target.deviceSettingNanoAlone = null;
    target.deviceSettingNanoAloneSpinner = null;
    target.deviceSettingNanoVisualization = null;
    target.deviceSettingNanoVisualSpinner = null;
    target.deviceSettingVisualAnimation = null;
    target.deviceSettingVisualAnimationSpinner = null;
    target.deviceSettingInsideClean = null;
    target.deviceSettingInsideCleanSpinner = null;
    target.deviceSettingInsideCleanDes = null;
    target.mDeviceSettingFireplace = null;
    target.mDeviceSettingFireplaceSpinner = null;

    // Here view is the field, not the constructor's local. Removing the listener drops the
    // anonymous class that captured the activity, which nulling the fields alone would not do.
    view.setOnClickListener(null);
    // Releases the last view reference this binding holds.
    view = null;
  }
}
