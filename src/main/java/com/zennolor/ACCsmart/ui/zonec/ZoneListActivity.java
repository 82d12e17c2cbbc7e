/*
 * Shows every zone of one zoned air conditioner as a switchable list and sends on/off control
 * requests for a single zone or for all zones at once. The base activity runs the requests, and
 * the three inner callbacks registered in initData route control replies to onControlResult and
 * both first and polled status replies to onStatusResult. Those handlers change the shared
 * zoneList of ZoneStatusEntity objects, which the adapter renders directly, so each change ends
 * with notifyDataSetChanged. Permission, zoneType and hasAbnormalStatus are refreshed from
 * successful status replies and decide which buttons and damper taps take effect.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevZone;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.ZoneStatusEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

/**
 * This class is used to display Zone List AC screen.
 */
public class ZoneListActivity extends ZoneControlBaseActivity implements ZoneListAdapter.Listener {

    private ListView zoneListView;
    private AutoSizeTextView allOffButton;
    private AutoSizeTextView allOnButton;

    /**
     * Device identity taken from the base activity in onCreate; it supplies the name shown in the
     * header, the GUID sent with every control request and the first permission value.
     */
    private DeviceIdEntity deviceIdEntity;
    /**
     * Permission level, first read from deviceIdEntity and then replaced by each successful status
     * reply; it drives the menu index, the adapter mode and whether the all-on and all-off buttons
     * are enabled.
     */
    private int permission;

    private TextView zoneAreaText;
    private TextView groupNameText;
    private TextView headerTitleText;

    //for ZoneList
    private LinkedList zoneList;
    /**
     * Wraps zoneList itself rather than a copy, so the handlers change entities in place and then
     * only need to notify it.
     */
    private ZoneListAdapter adapter;
    /**
     * Zone type from the last successful status reply that carried zone data; onDamperTap ignores
     * taps when it is 0 and applies the spill check only when it is 1.
     */
    private int zoneType;

    private final String logTag = getClass().getSimpleName();

    /**
     * True when the last status reply with zone data reported a parameter status other than
     * NORMAL; while it is true, damper taps do nothing.
     */
    private boolean hasAbnormalStatus = false;

    // request callback
    private ZoneControlBaseActivity.ControlCallback refCallback = new ControlRefCallback();
    /**
     * The callbacks are held in fields so that initData registers these same instances once and
     * they serve every later request.
     */
    private ZoneControlBaseActivity.StatusCallback mainCallback = new MainInfoCallback();
    private ZoneControlBaseActivity.PollingCallback statusPollCallback = new StatusPollCallback();

    /**
     * The list is created here, before onCreate, so the adapter built in initData wraps the same
     * instance that status replies later fill.
     */
    public ZoneListActivity() {
        super();
        zoneList = new LinkedList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_list);

        // deviceIdEntity must be set before initData, which reads its name and permission, and
        // bindViews must run first because initData writes to the bound views.
        deviceIdEntity = getDeviceIdEntity();

        bindViews();
        initData();
        applyLabels();
    }

    private void initData() {
        hideMenuButton();

        groupNameText.setText(deviceIdEntity.getDeviceName());

        //ZoneList pattern
        // ゾーンリスト展開
        adapter = new ZoneListAdapter(ZoneListActivity.this, zoneList, ZoneListActivity.this);
        zoneListView.setAdapter(adapter);

        // Registering these callbacks sends the base activity's control, status and polling
        // replies to the handlers further down.
        setControlCallback(refCallback);
        setStatusCallback(mainCallback);
        setPollingCallback(statusPollCallback);

        // The permission of the passed device sets the menu until a status reply replaces it.
        permission = deviceIdEntity.getPermission();
        setCurrentMenuIndex(permission);
    }

    /**
     * Each label is looked up by key in the localized string table, so the texts follow the app
     * language rather than the layout.
     */
    private void applyLabels() {
        setHeaderTitle(getLocalizedString("P20901"));
        allOffButton.setText(getLocalizedString("P20903"));
        allOnButton.setText(getLocalizedString("P20904"));
        zoneAreaText.setText(getLocalizedString("P20902"));
    }

    private void bindViews() {
        zoneListView = findViewById(R.id.zone_list_device_list);
        allOffButton = findViewById(R.id.zone_all_off);
        allOffButton.setOnClickListener(this::onClick);
        allOnButton = findViewById(R.id.zone_all_on);
        allOnButton.setOnClickListener(this::onClick);
        groupNameText = findViewById(R.id.zone_list_group_name);
        headerTitleText = findViewById(R.id.base_header_title);
        zoneAreaText = findViewById(R.id.zone_list_zone_area);
    }

    /**
     * Enables or disables both bulk buttons together; every callback passes whether its reply
     * succeeded, so a failed request leaves them disabled until a later success.
     */
    private void setAllOnOffEnabled(boolean enabled) {
        allOnButton.setEnabled(enabled);
        allOffButton.setEnabled(enabled);
    }

    /**
     * Handles both bulk buttons; each asks for confirmation first, and only OK sends the request
     * and logs an analytics event whose value matches the operate code, 0 for all off and 1 for
     * all on.
     */
    public void onClick(View view) {
        // When app.lockAction refuses the action, the click is dropped and no dialog is shown.
        if (!app.lockAction(ZoneListActivity.this, "button click @" + logTag)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.zone_all_off) {
            //全OFF←:ALLOFF:処理開始時のメッセージダイアログ
            showCloseConfirm(getLocalizedString("T20901"), getLocalizedString("T20904"),
                    new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog dialog) {
                            sendAllZoneOperate(0);
                            Bundle bundle = new Bundle();
                            bundle.putInt("all_air_conditioner_status", 0);
                            analytics.logEvent("airConditioner_setting", bundle);
                            dialog.dismiss();
                        }
                    });
        } else if (id == R.id.zone_all_on) {
            //全ON:ALLON :処理開始時のメッセージダイアログ
            showCloseConfirm(getLocalizedString("T20901"), getLocalizedString("T20905"),
                    new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog dialog) {
                            sendAllZoneOperate(1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("all_air_conditioner_status", 1);
                            analytics.logEvent("airConditioner_setting", bundle);
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Builds one control request that sets every listed zone to the same state: each entity gets
     * the operate value locally, and a DevZone with that zone's id and on/off value is added. For
     * example, operate 1 over zones 1, 2 and 3 gives three DevZone entries, each with on/off 1; an
     * empty zoneList still sends a request, with an empty zone list.
     */
    private void sendAllZoneOperate(int operate) {
        DeviceStatusControl control = createDeviceStatusControl();
        List<DevZone> zoneParameters = new ArrayList<>();

        for (Object aZoneList : zoneList) {
            ZoneStatusEntity entity = (ZoneStatusEntity) aZoneList;
            entity.setOperate(operate);
            DevZone devZone = new DevZone(entity.getZoneId());
            devZone.setZoneOnOff(operate);
            zoneParameters.add(devZone);
        }

        // The zone parameters and device GUID go into the body that the base creates, and
        // startControl hands the request to the base, whose reply comes back through
        // ControlRefCallback.
        control.getDeviceStatusControlBody().getParameters().setZoneParameters(zoneParameters);
        control.getDeviceStatusControlBody().setDeviceGuid(deviceIdEntity.getDeviceGuid());

        startControl(control);
    }

    /**
     * Adapter callback for a single zone switch; checked maps to status 1 and unchecked to 0.
     */
    @Override
    public void onSwitchChanged(final ZoneStatusEntity entity, boolean isChecked) {
        if (isChecked) {
            changeAcStatus(entity, 1);
        } else {
            changeAcStatus(entity, 0);
        }
    }

    /**
     * Shown when a switch the adapter has disabled is tapped; after OK the adapter is notified so
     * the rows are redrawn from zoneList.
     */
    @Override
    public void onDisabledSwitchTap() {
        showDialogWithButton("",
                getLocalizedString("P20905") + "\n" + getLocalizedString("P20906"),
                getLocalizedString("P20907"),
                new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onOk(CommonDialog dialog) {
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The error text is the communication prefix plus the last stored error code, except for
     * DATA_CHECK_FAIL, which uses the check prefix and the parameter-check error code instead; it
     * is logged before the shared server-error handling uses it.
     */
    @Override
    public void onErrorIconClick(ResultCode status) {
        AppLogger.logDebug(logTag, "onErrorIconClick.");
        String errorInfo = new ErrorMessageBuilder().buildCommErrorPrefix(logTag) + AppConstants.lastErrorCode;
        if (status == ResultCode.DATA_CHECK_FAIL) {
            errorInfo = new ErrorMessageBuilder().buildCheckErrorPrefix(logTag) + new ErrorCodeMapper()
                    .getErrorCode("ERROR_KEY_PARAMETER_CHECK_FAILED");
        }
        logSystemError(errorInfo);
        handleServerErrorMessage(status, errorInfo);
    }

    /**
     * Sends a control request for just the zone whose id matches the tapped entity, stopping at
     * the first match; if no zone matches, the request goes out with an empty zone list.
     */
    protected void changeAcStatus(ZoneStatusEntity entity, int status) {
        if (!app.lockAction(ZoneListActivity.this, "change ac status @" + logTag)) {
            return;
        }

        DeviceStatusControl control = createDeviceStatusControl();
        List<DevZone> zoneParameters = new ArrayList<>();

        for (Object aZoneList : zoneList) {
            ZoneStatusEntity mEntity = (ZoneStatusEntity) aZoneList;
            if (mEntity.getZoneId() == entity.getZoneId()) {
                mEntity.setOperate(status);
                // This DevZone is built from the zone id and getOperator(), while the bulk path
                // sets the on/off value directly.
                DevZone devZone = new DevZone(mEntity.getZoneId(), mEntity.getOperator());
                zoneParameters.add(devZone);
                break;
            }
        }
        control.getDeviceStatusControlBody().setDeviceGuid(deviceIdEntity.getDeviceGuid());
        control.getDeviceStatusControlBody().getParameters().setZoneParameters(zoneParameters);
        startControl(control);
    }

    /**
     * Applies a control reply: the menu, adapter mode and bulk buttons are refreshed from the
     * current permission, then each zone whose id appears among the request's DevZones takes that
     * DevZone's on/off value.
     */
    void onControlResult(ResultCode status, DeviceStatusControlRefEntity controlEntity) {
        setCurrentMenuIndex(permission);
        adapter.setMode(permission);
        updateButtonsEnabled(permission);

        DeviceStatusControl control = controlEntity.getControl();
        List<DevZone> devZones = control.getDeviceStatusControlBody().getParameters()
                .getZoneParameters();

        for (Object entity : zoneList) {
            ZoneStatusEntity zoneEntity = (ZoneStatusEntity) entity;

            for (DevZone devZone : devZones) {
                if (zoneEntity.getZoneId() == devZone.getZoneId()) {
                    zoneEntity.setZoneOnOff(devZone.getZoneOnOff());
                }
                // On failure every zone in the list, not only the controlled ones, is given the
                // failing status, once for each DevZone; when the reply holds no DevZones, no zone
                // is marked.
                if (status != ResultCode.SUCCESS) {
                    zoneEntity.setCommStatus(status);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Applies a first or polled status reply. On success the permission is replaced, and if the
     * reply carries zone data, zoneList is rebuilt from it with the device's temperature unit and
     * the status set on each entity; a null zone list keeps the previous entries. On failure only
     * the communication status of the existing entries changes.
     */
    void onStatusResult(ResultCode status, MainFragmentInfoEntity entity) {
        if (status == ResultCode.SUCCESS) {
            DeviceStatusEntity statusEntity = entity.getDeviceStatusEntity();
            permission = statusEntity.getPermission();
            setCurrentMenuIndex(permission);
            updateButtonsEnabled(permission);

            List<ZoneStatusEntity> list = statusEntity.getParameters().getZoneParameters();
            if (list != null) {
                zoneType = statusEntity.getParameters().getZoneType();
                // Clearing and refilling the same list object keeps the adapter's reference to it
                // valid.
                zoneList.clear();
                hasAbnormalStatus = statusEntity.getParameters().getStatus()
                        != ZoneStatusEntity.ZoneStatus.NORMAL;

                for (Object aList : list) {
                    ZoneStatusEntity zoneEntity = (ZoneStatusEntity) aList;
                    zoneEntity.setTemperatureUnit(statusEntity.getTemperatureUnit());
                    zoneEntity.setCommStatus(status);
                    zoneList.add(zoneEntity);
                }
            }
        } else {
            if (zoneList != null) {
                for (Object aZoneList : zoneList) {
                    ZoneStatusEntity zoneEntity = (ZoneStatusEntity) aZoneList;
                    zoneEntity.setCommStatus(status);
                }
            }
        }

        adapter.setMode(permission);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both bulk buttons follow the result of isRetryableStatus for the given permission.
     */
    private void updateButtonsEnabled(int permission) {
        allOffButton.setEnabled(isRetryableStatus(permission));
        allOnButton.setEnabled(isRetryableStatus(permission));
    }

    /**
     * Opens the damper screen for a zone only when the status is normal, the zone type is not 0
     * and the zone is on; for zone type 1, a zone whose spill value is 1 shows the disabled-switch
     * dialog instead. For example, type 2 with the zone on and spill 1 still opens the damper
     * screen, because the spill check applies only to type 1.
     */
    @Override
    public void onDamperTap(ZoneStatusEntity zoneStatus) {
        if (!app.lockAction(ZoneListActivity.this, "edit icon click @" + logTag)) {
            return;
        }

        if (!hasAbnormalStatus) {
            // nothing to do for zone type 0 or a zone that is off
            if (zoneType == 0 || zoneStatus.getZoneOnOff() == 0) {
                return;
            }

            // spill? dialog show:if equal 1
            if (zoneType == 1
                    && zoneStatus.getZoneSpill().intValue() == 1) {
                showDialogWithButton("",
                        getLocalizedString("P20905") + "\n" + getLocalizedString("P20906"),
                        getLocalizedString("P20907"), new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                return;
            }

            // The damper screen receives the zone entity, the zone type, the device name and GUID,
            // and the current permission under these keys.
            Bundle bundle = new Bundle();
            bundle.putInt("zoneType", zoneType);
            bundle.putParcelable("BUNDLE_KEY_ZONE_STATUS", zoneStatus);
            bundle.putString("BUNDLE_KEY_DEVICE_NAME", deviceIdEntity.getDeviceName());
            bundle.putString("BUNDLE_KEY_DEVICE_ID", deviceIdEntity.getDeviceGuid());
            bundle.putInt("BUNDLE_KEY_DEVICE_PERMISSION", permission);
            startActivityWithBundle(ZoneDamperActivity.class, bundle);
        }
    }

    /**
     * Runs the base handling first, then enables the bulk buttons only on success, then merges the
     * reply into zoneList.
     */
    private class ControlRefCallback extends ZoneControlBaseActivity.ControlCallback {
        @Override
        public void onResult(ResultCode status, Object result) {
            onControlRefResult(status, (DeviceStatusControlRefEntity) result);
        }

        public void onControlRefResult(ResultCode status, DeviceStatusControlRefEntity resultEntity) {
            super.onResult(status, resultEntity);
            setAllOnOffEnabled(status == ResultCode.SUCCESS);
            onControlResult(status, resultEntity);
        }

        /**
         * The list is redrawn again when the request finishes, whatever its result.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the first status request; it sets the entity's init flag to true before applying it,
     * where the polling callback sets it to false.
     */
    private class MainInfoCallback extends ZoneControlBaseActivity.StatusCallback {
        @Override
        public void onResult(ResultCode status, Object result) {
            onMainInfoResult(status, (MainFragmentInfoEntity) result);
        }

        public void onMainInfoResult(ResultCode status, MainFragmentInfoEntity entity) {
            super.onResult(status, entity);
            entity.setInitFlag(true);
            setAllOnOffEnabled(status == ResultCode.SUCCESS);
            adapter.notifyDataSetChanged();
            onStatusResult(status, entity);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles repeated status polls in the same way as MainInfoCallback, but clears the init flag
     * and logs the status and device GUID.
     */
    private class StatusPollCallback extends ZoneControlBaseActivity.PollingCallback {
        @Override
        public void onResult(ResultCode status, Object result) {
            onStatusPollResult(status, (MainFragmentInfoEntity) result);
        }

        public void onStatusPollResult(ResultCode status, MainFragmentInfoEntity entity) {
            super.onResult(status, entity);
            AppLogger.logDebug(logTag, "GetDeviceStatusRequestPCPF#onResult--> status:"
                    + status + ", dev id:" + entity.getDeviceIdEntity().getDeviceGuid());
            entity.setInitFlag(false);
            setAllOnOffEnabled(status == ResultCode.SUCCESS);
            adapter.notifyDataSetChanged();
            onStatusResult(status, entity);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            AppLogger.logDebug(logTag, "GetDeviceStatusRequestPCPF#onFinish");
            adapter.notifyDataSetChanged();
        }
    }
}
