/*
 * Builds on/off control requests for air conditioners and derives display values for one device's
 * status. buildControlsForOperate walks a group's unpaired and paired entries, writes the new
 * operate value into each successful entry, and creates a control for each eligible device through
 * createStatusControl and buildControl. buildControlForDevice does the same for one entity,
 * filling a control the caller supplies. Both add eco, navi and auto flags when a device of a
 * supported type is turned on (operate 1) while its stored quiet value is 2. The display getters
 * read deviceStatus, noPairInfo and pairInfo, so the setters must run first; getOperateText,
 * getOperationModeValue, isPairedPending and hasControlPermission dereference those fields without
 * a null check.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import android.content.Context;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevicesNewUiInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.NoPairDeviceInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.icons.IconSelector;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AirConditionerController {

    /**
     * Status of the device whose display values the getters derive; it is package-private and is
     * also set through setDeviceStatus.
     */
    DeviceStatusEntity deviceStatus;

    private NoPairDeviceInfoEntity noPairInfo;
    private PairInfoEntity pairInfo;

    /**
     * Label keys for LanguageManager, indexed by the operate value, so only 0 and 1 are valid
     * indexes.
     */
    private final String[] OPERATE_LABELS;

    AirConditionerController() {
        OPERATE_LABELS = new String[]{"P0603", "P0602"};
    }

    /**
     * Attaches an empty body and an empty parameters object, so buildControl can set fields
     * through the getter chain without null checks.
     */
    private DeviceStatusControl createStatusControl() {
        DeviceStatusControl deviceStatusControl = new DeviceStatusControl();
        deviceStatusControl.setDeviceStatusControlBody(new DeviceStatusControlBody());
        deviceStatusControl.getDeviceStatusControlBody().setParameters(new DeviceStatusControlBody.ParametersEntity());
        return deviceStatusControl;
    }

    /**
     * False for device types "4", "5", "6", "8", "9" and "10"; any other string, including null,
     * gives true. Only devices that pass get the quiet-mode eco flags.
     */
    private boolean isSupportedDeviceType(DeviceIdEntity entity) {
        return !"4".equals(entity.getDeviceType()) &&
               !"8".equals(entity.getDeviceType()) &&
               !"5".equals(entity.getDeviceType()) &&
               !"9".equals(entity.getDeviceType()) &&
               !"6".equals(entity.getDeviceType()) &&
               !"10".equals(entity.getDeviceType());
    }


    /**
     * A null status or unit gives false, so the Celsius icons are chosen.
     */
    private boolean isTemperatureFahrenheit() {
        return deviceStatus != null
                && deviceStatus.getTemperatureUnit() != null
                && deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode);
    }


    /**
     * True when either stored entity reports SUCCESS; a null entity counts as not successful.
     */
    private boolean isAnyStatusSuccess() {
        boolean isPairInfoStatus = noPairInfo != null && noPairInfo.getResultStatues() == ResultCode.SUCCESS;
        boolean isNoPairInfoStatus = pairInfo != null && pairInfo.getPairInfoStatues() == ResultCode.SUCCESS;
        return isPairInfoStatus || isNoPairInfoStatus;
    }


    /**
     * A null or empty list adds nothing, so both empty gives an empty result. Unpaired entries
     * need permission 2 or 3 to get a control, while every successful paired entry gets one.
     * Example: unpaired successes with permissions 3 and 1 plus one paired success give 2
     * controls.
     */
    public List<DeviceStatusControl> buildControlsForOperate(int operateState, DevicesNewUiInfoEntity devicesNewUiInfoEntity, Context context) {
        DeviceStatusControl deviceStatusControl;
        List<DeviceStatusControl> deviceStatusControls = new ArrayList<>();
        if (devicesNewUiInfoEntity.getPairDeviceInfoEntities() != null && !devicesNewUiInfoEntity.getPairDeviceInfoEntities().isEmpty()) {
            for (NoPairDeviceInfoEntity noPairDeviceInfoEntity : devicesNewUiInfoEntity.getPairDeviceInfoEntities()) {
                int permission = noPairDeviceInfoEntity.getDeviceIdEntity().getPermission();
                ResultCode resultStatues = noPairDeviceInfoEntity.getResultStatues();
                if (ResultCode.SUCCESS == resultStatues) {
                    // The cached status is updated before the permission check, so a permission-1
                    // entry still holds the new operate value locally although no control is built
                    // for it.
                    noPairDeviceInfoEntity.getDeviceStatusEntity().getParameters().setOperate(operateState);

                    if (permission == 3 ||
                            permission == 2) {
                        deviceStatusControl = createStatusControl();
                        deviceStatusControls.add(buildControl(noPairDeviceInfoEntity.getDeviceIdEntity(), deviceStatusControl, operateState, context));
                    }
                }
            }
        }

        if (devicesNewUiInfoEntity.getPairInfoEntities() != null && !devicesNewUiInfoEntity.getPairInfoEntities().isEmpty()) {
            for (PairInfoEntity pairInfoEntity : devicesNewUiInfoEntity.getPairInfoEntities()) {
                ResultCode resultStatues = pairInfoEntity.getPairInfoStatues();
                if (ResultCode.SUCCESS == resultStatues) {
                    pairInfoEntity.getDeviceStatusEntity().getParameters().setOperate(operateState);
                    deviceStatusControl = createStatusControl();
                    deviceStatusControls.add(buildControl(pairInfoEntity.getDevice(), deviceStatusControl, operateState, context));
                }
            }
        }

        return deviceStatusControls;
    }


    /**
     * When the device or its parameters are null, the control is returned without a guid, type or
     * operate value. Otherwise the device's own parameters also receive the operate value.
     */
    private DeviceStatusControl buildControl(DeviceIdEntity device, DeviceStatusControl deviceStatusControl, int operateState, Context context) {
        if (device != null && device.getParameters() != null) {
            device.getParameters().setOperate(operateState);

            if (isSupportedDeviceType(device)) {
                int quietVal = PreferencesUtil.getQuietStatus(context, device.getDeviceGuid());
                // Quiet value 2 while turning on sets ecoMode to 2 and ecoNavi and iAuto to 1;
                // turning off (operate 0) never sets them.
                if (quietVal == 2 && operateState == 1) {
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(quietVal);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                }
            }
            deviceStatusControl.getDeviceStatusControlBody().setDeviceGuid(device.getDeviceGuid());
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperate(operateState);
            deviceStatusControl.setDeviceType(device.getDeviceType());
        }
        return deviceStatusControl;
    }


    /**
     * Fills the given control instead of creating one and returns a one-element list holding it.
     */
    public List<DeviceStatusControl> buildControlForDevice(Object deviceInfo, int operateState, Context context, DeviceStatusControl control) {
        List<DeviceStatusControl> controlList = new ArrayList<>();
        String deviceGuid;
        String deviceType;
        DeviceIdEntity deviceIdEntity;
        if (deviceInfo instanceof PairInfoEntity) {
            PairInfoEntity pairInfoEntity = (PairInfoEntity) deviceInfo;
            deviceGuid = pairInfoEntity.getDevice().getDeviceGuid();
            deviceType = pairInfoEntity.getDevice().getDeviceType();
            deviceIdEntity = pairInfoEntity.getDevice();
        } else if (deviceInfo instanceof NoPairDeviceInfoEntity) {
            NoPairDeviceInfoEntity noPairDeviceInfoEntity = (NoPairDeviceInfoEntity) deviceInfo;
            deviceGuid = noPairDeviceInfoEntity.getDeviceIdEntity().getDeviceGuid();
            deviceType = noPairDeviceInfoEntity.getDeviceIdEntity().getDeviceType();
            deviceIdEntity = noPairDeviceInfoEntity.getDeviceIdEntity();
        } else {
            AppLogger.logDebug(AirConditionerController.class.getSimpleName(), "deviceIdEntity = " + deviceInfo);
            // An unrecognised object still gets a DeviceIdEntity so isSupportedDeviceType has
            // something to read; the quiet lookup then uses the empty guid.
            deviceIdEntity = new DeviceIdEntity();
            deviceGuid = "";
            deviceType = "";
        }
        control.getDeviceStatusControlBody().setDeviceGuid(deviceGuid);
        control.getDeviceStatusControlBody().getParameters().setOperate(operateState);

        if (isSupportedDeviceType(deviceIdEntity)) {
            int quietVal = PreferencesUtil.getQuietStatus(context, deviceGuid);
            if (quietVal == 2 && operateState == 1) {
                control.getDeviceStatusControlBody().getParameters().setEcoMode(quietVal);
                control.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                control.getDeviceStatusControlBody().getParameters().setIAuto(1);
            }
        }
        control.setDeviceType(deviceType);
        controlList.add(control);
        return controlList;
    }


    /**
     * Pairing entries come first in list order, followed by the group's device list.
     */
    public LinkedList<DeviceIdEntity> collectDevices(GroupEntity group) {
        LinkedList<DeviceIdEntity> devices = new LinkedList<>();
        for (PairingEntity pairing : group.getPairingList()) {
            devices.add(pairing.getRacDeviceInfo());
        }
        devices.addAll(group.getDeviceList());
        return devices;
    }


    /**
     * Throws if deviceStatus is null or the operate value is outside 0 to 1.
     */
    public String getOperateText() {
        return LanguageManager.getInstance().formatString(OPERATE_LABELS[this.deviceStatus.getParameters().getOperate()]);
    }


    /**
     * Example: Fahrenheit unit, permission 2, pairInfo reporting SUCCESS gives icon_temp_f; the
     * same with permission 1 gives icon_temp_f_off.
     */
    public int getTemperatureIconRes() {
        if (isTemperatureFahrenheit()) {
            return ((!isOperationDisabled() && isAnyStatusSuccess())) ? R.drawable.icon_temp_f : R.drawable.icon_temp_f_off;
        } else {
            return (!isOperationDisabled() && isAnyStatusSuccess()) ? R.drawable.icon_temp : R.drawable.icon_temp_down;
        }
    }


    public DeviceStatusEntity getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(DeviceStatusEntity deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public NoPairDeviceInfoEntity getNoPairInfo() {
        return noPairInfo;
    }

    public void setNoPairInfo(NoPairDeviceInfoEntity noPairInfo) {
        this.noPairInfo = noPairInfo;
    }

    /**
     * A null status or null parameters give false; otherwise permission 1 or operation mode -255
     * give true.
     */
    public boolean isOperationDisabled() {
        return deviceStatus != null && deviceStatus.getParameters() != null &&
                (deviceStatus.getPermission() == 1 ||
                deviceStatus.getParameters().getOperationMode() == -255);
    }

    /**
     * Needs deviceStatus and its parameters set.
     */
    public int getOperationModeValue() {
        return new IconSelector().getModeIcon(3, this.deviceStatus.getParameters().getOperationMode(), false);
    }

    public PairInfoEntity getPairInfo() {
        return pairInfo;
    }

    public void setPairInfo(PairInfoEntity pairInfo) {
        this.pairInfo = pairInfo;
    }

    /**
     * Needs pairInfo set. True only on SUCCESS with a permission other than 0 and 1, such as 2 or
     * 3.
     */
    public boolean hasControlPermission() {
        if (this.pairInfo.getPairInfoStatues() == ResultCode.SUCCESS){
            return this.pairInfo.getDeviceStatusEntity().getPermission() != 1 &&
                    this.pairInfo.getDeviceStatusEntity().getPermission() != 0;
        }
        return false;
    }

    /**
     * Needs deviceStatus set; true only when the pairing operate value is 1 and the paired flag is
     * set.
     */
    public boolean isPairedPending() {
        return 1 == this.deviceStatus.getPairingOperate() && this.deviceStatus.isPairedFlg();
    }

}
