/*
 * Collects the start time of a weekly timer pattern and forwards it to the next setup screen.
 * onCreate binds the views first. readArguments then copies the intent extras into fields and,
 * when no pattern was passed, builds a new one from stored default modes. populateViews labels the
 * screen and fills the hour and minute pickers. Device type "101" switches every step to the
 * ventilator pattern, status and weekly objects, while all other types use the general ones. On OK
 * the chosen time is written into the pattern and every received argument is sent on; a result 1
 * coming back is passed up to this screen's caller.
 */
package com.zennolor.ACCsmart.ui.norriria;

import app.dao.DefaultModeDao;
import app.dao.VentilatorDefaultModeDao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.datebase.dbentity.DefaultModeEntity;
import com.zennolor.ACCsmart.datebase.dbentity.VentilatorDefaultModeEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.NumberPickerView;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

public class NorriRiaTimeActivity extends BaseActivity {

    private static final String TAG = NorriRiaTimeActivity.class.getSimpleName();
    /**
     * Pattern edited for non-ventilator device types, either received in the intent or created
     * with default mode values in readArguments.
     */
    private NorriRiaPattern weeklyPattern;
    private VentilatorNorriRiaPattern ventilatorPattern;
    /**
     * Position of the pattern in the caller's list, -1 when the extra is absent; it is not used
     * here, only forwarded on OK.
     */
    private int patternIndex;
    private String groupName;
    private String deviceName;
    private String deviceType;
    private String deviceId;
    private DeviceStatusEntity deviceStatus;
    private VentilatorDeviceStatusEntity ventilatorDeviceStatus;
    private NumberPickerView hourPicker;
    private NumberPickerView minutePicker;
    private TextView titleView;
    private Button okButton;
    private DevNorriRia devNorriRia;
    private VentilatorWeekly ventilatorWeekly;
    /**
     * True only when a pattern arrived in the intent and the matching device status was also
     * present; it decides whether the pickers show the pattern's time or 12:00.
     */
    private boolean hasExistingPattern;


    /**
     * Copies every extra into fields, then prepares the pattern to edit. The pattern, weekly and
     * status keys may each hold either a general or a ventilator parcel, so an instanceof check
     * picks the field that receives it and the other field stays null. Missing extras leave the
     * fields null, and the index at -1.
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("NorriRiaPatternBundleKey")
                    && bundle.getParcelable("NorriRiaPatternBundleKey") != null) {
                if (bundle.getParcelable("NorriRiaPatternBundleKey") instanceof VentilatorNorriRiaPattern)
                    ventilatorPattern = bundle.getParcelable("NorriRiaPatternBundleKey");
                else
                    weeklyPattern = bundle.getParcelable("NorriRiaPatternBundleKey");

            }
            patternIndex = bundle.getInt("NorriRiaPatternIdxBundleKey", -1);
            groupName = bundle.getString("NorriRiaGroupNameBundleKey", null);
            deviceName = bundle.getString("NorriRiaDeviceNameBundleKey", null);
            deviceType = bundle.getString("NorriRiaDeviceTypeBundleKey", null);
            deviceId = bundle.getString("NorriRiaDeviceIDBundleKey", null);
            if (bundle.getParcelable("DeviceNorriRiaBundleKey") != null) {
                if (bundle.getParcelable("DeviceNorriRiaBundleKey") instanceof DevNorriRia)
                    devNorriRia = bundle.getParcelable("DeviceNorriRiaBundleKey");
                else
                    ventilatorWeekly = bundle.getParcelable("DeviceNorriRiaBundleKey");
            }

            if (bundle.getParcelable("NorriRiaDeviceStatus") != null) {
                if (bundle.getParcelable("NorriRiaDeviceStatus") instanceof DeviceStatusEntity)
                    deviceStatus = bundle.getParcelable("NorriRiaDeviceStatus");
                else
                    ventilatorDeviceStatus = bundle.getParcelable("NorriRiaDeviceStatus");
            }

        }

        // Type "101" hands the rest to initVentilatorPattern. For other types nothing is prepared
        // without a device status, so hasExistingPattern stays false and the pickers start at
        // 12:00 even if a pattern was passed.
        if ("101".equals(deviceType))
            initVentilatorPattern();
        else if (deviceStatus != null) {

            if (weeklyPattern == null) {

                // No pattern was passed, so a new one is built from the stored default for the
                // device's first mode.
                hasExistingPattern = false;
                weeklyPattern = new NorriRiaPattern();

                // These device types start with iAutoX, nanoe and summer house switched off
                if (deviceType.equals("4") || deviceType.equals("8") || deviceType.equals("5") || deviceType.equals("6") || deviceType.equals("10")) {
                    // These flags are changed on the status object that is later forwarded
                    // together with the pattern on OK.
                    deviceStatus.setiAutoX(false);
                    deviceStatus.setNanoe(false);
                    deviceStatus.setSummerHouse(0);
                }

                // Only the first mode of the list is used for the default lookup; an empty list
                // goes to the branch below, which looks up mode 0.
                final List<ModeEntity> modes = CommonUtils.getDeviceModes(deviceStatus);
                if (modes.size() > 0) {
                    int mode = modes.get(0).getMode();
                    final DefaultModeDao dao1 = new DefaultModeDao(this);
                    // Device types 4, 8, 5, 6 and 10 use the type-one defaults
                    if ("4".equals(deviceType) || deviceType.equals("8") || deviceType.equals("5") || deviceType.equals("6") || deviceType.equals("10"))
                        dao1.setUseTypeOneDefaults(true);
                    else
                        dao1.setUseTypeOneDefaults(false);
                    // The lookup is keyed by the device id and the first mode's value.
                    final DefaultModeEntity defaultMode = dao1.getDefaultMode(deviceId, mode);

                    if (defaultMode != null) {
                        weeklyPattern.setMode(defaultMode.getMODE());
                        weeklyPattern.setOnOff(1);
                        weeklyPattern.setTemperature(defaultMode.getTEMP());
                    } else {
                        // Fallback when no stored default exists: mode 0, switched on, temperature
                        // 25.0. The empty-mode branch below uses the same values.
                        weeklyPattern.setMode(0);
                        weeklyPattern.setOnOff(1);
                        weeklyPattern.setTemperature(25.0f);
                    }

                } else {
                    // With no modes reported, the default stored for mode 0 is used instead.
                    final DefaultModeDao dao = new DefaultModeDao(this);
                    if ("4".equals(deviceType) || deviceType.equals("8") || deviceType.equals("5") || deviceType.equals("6") || "10".equals(deviceType))
                        dao.setUseTypeOneDefaults(true);
                    else
                        dao.setUseTypeOneDefaults(false);
                    final DefaultModeEntity mode = dao.getDefaultMode(deviceId, 0);
                    if (mode != null) {
                        weeklyPattern.setMode(mode.getMODE());
                        weeklyPattern.setOnOff(1);
                        weeklyPattern.setTemperature(mode.getTEMP());
                    } else {
                        weeklyPattern.setMode(0);
                        weeklyPattern.setOnOff(1);
                        weeklyPattern.setTemperature(25.0f);
                    }

                }

            } else hasExistingPattern = true;
        }

    }

    /**
     * Requires findViews and readArguments to have run, because it writes to the bound views and
     * reads deviceType and hasExistingPattern.
     */
    private void populateViews() {

        hideMenuButton();

        // Screen id passed to logScreenView; ventilator screens get a suffix so they are logged
        // under their own id.
        String id = "ウィークリータイマーTOP画面";
        if ("101".equals(deviceType)) {
            setHeaderTitle(getLocalizedString("P1604"));
            titleView.setText(getLocalizedString("P1605"));
            okButton.setText(getLocalizedString("P1606"));
            id += "(Ventilator)";
        } else {
            setHeaderTitle(getLocalizedString("P1601"));
            titleView.setText(getLocalizedString("P1602"));
            okButton.setText(getLocalizedString("P1603"));
        }
        logScreenView(id);

        hourPicker.setRecycle(true);
        minutePicker.setRecycle(true);

        // An existing start time is stored as "HH:MM": characters 0-1 give the hour and characters
        // 3-4 the minute, so "07:30" gives 7 and 30.
        if (hasExistingPattern) {
            int hour;
            int minute;
            if ("101".equals(deviceType)) {
                hour = Integer.parseInt(ventilatorPattern.getStartTime().substring(0, 2));
                minute = Integer.parseInt(ventilatorPattern.getStartTime().substring(3, 5));
            } else {
                hour = Integer.parseInt(weeklyPattern.getStartTime().substring(0, 2));
                minute = Integer.parseInt(weeklyPattern.getStartTime().substring(3, 5));
            }
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
        } else {
            // New patterns start at 12:00.
            hourPicker.setValue(12);
            minutePicker.setValue(0);
        }

    }


    /**
     * Binds the views and routes OK taps to onClick; it must run before populateViews, which
     * writes to these views.
     */
    private void findViews() {

        hourPicker = findViewById(R.id.weekly_timer_time_hour);
        minutePicker = findViewById(R.id.weekly_timer_time_minute);
        titleView = findViewById(R.id.weekly_timer_time_title);

        okButton = findViewById(R.id.weekly_timer_time_ok_button);
        okButton.setOnClickListener(this::onClick);
    }

    /**
     * Ventilator counterpart of the default setup in readArguments. When a ventilator status is
     * present and no pattern was passed, it creates a pattern from the stored default for the
     * first mode of getVentilatorModeList, or for mode 0 when that list is empty. Without a
     * ventilator status nothing is prepared and hasExistingPattern stays false.
     */
    private void initVentilatorPattern() {

        if (ventilatorDeviceStatus != null) {

            if (ventilatorPattern == null) {

                hasExistingPattern = false;
                ventilatorPattern = new VentilatorNorriRiaPattern();

                final List<ModeEntity> modes = CommonUtils.getVentilatorModeList(ventilatorDeviceStatus, 0);
                if (modes.size() > 0) {
                    int mode = modes.get(0).getMode();
                    final VentilatorDefaultModeDao dao = new VentilatorDefaultModeDao(this);
                    final VentilatorDefaultModeEntity defaultMode = dao.getDefaultMode(deviceId, mode);

                    // When this lookup finds nothing, the new pattern keeps its constructor
                    // values; only the empty-list branch writes explicit fallbacks.
                    if (defaultMode != null) {
                        ventilatorPattern.setOperationMode(defaultMode.getMODE());
                        ventilatorPattern.setOperate(1);
                        // A missing fan speed is kept as null rather than replaced.
                        if (defaultMode.getFAN_SPEED() != null)
                            ventilatorPattern.setFanSpeed(defaultMode.getFAN_SPEED());
                        else
                            ventilatorPattern.setFanSpeed(null);
                    }

                } else {
                    final VentilatorDefaultModeEntity defaultMode = (new VentilatorDefaultModeDao(this).getDefaultMode(deviceId, 0));
                    if (defaultMode != null) {
                        ventilatorPattern.setOperationMode(defaultMode.getMODE());
                        ventilatorPattern.setOperate(1);
                        if (defaultMode.getFAN_SPEED() != null)
                            ventilatorPattern.setFanSpeed(defaultMode.getFAN_SPEED());
                        else
                            ventilatorPattern.setFanSpeed(null);
                    } else {
                        // Fallback: mode 0, operating, no fan speed.
                        ventilatorPattern.setOperationMode(0);
                        ventilatorPattern.setOperate(1);
                        ventilatorPattern.setFanSpeed(null);
                    }

                }
            } else hasExistingPattern = true;
        }

    }

    /**
     * Every next screen is started with request code 1. When that screen answers with result 1,
     * its data is handed to this screen's caller and this screen closes, so the finished pattern
     * travels back up the chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, data);
            finish();
        }

    }

    /**
     * The tap is ignored whenever lockAction returns false.
     */
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG))
            return;
        if (v.getId() == R.id.weekly_timer_time_ok_button) {


            // Built from the picker texts. populateViews reads this string back by character
            // position, so each part must be two characters wide, as in "07:30".
            String startTime = String.format("%s:%s", hourPicker.getText(), minutePicker.getText());
            Bundle data = new Bundle();

            // Every received argument is forwarded unchanged except the pattern, which now carries
            // the start time.
            if ("101".equals(deviceType)) {

                ventilatorPattern.setStartTime(startTime);
                data.putParcelable("NorriRiaPatternBundleKey", ventilatorPattern);
                data.putInt("NorriRiaPatternIdxBundleKey", patternIndex);
                data.putString("NorriRiaGroupNameBundleKey", groupName);
                data.putString("NorriRiaDeviceNameBundleKey", deviceName);
                data.putString("NorriRiaDeviceTypeBundleKey", deviceType);
                data.putString("NorriRiaDeviceIDBundleKey", deviceId);
                data.putParcelable("DeviceNorriRiaBundleKey", ventilatorWeekly);
                data.putParcelable("NorriRiaDeviceStatus", ventilatorDeviceStatus);

            } else {

                weeklyPattern.setStartTime(startTime);
                data.putParcelable("NorriRiaPatternBundleKey", weeklyPattern);
                data.putInt("NorriRiaPatternIdxBundleKey", patternIndex);
                data.putString("NorriRiaGroupNameBundleKey", groupName);
                data.putString("NorriRiaDeviceNameBundleKey", deviceName);
                data.putString("NorriRiaDeviceTypeBundleKey", deviceType);
                data.putString("NorriRiaDeviceIDBundleKey", deviceId);
                data.putParcelable("DeviceNorriRiaBundleKey", devNorriRia);
                data.putParcelable("NorriRiaDeviceStatus", deviceStatus);

            }

            // The request code pattern from the caller is passed on as is, or -1 if it was absent.
            data.putInt("NorriRiaRequestCodePatternBundleKey",getIntent().getIntExtra("NorriRiaRequestCodePatternBundleKey",-1));

            // Type "101" continues to the ventilator pattern screen. Types "6" and "10" reach the
            // temperature screen through startActivityForResultWithBundle, and all other types
            // through startActivityForResultNoHistory.
            if ("101".equals(deviceType)) {
                startActivityForResultNoHistory(VentilatorNorriRiaPatternSetActivity.class, data, 1);
            } else if ("6".equals(deviceType) ||
                "10".equals(deviceType))
                startActivityForResultWithBundle(NorriRiaTempActivity.class, data, 1);
            else
                startActivityForResultNoHistory(NorriRiaTempActivity.class, data, 1);
        }

    }

    /**
     * The order matters: views are bound before readArguments runs, and populateViews depends on
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norriria_time);

        findViews();
        readArguments();
        populateViews();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is kept for recreation; onCreate rebuilds all state from the intent extras.
        outState.clear();
    }

}
