/*
 * Lets a user edit a ventilator's name, group, timezone, temperature unit, and pm25 and co2 sensor
 * settings. Loading is a chain: onCreate calls loadDeviceInfo, which requests the group list. The
 * device-info request starts only after the group list succeeds, and views and spinners are bound
 * only after device info succeeds. Spinner callbacks and applyDeviceName write changes into
 * deviceInfoBody, which the confirm button sends after validation. finishPending starts true and
 * is cleared once device info arrives, so the package's error-dialog listeners close the screen
 * when either load fails.
 */
package com.zennolor.ACCsmart.ui.device;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.VentilatorDeviceRequest;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceInfo;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceInfoEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.network.AppConstants;
import app.network.ItemList;
import app.network.ResultCode;

public class VentilatorDeviceEditActivity extends BaseActivity {
    private static final String TAG = "VentilatorDeviceEditActivity";
    SpinnerPopupWindow groupSpinner;

    SpinnerPopupWindow timezoneSpinner;

    SpinnerPopupWindow tempUnitSpinner;

    SpinnerPopupWindow co2Spinner;

    SpinnerPopupWindow pm25Spinner;

    TextView deviceIdText;

    DeleteIconEditText nameEdit;
    TextView deviceIdLabel;
    TextView nameLabel;
    TextView groupLabel;
    TextView timezoneLabel;
    TextView tempUnitLabel;

    TextView pm25Label;
    TextView co2Label;

    Button confirmButton;

    private DeviceIdEntity device;

    /**
     * GroupEntity objects from the group-list reply; group spinner positions index straight into
     * this list.
     */
    private List groups;

    private List pm25Options;

    private List co2Options;

    private List tempUnitOptions;

    private VentilatorDeviceInfoEntity deviceInfo;
    /**
     * Display labels kept parallel to timezoneData's items, in the same order; both are filled in
     * bindViews.
     */
    private final List timezoneOptions = new ArrayList<>();

    /**
     * Body of the update request; it starts with only the guid and gains fields as the user picks
     * values.
     */
    private VentilatorDeviceInfo deviceInfoBody;
    /**
     * True until device info loads successfully; the dialog listeners read and clear it through
     * the static accessors.
     */
    private boolean finishPending = true;

    private final ItemList timezoneData = new ItemList();

    /**
     * Counts groups until one has the device's group id. If none matches, the counter ends at
     * groups.size() and is reset to 0, so the first group is preselected. An empty list also gives
     * 0.
     */
    private int getGroupIndex(){
        int currentgroupID = deviceInfo.getGroupId();
        int index = 0;

        for(Object obj: groups){
            GroupEntity group = (GroupEntity)obj;
            if(currentgroupID == group.getGroupId()){
                break;
            }
            index = index + 1;
        }
        index = (index == groups.size()) ? 0 : index;
        return index;
    }

    /**
     * Swaps 0 and 2 and maps every other value to 1, so it is its own inverse for 0, 1 and 2. A
     * stored 0 shows as position 2, and picking position 2 sends back 0. It is used in both
     * directions, in bindSpinners and in the pm25 and co2 callbacks.
     */
    private int toSensorStatus(int val) {
        if(val == 0){
            return 2;
        }else if (val == 2){
            return 0;
        }
        return 1;
    }



    private List getGroupNames() {
        List names = new ArrayList<>();
        for (Object group : this.groups) {
            names.add(((GroupEntity) group).getGroupName());
        }
        return names;
    }

    /**
     * Linear search over keys parsed as integers. With keys "1", "5", "9" and id 5, the result is
     * 1. If no key matches, the result equals the item count, one past the last index. A
     * non-numeric key throws NumberFormatException.
     */
    private int findTimezonePosition(int timezoneId) {
        int i = 0;
        for (ItemList.KeyValue item : this.timezoneData.getItems()) {
            if (Integer.parseInt(item.getKey()) == timezoneId) {
                AppLogger.logDebug(TAG, "zonePosition = " + i);
                AppLogger.logDebug(TAG, "timeZoneId = " + timezoneId);
                break;
            }
            i++;
        }
        return i;
    }

    private void loadDeviceInfo() {
        this.progressDialog = showProgressDialog();

        // The device must come in as the "DEVICE_ID" parcelable; every later step of loading and
        // saving reads it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.device = (DeviceIdEntity) bundle.getParcelable("DEVICE_ID");
        }
        this.deviceInfoBody = new VentilatorDeviceInfo();


        // The guid is the only body field set before the user changes anything.
        this.deviceInfoBody.setDeviceGuid(this.device.getDeviceGuid());

        GroupListRequest groupListRequest = new GroupListRequest(this);
        groupListRequest.requestGroupList();
        // The listener is attached before execute() starts the request; its reply drives the rest
        // of the loading chain.
        groupListRequest.setListener((status, entity) -> {
            onGroupListLoaded(status, (GroupListEntity) entity);
        });
        groupListRequest.execute();
    }

    private void bindViews() {

        setHeaderTitle(getLocalizedString("P2760"));
        // Only permission value 3 enables the timezone, co2, pm25 and temperature-unit spinners;
        // the group spinner and the name field are not gated here.
        int role = this.device.getPermission();

        timezoneSpinner.setEnabled(role == 3);
        co2Spinner.setEnabled(role == 3);
        pm25Spinner.setEnabled(role == 3);
        tempUnitSpinner.setEnabled(role == 3);

        nameLabel.setText(getLocalizedString("P2756"));
        nameEdit.setHint(getLocalizedString("P2768"));
        groupLabel.setText(getLocalizedString("P2765"));
        timezoneLabel.setText(getLocalizedString("P2766"));

        tempUnitLabel.setText(getLocalizedString("P2769"));

        confirmButton.setText(getLocalizedString("P2767"));

        pm25Label.setText(getLocalizedString("P2757"));
        co2Label.setText(getLocalizedString("P2758"));

        nameEdit.setEmojiEdit(false);

        deviceIdLabel.setText(getLocalizedString("P2764"));
        deviceIdText.setText(this.device.getDeviceModuleNumber());

        // C0302 is parsed as a JSON array of objects, and each key/value pair becomes one
        // timezone: the key is the id, the value is the label. toString() keeps a JSON string's
        // quotes, so they are stripped. For example, {"3":"Zone"} gives key "3" and label Zone.
        JsonParser jsonParser = new JsonParser();
        JsonArray timezonejsonarray = null;
        String timezonestring = LanguageManager.getInstance().formatString("C0302");
        try {
            // If the text parses to something other than an array, getAsJsonArray throws
            // IllegalStateException. It is caught here, and both timezone lists stay empty.
            timezonejsonarray = jsonParser.parse(timezonestring).getAsJsonArray();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (timezonejsonarray != null) {
            ArrayList timezoneitems = new ArrayList<>();
            for (JsonElement jsonEle : timezonejsonarray) {
                for (Map.Entry<String, JsonElement> tzEntry : jsonEle.getAsJsonObject().entrySet()) {
                    ItemList.KeyValue timeZoneItem = new ItemList.KeyValue();
                    timeZoneItem.setKey(tzEntry.getKey());
                    timeZoneItem.setValue(tzEntry.getValue().toString().replace("\"", ""));
                    timezoneitems.add(timeZoneItem);
                    this.timezoneOptions.add(tzEntry.getValue().toString().replace("\"", ""));
                }

            }
            this.timezoneData.setItems(timezoneitems);
        }
        // Each option list comes from one comma-separated localized string, and a spinner position
        // is an index into it; for example, "a,b" gives positions 0 and 1.
        this.tempUnitOptions = Arrays.asList(LanguageManager.getInstance().formatString("P2770").split(","));
        this.pm25Options = Arrays.asList(LanguageManager.getInstance().formatString("C1201").split(","));
        this.co2Options = Arrays.asList(LanguageManager.getInstance().formatString("C1301").split(","));


    }

    /**
     * Permission 3 goes through validateNameForOwner and isPermissionValid, which always returns
     * true. Other permissions use validateNameInput. Both name checks apply the same rules, so the
     * outcome depends only on the name.
     */
    private boolean isInputValid() {
        boolean valid = false;
        if (3 == this.device.getPermission()) {
            if (validateNameForOwner() && isPermissionValid()) {
                valid = true;
            }
            return valid;
        } else if (validateNameInput()) {
            valid = true;
        }
        return valid;
    }

    private boolean isPermissionValid() {
        return true;
    }

    /**
     * Checks in order for an empty name, an all-space name and a display width over 20, and shows
     * a message only for the first failure. Each message carries a local error code built from TAG
     * plus the mapped key. "  " passes the empty check but fails the blank check. Width comes from
     * CommonUtils.getDisplayWidth, not the char count.
     */
    private boolean validateNameForOwner() {
        String newName = this.nameEdit.getText().toString();
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        String INPUT_CODE = errorMessageBuilder.buildLocalErrorCode(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String SPACE_CODE = errorMessageBuilder.buildLocalErrorCode(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");
        String LENGTH_CODE = errorMessageBuilder.buildLocalErrorCode(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");

        if (TextUtils.isEmpty(newName)) {
            showMessageOnly(LanguageManager.getInstance().formatString("T11001", new String[]{getLocalizedString("P2756")}), INPUT_CODE);
            return false;
        } else if (CommonUtils.isBlankString(newName)) {// name consists only of spaces
            showMessageOnly(LanguageManager.getInstance().formatString("T11009", new String[]{getLocalizedString("P2756")}), SPACE_CODE);
            return false;
        } else if (CommonUtils.getDisplayWidth(newName) > 20) {
            showMessageOnly(LanguageManager.getInstance().formatString("T11005", new String[]{getLocalizedString("P2756"), String.valueOf(20)}), LENGTH_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same three checks, messages and codes as validateNameForOwner, tracked in a flag instead of
     * early returns.
     */
    private boolean validateNameInput() {
        boolean valid = true;
        String newName = this.nameEdit.getText().toString();
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        String INPUT_CODE = errorMessageBuilder.buildLocalErrorCode(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String SPACE_CODE = errorMessageBuilder.buildLocalErrorCode(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");
        String LENGTH_CODE = errorMessageBuilder.buildLocalErrorCode(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");
        if (TextUtils.isEmpty(newName)) {
            showMessageOnly(LanguageManager.getInstance().formatString("T11001", new String[]{getLocalizedString("P2756")}), INPUT_CODE);
            valid = false;
        } else if (CommonUtils.isBlankString(newName)) {// name consists only of spaces
            showMessageOnly(LanguageManager.getInstance().formatString("T11009", new String[]{getLocalizedString("P2756")}), SPACE_CODE);
            valid = false;
        } else if (CommonUtils.getDisplayWidth(newName) > 20) {
            showMessageOnly(LanguageManager.getInstance().formatString("T11005", new String[]{getLocalizedString("P2756"), String.valueOf(20)}), LENGTH_CODE);
            valid = false;
        }

        return valid;
    }

    private void onDeviceInfoLoaded(ResultCode status, VentilatorDeviceInfoEntity entity) {
        if (ResultCode.SUCCESS == status) {
            this.deviceInfo = entity;
            // Cleared before binding, so the finishing listeners no longer close the screen once
            // data is shown.
            this.finishPending = false;

            // bindViews must precede bindSpinners, which reads the timezone and option lists that
            // bindViews builds; both read deviceInfo, set just above.
            bindViews();
            bindSpinners();
            dismissProgressDialog();
        } else {
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
            // The server error code is TAG's prefix plus AppConstants.lastErrorCode. It is logged,
            // then shown with a listener that finishes the screen, since finishPending is still
            // true here.
            String errorCodeString = errorMessageBuilder.buildServerErrorCode(TAG) + AppConstants.lastErrorCode;
            logSystemError(errorCodeString);
            showServerErrorWithDialog(
                    status,
                    errorCodeString,
                    new DeviceInfoErrorDialogListener(this));
        }
    }

    private void onGroupListLoaded(ResultCode status, GroupListEntity entity) {
        if (ResultCode.SUCCESS == status) {
            AppState.setLoggedIn(entity.isUiFlg());
            this.groups = entity.getGroupList();
            // Device info is requested before the iaq and a2w checks below, so those dialogs
            // appear alongside loading and do not stop it.
            VentilatorDeviceRequest ventilatorDeviceRequest = new VentilatorDeviceRequest(this);
            ventilatorDeviceRequest.getDeviceInfo(this.device.getDeviceGuid());
            ventilatorDeviceRequest.setListener((status1, result) -> {
                onDeviceInfoLoaded(status1, (VentilatorDeviceInfoEntity) result);
            });
            ventilatorDeviceRequest.execute();
            // Any iaq status code other than 200 is shown in a dialog with no listener.
            // CommonUtils first turns the status code and code into a failure type.
            if (entity.getIaqStatus() != null && entity.getIaqStatus().getStatusCode() != 200) {
                ErrorMessageBuilder errorMessageBuilderIaq = new ErrorMessageBuilder();
                String errorCodeString = errorMessageBuilderIaq.buildServerErrorCode(TAG) + AppConstants.lastErrorCode;
                logSystemError(errorCodeString);
                showServerErrorWithDialog(CommonUtils.toFailureType(entity.getIaqStatus().getStatusCode(), entity.getIaqStatus().getCode()), errorCodeString, null);
            }
            // A non-empty a2w code is shown as an error dialog; loading continues either way.
            if (entity.getA2wStatus() != null && !TextUtils.isEmpty(entity.getA2wStatus().getCode())) {
                showErrorDialogFromResponse(false, entity.getA2wStatus().getCode(), TAG, null);

            }
        } else {
            dismissProgressDialog();
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
            String errorCodeString = errorMessageBuilder.buildServerErrorCode(TAG) + AppConstants.lastErrorCode;
            // DATA_CHECK_FAIL replaces the server code with a local parameter-check code.
            if (status == ResultCode.DATA_CHECK_FAIL) {
                errorCodeString = new ErrorMessageBuilder().buildLocalErrorCode(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(errorCodeString);
            showServerErrorWithDialog(
                    status,
                    errorCodeString,
                    new GroupListErrorDialogListener(this));
        }
    }

    /**
     * Success closes the screen. A failure shows its error through handleServerErrorAlt and leaves
     * the form open, so the user can try again.
     */
    private void onSaveResult(ResultCode status, Object entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            finish();
        } else {
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
            String errorCodeString = errorMessageBuilder.buildServerErrorCode(TAG) + AppConstants.lastErrorCode;
            logSystemError(errorCodeString);
            handleServerErrorAlt(status, errorCodeString);
        }
    }

    private void onGroupSelected(String value, int position) {
        // The position indexes groups directly, which is valid because the spinner's labels came
        // from getGroupNames in the same order.
        this.deviceInfoBody.setGroupId(((GroupEntity) this.groups.get(position)).getGroupId());
        this.groupSpinner.dismissPopup();
    }

    /**
     * Maps the picked position back to an id by comparing label strings, not indexes. Every item
     * whose value equals the label sets the timezone and dismisses the popup, so with duplicate
     * labels the last match wins.
     */
    private void onTimezoneSelected(String value, int position) {
        for (ItemList.KeyValue item : this.timezoneData.getItems()) {
            if (((String) this.timezoneOptions.get(position)).equals(item.getValue())) {
                this.deviceInfoBody.setTimezone(Integer.parseInt(item.getKey()));
                this.timezoneSpinner.dismissPopup();
            }
        }
    }

    private void onTempUnitSelected(String value, int position) {
        // The position is sent as the unit value, matching bindSpinners, which uses the stored
        // unit as the position.
        this.deviceInfoBody.setTemperatureUnit(position);
        this.tempUnitSpinner.dismissPopup();
    }

    private void onPm25Selected(String value, int position) {
        this.deviceInfoBody.setPm25RemoteSensor(toSensorStatus(position));
        this.pm25Spinner.dismissPopup();
    }

    private void onCo2Selected(String value, int position) {
        this.deviceInfoBody.setCo2RemoteSensor(toSensorStatus(position));
        this.co2Spinner.dismissPopup();
    }

    /**
     * Writes the edited name into the body only when the loaded name is null or differs; an
     * unchanged name is left out of the request.
     */
    private void applyDeviceName() {
        String newName = this.nameEdit.getText().toString();
        VentilatorDeviceInfo info;
        if (this.deviceInfo.getDeviceName() == null) {
            info = this.deviceInfoBody;
        } else {
            if (!this.deviceInfo.getDeviceName().equals(newName)) {
                info = this.deviceInfoBody;
            } else {
                return;
            }
        }
        info.setDeviceName(newName);
    }


    /**
     * Availability 0 shows the label and spinner and enables the spinner only for permission 3.
     * Availability 1 hides both. Any other value leaves visibility as it was.
     */
    private void setOptionVisibility(TextView label, SpinnerPopupWindow spinner, int modeAvailability) {
        int role = this.device.getPermission();
        if (modeAvailability != 0) {
            if (modeAvailability == 1) {
                label.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
            }
        } else {
            label.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);

            spinner.setEnabled(role == 3);
        }
    }

    private void bindSpinners() {
        List groupNames = getGroupNames();
        int groupIndex = getGroupIndex();


        this.groupSpinner.setData(groupNames,
                groupIndex, (value, position) -> {
                onGroupSelected(value, position);

                });


        int timezonePosition = findTimezonePosition(this.deviceInfo.getTimezone());
        this.timezoneSpinner.setData(this.timezoneOptions, timezonePosition, (value, position) -> {
            onTimezoneSelected(value, position);

        });

        // The stored unit is used directly as an index into tempUnitOptions.
        int tempUnitIndex = this.deviceInfo.getTemperatureUnit();
        this.tempUnitSpinner.setData(this.tempUnitOptions, tempUnitIndex, (value, position) -> {
            onTempUnitSelected(value, position);

        });

        // Stored sensor values go through toSensorStatus to become spinner positions.
        int pm25Index = toSensorStatus(this.deviceInfo.getPm25RemoteSensor());
        this.pm25Spinner.setData(this.pm25Options, pm25Index, (value, position) -> {
            onPm25Selected(value, position);
        });

        int co2Index = toSensorStatus(this.deviceInfo.getCo2RemoteSensor());
        this.co2Spinner.setData(this.co2Options, co2Index, (value, position) -> {
            onCo2Selected(value, position);
        });

        // With no availability data, the three options keep the visibility they already have.
        VentilatorDeviceInfoEntity.ModeAvlListBean smartIndex = this.deviceInfo.getModeAvlList();
        if (smartIndex != null) {
            setOptionVisibility(this.tempUnitLabel, this.tempUnitSpinner, smartIndex.getTemperatureUnit());
            setOptionVisibility(this.co2Label, this.co2Spinner, smartIndex.getCo2RemoteSensorShow());
            setOptionVisibility(this.pm25Label, this.pm25Spinner, smartIndex.getPm25RemoteSensorShow());
        }

        this.nameEdit.setText(this.deviceInfo.getDeviceName());
    }



    public void onClick(View v) {

        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        // Validation runs before the progress dialog appears. An invalid name only shows its
        // message, and nothing is sent.
        if (v.getId() == R.id.ventilator_exchange_confirm_button && isInputValid()) {
            this.progressDialog = showProgressDialog();
            // This must run before the request is built, so that a changed name is part of the
            // body.
            applyDeviceName();
            VentilatorDeviceRequest ventilatorDeviceRequest = new VentilatorDeviceRequest(this);
            ventilatorDeviceRequest.updateDeviceInfo(this.deviceInfoBody, this.device.getDeviceType());
            ventilatorDeviceRequest.setListener((status, result) -> {
                onSaveResult(status, result);
            });
            ventilatorDeviceRequest.execute();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventilator_device_edit);
        groupSpinner = findViewById(R.id.ventilator_device_setting_group_spinner);
        timezoneSpinner = findViewById(R.id.ventilator_device_setting_timezone_spinner);
        tempUnitSpinner = findViewById(R.id.ventilator_device_setting_temp_unit_spinner);
        co2Spinner = findViewById(R.id.ventilator_device_setting_co2_spinner);
        pm25Spinner = findViewById(R.id.ventilator_device_setting_pm25_spinner);
        deviceIdText = findViewById(R.id.ventilator_device_setting_dev_id);
        nameEdit = findViewById(R.id.ventilator_device_setting_name_edit);
        deviceIdLabel = findViewById(R.id.ventilator_device_setting_dev_id_tv);
        nameLabel = findViewById(R.id.ventilator_device_setting_name);
        groupLabel = findViewById(R.id.ventilator_device_setting_group);
        timezoneLabel = findViewById(R.id.ventilator_device_setting_timezone);
        tempUnitLabel = findViewById(R.id.ventilator_device_setting_temperate_unit);
        pm25Label = findViewById(R.id.ventilator_device_setting_pm25);
        co2Label = findViewById(R.id.ventilator_device_setting_co2);
        confirmButton = findViewById(R.id.ventilator_exchange_confirm_button);
        confirmButton.setOnClickListener(this::onClick);
        loadDeviceInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static accessors let the package's dialog listeners read and clear the private flag.
     */
    static boolean isFinishPending(VentilatorDeviceEditActivity activity) {

        return activity.finishPending;
    }

    static void setFinishPending(VentilatorDeviceEditActivity activity, boolean pending) {

        activity.finishPending = pending;
    }


}
