/*
 * Reads and changes the state of one selected device, an air conditioner or (device type "101") a
 * ventilator, and reports every step to a StatusListener. Status queries run through separate
 * request objects whose replies update the last known status, store per-device defaults through
 * the DAOs and schedule the next query on mainHandler, forming a polling loop. Control calls first
 * trim the control body down to the fields that differ from a backup status, then send it either
 * after a 3 s debounce or at once, depending on requestType. After a control reply the code merges
 * the reply with the last known status, saves it as defaults, logs the sent settings and schedules
 * a status update on delayHandler. setDeviceEntity must be called before any refresh or control,
 * and replies are acted on only while enableUpdates has set the active flag.
 */
package com.zennolor.ACCsmart.ui.main;

import app.dao.DefaultModeDao;
import app.dao.VentilatorDefaultModeDao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import callback.ResponseCallback;

import com.zennolor.ACCsmart.comm.request.DeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.VentilatorDeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.BatchDeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusQueryRequest;
import com.zennolor.ACCsmart.comm.request.body.DevZone;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.ZoneStatusEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.ResultCode;

import java.util.HashMap;
import java.util.List;

public class DeviceStatusManager {

    private final Context context;
    /**
     * Both handlers bind to Looper.myLooper() at construction, so the manager has to be created on
     * a thread that has a Looper, and every runnable posted here runs on that thread. mainHandler
     * carries the status polling runnables.
     */
    protected final Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * Carries the debounced control send and the status update that follows a control reply, so
     * the start methods can clear both timers before a new control.
     */
    private final Handler delayHandler = new Handler(Looper.myLooper());

    /**
     * Request objects are created lazily on first use and then reused, one per purpose, so each
     * kind of query or control can be reconfigured and cancelled on its own.
     */
    private DeviceStatusQueryRequest deviceStatusRequest;
    private DeviceStatusRequest ventilatorStatusRequest;
    private DeviceStatusQueryRequest deviceStatusPollRequest;
    private DeviceStatusRequest ventilatorStatusPollRequest;
    private DeviceStatusQueryRequest deviceStatusUpdateRequest;
    private DeviceStatusRequest ventilatorStatusUpdateRequest;
    private VentilatorDeviceStatusControlRequest ventilatorControlRequest;
    private BatchDeviceStatusControlRequest deviceControlRequest;
    private DeviceStatusControlRequest controlRequest;

    /**
     * The selected device; refresh, requestStatusUpdate, applyChangedParameters and the control
     * callbacks dereference it without a null check, so setDeviceEntity has to come first.
     */
    private DeviceIdEntity deviceEntity;
    /**
     * Pending air conditioner control; applyChangedParameters replaces its body parameters with a
     * trimmed set, and notifyMainSettings later logs that trimmed set.
     */
    private DeviceStatusControl statusControl;
    private VentilatorDeviceStatusControl ventilatorStatusControl;
    /**
     * Value 0 selects the 3 s debounced send and, after a reply, a follow-up status update in 10
     * s; other values send at once and skip the follow-up. Callbacks read the field when the reply
     * arrives, so a later start call changes how an earlier reply is handled.
     */
    private int requestType;
    /**
     * Set true when a control starts and false when a non-cancelled reply arrives for requestType
     * 0.
     */
    private boolean requestPending;
    /**
     * Every request callback checks this flag first; while false, replies are neither reported nor
     * used to schedule another query, which ends the polling loop.
     */
    private boolean active;
    private final StatusListener listener;
    /**
     * Updated by full-status and update replies; the control callbacks read its eco mode and
     * operate values, and buildAndSendDeviceStatus uses it to fill fields a control reply leaves
     * null.
     */
    private DeviceStatusEntity lastDeviceStatus;
    private VentilatorDeviceStatusEntity lastVentilatorStatus;
    /**
     * Holds the result of the last defaults save and is checked only before the save in
     * requestDeviceStatus; poll, update and control paths save regardless and so can set it back
     * to true.
     */
    private boolean sendEnabled = true;
    private boolean ventilatorSendEnabled = true;
    /**
     * Passed unchanged to onDeviceControl when a direct control reply arrives.
     */
    private boolean silent;
    /**
     * When false, any zone damper control is treated as a change by applyChangedParameters.
     */
    private boolean zoneMode;

    /**
     * Status, Refresh and Update callbacks tell apart which of the three query paths produced a
     * reply (full status, poll, or the update after a timer or control); each receives the raw
     * result code, so failures arrive here as well with whatever response the request gave.
     */
    public interface StatusListener {
        void onDeviceControlStart(DeviceStatusControl control);
        void onDeviceControl(ResultCode result, DeviceStatusControlRefEntity response, boolean silent, int nanoe);
        void onDeviceControlResult(ResultCode result, DeviceStatusControlRefEntity response);
        void onDeviceStatus(ResultCode result, DeviceStatusEntity status, String deviceGuid);
        void onDeviceStatusRefresh(ResultCode result, DeviceStatusEntity status, String deviceGuid);
        void onDeviceStatusUpdate(ResultCode result, DeviceStatusEntity status, String deviceGuid);
        void onVentilatorControlStart(VentilatorDeviceStatusControl control);
        void onVentilatorControlResult(ResultCode result, VentilatorDeviceStatusControlRefEntity response);
        void onVentilatorStatus(ResultCode result, VentilatorDeviceStatusEntity response, String deviceGuid);
        void onVentilatorStatusPoll(ResultCode result, VentilatorDeviceStatusEntity response, String deviceGuid);
        void onVentilatorStatusUpdate(ResultCode result, VentilatorDeviceStatusEntity status, String deviceGuid);
        void onRefreshDue();
    }

    /**
     * The listener may be null; every callback checks before using it, while polling and saving
     * still run.
     */
    public DeviceStatusManager(Context context, StatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Logs the control that was just sent as two bundles, main and advanced settings, through
     * MainActivity.logScreenParam; with any other context only a debug line is written. Because
     * applyChangedParameters has already trimmed the body, only changed fields appear, for example
     * a change of temperature from 24 to 25 gives a main bundle with temperatureSet 25 and
     * deviceId, and an advanced bundle with just deviceId.
     */
    private void notifyMainSettings() {
        Bundle bundleMain = new Bundle();
        Bundle bundleAdvance = new Bundle();
        if (context instanceof MainActivity) {
            if (statusControl.getDeviceStatusControlBody().getParameters().getTemperatureSet() != null) {
                // The "param" entry is written once per present field with the same value, so it
                // just marks that the bundle carries at least one setting.
                bundleMain.putString("param", "param");
                bundleMain.putFloat("temperatureSet", statusControl.getDeviceStatusControlBody().getParameters().getTemperatureSet());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getOperate() != null) {
                bundleMain.putString("param", "param");
                bundleMain.putInt("operate", statusControl.getDeviceStatusControlBody().getParameters().getOperate());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getOperationMode() != null) {
                bundleMain.putString("param", "param");
                bundleMain.putInt("operationMode", statusControl.getDeviceStatusControlBody().getParameters().getOperationMode());

                // Operation mode is the one field copied into both bundles.
                bundleAdvance.putInt("operationMode", statusControl.getDeviceStatusControlBody().getParameters().getOperationMode());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getInsideCleaning() != null) {
                bundleMain.putString("param", "param");
                bundleMain.putInt("insideClean", statusControl.getDeviceStatusControlBody().getParameters().getInsideCleaning());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getFanSpeed() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("fanSpeed", statusControl.getDeviceStatusControlBody().getParameters().getFanSpeed());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getAirSwingUD() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("airSwingUD", statusControl.getDeviceStatusControlBody().getParameters().getAirSwingUD());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getAirSwingLR() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("airSwingLR", statusControl.getDeviceStatusControlBody().getParameters().getAirSwingLR());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getFanAutoMode() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("fanAutoMode", statusControl.getDeviceStatusControlBody().getParameters().getFanAutoMode());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getEcoNavi() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("ecoNavi", statusControl.getDeviceStatusControlBody().getParameters().getEcoNavi());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getEcoFunctionData() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("ecoFunction", statusControl.getDeviceStatusControlBody().getParameters().getEcoFunctionData());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getNanoe() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("nanoe", statusControl.getDeviceStatusControlBody().getParameters().getNanoe());
            }
            if (statusControl.getDeviceStatusControlBody().getParameters().getFireplace() != null) {
                bundleAdvance.putString("param", "param");
                bundleAdvance.putInt("fireplace", statusControl.getDeviceStatusControlBody().getParameters().getFireplace());
            }
            // The device id is added unconditionally, so both bundles are logged even when no
            // setting field was present.
            bundleMain.putString("deviceId", statusControl.getDeviceStatusControlBody().getDeviceGuid());
            bundleAdvance.putString("deviceId", statusControl.getDeviceStatusControlBody().getDeviceGuid());
            ((MainActivity) context).logScreenParam("main_setting", bundleMain);
            ((MainActivity) context).logScreenParam("advance_setting", bundleAdvance);
        } else {
            AppLogger.logDebug(DeviceStatusManager.class.getSimpleName(), "no event");
        }
    }

    /**
     * Ventilator counterpart of notifyMainSettings, logged under one key. The operation mode comes
     * from lastVentilatorStatus rather than from the control, fan speed is stored as a float, and
     * a mode in the control only adds the "param" marker.
     */
    private void notifyIaqSettings() {
        Bundle bundleMain = new Bundle();
        if (context instanceof MainActivity) {
            if (lastVentilatorStatus != null) {
                if (lastVentilatorStatus.getParameters().getOperationMode() != null) {
                    bundleMain.putInt("operationMode", lastVentilatorStatus.getParameters().getOperationMode());
                }
            }
            if (ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getFanSpeed() != null) {
                bundleMain.putString("param", "param");
                bundleMain.putFloat("fanSpeed", ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getFanSpeed());
            }
            if (ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getOperate() != null) {
                bundleMain.putString("param", "param");
                bundleMain.putInt("operate", ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getOperate());
            }
            if (ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getOperationMode() != null) {
                bundleMain.putString("param", "param");
            }
            ((MainActivity) context).logScreenParam("iaq_main_setting", bundleMain);
        } else {
            AppLogger.logDebug(DeviceStatusManager.class.getSimpleName(), "no event");
        }
    }

    /**
     * Puts the manager back to the debounced mode used when requestType is 0.
     */
    public void resetRequestType() {
        requestType = 0;
    }

    /**
     * Drops every pending runnable on both handlers, which stops the polling loop and any
     * debounced send, but leaves the active flag and requests already in flight untouched.
     */
    void clearCallbacks() {
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each call replaces the pending control and restarts the timers, so repeated calls debounce:
     * calls at 0 s and 2 s with requestType 0 lead to one send at 5 s carrying the second control.
     */
    public void startDeviceControl(DeviceStatusControl control, int requestType) {
        this.statusControl = control;
        this.requestType = requestType;
        this.requestPending = true;
        // In-flight requests are cancelled before the timers are cleared; their callbacks then see
        // FAILURE_CANCELED and do not schedule another query that would race with the control.
        cancelPendingRequests();
        delayHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        if (this.requestType == 0) {
            delayHandler.postDelayed(delayedSendTask, 3000L);
        } else {
            sendDeviceStatusControl();
        }
    }

    /**
     * Same sequence as startDeviceControl for the ventilator control; both share requestType and
     * delayedSendTask.
     */
    public void startVentilatorControl(VentilatorDeviceStatusControl control, int requestType) {
        this.ventilatorStatusControl = control;
        this.requestType = requestType;
        this.requestPending = true;
        cancelPendingRequests();
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (this.requestType == 0) {
            delayHandler.postDelayed(delayedSendTask, 3000L);
        } else {
            sendVentilatorControl();
        }
    }

    /**
     * Sends at once through the single-device control request without updating requestType or
     * requestPending, so the requestType left by an earlier call decides whether the reply
     * schedules a follow-up update.
     */
    public void startDeviceStatusControl(DeviceStatusControl control, int requestType) {
        this.statusControl = control;
        cancelPendingRequests();
        delayHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        // The trimmed body is sent even when nothing changed, because sendStatusControl does not
        // use the result of applyChangedParameters.
        sendStatusControl();
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Uses the poll variant of the query; its reply schedules pollTask 60 s later rather than a
     * quick follow-up.
     */
    public void refreshDeviceStatus() {
        if (!deviceEntity.getDeviceType().equals("101")) {
            requestDeviceStatusPoll(deviceEntity);
        } else {
            requestVentilatorStatusPoll(deviceEntity);
        }
    }

    /**
     * Uses the full status query, whose reply stores the last known status and chains a poll 10 s
     * later.
     */
    public void refreshDeviceStatusCallback() {
        if (!deviceEntity.getDeviceType().equals("101")) {
            requestDeviceStatus(deviceEntity);
        } else {
            requestVentilatorStatus(deviceEntity);
        }
    }

    /**
     * Clears active before the timers, so replies of requests still in flight are ignored and
     * cannot restart the loop; the requests themselves are not cancelled.
     */
    public void disableUpdates() {
        active = false;
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only lets replies through again; no query is started here, so a refresh call is needed to
     * resume polling.
     */
    public void enableUpdates() {
        active = true;
    }

    // Keeps only the values that differ from the backup in the control body; returns true when nothing changed.
    private boolean applyChangedParameters() {
        // Without a backup there is nothing to compare, so the method returns false and the caller
        // sends the control body as given.
        DeviceStatusEntity backup = statusControl.getDeviceStatusBackup();
        if (backup == null) {
            return false;
        }
        DeviceStatusEntity entity;
        boolean sameStatus = true;
        // Scratch status that only collects the changed values handed to
        // CommonUtils.applyDefaultModes; it is not sent.
        entity = new DeviceStatusEntity();
        entity.setParameters(new DeviceStatusEntity.ParametersEntity());
        // For a zone damper control only the first zone level is compared and the body parameters
        // are left as they were; a missing zone or zoneMode off also counts as a change. The
        // backup's zone list has to hold at least one entry here.
        if (statusControl.isZoneDamperControl()) {
            if (statusControl.getDeviceStatusControlBody() != null) {
                DevZone zone = getFirstZone(statusControl);
                ZoneStatusEntity existingZone = backup.getParameters().getZoneParameters().get(0);
                if (zone == null || !zoneMode || existingZone != null && zone.getZoneLevel() != existingZone.getZoneLevel()) {
                    sameStatus = false;
                }
            }
        } else {
            // All requested values are read out first because the next step replaces the
            // parameters object and would lose them.
            Integer operationMode = statusControl.getDeviceStatusControlBody().getParameters().getOperationMode();
            Float temperatureSet = statusControl.getDeviceStatusControlBody().getParameters().getTemperatureSet();
            Integer ecoMode = statusControl.getDeviceStatusControlBody().getParameters().getEcoMode();
            Integer operate = statusControl.getDeviceStatusControlBody().getParameters().getOperate();
            Integer iAuto = statusControl.getDeviceStatusControlBody().getParameters().getIAuto();
            Integer ecoFunction = statusControl.getDeviceStatusControlBody().getParameters().getEcoFunctionData();
            Integer fanSpeed = statusControl.getDeviceStatusControlBody().getParameters().getFanSpeed();
            Integer airSwingUD = statusControl.getDeviceStatusControlBody().getParameters().getAirSwingUD();
            Integer airSwingLR = statusControl.getDeviceStatusControlBody().getParameters().getAirSwingLR();
            Integer fanAutoMode = statusControl.getDeviceStatusControlBody().getParameters().getFanAutoMode();
            Integer ecoNavi = statusControl.getDeviceStatusControlBody().getParameters().getEcoNavi();
            Integer nanoe = statusControl.getDeviceStatusControlBody().getParameters().getNanoe();
            Integer insideCleaning = statusControl.getDeviceStatusControlBody().getParameters().getInsideCleaning();
            Integer fireplace = statusControl.getDeviceStatusControlBody().getParameters().getFireplace();
            // From here the body starts empty and only fields set below are sent, so unchanged
            // values go out as null; for example a request for mode 3 and temperature 25 against a
            // backup with mode 3 and 24 leaves mode 3 and temperature 25 in the body.
            statusControl.getDeviceStatusControlBody().setParameters(new DeviceStatusControlBody.ParametersEntity());
            // A mode change also passes iAuto to the defaults lookup, and
            // CommonUtils.applyDefaultModes receives statusControl and may write into it; the
            // requested temperature is set again after that call so it is the value that ends up
            // in the body.
            if (operationMode != null && backup.getParameters().getOperationMode() != operationMode) {
                sameStatus = false;
                entity.getParameters().setOperationMode(operationMode);
                if (iAuto != null) {
                    entity.getParameters().setIAuto(iAuto);
                }
                statusControl.getDeviceStatusControlBody().getParameters().setOperationMode(operationMode);
                CommonUtils.applyDefaultModes(0, context, statusControl.getDeviceStatusControlBody().getDeviceGuid(),
                        deviceEntity.getDeviceType(), entity, statusControl);
                if (temperatureSet != null) {
                    statusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(temperatureSet);
                }
            }
            // The requested operation mode is copied back whether it changed or not, so it travels
            // with every send, or is null when the caller gave none.
            statusControl.getDeviceStatusControlBody().getParameters().setOperationMode(operationMode);
            // The backup temperature is read with equals, so it has to be non-null whenever a
            // temperature is requested.
            if (temperatureSet != null && !backup.getParameters().getTemperatureSet().equals(temperatureSet)) {
                sameStatus = false;
                statusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(temperatureSet);
            }
            // Any non-null eco mode counts as a change without comparing to the backup; a null one
            // is cleared from the body.
            if (ecoMode != null) {
                sameStatus = false;
                entity.getParameters().setEcoMode(ecoMode);
                if (iAuto != null) {
                    entity.getParameters().setIAuto(iAuto);
                }
                statusControl.getDeviceStatusControlBody().getParameters().setEcoMode(ecoMode);
                CommonUtils.applyDefaultModes(3, context, statusControl.getDeviceStatusControlBody().getDeviceGuid(),
                        deviceEntity.getDeviceType(), entity, statusControl);
            } else {
                statusControl.getDeviceStatusControlBody().getParameters().setEcoMode(null);
            }
            // A changed eco function above 1 triggers the defaults lookup with first argument 4,
            // unless the device type is one of "4", "8", "5", "9", "6" or "10".
            if (ecoFunction != null && backup.getParameters().getEcoFunctionData() != ecoFunction) {
                sameStatus = false;
                entity.getParameters().setEcoFunctionData(ecoFunction);
                statusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(ecoFunction);
                if (ecoFunction > 1) {
                    if (!deviceEntity.getDeviceType().equals("4") && !deviceEntity.getDeviceType().equals("8")&& !deviceEntity.getDeviceType().equals("5")&& !deviceEntity.getDeviceType().equals("9")&& !deviceEntity.getDeviceType().equals("6")&& !deviceEntity.getDeviceType().equals("10")) {
                        if (iAuto != null) {
                            entity.getParameters().setIAuto(iAuto);
                        }
                        CommonUtils.applyDefaultModes(4, context, statusControl.getDeviceStatusControlBody().getDeviceGuid(),
                                deviceEntity.getDeviceType(), entity, statusControl);
                    }
                }
            } else if (operationMode != null && operationMode == 10 && ecoFunction != null && ecoFunction == 1) {
                // With operation mode 10 and eco function 1 the value is sent even though it
                // matched the backup, without counting as a change.
                entity.getParameters().setEcoFunctionData(ecoFunction);
                statusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
            } else {
                // In every other case the eco function is left out of the body.
                statusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(null);
            }
            // Operate is sent only when it differs from the backup.
            if (operate != null && backup.getParameters().getOperate() != operate) {
                sameStatus = false;
                statusControl.getDeviceStatusControlBody().getParameters().setOperate(operate);
            }
            // A fan speed change is kept only when the backup has a fan speed; with a null backup
            // fan speed the requested value is dropped.
            if (fanSpeed != null && backup.getParameters().getFanSpeed() != null && !backup.getParameters().getFanSpeed().equals(fanSpeed)) {
                sameStatus = false;
                statusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(fanSpeed);
            }
            // A fan auto mode change also carries the requested up-down swing, and in the inner
            // branch the left-right swing; switching from a backup value other than 1 or 2 to 1 or
            // 2 (for example 0 to 2) triggers the defaults lookup with first argument 1.
            if (fanAutoMode != null && backup.getParameters().getFanAutoMode() != fanAutoMode) {
                sameStatus = false;
                entity.getParameters().setFanAutoMode(fanAutoMode);
                statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(fanAutoMode);
                statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(airSwingUD);
                if (entity.getEcoFunction() == 0) {
                    statusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(airSwingLR);
                    if (backup.getParameters().getFanAutoMode() != 2 &&
                            backup.getParameters().getFanAutoMode() != 1 && (fanAutoMode.intValue() == 2 || fanAutoMode.intValue() == 1)) {
                        CommonUtils.applyDefaultModes(1, context, statusControl.getDeviceStatusControlBody().getDeviceGuid(),
                                deviceEntity.getDeviceType(), entity, statusControl);
                    }
                }
            }
            // Compared with equals on the backup value, which has to be non-null whenever an
            // up-down swing is requested; this can overwrite the value set in the fan auto mode
            // branch.
            if (airSwingUD != null && !backup.getParameters().getAirSwingUD().equals(airSwingUD)) {
                sameStatus = false;
                statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(airSwingUD);
            }
            if (airSwingLR != null && !backup.getParameters().getAirSwingLR().equals(airSwingLR)) {
                sameStatus = false;
                entity.getParameters().setAirSwingLR(airSwingLR);
                statusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(airSwingLR);
            }
            // A changed eco navi of 2 triggers the defaults lookup with first argument 2, except
            // for device types "4", "8", "5", "9", "6" and "10".
            if (ecoNavi != null && backup.getParameters().getEcoNavi() != ecoNavi) {
                sameStatus = false;
                entity.getParameters().setEcoNavi(ecoNavi);
                if (iAuto != null) {
                    entity.getParameters().setIAuto(iAuto);
                }
                statusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(ecoNavi);
                if (ecoNavi.equals(2)) {
                    if (!deviceEntity.getDeviceType().equals("4") && !deviceEntity.getDeviceType().equals("8")&& !deviceEntity.getDeviceType().equals("5")&& !deviceEntity.getDeviceType().equals("9")&& !deviceEntity.getDeviceType().equals("6")&& !deviceEntity.getDeviceType().equals("10")) {
                        CommonUtils.applyDefaultModes(2, context, statusControl.getDeviceStatusControlBody().getDeviceGuid(),
                                deviceEntity.getDeviceType(), entity, statusControl);
                    }
                }
            } else if (operationMode != null && operationMode == 10 && ecoNavi != null && ecoNavi == 1) {
                // With operation mode 10 and eco navi 1 the value is sent although it matched the
                // backup, without counting as a change.
                entity.getParameters().setEcoNavi(ecoNavi);
                statusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(ecoNavi);
            }
            // Any non-null nanoe counts as a change, like eco mode.
            if (nanoe != null) {
                sameStatus = false;
                statusControl.getDeviceStatusControlBody().getParameters().setNanoe(nanoe);
            }
            if (insideCleaning != null && backup.getParameters().getInsideCleaning() != insideCleaning) {
                sameStatus = false;
                statusControl.getDeviceStatusControlBody().getParameters().setInsideCleaning(insideCleaning);
            }
            if (fireplace != null && backup.getParameters().getFireplace() != fireplace) {
                sameStatus = false;
                statusControl.getDeviceStatusControlBody().getParameters().setFireplace(fireplace);
            }
        }
        // Clearing the hasChanged flag marks the control as a no-op; the callers then skip the
        // network request.
        if (sameStatus) {
            statusControl.setHasChanged(false);
        }
        return sameStatus;
    }

    // Ventilator counterpart of applyChangedParameters; returns true when nothing changed.
    private boolean applyChangedVentilatorParameters() {
        // The ventilator backup is the status entity carried inside the control itself.
        VentilatorDeviceStatusEntity backup = ventilatorStatusControl.getVentilatorDeviceStatusEntity();
        if (backup == null) {
            return false;
        }
        VentilatorDeviceStatusEntity entity;
        boolean sameStatus = true;
        entity = new VentilatorDeviceStatusEntity();
        entity.setParameters(new VentilatorDeviceStatusEntity.VentilatorParametersEntity());
        Integer operationMode = ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getOperationMode();
        Integer fanSpeed = ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getFanSpeed();
        Integer operate = ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().getOperate();
        // As in the air conditioner case, the body is emptied so only changed fields are sent.
        ventilatorStatusControl.getVentilatorDeviceStatusControlBody().setParameters(new VentilatorDeviceStatusControlBody.ParametersEntity());
        // A mode change takes operate along with it and, for mode 1, the fan speed as well.
        if (operationMode != null && backup.getParameters().getOperationMode() != operationMode) {
            sameStatus = false;
            if (operate != null) {
                entity.getParameters().setOperate(operate);
                ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperate(operate);
            }
            if (operationMode == 1 && fanSpeed != null) {
                entity.getParameters().setFanSpeed(fanSpeed);
                ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(fanSpeed);
            }
            entity.getParameters().setOperationMode(operationMode);
            ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperationMode(operationMode);
        }
        // The comparison runs from the requested value, so a null backup fan speed counts as a
        // change.
        if (fanSpeed != null && !fanSpeed.equals(backup.getParameters().getFanSpeed())) {
            sameStatus = false;
            entity.getParameters().setFanSpeed(fanSpeed);
            ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(fanSpeed);
        }
        // An operate change takes the requested mode along, plus the fan speed when that mode is
        // 1.
        if (operate != null && !operate.equals(backup.getParameters().getOperate())) {
            sameStatus = false;
            entity.getParameters().setOperate(operate);
            ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperate(operate);
            if (operationMode != null) {
                entity.getParameters().setOperationMode(operationMode);
                ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperationMode(operationMode);
                if (operationMode == 1 && fanSpeed != null) {
                    entity.getParameters().setFanSpeed(fanSpeed);
                    ventilatorStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(fanSpeed);
                }
            }
        }
        // True means none of mode, fan speed and operate differ, and hasChanged is cleared.
        if (sameStatus) {
            ventilatorStatusControl.setHasChanged(false);
        }
        return sameStatus;
    }

    /**
     * Stores the status as defaults for the device; the DAO result becomes sendEnabled, so a false
     * return stops requestDeviceStatus from saving until another path's save returns true.
     */
    private void saveDeviceDefaults(String deviceGuid, DeviceStatusEntity entity, String deviceType) {
        DefaultModeDao dao = new DefaultModeDao(context);
        sendEnabled = dao.saveFromDeviceStatus(deviceGuid, entity, deviceType);
    }

    /**
     * Ventilator counterpart; the result gates only the save in requestVentilatorStatus.
     */
    private void sendVentilatorStatusEntity(String deviceId, VentilatorDeviceStatusEntity entity) {
        VentilatorDefaultModeDao dao = new VentilatorDefaultModeDao(context);
        ventilatorSendEnabled = dao.saveFromDeviceStatus(deviceId, entity);
    }

    /**
     * Full status query through requestNowStatus. On success it records the status, saves the eco
     * mode as quiet status when the device operates (operate 1) and its type is not among the
     * listed ones, saves defaults if enabled, then reports and chains a poll in 10 s.
     */
    private void requestDeviceStatus(DeviceIdEntity deviceEntity) {
        final String deviceId = deviceEntity.getDeviceGuid();
        final String deviceType = deviceEntity.getDeviceType();
        if (deviceStatusRequest == null) {
            deviceStatusRequest = new DeviceStatusQueryRequest(context);
        }
        // The request is configured, then given a fresh listener, then executed, so each call
        // replaces the previous callback on the reused request object.
        deviceStatusRequest.requestNowStatus(deviceEntity);
        deviceStatusRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode result, Object response) {
                handleResult(result, (DeviceStatusEntity) response);
            }

            public void handleResult(ResultCode result, DeviceStatusEntity response) {
                // Replies that arrive while updates are disabled are dropped entirely, including
                // the rescheduling.
                if (active) {
                    if (listener != null) {
                        if (ResultCode.SUCCESS == result) {
                            lastDeviceStatus = response;
                            // The quiet status map holds just this device; it is written only for
                            // devices whose reply shows operate 1.
                            Integer quietMode = response.getParameters().getEcoMode();
                            int status = quietMode;
                            if (response.getParameters().getOperate() == 1) {
                                if (!deviceType.equals("4") && !deviceType.equals("8")&& !deviceType.equals("5")&& !deviceType.equals("9")&& !deviceType.equals("6")&& !deviceType.equals("10")) {
                                    HashMap<String, Integer> mp = new HashMap<>();
                                    mp.put(deviceId, status);
                                    PreferencesUtil.setQuietStatuses(context, mp);
                                }
                            }
                            if (sendEnabled) {
                                saveDeviceDefaults(deviceId, response, deviceType);
                            }
                        }
                        listener.onDeviceStatus(result, response, deviceId);
                    }
                    // Only a cancelled request breaks the chain; other failures still schedule the
                    // next poll.
                    if (ResultCode.FAILURE_CANCELED != result) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the field when the timer fires, so a device changed
                                // through setDeviceEntity in the meantime is the one polled.
                                requestDeviceStatusPoll(DeviceStatusManager.this.deviceEntity);
                            }
                        }, 10000L);
                    }
                }
            }
        });
        deviceStatusRequest.execute();
    }

    /**
     * Poll variant using requestStatus; unlike the full query it saves defaults without checking
     * sendEnabled and leaves lastDeviceStatus unchanged, then reschedules pollTask for 60 s.
     */
    private void requestDeviceStatusPoll(DeviceIdEntity deviceEntity) {
        final String deviceId = deviceEntity.getDeviceGuid();
        final String deviceType = deviceEntity.getDeviceType();
        if (deviceStatusPollRequest == null) {
            deviceStatusPollRequest = new DeviceStatusQueryRequest(context);
        }
        deviceStatusPollRequest.requestStatus(deviceEntity);
        deviceStatusPollRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode result, Object response) {
                handleResult(result, (DeviceStatusEntity) response);
            }

            public void handleResult(ResultCode result, DeviceStatusEntity response) {
                if (active) {
                    if (listener != null) {
                        if (ResultCode.SUCCESS == result) {
                            Integer quietMode = response.getParameters().getEcoMode();
                            int status = quietMode;
                            if (response.getParameters().getOperate() == 1) {
                                if (!deviceType.equals("4") && !deviceType.equals("8")&& !deviceType.equals("5")&& !deviceType.equals("9")&& !deviceType.equals("6")&& !deviceType.equals("10")) {
                                    HashMap<String, Integer> mp = new HashMap<>();
                                    mp.put(deviceId, status);
                                    PreferencesUtil.setQuietStatuses(context, mp);
                                }
                            }
                            saveDeviceDefaults(deviceId, response, deviceType);
                        }
                        listener.onDeviceStatusRefresh(result, response, deviceId);
                    }
                    if (ResultCode.FAILURE_CANCELED != result) {
                        scheduleRefresh();
                    }
                }
            }
        });
        deviceStatusPollRequest.execute();
    }

    /**
     * Ventilator full status query; success stores lastVentilatorStatus, and defaults are saved
     * only when the operation mode is 1 and saving is enabled.
     */
    private void requestVentilatorStatus(DeviceIdEntity deviceEntity) {
        final String deviceId = deviceEntity.getDeviceGuid();
        if (ventilatorStatusRequest == null) {
            ventilatorStatusRequest = new DeviceStatusRequest(context);
        }
        ventilatorStatusRequest.enqueueDeviceStatusMethod1(deviceEntity, 0);
        ventilatorStatusRequest.setListener((result, response) -> {
            VentilatorDeviceStatusEntity vent = (VentilatorDeviceStatusEntity) response;
            if (active) {
                if (listener != null) {
                    if (ResultCode.SUCCESS == result) {
                        lastVentilatorStatus = vent;
                        if (vent.getParameters().getOperationMode() == 1) {
                            if (ventilatorSendEnabled) {
                                sendVentilatorStatusEntity(deviceId, vent);
                            }
                        }
                    }
                    listener.onVentilatorStatus(result, vent, deviceId);
                }
                if (ResultCode.FAILURE_CANCELED != result) {
                    // Ten seconds later the poll variant runs, which then keeps the 60 s loop
                    // going.
                    mainHandler.postDelayed(() -> retryVentilatorRequest(), 10000L);
                }
            }
        });
        ventilatorStatusRequest.execute();
    }

    /**
     * Ventilator poll; mode 1 replies are saved without checking ventilatorSendEnabled, and
     * lastVentilatorStatus stays as it was.
     */
    private void requestVentilatorStatusPoll(DeviceIdEntity deviceEntity) {
        final String deviceId = deviceEntity.getDeviceGuid();
        if (ventilatorStatusPollRequest == null) {
            ventilatorStatusPollRequest = new DeviceStatusRequest(context);
        }
        ventilatorStatusPollRequest.enqueueDeviceStatusMethod0(deviceEntity, 0);
        ventilatorStatusPollRequest.setListener((result, response) -> {
            VentilatorDeviceStatusEntity vent = (VentilatorDeviceStatusEntity) response;
            if (active) {
                if (listener != null) {
                    if (ResultCode.SUCCESS == result) {
                        if (vent.getParameters().getOperationMode() == 1) {
                            sendVentilatorStatusEntity(deviceId, vent);
                        }
                    }
                    listener.onVentilatorStatusPoll(result, vent, deviceId);
                }
                if (ResultCode.FAILURE_CANCELED != result) {
                    scheduleRefresh();
                }
            }
        });
        ventilatorStatusPollRequest.execute();
    }

    /**
     * Runs 60 s after scheduleRefresh; it tells the listener a refresh is due, then starts the
     * update query whose reply calls scheduleRefresh again, so the loop continues while active and
     * not cancelled.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onRefreshDue();
            }
            requestStatusUpdate();
        }
    };
    /**
     * Sends whichever controls are set; neither field is cleared after sending, so once both kinds
     * have been set, a later debounced send runs both.
     */
    private final Runnable delayedSendTask = new Runnable() {
        @Override
       public void run() {
            if (statusControl != null) {
                sendDeviceStatusControl();
            }
            if (ventilatorStatusControl != null) {
                sendVentilatorControl();
            }
        }
    };

    /**
     * Returns the first zone of the control body, or null when the body, its parameters or the
     * zone list is missing or the list is empty.
     */
    private DevZone getFirstZone(DeviceStatusControl deviceStatusControl) {
        DevZone zone = null;
        DeviceStatusControlBody body = deviceStatusControl.getDeviceStatusControlBody();
        if (body != null) {
            DeviceStatusControlBody.ParametersEntity params = body.getParameters();
            if (params != null) {
                List<DevZone> zones = params.getZoneParameters();
                if (zones != null) {
                    if (zones.size() > 0) {
                        zone = zones.get(0);
                    }
                }
            }
        }
        return zone;
    }

    /**
     * Used by the ventilator full status callback to continue with the poll variant.
     */
    private void retryVentilatorRequest() {
        requestVentilatorStatusPoll(deviceEntity);
    }

    /**
     * A no-op control makes no request: with requestType 0 it only restarts the 60 s poll,
     * otherwise it reports SUCCESS with a null response. Otherwise the listener gets the start
     * event and the trimmed body goes out through the batch request.
     */
    private void sendDeviceStatusControl() {
        if (applyChangedParameters()) {
            if (requestType == 0) {
                scheduleRefresh();
            } else if (listener != null) {
                listener.onDeviceControlResult(ResultCode.SUCCESS, null);
            }
            return;
        }
        if (listener != null) {
            listener.onDeviceControlStart(statusControl);
        }
        if (deviceControlRequest == null) {
            deviceControlRequest = new BatchDeviceStatusControlRequest(context);
        }
        deviceControlRequest.controlDeviceStatus(statusControl);
        deviceControlRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode result, Object response) {
                handleResult(result, (DeviceStatusControlRefEntity) response);
            }

            public void handleResult(ResultCode result, DeviceStatusControlRefEntity response) {
                if (active) {
                    if (listener != null) {
                        listener.onDeviceControlResult(result, response);
                    }
                    // The quiet status is taken from the status known before this control, not
                    // from the reply.
                    if (lastDeviceStatus != null) {
                        Integer quietMode = lastDeviceStatus.getParameters().getEcoMode();
                        int status = quietMode;
                        if (lastDeviceStatus.getParameters().getOperate() == 1) {
                            if (!deviceEntity.getDeviceType().equals("4") && !deviceEntity.getDeviceType().equals("8")&& !deviceEntity.getDeviceType().equals("5")&& !deviceEntity.getDeviceType().equals("9")&& !deviceEntity.getDeviceType().equals("6")&& !deviceEntity.getDeviceType().equals("10")) {
                                HashMap<String, Integer> mp = new HashMap<>();
                                mp.put(deviceEntity.getDeviceGuid(), status);
                                PreferencesUtil.setQuietStatuses(context, mp);
                            }
                        }
                    }
                    // Settings are logged only on success, while the merge and save below run for
                    // any result.
                    if (result == ResultCode.SUCCESS) {
                        notifyMainSettings();
                    }
                    // A null reply is skipped inside buildAndSendDeviceStatus, so failures that
                    // carry no response save nothing.
                    buildAndSendDeviceStatus(response);
                    // Only requestType 0 schedules the follow-up update in 10 s; a cancelled reply
                    // does not.
                    if (requestType == 0) {
                        if (ResultCode.FAILURE_CANCELED != result) {
                            requestPending = false;
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestStatusUpdate();
                                }
                            }, 10000L);
                        }
                    }
                }
            }
        });
        deviceControlRequest.execute();
    }

    /**
     * Ventilator counterpart of sendDeviceStatusControl with the same no-op handling and start
     * event.
     */
    private void sendVentilatorControl() {
        if (applyChangedVentilatorParameters()) {
            if (requestType == 0) {
                scheduleRefresh();
            } else if (listener != null) {
                listener.onVentilatorControlResult(ResultCode.SUCCESS, null);
            }
            return;
        }
        if (listener != null) {
            listener.onVentilatorControlStart(ventilatorStatusControl);
        }
        if (ventilatorControlRequest == null) {
            ventilatorControlRequest = new VentilatorDeviceStatusControlRequest(context);
        }
        ventilatorControlRequest.enqueueControl(ventilatorStatusControl);
        ventilatorControlRequest.setListener((result, response) -> {
            VentilatorDeviceStatusControlRefEntity controlResponse = (VentilatorDeviceStatusControlRefEntity) response;
            if (active) {
                if (listener != null) {
                    listener.onVentilatorControlResult(result, controlResponse);
                }
                // Logged for every result, unlike the air conditioner path which logs only on
                // success.
                notifyIaqSettings();

                sendVentilatorStatus(controlResponse);
                if (requestType == 0) {
                    if (ResultCode.FAILURE_CANCELED != result) {
                        requestPending = false;
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestStatusUpdate();
                            }
                        }, 10000L);
                    }
                }
            }
        });
        ventilatorControlRequest.execute();
    }

    /**
     * Direct control path used by startDeviceStatusControl; the body is trimmed but sent even when
     * nothing changed. The reply hands the listener the silent flag and the nanoe value left in
     * the trimmed body, which is null when nanoe was not requested.
     */
    private void sendStatusControl() {
        applyChangedParameters();
        if (controlRequest == null) {
            controlRequest = new DeviceStatusControlRequest(context);
        }
        controlRequest.controlDeviceStatus(statusControl);
        controlRequest.setListener((result, response) -> {
            DeviceStatusControlRefEntity controlResponse = (DeviceStatusControlRefEntity) response;
            if (active) {
                if (listener != null) {
                    listener.onDeviceControl(result, controlResponse, silent,
                            statusControl.getDeviceStatusControlBody().getParameters().getNanoe());
                }
                if (lastDeviceStatus != null) {
                    Integer quietMode = lastDeviceStatus.getParameters().getEcoMode();
                    int status = quietMode;
                    if (lastDeviceStatus.getParameters().getOperate() == 1) {
                        if (!deviceEntity.getDeviceType().equals("4") && !deviceEntity.getDeviceType().equals("8") && !deviceEntity.getDeviceType().equals("5")&& !deviceEntity.getDeviceType().equals("9")&& !deviceEntity.getDeviceType().equals("6")&& !deviceEntity.getDeviceType().equals("10")) {
                            HashMap<String, Integer> mp = new HashMap<>();
                            mp.put(deviceEntity.getDeviceGuid(), status);
                            PreferencesUtil.setQuietStatuses(context, mp);
                        }
                    }
                }
                if (result == ResultCode.SUCCESS) {
                    notifyMainSettings();
                }
                // Same merge and save as the batch path, then the same requestType 0 follow-up.
                buildAndSendDeviceStatus(controlResponse);
                if (requestType == 0) {
                    if (ResultCode.FAILURE_CANCELED != result) {
                        requestPending = false;
                        delayHandler.postDelayed(() -> requestStatusUpdate(), 10000L);
                    }
                }
            }
        });
        controlRequest.execute();
    }

    /**
     * Builds a status from the reply, filling a missing fan speed or mode from
     * lastVentilatorStatus, and saves it as defaults; lastVentilatorStatus has to be set whenever
     * the reply lacks either field.
     */
    private void sendVentilatorStatus(VentilatorDeviceStatusControlRefEntity response) {
        if (response != null) {
            VentilatorDeviceStatusControlBody.ParametersEntity params = response.getControl().getVentilatorDeviceStatusControlBody().getParameters();
            Integer fanSpeed = params.getFanSpeed() == null ? lastVentilatorStatus.getParameters().getFanSpeed() : params.getFanSpeed();
            Integer opMode = params.getOperationMode() == null ? lastVentilatorStatus.getParameters().getOperationMode() : params.getOperationMode();
            VentilatorDeviceStatusEntity statusEntity = new VentilatorDeviceStatusEntity();
            statusEntity.setParameters(new VentilatorDeviceStatusEntity.VentilatorParametersEntity());
            statusEntity.getParameters().setOperationMode(opMode);
            statusEntity.getParameters().setFanSpeed(fanSpeed);
            sendVentilatorStatusEntity(response.getControl().getVentilatorDeviceStatusControlBody().getDeviceGuid(), statusEntity);
        }
    }

    /**
     * Cancels the status, poll and batch or ventilator control requests that exist; their
     * callbacks see FAILURE_CANCELED and do not reschedule.
     */
    void cancelPendingRequests() {
        if (deviceStatusRequest != null) {
            deviceStatusRequest.cancelRequests();
        }
        if (ventilatorStatusRequest != null) {
            ventilatorStatusRequest.cancelRequests();
        }
        if (deviceStatusPollRequest != null) {
            deviceStatusPollRequest.cancelRequests();
        }
        if (ventilatorStatusPollRequest != null) {
            ventilatorStatusPollRequest.cancelRequests();
        }
        if (deviceControlRequest != null) {
            deviceControlRequest.cancelRequests();
        }
        if (ventilatorControlRequest != null) {
            ventilatorControlRequest.cancelRequests();
        }
    }

    /**
     * Removing before posting keeps at most one pollTask queued, so each call pushes the next poll
     * 60 s from now.
     */
    private void scheduleRefresh() {
        mainHandler.removeCallbacks(pollTask);
        mainHandler.postDelayed(pollTask, 60000L);
    }

    /**
     * Entry point used by pollTask and by the control follow-ups; picks the update query by device
     * type.
     */
    void requestStatusUpdate() {
        if (!deviceEntity.getDeviceType().equals("101")) {
            requestDeviceStatusUpdate(deviceEntity);
        } else {
            requestVentilatorStatusUpdate(deviceEntity);
        }
    }

    /**
     * Update query; success stores the status and saves defaults, then the listener is told and
     * the 60 s loop is rescheduled.
     */
    private void requestDeviceStatusUpdate(DeviceIdEntity deviceEntity) {
        final String deviceId = deviceEntity.getDeviceGuid();
        final String deviceType = deviceEntity.getDeviceType();
        if (deviceStatusUpdateRequest == null) {
            deviceStatusUpdateRequest = new DeviceStatusQueryRequest(context);
        }
        deviceStatusUpdateRequest.requestStatus(deviceEntity);
        deviceStatusUpdateRequest.setListener((result, response) -> {
            DeviceStatusEntity status = (DeviceStatusEntity) response;
            if (active) {
                if (listener != null) {
                    if (ResultCode.SUCCESS == result) {
                        lastDeviceStatus = status;
                        saveDeviceDefaults(deviceId, status, deviceType);
                    }
                    listener.onDeviceStatusUpdate(result, status, deviceId);
                }
                if (ResultCode.FAILURE_CANCELED != result) {
                    scheduleRefresh();
                }
            }
        });
        deviceStatusUpdateRequest.execute();
    }

    /**
     * Ventilator update query; success stores lastVentilatorStatus and saves defaults for mode 1
     * replies.
     */
    private void requestVentilatorStatusUpdate(DeviceIdEntity deviceEntity) {
        final String deviceId = deviceEntity.getDeviceGuid();
        deviceEntity.getDeviceType();
        if (ventilatorStatusUpdateRequest == null) {
            ventilatorStatusUpdateRequest = new DeviceStatusRequest(context);
        }
        ventilatorStatusUpdateRequest.enqueueDeviceStatusMethod0(deviceEntity, 0);
        ventilatorStatusUpdateRequest.setListener((result, response) -> {
            VentilatorDeviceStatusEntity vent = (VentilatorDeviceStatusEntity) response;
            if (active) {
                if (listener != null) {
                    if (ResultCode.SUCCESS == result) {
                        lastVentilatorStatus = vent;
                        if (vent.getParameters().getOperationMode() == 1) {
                            sendVentilatorStatusEntity(deviceId, vent);
                        }
                    }
                    listener.onVentilatorStatusUpdate(result, vent, deviceId);
                }
                if (ResultCode.FAILURE_CANCELED != result) {
                    scheduleRefresh();
                }
            }
        });
        ventilatorStatusUpdateRequest.execute();
    }

    // Merges the control response with the last known status and stores it as the device defaults.
    private void buildAndSendDeviceStatus(DeviceStatusControlRefEntity response) {
        if (response != null) {
            DeviceStatusControl control = response.getControl();
            // Each field prefers the control reply and falls back to the last known status; for
            // example a reply that sets only temperature 25 against a last status of mode 2 and
            // fan 3 saves mode 2, fan 3, temperature 25. lastDeviceStatus has to be set whenever a
            // field is missing.
            Integer fanSpeed = control.getFanSpeed() == null ? lastDeviceStatus.getParameters().getFanSpeed() : control.getFanSpeed();
            int opMode = control.getOperationMode() == null ? lastDeviceStatus.getParameters().getOperationMode() : control.getOperationMode().intValue();
            Integer airSwingUD = control.getAirSwingUD() == null ? lastDeviceStatus.getParameters().getAirSwingUD() : control.getAirSwingUD();
            Float temperatureSet = control.getTemperatureSet() == null ? lastDeviceStatus.getParameters().getTemperatureSet() : control.getTemperatureSet();
            DeviceStatusEntity statusEntity = new DeviceStatusEntity();
            statusEntity.setParameters(new DeviceStatusEntity.ParametersEntity());
            statusEntity.getParameters().setOperationMode(opMode);
            statusEntity.getParameters().setFanSpeed(fanSpeed);
            statusEntity.getParameters().setAirSwingUD(airSwingUD);
            // Left-right swing is merged only for device types other than "4", "8", "5", "9", "6"
            // and "10", matching the type checks used for the quiet status.
            if (!"4".equals(response.getControl().getDeviceType()) && !"8".equals(response.getControl().getDeviceType())&& !"5".equals(response.getControl().getDeviceType())&& !"9".equals(response.getControl().getDeviceType())&& !"6".equals(response.getControl().getDeviceType())&& !"10".equals(response.getControl().getDeviceType())) {
                Integer airSwingLR = control.getAirSwingLR() == null ? lastDeviceStatus.getParameters().getAirSwingLR() : control.getAirSwingLR();
                statusEntity.getParameters().setAirSwingLR(airSwingLR);
            }
            statusEntity.getParameters().setTemperatureSet(temperatureSet);
            // Saved under the device id and type from the control reply, which also updates
            // sendEnabled.
            saveDeviceDefaults(response.getControl().getDeviceStatusControlBody().getDeviceGuid(), statusEntity, response.getControl().getDeviceType());
        }
    }

    /**
     * Read by applyChangedParameters when it compares zone damper controls.
     */
    public void setZoneMode(boolean zoneMode) {
        this.zoneMode = zoneMode;
    }

    /**
     * Does not cancel or restart anything; pending runnables read this field when they run.
     */
    public void setDeviceEntity(DeviceIdEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    /**
     * Takes the status the screen holds for the current device as the last known one, for the
     * controls that fill their missing fields from it.
     */
    public void updateVentilatorStatus(VentilatorDeviceStatusEntity status, String deviceGuid) {
        // Ignored when no device is selected or the id belongs to another device, so a late update
        // for a previous device cannot overwrite the fallback status.
        if (deviceEntity != null && deviceEntity.getDeviceGuid().equals(deviceGuid)) {
            lastVentilatorStatus = status;
        }
    }

    /**
     * Takes effect on the next direct control reply, which passes the value to onDeviceControl.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
