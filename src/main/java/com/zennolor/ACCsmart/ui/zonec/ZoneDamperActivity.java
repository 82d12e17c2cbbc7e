/*
 * Lets the user step one zone's damper level up or down in tens and sends each change to the
 * device. onCreate reads the device and zone from the intent and seeds deviceStatus with that
 * zone. onResume asks DeviceStatusManager for fresh status, and its listener callbacks store the
 * reply, rebuild the control request in fillControlBody and redraw through refreshZoneStatus. A
 * button press runs adjustLevel, which goes through applyZoneState to update both deviceStatus and
 * the pending control; sendControl then submits it as request type 0. The header back button
 * resubmits a control still flagged as changed as request type 1, after which the screen closes.
 * backupStatus holds the last confirmed zone list so that a failed control can be rolled back.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevZone;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.ZoneStatusEntity;
import com.zennolor.ACCsmart.ui.base.ZoneBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.main.DeviceStatusManager;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;

import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZoneDamperActivity extends ZoneBaseActivity {

    /**
     * Last level known for the zone; refreshZoneStatus falls back to it when the zone is missing
     * from deviceStatus.
     */
    private int zoneLevel;
    private TextView zoneNameText;
    private TextView deviceNameText;
    private TextView levelText;
    private AutoSizeTextView positionText;
    private ImageView rightButton;
    private ImageView leftButton;
    /**
     * Working copy of the device state; applyZoneState replaces its zone list with the edited
     * zone, so it can run ahead of what the device has confirmed.
     */
    private DeviceStatusEntity deviceStatus;
    /**
     * Zone list as of the last fillControlBody, attached to each control as its backup and copied
     * back into deviceStatus when a control fails.
     */
    private DeviceStatusEntity backupStatus;
    private DeviceIdEntity deviceId;
    private DeviceStatusManager presenter;
    /**
     * Pending control request; fillControlBody replaces it after each status reply and each
     * successful control, so the flags set by sendControl do not carry over.
     */
    private DeviceStatusControl control;
    private int zoneId;
    /**
     * Info dialog shown while a control request runs; set back to null once dismissed.
     */
    private @Nullable
    CommonDialog dialog;
    /**
     * True from onCreate until onDeviceStatus handles a result; while it is set, sendControl sends
     * nothing and onResume skips the AppState checks.
     */
    private boolean firstLoad;
    private TextView headerTitleView;
    /**
     * Levels move in steps of 10 between 10 and 100, and the buttons are disabled at the two ends
     * of this range.
     */
    private final int maxLevel = 100;
    private final int levelStep = 10;
    private final int minLevel = 10;

    /**
     * With a pending change and no control error, the change is sent as request type 1, and the
     * listener finishes the screen on success or when the dialog times out; otherwise the screen
     * finishes at once.
     */
    @Override
    protected void onHeaderBackClick() {
        if (!app.lockAction(this, "headerLeftClick @" + ZoneDamperActivity.class.getSimpleName())) {
            return;
        }
        if (control != null && control.getHasChanged() && control.isNoCtrlErr()) {
            presenter.startDeviceControl(control, 1);
        } else {
            finish();
        }
    }

    /**
     * The left button lowers and the right button raises the level by one step; the new level is
     * shown and stored in control before sendControl submits it.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, "left or right button @" + ZoneDamperActivity.class.getSimpleName())) {
            return;
        }
        int id = view.getId();

        if (id == R.id.zone_damper_left_btn) {

            adjustLevel(1);

        } else if (id == R.id.zone_damper_right_btn) {

            adjustLevel(0);

        }
        presenter.setZoneMode(true);
        sendControl();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_damper);
        firstLoad = true;
        // deviceId must be non-null here, because initDeviceData sets its permission and guid from
        // the intent.
        deviceId = AppState.getCurrentRac();
        // Views are looked up first because bindIntentData writes the device and zone names into
        // them.
        findViews();
        initDeviceData();
        bindIntentData();
    }

    @Override
    protected void onPause() {
        // Status updates stop while the screen is paused and restart in onResume.
        presenter.disableUpdates();
        super.onPause();
        // A control dialog that is still showing is closed and dropped here.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleText();
        presenter.enableUpdates();
        // On later resumes the global selection may have changed: with no current group the app
        // returns to HomeActivity, with no current device this screen closes, and otherwise
        // deviceId follows the current device.
        if (!firstLoad) {
            if (AppState.getCurrentGroup() == null) {
                startActivityClearTopSimple(HomeActivity.class);
            }
            if (AppState.getCurrentRac() == null) {
                finish();
            } else {
                deviceId = AppState.getCurrentRac();
            }
        }
        // dismissProgressDialog is called from the onDeviceStatus and onDeviceStatusRefresh
        // callbacks.
        progressDialog = showProgressDialog();
        presenter.setDeviceEntity(deviceId);
        // refresh status
        if (firstLoad) {
            // The first load uses refreshDeviceStatusCallback and later resumes use
            // refreshDeviceStatus; only onDeviceStatus clears firstLoad.
            presenter.refreshDeviceStatusCallback();
        } else {
            presenter.refreshDeviceStatus();
        }
    }


    /**
     * Only permission values 2 and 3 allow control; any other value leaves both buttons disabled.
     */
    protected boolean hasControlPermission(int devicePermission) {
        return devicePermission == 3
                || devicePermission == 2;
    }

    /**
     * Seeds deviceStatus with a one-zone list holding the intent's id, level and on/off state,
     * creating an empty entity if there is none yet, so adjustLevel and refreshZoneStatus find the
     * zone before any status reply arrives. The spill flag is not copied.
     */
    private void updateZoneParameters(ZoneStatusEntity zoneStatus) {
        List<ZoneStatusEntity> list = new ArrayList<>();
        ZoneStatusEntity z = new ZoneStatusEntity(zoneStatus.getZoneId());
        z.setZoneLevel(zoneStatus.getZoneLevel());
        z.setZoneOnOff(zoneStatus.getZoneOnOff());
        list.add(z);
        if (deviceStatus == null) {
            deviceStatus = new DeviceStatusEntity();
            deviceStatus.setParameters(new DeviceStatusEntity.ParametersEntity());
        }
        deviceStatus.getParameters().setZoneParameters(list);
    }

    /**
     * Returns the first zone whose id matches, or null when deviceStatus, its parameters or its
     * zone list is missing, or when no id matches.
     */
    private @Nullable
    ZoneStatusEntity findZoneStatus(DeviceStatusEntity deviceStatus, int zoneId) {
        ZoneStatusEntity statusEntity = null;
        if (deviceStatus != null && deviceStatus.getParameters() != null && deviceStatus.getParameters().getZoneParameters() != null) {
            List<ZoneStatusEntity> list = deviceStatus.getParameters().getZoneParameters();
            for (ZoneStatusEntity s : list) {
                if (s.getZoneId() == zoneId) {
                    statusEntity = s;
                    break;
                }
            }
        }
        return statusEntity;
    }

    /**
     * The zone status extra must be present, since its name, level and id are read without a null
     * check; the listener created here handles every status and control reply afterwards.
     */
    private void bindIntentData() {

        String name = getIntent().getStringExtra("BUNDLE_KEY_DEVICE_NAME");
        deviceNameText.setText(name);

        ZoneStatusEntity zoneStatus = getIntent().getParcelableExtra("BUNDLE_KEY_ZONE_STATUS");
        zoneNameText.setText(zoneStatus.getZoneName());
        zoneLevel = zoneStatus.getZoneLevel();
        zoneId = zoneStatus.getZoneId();
        updateZoneParameters(zoneStatus);

        presenter = new DeviceStatusManager(this, new DeviceStatusManager.StatusListener() {
            @Override
            public void onDeviceStatus(ResultCode result, DeviceStatusEntity response, String errCode) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == result) {
                    deviceStatus = response;
                    // Keeps backupStatus on the zones the device reported, the state that a failed
                    // control rolls back to.
                    backupStatus.getParameters().setZoneParameters(response.getParameters().getZoneParameters());
                    fillControlBody();
                    refreshZoneStatus();
                    // firstLoad stays true until onDeviceStatus handles a result; until then
                    // sendControl sends nothing.
                    if (firstLoad) {
                        firstLoad = false;
                    }
                } else {
                    // The message is the class-based prefix plus the last stored error code; it is
                    // logged and then shown.
                    String errorMessage = new ErrorMessageBuilder().build(ZoneDamperActivity.class.getSimpleName()) + AppConstants.lastErrorCode;
                    logSystemError(errorMessage);
                    showErrorWithMessage(result, errorMessage, new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();
                            // Only a failure during the first load closes the screen; a later
                            // failure here just dismisses the dialog.
                            if (firstLoad) {
                                firstLoad = false;
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onDeviceControl(ResultCode result, DeviceStatusControlRefEntity response, boolean checkFlag, int retryTime) {
            }

            @Override
            public void onVentilatorControlResult(ResultCode result, VentilatorDeviceStatusControlRefEntity response) {
            }

            @Override
            public void onVentilatorStatus(ResultCode result, VentilatorDeviceStatusEntity response,
                          String errCode) {
            }

            @Override
            public void onDeviceStatusRefresh(ResultCode result, DeviceStatusEntity response, String errCode) {
                // On this refresh path any failure closes the screen once the error is confirmed.
                dismissProgressDialog();
                if (ResultCode.SUCCESS == result) {
                    deviceStatus = response;
                    fillControlBody();
                    refreshZoneStatus();
                } else {
                    String errorMessage = new ErrorMessageBuilder().build(ZoneDamperActivity.class.getSimpleName()) + AppConstants.lastErrorCode;
                    logSystemError(errorMessage);
                    showErrorWithMessage(result, errorMessage,
                            new CommonDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(CommonDialog dialog) {
                                    dialog.dismiss();
                                    ZoneDamperActivity.this.finish();
                                }
                            });
                }
            }

            @Override
            public void onVentilatorControlStart(VentilatorDeviceStatusControl response) {
            }

            @Override
            public void onVentilatorStatusPoll(ResultCode result, VentilatorDeviceStatusEntity response,
                          String errCode) {
            }

            @Override
            public void onDeviceControlStart(DeviceStatusControl deviceStatusControl) {
                // The info dialog times out after 3000 ms: if it is still showing it is dismissed,
                // and for a request of type 1 the screen closes even without a result.
                dialog = showInfoDialogDefault();
                dialog.setTimeout(3000L, new CommonDialog.OnTimeoutListener() {
                    @Override
                    public void onTimeout(CommonDialog timedOutDialog) {
                        if (timedOutDialog != null) {
                            if (timedOutDialog.getDialog() != null) {
                                if (timedOutDialog.getDialog().isShowing()) {
                                    timedOutDialog.dismiss();
                                }
                            }
                        }
                        if (1 == presenter.getRequestType()) {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onVentilatorStatusUpdate(ResultCode result, VentilatorDeviceStatusEntity response, String errCode) {
            }

            @Override
            public void onDeviceControlResult(ResultCode result, DeviceStatusControlRefEntity response) {
                if (result == ResultCode.SUCCESS) {
                    // Type 1 is the request sent by the back button, so success ends the screen.
                    if (1 == presenter.getRequestType()) {
                        finish();
                    }

                    if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    // Rebuilding control drops the request just sent, and the edited zone list now
                    // in deviceStatus becomes the new backup.
                    fillControlBody();
                } else {
                    // Rolls the zone back to the last confirmed list before it is redrawn below.
                    deviceStatus.getParameters().setZoneParameters(backupStatus.getParameters().getZoneParameters());
                    if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    // A canceled control is rolled back silently; any other failure sets noCtrlErr
                    // to false so the back button finishes without resending, then shows an error
                    // that closes the screen.
                    if (ResultCode.FAILURE_CANCELED != result) {
                        control.setNoCtrlErr(false);
                        String errorMessage = new ErrorMessageBuilder().build(ZoneDamperActivity.class.getSimpleName()) + AppConstants.lastErrorCode;
                        logSystemError(errorMessage);
                        showErrorWithMessage(result, errorMessage,
                                new CommonDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(CommonDialog dialog) {
                                        dialog.dismiss();
                                        ZoneDamperActivity.this.finish();
                                    }
                                });
                    }
                }
                // Redraws from deviceStatus in both cases: the sent level on success, the restored
                // one on failure.
                refreshZoneStatus();
            }

            @Override
            public void onDeviceStatusUpdate(ResultCode result, DeviceStatusEntity response, String errCode) {
                // Failed updates are ignored with no dialog; only successes replace the state and
                // redraw.
                if (ResultCode.SUCCESS == result) {
                    deviceStatus = response;
                    fillControlBody();
                    refreshZoneStatus();
                }
            }

            @Override
            public void onRefreshDue() {
            }
        });
    }

    /**
     * Builds a new control holding the device guid and empty parameters, attaches backupStatus,
     * and gives backupStatus the current zone list of deviceStatus. It must run before
     * applyZoneState or sendControl use control, and backupStatus must already exist.
     */
    private void fillControlBody() {
        control = new DeviceStatusControl();
        DeviceStatusControlBody body = new DeviceStatusControlBody();
        if (null != deviceId) {
            body.setDeviceGuid(deviceId.getDeviceGuid());
        }
        control.setDeviceStatusControlBody(body);
        DeviceStatusControlBody.ParametersEntity parameters = new DeviceStatusControlBody.ParametersEntity();
        control.getDeviceStatusControlBody().setParameters(parameters);
        control.setDeviceStatusBackup(backupStatus);
        backupStatus.getParameters().setZoneParameters(deviceStatus.getParameters().getZoneParameters());
    }

    /**
     * The header and the position label get the same localized string, set again on every resume.
     */
    private void setTitleText() {
        headerTitleView.setText(getLocalizedString("P21001"));
        positionText.setText(getLocalizedString("P21001"));
    }

    /**
     * A missing permission extra becomes -1. backupStatus starts with empty parameters because
     * fillControlBody and the status callbacks write its zone list directly.
     */
    private void initDeviceData() {

        hideMenuButton();
        int permission = getIntent().getIntExtra("BUNDLE_KEY_DEVICE_PERMISSION", -1);
        String deviceGuid = getIntent().getStringExtra("BUNDLE_KEY_DEVICE_ID");
        deviceId.setPermission(permission);
        deviceId.setDeviceGuid(deviceGuid);

        setCurrentMenuIndex(permission);

        backupStatus = new DeviceStatusEntity();
        backupStatus.setParameters(new DeviceStatusEntity.ParametersEntity());
    }

    private void findViews() {

        deviceNameText = findViewById(R.id.activity_zone_damper_device_name);
        zoneNameText = findViewById(R.id.activity_zone_damper_zone_name);
        levelText = findViewById(R.id.activity_zone_damper_level);
        rightButton = findViewById(R.id.zone_damper_right_btn);
        rightButton.setOnClickListener(this::onClick);
        leftButton = findViewById(R.id.zone_damper_left_btn);
        leftButton.setOnClickListener(this::onClick);
        positionText = findViewById(R.id.zone_damper_position);

        headerTitleView = findViewById(R.id.base_header_title);
    }

    /**
     * When the zone is found, its values and the device's zone type are applied and its level
     * cached; when it is missing, the cached level is shown with zone id 0 and off state, which
     * disables both buttons.
     */
    private void refreshZoneStatus() {
        ZoneStatusEntity zoneStatus = findZoneStatus(deviceStatus, zoneId);
        if (zoneStatus != null) {
            int zoneId = zoneStatus.getZoneId();
            int zoneLevel = zoneStatus.getZoneLevel();
            int zoneOnOff = zoneStatus.getZoneOnOff();

            int zoneSill = zoneStatus.getZoneSpill();

            applyZoneState(
                    zoneId,
                    zoneLevel,
                    zoneOnOff,
                    deviceStatus.getParameters().getZoneType(),
                    zoneSill
            );

            this.zoneLevel = zoneLevel;
        } else {
            applyZoneState(0, this.zoneLevel,
                    0, 0, 0);
        }

    }

    // requestParam: 0 raises the level, any other value lowers it
    private void adjustLevel(final int requestParam) {
        ZoneStatusEntity zoneStatus = findZoneStatus(deviceStatus, zoneId);
        // If the zone is absent the press changes nothing, although onClick still calls
        // sendControl afterwards.
        if (zoneStatus != null) {
            final int zoneOnOff = zoneStatus.getZoneOnOff();
            int zoneLevel = zoneStatus.getZoneLevel();
            final int zoneId = zoneStatus.getZoneId();

            int zoneSill = zoneStatus.getZoneSpill();

            // An off-grid level is snapped first: below 10 becomes 10, above 10 rounds down to a
            // multiple of 10. For example 37 becomes 30, then 40 when raised or 20 when lowered; 5
            // becomes 10, then 20 or 0.
            if (zoneLevel != minLevel) {
                if (zoneLevel < minLevel) {
                    zoneLevel = minLevel;
                } else {
                    zoneLevel = (zoneLevel / 10) * 10;
                }
            }

            if (requestParam == 0) {
                zoneLevel = zoneLevel + levelStep;
            } else {
                zoneLevel = zoneLevel - levelStep;
            }

            applyZoneState(
                    zoneId,
                    zoneLevel,
                    zoneOnOff,
                    deviceStatus.getParameters().getZoneType(),
                    zoneSill);

        }
    }

    /**
     * Controls are enabled only when the zone is on, the permission in deviceStatus allows
     * control, the zone type is 1, the level lies between 1 and 100 and the spill flag is not 1.
     * Left also needs a level above 10 and right one below 100, so an enabled zone at 100 can only
     * be lowered.
     */
    private void applyZoneState(int zoneId, int zoneLevel, int zoneOnOff, int zoneType, int zoneSill) {
        boolean levelVal = false;
        boolean isSill = false;
        boolean isOn = false;
        boolean enabled = false;
        if (zoneLevel > 0 && zoneLevel <= maxLevel) {
            levelVal = true;
        }

        if (zoneSill == 1) {
            isSill = true;
        }

        if (zoneOnOff == 1) {
            isOn = true;
        }

        if (isOn && hasControlPermission(deviceStatus.getPermission()) && zoneType == 1 && levelVal && !isSill) {
            // enable
            enabled = true;
        }

        leftButton.setEnabled(zoneLevel > minLevel && enabled);
        rightButton.setEnabled(zoneLevel < maxLevel && enabled);
        levelText.setTextColor(getResources().getColor(enabled ? R.color.common_text_color_black : R.color.common_text_color_gray));
        positionText.setTextColor(getResources().getColor(enabled ? R.color.common_text_color_black : R.color.common_text_color_gray));
        showLevelText(zoneLevel);

        // deviceStatus and the control body each get a new one-zone list, which leaves the list
        // held by backupStatus as it was; the DevZone sent carries id, on/off and level but not
        // the spill flag.
        ZoneStatusEntity z = new ZoneStatusEntity(zoneId);
        z.setZoneOnOff(zoneOnOff);
        z.setZoneLevel(zoneLevel);
        z.setZoneSpill(zoneSill);
        List<ZoneStatusEntity> zoneStatusEntities = new ArrayList<>();
        zoneStatusEntities.add(z);
        deviceStatus.getParameters().setZoneParameters(zoneStatusEntities);
        List<DevZone> zoneList = new ArrayList<>();
        DevZone dz = new DevZone(z.getZoneId(), z.getZoneOnOff(), z.getZoneLevel());
        zoneList.add(dz);
        control.getDeviceStatusControlBody().getParameters().setZoneParameters(zoneList);
    }

    /**
     * Shows the level snapped the same way adjustLevel snaps it: 5 shows 10%, 47 shows 40%, and 0
     * or anything above 100 shows --%.
     */
    private void showLevelText(int zoneLevel) {
        if (zoneLevel > 0 && zoneLevel <= maxLevel) {
            int zoneLevelShow = zoneLevel;
            if (zoneLevelShow != minLevel) {
                if (zoneLevelShow < minLevel) {
                    zoneLevelShow = minLevel;
                } else {
                    zoneLevelShow = (zoneLevelShow / 10) * 10;
                }
            }
            levelText.setText(String.format(Locale.US, "%d%%", zoneLevelShow));
        } else {
            levelText.setText("--%");
        }
    }

    /**
     * Nothing is sent while the first load is pending. Otherwise control is marked as a damper
     * change and as changed, the flag onHeaderBackClick checks before resending, and is submitted
     * as request type 0.
     */
    private void sendControl() {
        if (firstLoad) {
            return;
        }
        control.setZoneDamperControl(true);
        control.setHasChanged(true);
        presenter.startDeviceControl(control, 0);
    }
}
