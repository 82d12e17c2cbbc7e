package control;

import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.AllAirConditionEntity;
import com.zennolor.ACCsmart.comm.request.entity.AllPairAirConditionEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCode;

/**
 * Builds the ventilator on/off controls of the all-ventilators screen (VentilatorAllAirconsActivity)
 * and, for one row of its new-UI list (VentilatorNewUiAdapter), the images, texts and flags shown
 * from the row's status. The row rules are the ones of the list-view adapter VentilatorAllAdapter:
 * the status permission (unless missing or -255) overrides the device permission, 2 and 3 may
 * control, the 48 dp mode icons and fan images follow operate and permission.
 */
public class ControlRequestFactory {

    /**
     * Index 0 is the auto image, 1 to 5 follow the fan speed of operation mode 1.
     */
    private static final int[] ON_FAN_SPEED_IMAGES = new int[]{R.drawable.img_display_02_07_auto_s, R.drawable.img_display_02_05_s, R.drawable.img_display_02_04_s, R.drawable.img_display_02_03_s, R.drawable.img_display_02_02_s, R.drawable.img_display_02_01_s};
    private static final int[] OFF_FAN_SPEED_IMAGES = new int[]{R.drawable.img_display_02_07_auto_s, R.drawable.img_display_02_05_s_off, R.drawable.img_display_02_04_s_off, R.drawable.img_display_02_03_s_off, R.drawable.img_display_02_02_s_off, R.drawable.img_display_02_01_s_off};
    /**
     * Indexed by operate: 0 off, 1 on.
     */
    private static final String[] OPERATE_CODES = new String[]{"P0608", "P0607"};

    private VentilatorDeviceStatusEntity deviceStatus;
    private AllPairAirConditionEntity pairEntity;
    private AllAirConditionEntity airConditionEntity;

    // ---------------------------------------------------------------- controls

    /**
     * The devices whose status is asked for the new-UI list: the IAQ device of each pairing, then
     * the group's devices. The status request keeps only ventilators (type "101").
     */
    public ArrayList<DeviceIdEntity> buildMainInfoList(GroupEntity group) {
        ArrayList<DeviceIdEntity> devices = new ArrayList<>();
        if (group.getPairingList() != null) {
            for (PairingEntity pairing : group.getPairingList()) {
                devices.add(pairing.getIaqDeviceInfo());
            }
        }
        if (group.getDeviceList() != null) {
            devices.addAll(group.getDeviceList());
        }
        return devices;
    }

    /**
     * One control switching the device to onOff, built on the given empty control.
     */
    public List<VentilatorDeviceStatusControl> buildOperateControlList(DeviceIdEntity device, int onOff, VentilatorDeviceStatusControl control) {
        List<VentilatorDeviceStatusControl> controls = new ArrayList<>();
        control.getVentilatorDeviceStatusControlBody().setDeviceGuid(device.getDeviceGuid());
        control.getVentilatorDeviceStatusControlBody().getParameters().setOperate(onOff);
        control.setDeviceType(device.getDeviceType());
        controls.add(control);
        return controls;
    }

    /**
     * One control per row (pairs and unpaired ventilators) that loaded and may be controlled
     * (permission 2 or 3). The row's shown operate changes at once and its update flag is cleared
     * until the result arrives; the fan speed is sent only in operation mode 1.
     */
    public List<VentilatorDeviceStatusControl> buildAllOperateControlList(int operate, List airconEntities, List pairEntities) {
        List<VentilatorDeviceStatusControl> controls = new ArrayList<>();
        for (Object o : pairEntities) {
            AllPairAirConditionEntity entity = (AllPairAirConditionEntity) o;
            DeviceIdEntity device = entity.getPairingEntity().getIaqDeviceInfo();
            if (ResultCode.SUCCESS == entity.getStatus() && canControl(permissionOf(entity.getVentilatorDeviceStatusEntity(), device))) {
                entity.setUpdateFlag(false);
                controls.add(newOperateControl(device, entity.getVentilatorDeviceStatusEntity(), operate));
            }
        }
        for (Object o : airconEntities) {
            AllAirConditionEntity entity = (AllAirConditionEntity) o;
            DeviceIdEntity device = entity.getDeviceIdEntity();
            if (ResultCode.SUCCESS == entity.getStatus() && canControl(permissionOf(entity.getVentilatorDeviceStatusEntity(), device))) {
                entity.setUpdateFlag(false);
                controls.add(newOperateControl(device, entity.getVentilatorDeviceStatusEntity(), operate));
            }
        }
        return controls;
    }

    private static VentilatorDeviceStatusControl newOperateControl(DeviceIdEntity device, VentilatorDeviceStatusEntity status, int operate) {
        VentilatorDeviceStatusControl control = new VentilatorDeviceStatusControl();
        VentilatorDeviceStatusControlBody body = new VentilatorDeviceStatusControlBody();
        body.setParameters(new VentilatorDeviceStatusControlBody.ParametersEntity());
        control.setVentilatorDeviceStatusControlBody(body);
        body.setDeviceGuid(device.getDeviceGuid());
        body.getParameters().setOperate(operate);
        if (status != null && status.getParameters() != null) {
            status.getParameters().setOperate(operate);
            Integer mode = status.getParameters().getOperationMode();
            body.getParameters().setOperationMode(mode);
            if (mode != null && mode == 1) {
                body.getParameters().setFanSpeed(status.getParameters().getFanSpeed());
            }
        }
        control.setDeviceType(device.getDeviceType());
        return control;
    }

    private static int permissionOf(VentilatorDeviceStatusEntity status, DeviceIdEntity device) {
        if (status != null && status.getPermission() != null && status.getPermission() != -255) {
            return status.getPermission();
        }
        return device.getPermission();
    }

    private static boolean canControl(int permission) {
        return permission == 2 || permission == 3;
    }

    // ---------------------------------------------------------------- one row

    public void setDeviceStatus(VentilatorDeviceStatusEntity deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setPairEntity(AllPairAirConditionEntity pairEntity) {
        this.pairEntity = pairEntity;
    }

    public void setAirConditionEntity(AllAirConditionEntity airConditionEntity) {
        this.airConditionEntity = airConditionEntity;
    }

    private DeviceIdEntity rowDevice() {
        return pairEntity != null ? pairEntity.getPairingEntity().getIaqDeviceInfo() : airConditionEntity.getDeviceIdEntity();
    }

    private int permission() {
        return permissionOf(deviceStatus, rowDevice());
    }

    private int operate() {
        return deviceStatus != null && deviceStatus.getParameters() != null ? deviceStatus.getParameters().getOperate() : 0;
    }

    private int operationMode() {
        Integer mode = deviceStatus != null && deviceStatus.getParameters() != null ? deviceStatus.getParameters().getOperationMode() : null;
        return mode != null ? mode : 0;
    }

    /**
     * Running and allowed to control: the coloured mode icon and fan image, else the grey ones.
     */
    private boolean isActive() {
        return operate() != 0 && permission() != 1;
    }

    public int getModeImageRes() {
        List modes = CommonUtils.getVentilatorModes(isActive() ? 3 : 7);
        return ((ModeEntity) modes.get(operationMode())).getModeDrawable();
    }

    public int getFanSpeedImageRes() {
        int[] images = isActive() ? ON_FAN_SPEED_IMAGES : OFF_FAN_SPEED_IMAGES;
        if (operationMode() == 1 && deviceStatus.getParameters().getFanSpeed() != null) {
            return images[deviceStatus.getParameters().getFanSpeed()];
        }
        return images[0];
    }

    public String getStateText() {
        if (deviceStatus == null || deviceStatus.getParameters() == null) {
            return "";
        }
        return LanguageManager.getInstance().formatString(OPERATE_CODES[operate()]);
    }

    public boolean isPowerOn() {
        return operate() == 1;
    }

    /**
     * A pair row is linked while its coordinated operation runs; an unpaired ventilator while its
     * pairing operate is 1.
     */
    public boolean isLinked() {
        if (pairEntity != null) {
            return pairEntity.getPairingEntity().getOperate() == 1;
        }
        return airConditionEntity.getDeviceIdEntity().getPairingOperate() == 1;
    }

    /**
     * The paired air conditioner's name; a user who does not own the pairing sees P0614 after it.
     */
    public String getRacName() {
        PairingEntity pairing = pairEntity.getPairingEntity();
        if (pairing.isOwnerFlg()) {
            return pairing.getRacDeviceInfo().getDeviceName();
        }
        return String.format("%s%s", pairing.getRacDeviceInfo().getDeviceName(), LanguageManager.getInstance().formatString("P0614"));
    }

    public boolean hasPairPermission() {
        return canControl(permission());
    }

    public boolean isPairStateEnabled() {
        return hasPairPermission() && isPowerOn();
    }

    /**
     * A row that failed on its first load shows no stale status.
     */
    public boolean shouldClearPairState() {
        return pairEntity.isInitFlag();
    }

    public int getLinkVisibility() {
        return airConditionEntity.getDeviceIdEntity().isPairedFlg() ? View.VISIBLE : View.INVISIBLE;
    }

    public boolean hasPermission() {
        return canControl(permission());
    }

    /**
     * Permission 0: only the name is shown.
     */
    public boolean shouldHideState() {
        return permission() == 0;
    }

    public boolean isStateEnabled() {
        return hasPermission() && isPowerOn();
    }

    public boolean isSwitchEnabled() {
        return hasPermission();
    }

    public boolean shouldClearState() {
        return airConditionEntity.isInitFlag();
    }
}
