package norriria;

import app.dao.UserDao;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevPairNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaListEntity;
import com.zennolor.ACCsmart.datebase.dbentity.UserEntity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCode;

/**
 * Ventilator counterpart of NorriRiaRefHelper. Builds the index-numbered row entries that link a
 * group's ventilators and pairings to their weekly timers, and answers the row questions of
 * VentilatorNorriRiaListNewUiAdapter for the row set through setDeviceInfo and
 * setPairNorriRia / setNoPairNorriRia.
 */
public class NorriRiaHelper {

    private DeviceIdEntity deviceInfo;
    private DevPairNorriRiaGetRefEntity pairNorriRia;
    private DevNorriRiaGetRefEntity noPairNorriRia;

    /**
     * The weekly timer's permission wins; without one the device's permission is used, as in
     * VentilatorNorriRiaAdapter.
     */
    private int permissionOf(VentilatorWeekly weekly) {
        if (weekly != null && weekly.getPermission() != null) {
            return weekly.getPermission();
        }
        return deviceInfo != null ? deviceInfo.getPermission() : 0;
    }

    private static boolean canControl(int permission) {
        return 2 == permission || 3 == permission;
    }

    private static boolean isOn(VentilatorWeekly weekly) {
        return weekly != null && Boolean.TRUE.equals(weekly.getAvlFlg());
    }

    private static boolean isLoaded(ResultCode status) {
        return ResultCode.SUCCESS == status || ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == status;
    }

    /**
     * One entry per ventilator (type "101") of the group and weekly timer with the same GUID;
     * without a timer list one entry per ventilator and no timer. Indexes run from 0 with no gaps.
     */
    public ArrayList<DevNorriRiaGetRefEntity> buildDeviceEntities(GroupEntity group, VentilatorDevNorriRiaListEntity data) {
        ArrayList<DevNorriRiaGetRefEntity> entities = new ArrayList<>();
        int i = 0;
        for (DeviceIdEntity device : group.getDeviceList()) {
            if (!"101".equals(device.getDeviceType())) {
                continue;
            }
            if (data == null || data.getDevNorriRiaList() == null) {
                DevNorriRiaGetRefEntity entity = new DevNorriRiaGetRefEntity();
                entity.setIndex(i++);
                entity.setDevice(device);
                entities.add(entity);
                continue;
            }
            for (VentilatorWeekly weekly : data.getDevNorriRiaList()) {
                if (device.getDeviceGuid().equals(weekly.getDeviceGuid())) {
                    weekly.setDeviceType(device.getDeviceType());
                    DevNorriRiaGetRefEntity entity = new DevNorriRiaGetRefEntity();
                    entity.setIndex(i++);
                    entity.setDevice(device);
                    entity.setVentilatorWeekly(weekly);
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /**
     * Same as buildDeviceEntities for the group's pairings; a pairing's timer is the one of its
     * IAQ device.
     */
    public ArrayList<DevPairNorriRiaGetRefEntity> buildPairEntities(GroupEntity group, VentilatorDevNorriRiaListEntity data) {
        ArrayList<DevPairNorriRiaGetRefEntity> entities = new ArrayList<>();
        if (group.getPairingList() == null) {
            return entities;
        }
        int i = 0;
        for (PairingEntity pairing : group.getPairingList()) {
            if (data == null || data.getDevNorriRiaList() == null) {
                DevPairNorriRiaGetRefEntity entity = new DevPairNorriRiaGetRefEntity();
                entity.setIndex(i++);
                entity.setPairingEntity(pairing);
                entities.add(entity);
                continue;
            }
            for (VentilatorWeekly weekly : data.getDevNorriRiaList()) {
                if (pairing.getIaqDeviceInfo().getDeviceGuid().equals(weekly.getDeviceGuid())) {
                    weekly.setDeviceType(pairing.getIaqDeviceInfo().getDeviceType());
                    DevPairNorriRiaGetRefEntity entity = new DevPairNorriRiaGetRefEntity();
                    entity.setIndex(i++);
                    entity.setPairingEntity(pairing);
                    entity.setVentilatorWeekly(weekly);
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /**
     * The timers the bulk on/off buttons send: rows that loaded, with permission 2 or 3, and for
     * pairs only while the pairing does not run. Each is a copy with avlFlg set to isOn; the row's
     * update flag is cleared until its post result arrives.
     */
    public List<VentilatorWeekly> buildSwitchList(List weeklyEntities, List pairEntities, boolean isOn) {
        List<VentilatorWeekly> result = new ArrayList<>();
        for (Object o : weeklyEntities) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
            VentilatorWeekly weekly = entity.getVentilatorWeekly();
            if (weekly != null && isLoaded(entity.getStatus()) && canControl(permissionOf(weekly))) {
                VentilatorWeekly body = weekly.clone();
                entity.setUpdateFlag(false);
                body.setAvlFlg(isOn);
                body.setDeviceType(entity.getDevice().getDeviceType());
                result.add(body);
            }
        }
        for (Object o : pairEntities) {
            DevPairNorriRiaGetRefEntity entity = (DevPairNorriRiaGetRefEntity) o;
            VentilatorWeekly weekly = entity.getVentilatorWeekly();
            if (weekly != null && isLoaded(entity.getStatus()) && canControl(permissionOf(weekly))
                    && entity.getPairingEntity().getOperate() == 0) {
                VentilatorWeekly body = weekly.clone();
                entity.setUpdateFlag(false);
                body.setAvlFlg(isOn);
                body.setDeviceType(entity.getPairingEntity().getIaqDeviceInfo().getDeviceType());
                result.add(body);
            }
        }
        return result;
    }

    /**
     * A pair row as a device row, so the timer editor gets the same type for every row; the
     * device is the pairing's IAQ device, whose timer the row holds.
     */
    public DevNorriRiaGetRefEntity toDeviceEntity(DevPairNorriRiaGetRefEntity pair) {
        DevNorriRiaGetRefEntity entity = new DevNorriRiaGetRefEntity();
        entity.setIndex(pair.getIndex());
        entity.setStatus(pair.getStatus());
        entity.setInitFlag(pair.isInitFlag());
        entity.setUpdateFlag(pair.isUpdateFlag());
        entity.setDevice(pair.getPairingEntity().getIaqDeviceInfo());
        entity.setVentilatorWeekly(pair.getVentilatorWeekly());
        return entity;
    }

    /**
     * True when a ventilator of the group that has a timer in data runs coordinated: a pairing
     * whose IAQ device matches and operates, or a device with pairing operate 1.
     */
    public boolean isNoticeTarget(GroupEntity group, VentilatorDevNorriRiaListEntity data) {
        if (data == null || data.getDevNorriRiaList() == null) {
            return false;
        }
        for (VentilatorWeekly weekly : data.getDevNorriRiaList()) {
            if (group.getPairingList() != null) {
                for (PairingEntity pairing : group.getPairingList()) {
                    if (pairing.getIaqDeviceInfo().getDeviceGuid().equals(weekly.getDeviceGuid())
                            && pairing.getOperate() == 1) {
                        return true;
                    }
                }
            }
            for (DeviceIdEntity device : group.getDeviceList()) {
                if ("101".equals(device.getDeviceType()) && device.getDeviceGuid().equals(weekly.getDeviceGuid())
                        && device.getPairingOperate() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The account key falls back to the access token when no account is stored, as in
     * NorriRiaRefHelper.
     */
    private static String accountOf(Context context) {
        String account = PreferencesUtil.getUserAccount(context);
        if (TextUtils.isEmpty(account)) {
            account = AppState.getAccessToken();
        }
        return account;
    }

    public boolean isNoticeEnabled(Context context) {
        return new UserDao(context).isIaqWeeklyPairOn(accountOf(context));
    }

    public void setNoticeEnabled(Context context, boolean enabled) {
        UserEntity user = new UserEntity();
        user.setUSER_ACCOUNT(accountOf(context));
        user.setIAQ_WEEKLY_PAIR_ON(enabled);
        new UserDao(context).saveUser(user);
    }

    public void setDeviceInfo(DeviceIdEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPairNorriRia(DevPairNorriRiaGetRefEntity pairNorriRia) {
        this.pairNorriRia = pairNorriRia;
    }

    public void setNoPairNorriRia(DevNorriRiaGetRefEntity noPairNorriRia) {
        this.noPairNorriRia = noPairNorriRia;
    }

    public boolean isPairSwitchOn() {
        return isOn(pairNorriRia.getVentilatorWeekly());
    }

    /**
     * Permission 2 or 3 and the pairing not running, as the bulk buttons require.
     */
    public boolean isPairEnabled() {
        return canControl(permissionOf(pairNorriRia.getVentilatorWeekly()))
                && pairNorriRia.getPairingEntity().getOperate() == 0;
    }

    public boolean isNoPairSwitchOn() {
        return isOn(noPairNorriRia.getVentilatorWeekly());
    }

    /**
     * Permission 2 or 3 and no coordinated run of the device (pairing operate 0).
     */
    public boolean isNoPairEnabled() {
        return canControl(permissionOf(noPairNorriRia.getVentilatorWeekly()))
                && deviceInfo.getPairingOperate() == 0;
    }

    /**
     * Permission 0: the row shows only the name.
     */
    public boolean isNoPairHidden() {
        return permissionOf(noPairNorriRia.getVentilatorWeekly()) == 0;
    }

    public boolean isNoPairNameEnabled() {
        return canControl(permissionOf(noPairNorriRia.getVentilatorWeekly()));
    }
}
