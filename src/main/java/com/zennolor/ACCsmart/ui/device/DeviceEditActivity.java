/*
 * Edits one device's settings on a single screen: it loads the device's group list and current
 * settings, shows them in popup spinners, and sends back only the fields the user changed. Loading
 * is two chained requests, the group list first and the device info second. On success,
 * bindDeviceSettings sets labels and visibility and builds the option lists, and then
 * setupSpinners fills each spinner and attaches its listener. Three objects hold the state:
 * deviceIdEntity comes from the intent, deviceInfoEntity holds the server's current values, and
 * deviceInfo starts empty apart from the guid and collects each pick. Validation and the save
 * request read deviceInfo and fall back to deviceInfoEntity wherever a field is still null. The
 * static helpers at the end let the anonymous listeners reach this instance's private members.
 */
package com.zennolor.ACCsmart.ui.device;

import callback.ResponseCallback;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.network.AppConstants;
import app.network.ItemList;
import app.network.ResultCode;

/**
 * Edit device activity.
 */
public class DeviceEditActivity extends BaseActivity {
    /**
     * Log tag, also passed to ErrorMessageBuilder so that error messages name this screen.
     */
    private static final String TAG = "DeviceEditActivity";

    /**
     * Timezone labels in the order they were parsed from the C0302 string. A timezone spinner
     * position is an index into this list, and the same index addresses timezoneMap's items.
     */
    private final List<String> timezoneLabels = new ArrayList<>();
    /**
     * Key/value pairs built from C0302, one per JSON entry. Each key is a timezone id held as a
     * decimal string, and each value is the label shown to the user.
     */
    private final ItemList timezoneMap = new ItemList();
    /**
     * Raw list of GroupEntity taken from the group list response. getGroupNames builds the group
     * spinner labels from it in the same order, so a spinner position indexes this list directly.
     */
    private List groupList;
    /**
     * Identity of the device being edited, read from the DEVICE_ID parcelable extra. It supplies
     * the guid, device type, permission and parameter flags.
     */
    private DeviceIdEntity deviceIdEntity;
    /**
     * Current settings as returned by the device info request. Initial spinner positions are read
     * from here, and so are the fallbacks for fields the user has not touched.
     */
    private DeviceInfoEntity deviceInfoEntity;
    /**
     * Pending changes sent on save. Only the guid is set at creation, and a null field means "not
     * edited", which checkTempRanges, validateModes and sendChangeDeviceInfo all rely on.
     */
    private DeviceInfo deviceInfo;
    /**
     * Labels split from C0401, indexed by summer time code. summerTimeLabels reads entries by
     * code, and zone 4 reads index 26, so the string must hold at least 27 entries for that zone.
     */
    private List summerTimeNames;
    private List summerHouseNames;
    /**
     * Two-entry label list shared by every on/off spinner. Position 0 is stored as false and
     * position 1 as true.
     */
    private List onOffOptions;
    private List fanSpeedOptions;
    private List fanDirectionOptions;
    /**
     * Cool options for Celsius 18 to 30, thirteen entries, so that index = Celsius − 18. The dry
     * min/max spinners reuse this list.
     */
    private List coolTempOptions;
    /**
     * Auto options for Celsius 17 to 27, eleven entries, so that index = Celsius − 17.
     */
    private List autoTempOptions;
    /**
     * Heat options for Celsius 16 to 30, fifteen entries, so that index = Celsius − 16.
     */
    private List heatTempOptions;
    private List temperatureUnitOptions;
    /**
     * Gate for finish() in the load error dialogs. Each OK handler checks it and clears it before
     * finishing, so finish runs at most once. A successful device info load also clears it.
     */
    private boolean finishAllowed = true;

    TextView groupLabel;
    TextView autoLabel;
    TextView heatLabel;
    TextView coolLabel;
    TextView dryLabel;
    TextView fanLabel;
    TextView cacFanLabel;
    TextView powerfulLabel;
    TextView quietLabel;
    TextView swingLabel;
    TextView cacSwingLabel;
    TextView clothesDryingLabel;
    TextView deviceIdLabel;
    TextView deviceIdText;
    TextView deviceModelLabel;
    TextView deviceModelIdText;
    TextView ecoLabel;
    TextView iAutoLabel;
    TextView nanoeLabel;
    TextView nameLabel;
    TextView timezoneLabel;
    TextView summerTimeLabel;
    TextView houseTypeLabel;
    TextView firmwareTitleLabel;
    TextView firmwareVersionText;
    TextView autoTempLabel;
    TextView heatTempLabel;
    TextView coolTempLabel;
    TextView dryTempLabel;
    TextView temperatureUnitLabel;
    TextView fireplaceLabel;

    LinearLayout autoTempLayout;
    LinearLayout heatTempLayout;
    LinearLayout coolTempLayout;
    LinearLayout dryTempLayout;

    DeleteIconEditText nameEdit;
    SpinnerPopupWindow autoSpinner;
    SpinnerPopupWindow heatSpinner;
    SpinnerPopupWindow coolSpinner;
    SpinnerPopupWindow drySpinner;
    SpinnerPopupWindow fanSpinner;
    SpinnerPopupWindow cacFanSpinner;
    SpinnerPopupWindow powerfulSpinner;
    SpinnerPopupWindow quietSpinner;
    SpinnerPopupWindow swingSpinner;
    SpinnerPopupWindow cacSwingSpinner;
    SpinnerPopupWindow clothesDryingSpinner;
    SpinnerPopupWindow groupSpinner;
    SpinnerPopupWindow timezoneSpinner;
    SpinnerPopupWindow summerTimeSpinner;
    SpinnerPopupWindow houseTypeSpinner;
    SpinnerPopupWindow iAutoSpinner;
    SpinnerPopupWindow nanoeSpinner;
    SpinnerPopupWindow ecoSpinner;
    SpinnerPopupWindow autoTempMinSpinner;
    SpinnerPopupWindow autoTempMaxSpinner;
    SpinnerPopupWindow heatTempMinSpinner;
    SpinnerPopupWindow heatTempMaxSpinner;
    SpinnerPopupWindow coolTempMinSpinner;
    SpinnerPopupWindow coolTempMaxSpinner;
    SpinnerPopupWindow dryTempMinSpinner;
    SpinnerPopupWindow dryTempMaxSpinner;
    SpinnerPopupWindow temperatureUnitSpinner;
    TextView nanoeStandAloneLabel;
    SpinnerPopupWindow nanoeStandAloneSpinner;
    SpinnerPopupWindow fireplaceSpinner;

    Button adapterExchangeButton;

    /**
     * bindViews must run before loadDevice, because the load callbacks write to the views that
     * bindViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_edit);
        bindViews();
        loadDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view field from activity_device_edit. Any field not found in the layout stays
     * null, and later calls on it would fail.
     */
    private void bindViews() {

        deviceModelLabel = findViewById(R.id.device_model_tv);
        deviceModelIdText = findViewById(R.id.device_model_id);
        deviceIdText = findViewById(R.id.device_setting_dev_id);
        nameEdit = findViewById(R.id.device_setting_name_edit);
        groupSpinner = findViewById(R.id.device_setting_group_spinner);
        timezoneSpinner = findViewById(R.id.device_setting_timezone_spinner);
        summerTimeSpinner = findViewById(R.id.device_setting_summer_time_spinner);
        houseTypeSpinner = findViewById(R.id.device_setting_house_type_spinner);
        iAutoSpinner = findViewById(R.id.device_setting_i_auto_spinner);
        nanoeSpinner = findViewById(R.id.device_setting_nano_spinner);
        autoSpinner = findViewById(R.id.device_setting_auto_spinner);
        heatSpinner = findViewById(R.id.device_setting_heat_spinner);
        coolSpinner = findViewById(R.id.device_setting_cool_spinner);
        drySpinner = findViewById(R.id.device_setting_dry_spinner);
        fanSpinner = findViewById(R.id.device_setting_fan_spinner);
        powerfulSpinner = findViewById(R.id.device_setting_powerful_spinner);
        quietSpinner = findViewById(R.id.device_setting_quite_spinner);
        swingSpinner = findViewById(R.id.device_setting_swing_spinner);
        ecoSpinner = findViewById(R.id.device_setting_eco_spinner);
        cacFanSpinner = findViewById(R.id.cac_device_setting_fan_spinner);
        cacSwingSpinner = findViewById(R.id.cac_device_setting_swing_spinner);
        clothesDryingSpinner = findViewById(R.id.device_setting_clothes_drying_spinner);

        deviceIdLabel = findViewById(R.id.device_setting_dev_id_tv);
        nameLabel = findViewById(R.id.device_setting_name);
        groupLabel = findViewById(R.id.device_setting_group);
        timezoneLabel = findViewById(R.id.device_setting_timezone);
        summerTimeLabel = findViewById(R.id.device_setting_summer_time);
        houseTypeLabel = findViewById(R.id.device_setting_house_type);
        iAutoLabel = findViewById(R.id.device_setting_i_auto);
        nanoeLabel = findViewById(R.id.device_setting_nano);
        autoLabel = findViewById(R.id.device_setting_auto);
        heatLabel = findViewById(R.id.device_setting_heat);
        coolLabel = findViewById(R.id.device_setting_cool);
        dryLabel = findViewById(R.id.device_setting_dry);
        clothesDryingLabel = findViewById(R.id.device_setting_clothes_drying);
        fanLabel = findViewById(R.id.device_setting_fan);
        cacFanLabel = findViewById(R.id.cac_device_setting_fan);
        powerfulLabel = findViewById(R.id.device_setting_powerful);
        quietLabel = findViewById(R.id.device_setting_quite);
        swingLabel = findViewById(R.id.device_setting_swing);
        cacSwingLabel = findViewById(R.id.cac_device_setting_swing);
        ecoLabel = findViewById(R.id.device_setting_eco);
        autoTempLabel = findViewById(R.id.cac_auto_temp_setting);
        autoTempMinSpinner = findViewById(R.id.cac_auto_temp_setting_min);
        autoTempMaxSpinner = findViewById(R.id.cac_auto_temp_setting_max);
        heatTempLabel = findViewById(R.id.cac_heat_temp_setting);
        heatTempMinSpinner = findViewById(R.id.cac_heat_temp_setting_min);
        heatTempMaxSpinner = findViewById(R.id.cac_heat_temp_setting_max);
        coolTempLabel = findViewById(R.id.cac_cool_temp_setting);
        coolTempMinSpinner = findViewById(R.id.cac_cool_temp_setting_min);
        coolTempMaxSpinner = findViewById(R.id.cac_cool_temp_setting_max);
        dryTempLabel = findViewById(R.id.cac_dry_temp_setting);
        dryTempMinSpinner = findViewById(R.id.cac_dry_temp_setting_min);
        dryTempMaxSpinner = findViewById(R.id.cac_dry_temp_setting_max);
        autoTempLayout = findViewById(R.id.cac_auto_temp_setting_lay);
        heatTempLayout = findViewById(R.id.cac_heat_temp_setting_lay);
        coolTempLayout = findViewById(R.id.cac_cool_temp_setting_lay);
        dryTempLayout = findViewById(R.id.cac_dry_temp_setting_lay);
        temperatureUnitLabel = findViewById(R.id.device_setting_temperate_unit);
        temperatureUnitSpinner = findViewById(R.id.device_setting_temp_unit_spinner);
        nanoeStandAloneLabel = findViewById(R.id.device_setting_nano_alone);
        nanoeStandAloneSpinner = findViewById(R.id.device_setting_nano_alone_spinner);
        firmwareTitleLabel = findViewById(R.id.firmware_version_title_tv);
        firmwareVersionText = findViewById(R.id.firmware_version_tv);
        fireplaceLabel = findViewById(R.id.device_setting_fireplace);
        fireplaceSpinner = findViewById(R.id.device_setting_fireplace_spinner);

        adapterExchangeButton = findViewById(R.id.adapter_exchange_button);
    }

    /**
     * Compares the device's reported unit with DeviceSettings.fahrenheitToCelsiusMode. It reads
     * deviceInfoEntity, so it is only valid after the device info response has been stored.
     */
    private boolean isFahrenheit() {
        return deviceInfoEntity.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue();
    }

    /**
     * Shows the progress dialog and reads the device id. It then runs the group list request, and
     * from inside that request's success callback the device info request, so the device info is
     * only fetched once the groups are stored.
     */
    private void loadDevice() {
        progressDialog = showProgressDialog();

        Bundle bundle = getIntent().getExtras();

        // The caller is expected to pass a DeviceIdEntity under DEVICE_ID, because its guid is
        // read right after this block.
        if (bundle != null) {
            deviceIdEntity = (DeviceIdEntity) bundle.getParcelable("DEVICE_ID");
        }

        // The change object starts with only the guid. All other fields stay null until a spinner
        // listener or applyName sets them.
        deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceGuid(deviceIdEntity.getDeviceGuid());

        // 1. Get Group List
        GroupListRequest groupListRequest = new GroupListRequest(this);
        groupListRequest.requestGroupList();
        // The listener is attached here, before execute() is called at the end of this method.
        groupListRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode status, Object arg) {
                handleGroupList(status, (GroupListEntity) arg);
            }

            public void handleGroupList(ResultCode status, GroupListEntity arg) {
                if (ResultCode.SUCCESS == status) {
                    // Records the response's UI flag in the shared login state before anything
                    // else reads it.
                    AppState.setLoggedIn(arg.isUiFlg());
                    // The groups must be stored before the device info arrives, because
                    // setupSpinners builds the group spinner from this list.
                    setGroupList(DeviceEditActivity.this, arg.getGroupList());

                    // 2. Get Device Info
                    DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest(DeviceEditActivity.this);
                    deviceInfoRequest.getDeviceInfo(getDeviceId(DeviceEditActivity.this).getDeviceGuid());
                    deviceInfoRequest.setListener(new ResponseCallback() {
                        @Override
                        public void onResult(ResultCode status, Object arg) {
                            handleDeviceInfo(status, (DeviceInfoEntity) arg);
                        }

                        public void handleDeviceInfo(ResultCode status, DeviceInfoEntity deviceInfoEntity) {
                            if (ResultCode.SUCCESS == status) {
                                // Order matters here. The entity is stored first, because
                                // bindDeviceSettings reads it and builds the option lists, and
                                // setupSpinners then indexes those lists. The progress dialog is
                                // dismissed only after both have run.
                                setDeviceInfoEntity(DeviceEditActivity.this, deviceInfoEntity);
                                // After a successful load, the OK handlers in this method's error
                                // dialogs no longer finish the activity.
                                setFinishAllowed(DeviceEditActivity.this, false);
                                refreshDeviceSettings(DeviceEditActivity.this);
                                rebuildSpinners(DeviceEditActivity.this);
                                DeviceEditActivity.this.dismissProgressDialog();
                            } else {
                                // The message defaults to the generic E03 text with
                                // AppConstants.lastErrorCode. For DATA_CHECK_FAIL it is replaced
                                // by the tagged prefix plus the mapped parameter-check error.
                                String errorMsg = getErrorMessage(DeviceEditActivity.this);
                                if (status == ResultCode.DATA_CHECK_FAIL) {
                                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                                    ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
                                    errorMsg = builder.buildPrefix(getLogTag()) + errorCodeMapper.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                                }

                                DeviceEditActivity.this.logSystemError(errorMsg);
                                DeviceEditActivity.this.showErrorWithMessage(status, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        // The flag check means that only the first OK press on a
                                        // load error dialog closes the screen.
                                        if (isFinishAllowed(DeviceEditActivity.this)) {
                                            setFinishAllowed(DeviceEditActivity.this, false);
                                            DeviceEditActivity.this.finish();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    deviceInfoRequest.execute();
                } else {
                    // When the group list fails, the device info is never requested. The progress
                    // dialog is dismissed, the error is logged and shown, and OK finishes the
                    // screen once.
                    DeviceEditActivity.this.dismissProgressDialog();
                    String errorMessage = getErrorMessage(DeviceEditActivity.this);
                    DeviceEditActivity.this.logSystemError(errorMessage);
                    DeviceEditActivity.this.showErrorWithMessage(status, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            if (isFinishAllowed(DeviceEditActivity.this)) {
                                setFinishAllowed(DeviceEditActivity.this, false);
                                DeviceEditActivity.this.finish();
                            }
                        }
                    });
                }
            }
        });
        groupListRequest.execute();
    }

    /**
     * Sets the texts, permission-based enablement and device-type visibility, and builds every
     * option list that setupSpinners later indexes. It reads deviceInfoEntity, so it runs only
     * after the device info response.
     */
    private void bindDeviceSettings() {
        hideMenuButton();

        coolTempOptions = new ArrayList<String>();
        autoTempOptions = new ArrayList<String>();
        heatTempOptions = new ArrayList<String>();
        temperatureUnitOptions = new ArrayList<String>();

        setHeaderTitle(getLocalizedString("P2701"));
        // Permission code 3 enables the editable spinners. Any other code leaves them disabled, so
        // the values are shown read-only.
        int permissionCode = deviceIdEntity.getPermission();
        timezoneSpinner.setEnabled(permissionCode == 3);
        summerTimeSpinner.setEnabled(permissionCode == 3);
        houseTypeSpinner.setEnabled(permissionCode == 3);
        iAutoSpinner.setEnabled(permissionCode == 3);

        nanoeSpinner.setEnabled(permissionCode == 3);
        autoSpinner.setEnabled(permissionCode == 3);
        heatSpinner.setEnabled(permissionCode == 3);
        coolSpinner.setEnabled(permissionCode == 3);
        drySpinner.setEnabled(permissionCode == 3);

        fanSpinner.setEnabled(permissionCode == 3);
        powerfulSpinner.setEnabled(permissionCode == 3);
        quietSpinner.setEnabled(permissionCode == 3);
        swingSpinner.setEnabled(permissionCode == 3);

        ecoSpinner.setEnabled(permissionCode == 3);

        cacFanSpinner.setEnabled(permissionCode == 3);
        cacSwingSpinner.setEnabled(permissionCode == 3);


        autoTempMinSpinner.setEnabled(permissionCode == 3);
        autoTempMaxSpinner.setEnabled(permissionCode == 3);
        heatTempMaxSpinner.setEnabled(permissionCode == 3);
        heatTempMinSpinner.setEnabled(permissionCode == 3);
        coolTempMaxSpinner.setEnabled(permissionCode == 3);
        coolTempMinSpinner.setEnabled(permissionCode == 3);
        dryTempMaxSpinner.setEnabled(permissionCode == 3);
        dryTempMinSpinner.setEnabled(permissionCode == 3);

        temperatureUnitLabel.setEnabled(permissionCode == 3);

        clothesDryingSpinner.setEnabled(permissionCode == 3);

        nameLabel.setText(getLocalizedString("P2703"));
        nameEdit.setHint(getLocalizedString("P2704"));
        groupLabel.setText(getLocalizedString("P2705"));
        timezoneLabel.setText(getLocalizedString("P2710"));
        summerTimeLabel.setText(getLocalizedString("P2711"));
        houseTypeLabel.setText(getLocalizedString("P2712"));
        iAutoLabel.setText(getLocalizedString("P2713"));
        temperatureUnitLabel.setText(getLocalizedString("P2750"));

        // A non-zero nanoe value from the device chooses the P2743 label for the nanoe row. Zero
        // chooses P2714.
        if (deviceInfoEntity.getDeviceNanoe() != 0) {
            nanoeLabel.setText(getLocalizedString("P2743"));
        } else {
            nanoeLabel.setText(getLocalizedString("P2714"));
        }

        fireplaceLabel.setText(getLocalizedString("P0512"));
        fireplaceSpinner.setEnabled(permissionCode == 3);

        adapterExchangeButton.setText(getLocalizedString("P2715"));
        // The save button routes to onClick, which does the validation and sends the update.
        adapterExchangeButton.setOnClickListener(this::onClick);

        autoLabel.setText(getLocalizedString("P2725"));
        heatLabel.setText(getLocalizedString("P2726"));
        coolLabel.setText(getLocalizedString("P2727"));
        dryLabel.setText(getLocalizedString("P2728"));
        fanLabel.setText(getLocalizedString("P2729"));
        powerfulLabel.setText(getLocalizedString("P2730"));
        quietLabel.setText(getLocalizedString("P2731"));
        swingLabel.setText(getLocalizedString("P2732"));
        ecoLabel.setText(getLocalizedString("P2733"));

        cacFanLabel.setText(getLocalizedString("P2744"));
        cacSwingLabel.setText(getLocalizedString("P2742"));

        autoTempLabel.setText(getLocalizedString("P2738"));
        heatTempLabel.setText(getLocalizedString("P2741"));
        coolTempLabel.setText(getLocalizedString("P2740"));
        dryTempLabel.setText(getLocalizedString("P2739"));
        nanoeStandAloneLabel.setText(getLocalizedString("P2729"));
        clothesDryingLabel.setText(getLocalizedString("P2753"));

        firmwareTitleLabel.setText(getLocalizedString("P61201"));
        firmwareVersionText.setText(deviceInfoEntity.getFirmwareVersion());

        // Turns off emoji input for the name field before it is filled at the end of
        // setupSpinners.
        nameEdit.setEmojiEdit(false);

        // hide controls based on device type
        if ("4".equals(deviceIdEntity.getDeviceType()) ||
                "8".equals(deviceIdEntity.getDeviceType()) ||
                "5".equals(deviceIdEntity.getDeviceType()) ||
                "9".equals(deviceIdEntity.getDeviceType()) ||
                "6".equals(deviceIdEntity.getDeviceType()) ||
                "10".equals(deviceIdEntity.getDeviceType())) {

            // Device types 4, 5, 6, 8, 9 and 10 form one group. For it the i-auto, powerful,
            // quiet, house type and swing rows are hidden, while the fan speed, fan direction and
            // min/max temperature rows stay. setupSpinners repeats the same type test before it
            // builds those rows.
            iAutoLabel.setVisibility(View.GONE);
            powerfulLabel.setVisibility(View.GONE);
            quietLabel.setVisibility(View.GONE);
            houseTypeLabel.setVisibility(View.GONE);
            houseTypeSpinner.setVisibility(View.GONE);
            powerfulSpinner.setVisibility(View.GONE);
            quietSpinner.setVisibility(View.GONE);
            iAutoSpinner.setVisibility(View.GONE);
            swingLabel.setVisibility(View.GONE);
            swingSpinner.setVisibility(View.GONE);
        } else {
            // Every other device type hides the fan speed, fan direction and four min/max
            // temperature rows, because setupSpinners builds those spinners only for the group
            // above.
            cacFanLabel.setVisibility(View.GONE);
            cacFanSpinner.setVisibility(View.GONE);
            cacSwingLabel.setVisibility(View.GONE);
            cacSwingSpinner.setVisibility(View.GONE);
            autoTempLabel.setVisibility(View.GONE);
            heatTempLabel.setVisibility(View.GONE);
            coolTempLabel.setVisibility(View.GONE);
            dryTempLabel.setVisibility(View.GONE);
            autoTempLayout.setVisibility(View.GONE);
            heatTempLayout.setVisibility(View.GONE);
            coolTempLayout.setVisibility(View.GONE);
            dryTempLayout.setVisibility(View.GONE);
        }

        if ("3".equals(deviceIdEntity.getDeviceType()) ||
                "7".equals(deviceIdEntity.getDeviceType())) {
            // Types 3 and 7 show the module number under the P2736 label. Types 4 to 6 use P2737
            // instead.
            deviceIdLabel.setText(getLocalizedString("P2736"));
            deviceIdText.setText(deviceIdEntity.getDeviceModuleNumber());
        } else if ("4".equals(deviceIdEntity.getDeviceType()) ||
                "5".equals(deviceIdEntity.getDeviceType()) ||
                "6".equals(deviceIdEntity.getDeviceType())) {
            deviceIdLabel.setText(getLocalizedString("P2737"));
            deviceIdText.setText(deviceIdEntity.getDeviceModuleNumber());
        } else if ("8".equals(deviceIdEntity.getDeviceType()) ||
                "9".equals(deviceIdEntity.getDeviceType()) ||
                "10".equals(deviceIdEntity.getDeviceType())) {
            // Types 8, 9 and 10 also show the model row, filled with the adaptor model number. The
            // id row then shows the module number under P2778.
            deviceModelLabel.setVisibility(View.VISIBLE);
            deviceModelLabel.setText(getLocalizedString("P2736"));
            deviceModelIdText.setVisibility(View.VISIBLE);
            deviceModelIdText.setText(deviceIdEntity.getAdaptorModelNumber());
            deviceIdLabel.setText(getLocalizedString("P2778"));
            deviceIdText.setText(deviceIdEntity.getDeviceModuleNumber());

        } else {
            // Any other type, including a null type, shows the device guid under the P2702 label.
            deviceIdLabel.setText(getLocalizedString("P2702"));
            deviceIdText.setText(deviceIdEntity.getDeviceGuid());
        }

        // 3. Get time zone label list
        JsonParser timezoneParser = new JsonParser();
        // C0302 must parse to a JSON array of objects, each mapping timezone ids to labels. Only
        // IllegalStateException is caught, which getAsJsonArray throws when the root is not an
        // array. In that case the timezone list and map stay as they were.
        JsonArray timeZoneArray = null;
        try {
            timeZoneArray = timezoneParser.parse(LanguageManager.getInstance().formatString("C0302")).getAsJsonArray();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
        if (timeZoneArray != null) {
            ArrayList<ItemList.KeyValue> items = new ArrayList<ItemList.KeyValue>();
            for (JsonElement jsonElement : timeZoneArray) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                // Each key/value entry of each object becomes one KeyValue and one label, so both
                // collections grow in the same order. That shared order is what lets a spinner
                // position index either one.
                for (Map.Entry<String, JsonElement> entry : entries) {
                    ItemList.KeyValue item = new ItemList.KeyValue();
                    item.setKey(entry.getKey());
                    // toString on a JSON string value includes its quotes. Removing every double
                    // quote leaves the bare label, which is stored both as the map value and in
                    // the label list.
                    item.setValue(entry.getValue().toString().replace("\"", ""));
                    items.add(item);
                    timezoneLabels.add(entry.getValue().toString().replace("\"", ""));
                }
            }
            timezoneMap.setItems(items);
        }

        // 5. Get summer time option list
        summerTimeNames = Arrays.asList(LanguageManager.getInstance().formatString("C0401").split(","));

        // 6. Get summer house option list, or summer house option list based on fahrenheit
        String[] summerHouseNamesArray;
        // Picks one of four summer house label strings. The unit decides between C0501/C0503 and
        // C0502/C0504. A summer house availability of 2 selects the C0503/C0504 variant.
        if (deviceInfoEntity.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
            if ((deviceInfoEntity.getModeAvlList().getSummerHouse() == 2)
                    && (deviceInfoEntity.getModeAvlList().getSummerHouse() != 0)) {
                summerHouseNamesArray = LanguageManager.getInstance().formatString("C0504").split(",");
            } else {
                summerHouseNamesArray = LanguageManager.getInstance().formatString("C0502").split(",");
            }
        } else {
            if ((deviceInfoEntity.getModeAvlList().getSummerHouse() == 2)
                    && (deviceInfoEntity.getModeAvlList().getSummerHouse() != 0)) {
                summerHouseNamesArray = LanguageManager.getInstance().formatString("C0503").split(",");
            } else {
                summerHouseNamesArray = LanguageManager.getInstance().formatString("C0501").split(",");
            }
        }
        if (summerHouseNamesArray.length > 0) {
            summerHouseNames = Arrays.asList(summerHouseNamesArray);
        }

        // 7. Get enable setting option list
        onOffOptions = Arrays.asList(LanguageManager.getInstance().formatString("C0601").split(","));

        // 8. Get fan speed option list
        fanSpeedOptions = Arrays.asList(LanguageManager.getInstance().formatString("C0602").split(","));

        // 9. Get fan direction option list
        fanDirectionOptions = Arrays.asList(LanguageManager.getInstance().formatString("C0603").split(","));

        // A unit spinner position is used directly as the temperature unit value, so this string's
        // order must follow the unit codes.
        temperatureUnitOptions = Arrays.asList(LanguageManager.getInstance().formatString("P2751").split(","));

        // initialize cool, auto, heat temperature option list based on fahrenheit
        coolTempOptions.clear();
        autoTempOptions.clear();
        heatTempOptions.clear();
        // Each option is a Celsius value i. In Fahrenheit mode it is converted with the device
        // type and truncated to an int. The position therefore still means Celsius i: position 0
        // is 18 °C and position 12 is 30 °C, whatever text is shown.
        for (int i = 18; i < 31; i++) {
            if (isFahrenheit()) {
                int fTemperature = (int) TemperatureConverter.getInstance().getConvertedValue(deviceIdEntity.getDeviceType(), i + ".0", DeviceSettings.fahrenheitToCelsiusMode);
                coolTempOptions.add(Integer.toString(fTemperature));
            } else {
                coolTempOptions.add(Integer.toString(i));
            }
        }

        // Heat options cover 16 to 30 °C, fifteen entries. Position p stands for 16 + p °C, so 22
        // °C is position 6.
        for (int i = 16; i < 31; i++) {
            if (isFahrenheit()) {
                int fTemperature = (int) TemperatureConverter.getInstance().getConvertedValue(deviceIdEntity.getDeviceType(), i + ".0", DeviceSettings.fahrenheitToCelsiusMode);
                heatTempOptions.add(Integer.toString(fTemperature));
            } else {
                heatTempOptions.add(Integer.toString(i));
            }
        }

        // Auto options cover 17 to 27 °C, eleven entries. Position p stands for 17 + p °C, so 27
        // °C is the last position, 10.
        for (int i = 17; i < 28; i++) {
            if (isFahrenheit()) {
                int fTemperature = (int) TemperatureConverter.getInstance().getConvertedValue(deviceIdEntity.getDeviceType(), i + ".0", DeviceSettings.fahrenheitToCelsiusMode);
                autoTempOptions.add(Integer.toString(fTemperature));
            } else {
                autoTempOptions.add(Integer.toString(i));
            }
        }
    }

    /**
     * Fills every spinner with its option list, an initial position taken from deviceInfoEntity,
     * and a listener. Each listener converts the picked position into the API value, stores it on
     * deviceInfo and closes the popup. The option lists from bindDeviceSettings must already
     * exist.
     */
    private void setupSpinners() {
        // Group -> Configure adapter data
        List groups = getGroupNames();
        // findGroupIndex falls back to position 0 when the device's group id is not in the list.
        int selectedGroupIndex = findGroupIndex();
        groupSpinner.setData(groups, selectedGroupIndex, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                // The group names were built from groupList in order, so the position picks the
                // same GroupEntity, and its id becomes the pending group.
                getDeviceInfo(DeviceEditActivity.this).setGroupId(((GroupEntity) getGroupList(DeviceEditActivity.this).get(position)).getGroupId());
                groupSpinner.dismissPopup();
            }
        });

        // Timezone -> Configure adapter data
        int timeZonePosition = findTimezonePosition(deviceInfoEntity.getTimezone());
        timezoneSpinner.setData(timezoneLabels, timeZonePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                // Scans the map for entries whose label equals the picked label and uses each
                // entry's key as the new timezone id. Every match runs the body, so when labels
                // repeat, the last matching entry wins.
                for (ItemList.KeyValue entry : (ArrayList<ItemList.KeyValue>) getTimezoneMap(DeviceEditActivity.this).getItems()) {
                    if (getTimezoneLabels(DeviceEditActivity.this).get(position).equals(entry.getValue())) {
                        AppLogger.logDebug(getLogTag(), "Integer.parseInt(entry.getKey()) = " + Integer.parseInt(entry.getKey()));
                        AppLogger.logDebug(getLogTag(), "position = " + position);
                        getDeviceInfo(DeviceEditActivity.this).setTimezone(Integer.parseInt(entry.getKey()));
                        // A summer time code is only valid within its own zone, so changing the
                        // zone resets the pending summer time to 0 and rebuilds the summer time
                        // options for the new zone.
                        getDeviceInfo(DeviceEditActivity.this).setSummerTime(0);
                        timezoneSpinner.dismissPopup();

                        List summerTimes = getSummerTimeLabels(DeviceEditActivity.this, Integer.parseInt(entry.getKey()));
                        // Uses the device's original summer time code. Codes are zone-specific, so
                        // the index is non-zero only when the new zone owns that code. For
                        // example, code 2 belongs to zone 4, so picking zone 5 gives index 0.
                        int summerTimeIndex = getSummerTimeIndex(DeviceEditActivity.this, Integer.parseInt(entry.getKey()), getDeviceInfoEntity(DeviceEditActivity.this).getSummerTime());
                        summerTimeSpinner.updateItems(summerTimes, summerTimeIndex);
                    }
                }
            }
        });

        // Summer Time -> Configure adapter data
        summerTimeSpinner.setData(summerTimeLabels(deviceInfoEntity.getTimezone()),
                summerTimeIndex(deviceInfoEntity.getTimezone(), deviceInfoEntity.getSummerTime()),
                new SpinnerPopupWindow.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        // The zone is the edited one if the user changed it, otherwise the
                        // device's own zone. It is also written back into deviceInfo so the update
                        // carries the zone with the summer time. For example, zone 4 and position
                        // 2 give code 26.
                        int timeZone = getDeviceInfo(DeviceEditActivity.this).getTimezone() == null ?
                                getDeviceInfoEntity(DeviceEditActivity.this).getTimezone() :
                                getDeviceInfo(DeviceEditActivity.this).getTimezone().intValue();

                        getDeviceInfo(DeviceEditActivity.this).setTimezone(getDeviceInfo(DeviceEditActivity.this).getTimezone() == null ?
                                getDeviceInfoEntity(DeviceEditActivity.this).getTimezone() :
                                getDeviceInfo(DeviceEditActivity.this).getTimezone().intValue());
                        getDeviceInfo(DeviceEditActivity.this).setSummerTime(getSummerTimeValue(DeviceEditActivity.this, timeZone, position));
                        summerTimeSpinner.dismissPopup();
                    }
                });

        // Summer House -> Configure adapter data
        houseTypeSpinner.setData(summerHouseNames,
                fanSpeedFromApi(deviceInfoEntity.getSummerHouse()),
                new SpinnerPopupWindow.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        // summerHouseToMode maps the position to a mode code. Position 1 becomes 3
                        // instead of 1 when the summer house availability is 2.
                        getDeviceInfo(DeviceEditActivity.this).setSummerHouse(getSummerHouseMode(DeviceEditActivity.this, position));
                        houseTypeSpinner.dismissPopup();
                    }
                });


        //  i Auto -> Configure adapter data
        int iAutoPosition = deviceInfoEntity.getIAutoX() ? 1 : 0;
        // Every on/off spinner follows this pattern. The initial position is 1 when the device's
        // flag is true and 0 otherwise. On selection, position 1 stores true and any other
        // position stores false on the matching deviceInfo field.
        iAutoSpinner.setData(onOffOptions, iAutoPosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setIAutoX(position == 1 ? true : false);
                iAutoSpinner.dismissPopup();
            }
        });

        // Nanoe -> Configure adapter data
        int nanoePosition = deviceInfoEntity.getNanoe() ? 1 : 0;
        nanoeSpinner.setData(onOffOptions, nanoePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setNanoe(position == 1 ? true : false);
                nanoeSpinner.dismissPopup();
            }
        });

        // Auto -> Configure adapter data
        int autoModePosition = deviceInfoEntity.getAutoMode() ? 1 : 0;
        autoSpinner.setData(onOffOptions, autoModePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setAutoMode(position == 1 ? true : false);
                autoSpinner.dismissPopup();
            }
        });

        // Heat -> Configure adapter data
        int heatModePosition = deviceInfoEntity.getHeatMode() ? 1 : 0;
        heatSpinner.setData(onOffOptions, heatModePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setHeatMode(position == 1 ? true : false);
                heatSpinner.dismissPopup();
            }
        });

        // Cool -> Configure adapter data
        int coolModePosition = deviceInfoEntity.getCoolMode() ? 1 : 0;
        coolSpinner.setData(onOffOptions, coolModePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setCoolMode(position == 1 ? true : false);
                coolSpinner.dismissPopup();
            }
        });

        // Dry -> Configure adapter data
        int dryModePosition = deviceInfoEntity.getDryMode() ? 1 : 0;
        drySpinner.setData(onOffOptions, dryModePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setDryMode(position == 1 ? true : false);
                drySpinner.dismissPopup();
            }
        });

        // Clothes Drying -> Configure adapter data
        int clothesDryingPosition = deviceInfoEntity.getClothesDrying() ? 1 : 0;
        clothesDryingSpinner.setData(onOffOptions, clothesDryingPosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setClothesDrying(position == 1 ? true : false);
                clothesDryingSpinner.dismissPopup();
            }
        });

        // Fan -> Configure adapter data
        int fanModePosition = deviceInfoEntity.getFanMode() ? 1 : 0;
        fanSpinner.setData(onOffOptions, fanModePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setFanMode(position == 1 ? true : false);
                fanSpinner.dismissPopup();
            }
        });

        // Powerful -> Configure adapter data
        int powerfulModePosition = deviceInfoEntity.getPowerfulMode() ? 1 : 0;
        powerfulSpinner.setData(onOffOptions, powerfulModePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setPowerfulMode(position == 1 ? true : false);
                powerfulSpinner.dismissPopup();
            }
        });

        // Quite -> Configure adapter data
        int quietModePosition = deviceInfoEntity.getQuietMode() ? 1 : 0;
        quietSpinner.setData(onOffOptions, quietModePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setQuietMode(position == 1 ? true : false);
                quietSpinner.dismissPopup();
            }
        });

        // Swing -> Configure adapter data
        int airSwingLR = deviceInfoEntity.getAirSwingLR() ? 1 : 0;
        swingSpinner.setData(onOffOptions, airSwingLR, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setAirSwingLR(position == 1 ? true : false);
                swingSpinner.dismissPopup();
            }
        });

        // Fireplace -> Configure adapter data
        int fireplacePosition = deviceInfoEntity.getFireplace() ? 1 : 0;
        fireplaceSpinner.setData(onOffOptions, fireplacePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setFireplace(position == 1 ? true : false);
                fireplaceSpinner.dismissPopup();
            }
        });

        // Eco -> Configure adapter data
        int ecoNaviPosition = deviceInfoEntity.getEcoNavi() ? 1 : 0;
        ecoSpinner.setData(onOffOptions, ecoNaviPosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setEcoNavi(position == 1 ? true : false);
                ecoSpinner.dismissPopup();
            }
        });

        // Temperature Unit -> Configure adapter data
        int fahrenheitToCelsiusPosition = deviceInfoEntity.getTemperatureUnit();
        // The device's unit value is used as the initial position, and the picked position is
        // stored unchanged as the new unit.
        temperatureUnitSpinner.setData(temperatureUnitOptions, fahrenheitToCelsiusPosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setTemperatureUnit(position);
                temperatureUnitSpinner.dismissPopup();
            }
        });

        // Nanoe Stand Alone -> Configure adapter data
        int nanoeStandAlonePosition = deviceInfoEntity.getNanoeStandAlone() ? 1 : 0;
        nanoeStandAloneSpinner.setData(onOffOptions, nanoeStandAlonePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getDeviceInfo(DeviceEditActivity.this).setNanoeStandAlone(position == 1 ? true : false);
                nanoeStandAloneSpinner.dismissPopup();
            }
        });

        // The fan speed, fan direction and min/max temperature spinners are built only for device
        // types 4, 5, 6, 8, 9 and 10, the same set whose rows bindDeviceSettings left visible.
        if ("4".equals(deviceIdEntity.getDeviceType()) ||
                "8".equals(deviceIdEntity.getDeviceType()) ||
                "5".equals(deviceIdEntity.getDeviceType()) ||
                "9".equals(deviceIdEntity.getDeviceType()) ||
                "6".equals(deviceIdEntity.getDeviceType()) ||
                "10".equals(deviceIdEntity.getDeviceType())) {

            // fan speed
            cacFanSpinner.setData(fanSpeedOptions,
                    fanDirectionFromApi(deviceInfoEntity.getFanSpeedMode()),
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            // fanSpeedToApi turns the position into the API code: 0 becomes 5, 1
                            // becomes 3, and 2 becomes 0.
                            getDeviceInfo(DeviceEditActivity.this).setFanSpeedMode(getFanSpeedMode(DeviceEditActivity.this, position));
                            cacFanSpinner.dismissPopup();
                        }
                    });

            // swing
            cacSwingSpinner.setData(fanDirectionOptions,
                    fanDirectionFromApi(deviceInfoEntity.getFanDirectionMode()),
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            getDeviceInfo(DeviceEditActivity.this).setFanDirectionMode(getFanSpeedMode(DeviceEditActivity.this, position));
                            cacSwingSpinner.dismissPopup();
                        }
                    });

            // auto min/max
            int autoTempMinPosition;
            // The positions assume the stored value is Celsius. The min position is value − 17,
            // clamped below at 0, so 20 gives 3 and 15 gives 0. There is no upper clamp on the min
            // position.
            if (deviceInfoEntity.getAutoTempMin() - 17 > 0) {
                autoTempMinPosition = deviceInfoEntity.getAutoTempMin() - 17;
            } else {
                autoTempMinPosition = 0;
            }

            autoTempMinSpinner.setData(autoTempOptions,
                    autoTempMinPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            // In Fahrenheit mode the option text is a Fahrenheit value. It is
                            // converted back with DeviceSettings.defaultMode and truncated. In
                            // Celsius mode the text is parsed as is. Every min/max listener below
                            // does the same with its own list.
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setAutoTempMin((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getAutoTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setAutoTempMin(Integer.parseInt((String) getAutoTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            autoTempMinSpinner.dismissPopup();
                        }
                    });

            int autoTempMaxPosition;
            // The auto max position is clamped to 0..10, the last auto index. For example, 30
            // gives 10, 24 gives 7 and 16 gives 0.
            if (deviceInfoEntity.getAutoTempMax() - 17 < 0) {
                autoTempMaxPosition = 0;
            } else if (deviceInfoEntity.getAutoTempMax() > 27) {
                autoTempMaxPosition = 10;
            } else {
                autoTempMaxPosition = deviceInfoEntity.getAutoTempMax() - 17;
            }

            autoTempMaxSpinner.setData(autoTempOptions,
                    autoTempMaxPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setAutoTempMax((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getAutoTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setAutoTempMax(Integer.parseInt((String) getAutoTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            autoTempMaxSpinner.dismissPopup();
                        }
                    });

            // heat min/max
            int heatTempMinPosition;
            // The heat min position is value − 16, floored at 0, so 21 gives 5.
            if (deviceInfoEntity.getHeatTempMin() - 16 > 0) {
                heatTempMinPosition = deviceInfoEntity.getHeatTempMin() - 16;
            } else {
                heatTempMinPosition = 0;
            }

            heatTempMinSpinner.setData(heatTempOptions,
                    heatTempMinPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setHeatTempMin((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getHeatTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setHeatTempMin(Integer.parseInt((String) getHeatTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            heatTempMinSpinner.dismissPopup();
                        }
                    });

            int heatTempMaxPosition;
            // The heat max position is clamped to 0..14, the last heat index. For example, 31
            // gives 14 and 25 gives 9.
            if (deviceInfoEntity.getHeatTempMax() - 16 < 0) {
                heatTempMaxPosition = 0;
            } else if (deviceInfoEntity.getHeatTempMax() > 30) {
                heatTempMaxPosition = 14;
            } else {
                heatTempMaxPosition = deviceInfoEntity.getHeatTempMax() - 16;
            }

            heatTempMaxSpinner.setData(heatTempOptions,
                    heatTempMaxPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setHeatTempMax((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getHeatTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setHeatTempMax(Integer.parseInt((String) getHeatTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            heatTempMaxSpinner.dismissPopup();
                        }
                    });

            // cool min/max
            int coolTempMinPosition;
            // The cool min position is value − 18, floored at 0, so 24 gives 6.
            if (deviceInfoEntity.getCoolTempMin() - 18 > 0) {
                coolTempMinPosition = deviceInfoEntity.getCoolTempMin() - 18;
            } else {
                coolTempMinPosition = 0;
            }

            coolTempMinSpinner.setData(coolTempOptions,
                    coolTempMinPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setCoolTempMin((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getCoolTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setCoolTempMin(Integer.parseInt((String) getCoolTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            coolTempMinSpinner.dismissPopup();
                        }
                    });

            int coolTempMaxPosition;
            // The cool max position is clamped to 0..12, the last cool index, so 32 gives 12.
            if (deviceInfoEntity.getCoolTempMax() - 18 < 0) {
                coolTempMaxPosition = 0;
            } else if (deviceInfoEntity.getCoolTempMax() > 30) {
                coolTempMaxPosition = 12;
            } else {
                coolTempMaxPosition = deviceInfoEntity.getCoolTempMax() - 18;
            }

            coolTempMaxSpinner.setData(coolTempOptions,
                    coolTempMaxPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setCoolTempMax((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getCoolTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setCoolTempMax(Integer.parseInt((String) getCoolTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            coolTempMaxSpinner.dismissPopup();
                        }
                    });

            // dry min/max
            int dryTempMinPosition;
            // The dry rows use the cool option list and its base of 18. Position p therefore
            // stands for 18 + p °C, the same as for cool.
            if (deviceInfoEntity.getDryTempMin() - 18 > 0) {
                dryTempMinPosition = deviceInfoEntity.getDryTempMin() - 18;
            } else {
                dryTempMinPosition = 0;
            }

            dryTempMinSpinner.setData(coolTempOptions,
                    dryTempMinPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setDryTempMin((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getCoolTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setDryTempMin(Integer.parseInt((String) getCoolTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            dryTempMinSpinner.dismissPopup();
                        }
                    });

            int dryTempMaxPosition;
            // The dry max position is clamped to 0..12 like cool, so 26 gives 8.
            if (deviceInfoEntity.getDryTempMax() - 18 < 0) {
                dryTempMaxPosition = 0;
            } else if (deviceInfoEntity.getDryTempMax() > 30) {
                dryTempMaxPosition = 12;
            } else {
                dryTempMaxPosition = deviceInfoEntity.getDryTempMax() - 18;
            }

            dryTempMaxSpinner.setData(coolTempOptions,
                    dryTempMaxPosition,
                    new SpinnerPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            if (isFahrenheit()) {
                                getDeviceInfo(DeviceEditActivity.this).setDryTempMax((int) TemperatureConverter.getInstance().getConvertedValue(getDeviceId(DeviceEditActivity.this).getDeviceType(), (String) getCoolTempOptions(DeviceEditActivity.this).get(position) + ".0", DeviceSettings.defaultMode));
                            } else {
                                getDeviceInfo(DeviceEditActivity.this).setDryTempMax(Integer.parseInt((String) getCoolTempOptions(DeviceEditActivity.this).get(position)));
                            }

                            dryTempMaxSpinner.dismissPopup();
                        }
                    });
        }

        // The visibility rules use mode availability codes. They are skipped when no availability
        // list was returned or the device type is 2, and the rows then keep the visibility set by
        // bindDeviceSettings.
        DeviceInfoEntity.ModeAvlListBean modeAvlList = deviceInfoEntity.getModeAvlList();
        if (modeAvlList != null && !deviceIdEntity.getDeviceType().equals("2")) {

            applyModeVisibility(autoLabel, autoSpinner, modeAvlList.getAutoMode());
            applyModeVisibility(heatLabel, heatSpinner, modeAvlList.getHeatMode());
            applyModeVisibility(coolLabel, coolSpinner, modeAvlList.getCoolMode());
            applyModeVisibility(dryLabel, drySpinner, modeAvlList.getDryMode());
            applyNanoeVisibility(ecoLabel, ecoSpinner, modeAvlList.getEcoNavi(), deviceIdEntity.getParameters().getEcoNavi());
            applyModeVisibility(fanLabel, fanSpinner, modeAvlList.getFanMode());
            applyNanoeVisibility(nanoeLabel, nanoeSpinner, modeAvlList.getNanoe(), deviceIdEntity.getParameters().getNanoe());

            // The nanoe stand-alone row is shown (code 0) when hasNanoeStandAlone is true and
            // hidden (code 1) otherwise.
            int nanoeStandAloneModeAvailability = hasNanoeStandAlone(deviceInfoEntity) ? 0 : 1;
            applyModeVisibility(nanoeStandAloneLabel, nanoeStandAloneSpinner, nanoeStandAloneModeAvailability);
            applyModeVisibility(temperatureUnitLabel, temperatureUnitSpinner, modeAvlList.getTemperatureUnit());
            applyModeVisibility(clothesDryingLabel, clothesDryingSpinner, modeAvlList.getClothesDrying());
            applyModeVisibility(fireplaceLabel, fireplaceSpinner, modeAvlList.getFireplace());

            if ("4".equals(deviceIdEntity.getDeviceType()) ||
                    "8".equals(deviceIdEntity.getDeviceType()) ||
                    "5".equals(deviceIdEntity.getDeviceType()) ||
                    "9".equals(deviceIdEntity.getDeviceType()) ||
                    "6".equals(deviceIdEntity.getDeviceType()) ||
                    "10".equals(deviceIdEntity.getDeviceType())) {
                // For this device group only the fan direction row is checked, and only against
                // the device's air direction parameter.
                applyFanDirectionVisibility(cacSwingLabel, cacSwingSpinner, deviceIdEntity.getParameters().getAirDirection());
            } else {
                applyAirDirectionVisibility(swingLabel, swingSpinner, modeAvlList.getAirSwingLR(), deviceIdEntity.getParameters().getAirDirection());
                applyModeVisibility(powerfulLabel, powerfulSpinner, modeAvlList.getPowerfulMode());
                applyModeVisibility(quietLabel, quietSpinner, modeAvlList.getQuietMode());
                // For the other types, i-auto visibility also depends on the auto mode
                // availability and on whether auto mode is currently on; see applyIAutoVisibility.
                applyIAutoVisibility(iAutoLabel, iAutoSpinner, modeAvlList.getIAutoX(), deviceIdEntity.getParameters().getiAuto(), modeAvlList.getAutoMode(), getDeviceInfoEntity(this).getAutoMode());
                applyModeVisibility(houseTypeLabel, houseTypeSpinner, modeAvlList.getSummerHouse());
            }
        }

        // The name field is filled last, from the device's current name. applyName compares
        // against that same name on save.
        nameEdit.setText(deviceInfoEntity.getDeviceName());
    }

    /**
     * Availability code 0 shows the row and enables its spinner only with permission 3. Code 1
     * hides both views. Any other code leaves the visibility unchanged.
     */
    private void applyModeVisibility(TextView view,
                                     SpinnerPopupWindow spinner,
                                     int state) {

        int permissionCode = deviceIdEntity.getPermission();
        switch (state) {
            case 0:
                view.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                spinner.setEnabled(permissionCode == 3);
                break;
            case 1:
                view.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * For device type 7, only the API availability code counts. For other types, a device
     * parameter of 1 or 3 hides the row first. Otherwise the API code applies: 0 shows the row and
     * 1 hides it.
     */
    private void applyAirDirectionVisibility(TextView view,
                                             SpinnerPopupWindow spinner,
                                             int apiAirDirectionMode,
                                             int iniAirDirectionMode) {

        int permissionCode = deviceIdEntity.getPermission();
        if ("7".equals(deviceIdEntity.getDeviceType())) {
            switch (apiAirDirectionMode) {
                case 0:
                    view.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.VISIBLE);
                    spinner.setEnabled(permissionCode == 3);
                    break;
                case 1:
                    view.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                    break;
            }
        } else {
            if (iniAirDirectionMode == 1 ||
                    iniAirDirectionMode == 3) {
                view.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
            } else {
                switch (apiAirDirectionMode) {
                    case 0:
                        view.setVisibility(View.VISIBLE);
                        spinner.setVisibility(View.VISIBLE);
                        spinner.setEnabled(permissionCode == 3);
                        break;
                    case 1:
                        view.setVisibility(View.GONE);
                        spinner.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * When the device parameter is 0, the row is shown only if i-auto is available (0), auto mode
     * availability is 1, and auto mode is off. For example, availability codes 0 and 1 with auto
     * mode on hide it. For a non-zero parameter, the API code alone decides.
     */
    private void applyIAutoVisibility(TextView view,
                                      SpinnerPopupWindow spinner,
                                      int apiIAutoMode,
                                      int iniIAutoMode,
                                      int apiAutoMode,
                                      boolean autoMode) {
        int permissionCode = deviceIdEntity.getPermission();
        if (iniIAutoMode == 0) {
            if (apiIAutoMode == 0 &&
                    apiAutoMode == 1 &&
                    autoMode == false) {
                view.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                spinner.setEnabled(permissionCode == 3);
            } else {
                view.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
            }
        } else {
            switch (apiIAutoMode) {
                case 0:
                    view.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.VISIBLE);
                    spinner.setEnabled(permissionCode == 3);
                    break;
                case 1:
                    view.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Hides the fan direction row when the parameter is 2 or 3. Other values leave it as
     * bindDeviceSettings left it, and nothing here changes its enablement.
     */
    private void applyFanDirectionVisibility(TextView view,
                                             SpinnerPopupWindow spinner,
                                             int iniAirDirectionMode) {
        if (iniAirDirectionMode == 2 ||
                iniAirDirectionMode == 3) {

            view.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }

    }

    /**
     * A device parameter of 0 hides the row whatever the API says. Otherwise API code 0 shows the
     * row, enabled only with permission 3, and code 1 hides it.
     */
    private void applyNanoeVisibility(TextView view,
                                      SpinnerPopupWindow spinner, int api_mode,
                                      int ini_mode) {

        int permissionCode = deviceIdEntity.getPermission();

        if (ini_mode == 0) {
            view.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        } else if (api_mode == 0) {
            view.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            spinner.setEnabled(permissionCode == 3);
        } else if (api_mode == 1) {
            view.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * The pending value takes priority over the device's current value. The result is true when
     * the effective mode is off. For example, a pending null with the device's true gives false.
     */
    private boolean isModeDisabled(Boolean modeValue,
                                   Boolean mode) {
        return !(modeValue != null ? modeValue.booleanValue() : mode.booleanValue());
    }

    /**
     * Returns true when the effective summer house mode, pending first and device value second, is
     * 0.
     */
    private boolean isSummerHouseOff(Integer houseMode, Integer summerHouse) {
        return houseMode != null ? houseMode == 0 : summerHouse == 0;
    }

    /**
     * Checks the auto, heat, dry and cool pairs in that order and returns the label of the first
     * pair whose min exceeds its max. It returns null when no pair fails. A missing side takes the
     * device's value, and a pair with neither side edited is not checked.
     */
    private String checkTempRanges() {
        Integer autoMinText = deviceInfo.getAutoTempMin();
        Integer autoMaxText = deviceInfo.getAutoTempMax();
        Integer heatMinText = deviceInfo.getHeatTempMin();
        Integer heatMaxText = deviceInfo.getHeatTempMax();
        Integer dryMinText = deviceInfo.getDryTempMin();
        Integer dryMaxText = deviceInfo.getDryTempMax();
        Integer coolMinText = deviceInfo.getCoolTempMin();
        Integer coolMaxText = deviceInfo.getCoolTempMax();

        if ((autoMaxText != null) && (autoMinText != null)) {
            if ((autoMinText - autoMaxText) > 0) {
                return getLocalizedString("P2738");
            }
        } else if (autoMaxText != null) {
            // Only the max was edited, so it is compared with the device's min. For example,
            // device min 22 and new max 20 give 2 > 0, so the P2738 label is returned.
            if ((getDeviceInfoEntity(this).getAutoTempMin() - autoMaxText) > 0) {
                return getLocalizedString("P2738");
            }
        } else if (autoMinText != null) {
            if ((autoMinText - getDeviceInfoEntity(this).getAutoTempMax()) > 0) {
                return getLocalizedString("P2738");
            }
        }

        if ((heatMaxText != null) && (heatMinText != null)) {
            if ((heatMinText - heatMaxText) > 0) {
                return getLocalizedString("P2741");
            }
        } else if (heatMaxText != null) {
            if ((getDeviceInfoEntity(this).getHeatTempMin() - heatMaxText) > 0) {
                return getLocalizedString("P2741");
            }
        } else if (heatMinText != null) {
            if ((heatMinText - getDeviceInfoEntity(this).getHeatTempMax()) > 0) {
                return getLocalizedString("P2741");
            }
        }

        if ((dryMaxText != null) && (dryMinText != null)) {
            if ((dryMinText - dryMaxText) > 0) {
                return getLocalizedString("P2739");
            }
        } else if (dryMaxText != null) {
            if ((getDeviceInfoEntity(this).getDryTempMin() - dryMaxText) > 0) {
                return getLocalizedString("P2739");
            }
        } else if (dryMinText != null) {
            if ((dryMinText - getDeviceInfoEntity(this).getDryTempMax()) > 0) {
                return getLocalizedString("P2739");
            }
        }

        if ((coolMaxText != null) && (coolMinText != null)) {
            if ((coolMinText - coolMaxText) > 0) {
                return getLocalizedString("P2740");
            }
        } else if (coolMaxText != null) {
            if ((getDeviceInfoEntity(this).getCoolTempMin() - coolMaxText) > 0) {
                return getLocalizedString("P2740");
            }
        } else if (coolMinText != null) {
            if ((coolMinText - getDeviceInfoEntity(this).getCoolTempMax()) > 0) {
                return getLocalizedString("P2740");
            }
        }
        return null;
    }

    /**
     * With permission 3, the name checks and the "not every mode off" check both must pass. Any
     * other permission only runs the name checks that do not involve times or modes.
     */
    private boolean validateForSave() {
        if (3 == deviceIdEntity.getPermission()) {
            return validateName() && validateModes();
        } else {
            return validateNameBasic();
        }
    }

    /**
     * Works out each of eight modes, preferring the pending value. Saving is refused only when
     * every one of them is off, with summer house counted as off at mode 0.
     */
    private boolean validateModes() {
        boolean autoMode = isModeDisabled(deviceInfo.getAutoMode(), getDeviceInfoEntity(this).getAutoMode());
        boolean coolMode = isModeDisabled(deviceInfo.getCoolMode(), getDeviceInfoEntity(this).getCoolMode());
        boolean dryMode = isModeDisabled(deviceInfo.getDryMode(), getDeviceInfoEntity(this).getDryMode());
        boolean fanMode = isModeDisabled(deviceInfo.getFanMode(), getDeviceInfoEntity(this).getFanMode());
        boolean heatMode = isModeDisabled(deviceInfo.getHeatMode(), getDeviceInfoEntity(this).getHeatMode());
        boolean iAutoMode = isModeDisabled(deviceInfo.getIAutoX(), getDeviceInfoEntity(this).getIAutoX());
        boolean nanoeMode = isModeDisabled(deviceInfo.getNanoe(), getDeviceInfoEntity(this).getNanoe());
        boolean summerMode = isSummerHouseOff(deviceInfo.getSummerHouse(), getDeviceInfoEntity(this).getSummerHouse());

        if (autoMode && coolMode && dryMode && fanMode && heatMode && iAutoMode && nanoeMode && summerMode) {
            showSimpleErrorDialog(new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, TAG, 1042) + "\n\n" + LanguageManager.getInstance().formatString("T2703"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs the checks in order and reports the first failure: empty name, blank name, start time
     * equal to end time, then a display width over 20. Each failure shows its own error dialog and
     * returns false.
     */
    private boolean validateName() {
        String nameValue = nameEdit.getText().toString();

        if (TextUtils.isEmpty(nameValue)) {
            showSimpleErrorDialog(new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, TAG, 1040) + "\n\n" + LanguageManager.getInstance().formatString("T0001", new String[]{getLocalizedString("P2703")}));
            return false;
        } else if (CommonUtils.isBlankString(nameValue)) {
            showSimpleErrorDialog(new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, TAG, 1040) + "\n\n" + LanguageManager.getInstance().formatString("T0008", new String[]{getLocalizedString("P2703")}));
            return false;
        } else if ((null != deviceInfo.getStartTime() && null != deviceInfo.getEndTime() && (deviceInfo.getStartTime().equals(deviceInfo.getEndTime())))
                || (null != deviceInfo.getStartTime() && null == deviceInfo.getEndTime() && deviceInfo.getStartTime().equals(deviceInfoEntity.getEndTime()))
                || (null == deviceInfo.getStartTime() && null != deviceInfo.getEndTime() && deviceInfo.getEndTime().equals(deviceInfoEntity.getStartTime()))) {
            showSimpleErrorDialog(new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, TAG, 1043) + "\n\n" + LanguageManager.getInstance().formatString("T2702"));
            return false;
        } else if (CommonUtils.getDisplayWidth(nameValue) > 20) {     //check name length
            showSimpleErrorDialog(new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, TAG, 1040) + "\n\n" + LanguageManager.getInstance().formatString("T0005", new String[]{getLocalizedString("P2703"), String.valueOf(20)}));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same name checks as validateName without the time comparison. All three messages share the
     * error prefix built once at the start.
     */
    private boolean validateNameBasic() {
        String nameValue = nameEdit.getText().toString();
        String errorPrefix = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, TAG, 1040);
        if (TextUtils.isEmpty(nameValue)) {
            showSimpleErrorDialog(errorPrefix + "\n\n" + LanguageManager.getInstance().formatString("T0001", new String[]{getLocalizedString("P2703")}));
            return false;
        } else if (CommonUtils.isBlankString(nameValue)) {
            showSimpleErrorDialog(errorPrefix + "\n\n" + LanguageManager.getInstance().formatString("T0008", new String[]{getLocalizedString("P2703")}));
            return false;
        } else if (CommonUtils.getDisplayWidth(nameValue) > 20) {     //check name length
            showSimpleErrorDialog(errorPrefix + "\n\n" + LanguageManager.getInstance().formatString("T0005", new String[]{getLocalizedString("P2703"), String.valueOf(20)}));
            return false;
        } else {
            return true;
        }
    }

    /**
     * app.lockAction decides whether this click may go ahead; when it refuses, the click is
     * ignored. After validation and the range check pass, the name is applied and the update
     * request is sent.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.adapter_exchange_button) {
            if (validateForSave()) {
                // checkTempRanges is called a second time to fill the message. Nothing changes
                // between the two calls, so it returns the same label.
                if (!TextUtils.isEmpty(checkTempRanges())) {
                    showSimpleErrorDialog(new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, TAG, 1043) + "\n\n" + getLocalizedString("T2704", checkTempRanges()));
                } else {
                    progressDialog = showProgressDialog();
                    // The name has to be copied into deviceInfo before the request is built,
                    // because only fields set on deviceInfo are sent.
                    applyName();
                    DeviceInfoRequest deviceInfoRequest;
                    deviceInfoRequest = new DeviceInfoRequest(DeviceEditActivity.this);
                    deviceInfoRequest.updateDeviceInfo(deviceInfo, deviceIdEntity.getDeviceType());
                    deviceInfoRequest.setListener(new ResponseCallback() {
                        @Override
                        public void onResult(ResultCode status, Object arg) {
                            DeviceEditActivity.this.dismissProgressDialog();
                            if (ResultCode.SUCCESS == status) {
                                // On success, the changed fields are logged and the screen closes.
                                // On failure, the error is logged and handled by the base class,
                                // and the screen stays open.
                                saveSucceeded(DeviceEditActivity.this);
                                DeviceEditActivity.this.finish();
                            } else {
                                String errorMessage = getErrorMessage(DeviceEditActivity.this);
                                DeviceEditActivity.this.logSystemError(errorMessage);
                                DeviceEditActivity.this.handleServerErrorMessage(status, errorMessage);
                            }
                        }
                    });
                    deviceInfoRequest.execute();
                }
            }
        }
    }

    /**
     * Sets the pending name only when the device had no name or the text differs. An unchanged
     * name stays null in deviceInfo.
     */
    private void applyName() {
        String nameValue = nameEdit.getText().toString();
        if (deviceInfoEntity.getDeviceName() == null) {
            deviceInfo.setDeviceName(nameValue);
        } else if (!deviceInfoEntity.getDeviceName().equals(nameValue)) {
            deviceInfo.setDeviceName(nameValue);
        }
    }

    /**
     * Returns false when fan mode is unavailable (0) or currently on. Otherwise it returns true
     * unless the nanoe stand-alone availability is 1.
     */
    private static boolean hasNanoeStandAlone(DeviceInfoEntity deviceInfoEntity) {
        DeviceInfoEntity.ModeAvlListBean modeAvlListBean = deviceInfoEntity.getModeAvlList();
        if (modeAvlListBean.getFanMode() == 0) {
            return false;
        }
        if (deviceInfoEntity.getFanMode()) {
            return false;
        }
        return modeAvlListBean.getNanoeStandAlone() != 1;
    }

    /**
     * Builds the label list in groupList order, so a spinner position maps back to the same
     * GroupEntity.
     */
    private List getGroupNames() {
        List groupNames = new ArrayList<String>();
        Iterator<GroupEntity> groupIterator = groupList.iterator();
        while (groupIterator.hasNext()) {
            GroupEntity group = groupIterator.next();
            groupNames.add(group.getGroupName());
        }
        return groupNames;
    }

    /**
     * Counts entries until it reaches the group whose id equals the device's group id. If the loop
     * ends without a match, the count equals the size and 0 is returned instead.
     */
    private int findGroupIndex() {
        int selected = 0;
        int index = deviceInfoEntity.getGroupId();
        Iterator<GroupEntity> groupIterator = groupList.iterator();
        while (groupIterator.hasNext()) {
            GroupEntity group = groupIterator.next();
            if (group.getGroupId().intValue() == index) {
                break;
            }
            ++selected;

        }
        return selected == groupList.size() ? 0 : selected;
    }

    private int findTimezonePosition(int timeZoneId) {
        int zonePosition = 0;
        // Every map key is parsed as a decimal int, so each key must be numeric or parseInt
        // throws. The position is the index of the first entry whose key equals the zone id.
        for (ItemList.KeyValue entry : (ArrayList<ItemList.KeyValue>) timezoneMap.getItems()) {
            if (Integer.parseInt(entry.getKey()) == timeZoneId) {
                AppLogger.logDebug(TAG, "zonePosition = " + zonePosition);
                AppLogger.logDebug(TAG, "timeZoneId = " + timeZoneId);
                return zonePosition;
            }
            ++zonePosition;

        }
        return zonePosition;
    }

    /**
     * Converts a zone and a stored summer time code into a spinner position, the inverse of
     * summerTimeCode. Index 0 is the shared first label. For example, zone 12 with code 7 gives 2,
     * and a code the zone does not own gives 0.
     */
    private int summerTimeIndex(int timeZone, int summerTime) {
        switch (timeZone) {
            case 3:
                switch (summerTime) {
                    case 1:
                        return 1;
                    default:
                        return 0;
                }
            case 4:
                switch (summerTime) {
                    case 2:
                        return 1;
                    case 26:
                        return 2;
                    default:
                        return 0;
                }
            case 5:
                switch (summerTime) {
                    case 3:
                        return 1;
                    case 25:
                        return 2;

                    default:
                        return 0;
                }
            case 6:
                switch (summerTime) {
                    case 4:
                        return 1;
                    case 24:
                        return 2;

                    default:
                        return 0;
                }
            case 10:
                switch (summerTime) {
                    case 5:
                        return 1;
                    default:
                        return 0;
                }
            case 12:
                switch (summerTime) {
                    case 6:
                        return 1;
                    case 7:
                        return 2;
                    default:
                        return 0;
                }
            case 13:
                switch (summerTime) {
                    case 8:
                        return 1;
                    default:
                        return 0;
                }
            case 16:
                switch (summerTime) {
                    case 9:
                        return 1;
                    default:
                        return 0;
                }
            case 18:
                switch (summerTime) {
                    case 10:
                        return 1;
                    default:
                        return 0;
                }
            case 20:
                switch (summerTime) {
                    case 11:
                        return 1;
                    case 12:
                        return 2;
                    default:
                        return 0;
                }
            case 24:
                switch (summerTime) {
                    case 13:
                        return 1;
                    case 14:
                        return 2;
                    default:
                        return 0;
                }
            case 25:
                switch (summerTime) {
                    case 15:
                        return 1;
                    default:
                        return 0;
                }
            case 26:
                switch (summerTime) {
                    case 16:
                        return 1;
                    default:
                        return 0;
                }
            case 28:
                switch (summerTime) {
                    case 17:
                        return 1;
                    default:
                        return 0;
                }
            case 30:
                switch (summerTime) {
                    case 19:
                        return 1;
                    default:
                        return 0;
                }

            case 57:
                switch (summerTime) {
                    case 20:
                        return 1;
                    default:
                        return 0;
                }
            case 58:
                switch (summerTime) {
                    case 21:
                        return 1;
                    default:
                        return 0;
                }
            case 61:
                switch (summerTime) {
                    case 22:
                        return 1;
                    default:
                        return 0;
                }
            case 64:
                switch (summerTime) {
                    case 23:
                        return 1;
                    default:
                        return 0;
                }
        }
        return 0;
    }

    /**
     * Converts a zone and a spinner position into the code to send. For example, zone 4 with
     * position 2 gives 26. Position 0, any position the zone does not offer, and any zone not
     * listed give 0.
     */
    private int summerTimeCode(int timeZone, int summerTimeOption) {
        switch (timeZone) {
            case 3:
                switch (summerTimeOption) {
                    case 1:
                        return 1;
                    default:
                        return 0;
                }
            case 4:
                switch (summerTimeOption) {
                    case 1:
                        return 2;
                    case 2:
                        return 26;
                    default:
                        return 0;
                }
            case 5:
                switch (summerTimeOption) {
                    case 1:
                        return 3;
                    case 2:
                        return 25;
                    default:
                        return 0;
                }
            case 6:
                switch (summerTimeOption) {
                    case 1:
                        return 4;
                    case 2:
                        return 24;
                    default:
                        return 0;
                }
            case 10:
                switch (summerTimeOption) {
                    case 1:
                        return 5;
                    default:
                        return 0;
                }
            case 12:
                switch (summerTimeOption) {
                    case 1:
                        return 6;
                    case 2:
                        return 7;
                    default:
                        return 0;

                }
            case 13:
                switch (summerTimeOption) {
                    case 1:
                        return 8;
                    default:
                        return 0;
                }
            case 16:
                switch (summerTimeOption) {
                    case 1:
                        return 9;
                    default:
                        return 0;
                }
            case 18:
                switch (summerTimeOption) {
                    case 1:
                        return 10;
                    default:
                        return 0;
                }
            case 20:
                switch (summerTimeOption) {
                    case 1:
                        return 11;
                    case 2:
                        return 12;
                    default:
                        return 0;
                }
            case 24:
                switch (summerTimeOption) {
                    case 1:
                        return 13;
                    case 2:
                        return 14;
                    default:
                        return 0;
                }
            case 25:
                switch (summerTimeOption) {
                    case 1:
                        return 15;
                    default:
                        return 0;
                }
            case 26:
                switch (summerTimeOption) {
                    case 1:
                        return 16;
                    default:
                        return 0;
                }
            case 28:
                switch (summerTimeOption) {
                    case 1:
                        return 17;
                    default:
                        return 0;
                }
            case 30:
                switch (summerTimeOption) {
                    case 1:
                        return 19;
                    default:
                        return 0;
                }
            case 57:
                switch (summerTimeOption) {
                    case 1:
                        return 20;
                    default:
                        return 0;
                }
            case 58:
                switch (summerTimeOption) {
                    case 1:
                        return 21;
                    default:
                        return 0;
                }

            case 61:
                switch (summerTimeOption) {
                    case 1:
                        return 22;
                    default:
                        return 0;
                }
            case 64:
                switch (summerTimeOption) {
                    case 1:
                        return 23;
                    default:
                        return 0;
                }
        }
        return 0;
    }

    /**
     * Starts with label 0 and then adds the labels indexed by the zone's own codes, so the
     * position order matches summerTimeCode. For example, zone 4 produces names 0, 2 and 26. A
     * zone not listed gets only the first label.
     */
    private List summerTimeLabels(int timeZone) {
        List summerTimes = new ArrayList<String>();
        summerTimes.add(summerTimeNames.get(0));
        switch (timeZone) {
            case 3:
                summerTimes.add(summerTimeNames.get(1));
                break;
            case 4:
                summerTimes.add(summerTimeNames.get(2));
                summerTimes.add(summerTimeNames.get(26));
                break;
            case 5:
                summerTimes.add(summerTimeNames.get(3));
                summerTimes.add(summerTimeNames.get(25));
                break;
            case 6:
                summerTimes.add(summerTimeNames.get(4));
                summerTimes.add(summerTimeNames.get(24));
                break;
            case 10:
                summerTimes.add(summerTimeNames.get(5));
                break;
            case 12:
                summerTimes.add(summerTimeNames.get(6));
                summerTimes.add(summerTimeNames.get(7));
                break;
            case 13:
                summerTimes.add(summerTimeNames.get(8));
                break;
            case 16:
                summerTimes.add(summerTimeNames.get(9));
                break;
            case 18:
                summerTimes.add(summerTimeNames.get(10));
                break;
            case 20:
                summerTimes.add(summerTimeNames.get(11));
                summerTimes.add(summerTimeNames.get(12));
                break;
            case 24:
                summerTimes.add(summerTimeNames.get(13));
                summerTimes.add(summerTimeNames.get(14));
                break;
            case 25:
                summerTimes.add(summerTimeNames.get(15));
                break;
            case 26:
                summerTimes.add(summerTimeNames.get(16));
                break;
            case 28:
                summerTimes.add(summerTimeNames.get(17));
                break;
            case 30:
                summerTimes.add(summerTimeNames.get(19));
                break;
            case 57:
                summerTimes.add(summerTimeNames.get(20));
                break;
            case 58:
                summerTimes.add(summerTimeNames.get(21));
                break;
            case 61:
                summerTimes.add(summerTimeNames.get(22));
                break;
            case 64:
                summerTimes.add(summerTimeNames.get(23));
                break;
        }
        return summerTimes;
    }

    /**
     * Position 0 becomes 0 and 2 becomes 2. Position 1 becomes 1, or 3 when the summer house
     * availability is 2. Any other position gives 0.
     */
    private int summerHouseToMode(int summerHouseIndex) {
        int summerHouseMode = 0;
        switch (summerHouseIndex) {
            case 1:
                summerHouseMode = 1;
                if (deviceInfoEntity.getModeAvlList().getSummerHouse() == 2) {
                    summerHouseMode = 3;
                }
                break;
            case 0:
                summerHouseMode = 0;
                break;
            case 2:
                summerHouseMode = 2;
                break;
        }
        return summerHouseMode;
    }

    /**
     * Position to API code: 0 becomes 5, 1 becomes 3, 2 becomes 0, and anything else 0.
     */
    private int fanSpeedToApi(int fanSpeedBsValue) {
        switch (fanSpeedBsValue) {
            case 0:
                return 5;
            case 1:
                return 3;
            case 2:
                return 0;
        }
        return 0;
    }

    /**
     * API code to position: 2 becomes 2, 1 or 3 become 1, and any other code 0.
     */
    private int fanSpeedFromApi(int fanSpeedApiMode) {
        switch (fanSpeedApiMode) {
            case 2:
                return 2;
            case 1:
            case 3:
                return 1;
        }
        return 0;
    }

    /**
     * API code to position: 0 becomes 2, 3 becomes 1, and any other code 0.
     */
    private int fanDirectionFromApi(int fanSpeedApiMode) {
        switch (fanSpeedApiMode) {
            case 0:
                return 2;
            case 3:
                return 1;
        }
        return 0;
    }

    /**
     * Generic E03 message tagged with this screen and AppConstants.lastErrorCode. It is used for
     * failed requests.
     */
    private String buildErrorMessage() {
        return new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
    }

    /**
     * Logs the fields that were sent, split over three bundles that all carry the device id. The
     * first holds the name and the mode flags, the second the min/max temperatures, and the third
     * the unit, zone, summer time and display flags. Only non-null, that is edited, fields are
     * added.
     */
    private void sendChangeDeviceInfo() {
        Bundle bundleParam1 = new Bundle();
        Bundle bundleParam2 = new Bundle();
        Bundle bundleParam3 = new Bundle();

        bundleParam1.putString("deviceId", deviceInfo.getDeviceGuid());
        bundleParam2.putString("deviceId", deviceInfo.getDeviceGuid());
        bundleParam3.putString("deviceId", deviceInfo.getDeviceGuid());

        // The name is copied into all three bundles, but only the first gets the "param" marker
        // from it. The others get the marker only from their own fields.
        if (!TextUtils.isEmpty(deviceInfo.getDeviceName())) {
            bundleParam1.putString("param", "param");
            bundleParam1.putString("deviceName", deviceInfo.getDeviceName());

            bundleParam2.putString("deviceName", deviceInfo.getDeviceName());

            bundleParam3.putString("deviceName", deviceInfo.getDeviceName());
        }

        if (deviceInfo.getSummerHouse() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putInt("summerHouse", deviceInfo.getSummerHouse());
        }

        if (deviceInfo.getIAutoX() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("iAutoX", deviceInfo.getIAutoX());
        }

        if (deviceInfo.getNanoe() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("Nanoe", deviceInfo.getNanoe());
        }

        if (deviceInfo.getAutoMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("autoMode", deviceInfo.getAutoMode());
        }

        if (deviceInfo.getHeatMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("heatMode", deviceInfo.getHeatMode());
        }

        if (deviceInfo.getFanMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("fanMode", deviceInfo.getFanMode());
        }

        if (deviceInfo.getDryMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("dryMode", deviceInfo.getDryMode());
        }

        if (deviceInfo.getCoolMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("coolMode", deviceInfo.getCoolMode());
        }

        if (deviceInfo.getEcoNavi() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("ecoNavi", deviceInfo.getEcoNavi());
        }

        if (deviceInfo.getPowerfulMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("powerfulMode", deviceInfo.getPowerfulMode());
        }

        if (deviceInfo.getQuietMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("quietMode", deviceInfo.getQuietMode());
        }

        if (deviceInfo.getAirSwingLR() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("airSwingLR", deviceInfo.getAirSwingLR());
        }

        if (deviceInfo.getFanSpeedMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putInt("fanSpeedMode", deviceInfo.getFanSpeedMode());
        }

        if (deviceInfo.getFanDirectionMode() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putInt("fanDirectionMode", deviceInfo.getFanDirectionMode());
        }

        if (deviceInfo.getClothesDrying() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("clothesDrying", deviceInfo.getClothesDrying());
        }

        if (deviceInfo.getAutoInsideCleaning() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("autoInsideCleaning", deviceInfo.getAutoInsideCleaning());
        }

        if (deviceInfo.getFireplace() != null) {
            bundleParam1.putString("param", "param");
            bundleParam1.putBoolean("fireplace", deviceInfo.getFireplace());
        }

        // Every temperature min/max goes into the second bundle. Any of them also sets that
        // bundle's "param" marker.
        if (deviceInfo.getAutoTempMax() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("autoTempMax", deviceInfo.getAutoTempMax());
        }

        if (deviceInfo.getAutoTempMin() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("autoTempMin", deviceInfo.getAutoTempMin());
        }

        if (deviceInfo.getDryTempMax() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("dryTempMax", deviceInfo.getDryTempMax());
        }

        if (deviceInfo.getDryTempMin() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("dryTempMin", deviceInfo.getDryTempMin());
        }

        if (deviceInfo.getCoolTempMax() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("coolTempMax", deviceInfo.getCoolTempMax());
        }

        if (deviceInfo.getCoolTempMin() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("coolTempMin", deviceInfo.getCoolTempMin());
        }

        if (deviceInfo.getHeatTempMax() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("heatTempMax", deviceInfo.getHeatTempMax());
        }

        if (deviceInfo.getHeatTempMin() != null) {
            bundleParam2.putString("param", "param");
            bundleParam2.putInt("heatTempMin", deviceInfo.getHeatTempMin());
        }

        // The unit, zone, summer time, stand-alone and the two display flags go into the third
        // bundle, and any one of them marks it with "param".
        if (deviceInfo.getTemperatureUnit() != null) {
            bundleParam3.putString("param", "param");
            bundleParam3.putInt("temperatureUnit", deviceInfo.getTemperatureUnit());
        }

        if (deviceInfo.getTimezone() != null) {
            bundleParam3.putString("param", "param");
            bundleParam3.putInt("timezone", deviceInfo.getTimezone());
        }

        if (deviceInfo.getSummerTime() != null) {
            bundleParam3.putString("param", "param");
            bundleParam3.putInt("summerTime", deviceInfo.getSummerTime());
        }

        if (deviceInfo.getNanoeStandAlone() != null) {
            bundleParam3.putString("param", "param");
            bundleParam3.putBoolean("nanoeStandAlone", deviceInfo.getNanoeStandAlone());
        }

        if (deviceInfo.getVisualizationAvlFlg() != null) {
            bundleParam3.putString("param", "param");
            bundleParam3.putBoolean("visualizationAvlFlg", deviceInfo.getVisualizationAvlFlg());
        }

        if (deviceInfo.getSimulationShowFlg() != null) {
            bundleParam3.putString("param", "param");
            bundleParam3.putBoolean("simulationShowFlg", deviceInfo.getSimulationShowFlg());
        }

        // Each bundle is logged under its own screen parameter name, including bundles that hold
        // only the device id.
        logScreenParam("ChangeDeviceInfo1", bundleParam1);
        logScreenParam("ChangeDeviceInfo2", bundleParam2);
        logScreenParam("ChangeDeviceInfo3", bundleParam3);
    }

    /**
     * The static helpers below give the anonymous listeners access to private state and methods
     * through the activity instance passed in.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * Wraps bindDeviceSettings for the device info callback. It must be called before
     * rebuildSpinners, because it builds the option lists.
     */
    static void refreshDeviceSettings(DeviceEditActivity activity) {
        activity.bindDeviceSettings();
    }

    static void rebuildSpinners(DeviceEditActivity activity) {
        activity.setupSpinners();
    }

    static void setDeviceInfoEntity(DeviceEditActivity activity, DeviceInfoEntity deviceInfoEntity) {
        activity.deviceInfoEntity = deviceInfoEntity;
    }

    static List getGroupList(DeviceEditActivity activity) {
        return activity.groupList;
    }

    static void setGroupList(DeviceEditActivity activity, List groupList) {
        activity.groupList = groupList;
    }

    static boolean isFinishAllowed(DeviceEditActivity activity) {
        return activity.finishAllowed;
    }

    /**
     * Called from the load callbacks: after a successful load, or before finishing from an error
     * dialog, so finish is not repeated.
     */
    static void setFinishAllowed(DeviceEditActivity activity, boolean finishAllowed) {
        activity.finishAllowed = finishAllowed;
    }

    static DeviceInfo getDeviceInfo(DeviceEditActivity activity) {
        return activity.deviceInfo;
    }

    static DeviceInfoEntity getDeviceInfoEntity(DeviceEditActivity activity) {
        return activity.deviceInfoEntity;
    }

    static int getSummerHouseMode(DeviceEditActivity activity, int summerHouseIndex) {
        return activity.summerHouseToMode(summerHouseIndex);
    }

    /**
     * Used by the summer time listener to turn a spinner position into the zone-specific code
     * stored on deviceInfo.
     */
    static int getSummerTimeValue(DeviceEditActivity activity, int timeZone, int summerTimeOption) {
        return activity.summerTimeCode(timeZone, summerTimeOption);
    }

    /**
     * Used by both fan spinner listeners to turn a position into an API code through
     * fanSpeedToApi.
     */
    static int getFanSpeedMode(DeviceEditActivity activity, int fanSpeedBsValue) {
        return activity.fanSpeedToApi(fanSpeedBsValue);
    }

    static List getSummerTimeLabels(DeviceEditActivity activity, int timeZone) {
        return activity.summerTimeLabels(timeZone);
    }

    static int getSummerTimeIndex(DeviceEditActivity activity, int timeZone, int summerTime) {
        return activity.summerTimeIndex(timeZone, summerTime);
    }

    static DeviceIdEntity getDeviceId(DeviceEditActivity activity) {
        return activity.deviceIdEntity;
    }

    static void saveSucceeded(DeviceEditActivity activity) {
        activity.sendChangeDeviceInfo();
    }

    static boolean isFahrenheitOf(DeviceEditActivity activity) {
        return activity.isFahrenheit();
    }

    /**
     * Returns the live label list, not a copy, so the timezone listener sees the same order as the
     * spinner.
     */
    static List getTimezoneLabels(DeviceEditActivity activity) {
        return activity.timezoneLabels;
    }

    static ItemList getTimezoneMap(DeviceEditActivity activity) {
        return activity.timezoneMap;
    }

    static List getAutoTempOptions(DeviceEditActivity activity) {
        return activity.autoTempOptions;
    }

    static List getCoolTempOptions(DeviceEditActivity activity) {
        return activity.coolTempOptions;
    }

    static List getHeatTempOptions(DeviceEditActivity activity) {
        return activity.heatTempOptions;
    }

    /**
     * Builds the E03 message from the last recorded error code. The load and save failure handlers
     * use it.
     */
    static String getErrorMessage(DeviceEditActivity activity) {
        return activity.buildErrorMessage();
    }
}
