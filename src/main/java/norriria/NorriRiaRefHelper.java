/*
 * Matches a group's pairings and devices to weekly timers by device GUID and wraps each match in
 * an indexed ref entity, giving any timer that has no pattern list six blank patterns.
 * collectUpdatedTimers picks the timers to post, keeping those with permission 2 or 3 and no
 * operation in progress, and stamps them with the availability flag. pairRef and devRef hold the
 * currently selected refs. isEditable, isPairOperating and isAvailable all read pairRef, so
 * setPairRef must be called before them. The weekly-pair flag is read and written per account
 * through UserDao, and the access token is used when no account is stored.
 */
package norriria;

import app.dao.UserDao;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.DevPairNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.datebase.dbentity.UserEntity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCode;

public class NorriRiaRefHelper {

    private DevPairNorriRiaGetRefEntity pairRef;
    private DevNorriRiaGetRefEntity devRef;

    /**
     * 为没有模式列表的周定时器补上 6 个空模式
     * @param devNorriRia : DevNorriRia
     */
    private void fillPatterns(DevNorriRia devNorriRia) {

        // A null timer, or a timer with no timer list, has nothing to fill.
        if (devNorriRia == null) {
            return;
        }

        List<NorriRiaPattern> patterns;
        List<NorriRia> norriRiaList = devNorriRia.getNorriRiaList();
        if (norriRiaList == null) {
            return;
        }

        // Only a null pattern list is replaced; an existing list, even an empty one, is left as
        // is. The timer object is changed in place, so every ref that holds it sees the filled
        // list.
        for (NorriRia norriRia : norriRiaList) {
            patterns = norriRia.getPatternList();
            if (patterns == null) {
                patterns = new ArrayList<>();
                norriRia.setPatternList(patterns);
                for (int i = 0; i < 6; i++) {
                    patterns.add(new NorriRiaPattern());
                }
            }
        }
    }

    /**
     * 状态成功
     * @return boolean
     */
    private boolean isSuccess() {
        // Both checks below dereference pairRef and its timer, so they need setPairRef to have
        // been called with a ref that carries a timer.
        return pairRef.getStatus() == ResultCode.SUCCESS;
    }

    /**
     * 访问权限(既不是 0 也不是 1)
     * @return boolean
     */
    private boolean isPermissionAllowed() {
        // Only permission values other than 0 and 1 pass, for example 2 or 3.
        return pairRef.getNorriRia().getPermission() != 0
                && pairRef.getNorriRia().getPermission() != 1;
    }

    /**
     * buildPairRefs
     * @param group GroupEntity(PairEntity)
     * @param timerList DevNorriRiaListEntity
     * @return ArrayList<DevPairNorriRiaGetRefEntity>
     */
    public ArrayList<DevPairNorriRiaGetRefEntity> buildPairRefs(GroupEntity group, DevNorriRiaListEntity timerList) {
        // i counts only refs that are added, so indexes run from 0 with no gaps. With pairings A
        // and B and a timer only for B, B's ref gets index 0 and A gets none.
        ArrayList<DevPairNorriRiaGetRefEntity> refs = new ArrayList<>();
        // group.getPairingList() 返回的是所有Pair配对的信息列表
        List<PairingEntity> pairs = group.getPairingList();

        int i = 0;
        for (PairingEntity pairing : pairs) {
            // With no timer list, each pairing becomes one ref that holds only the pairing and no
            // timer.
            if (timerList == null) {
                // 没有周定时列表时只保存配对信息
                DevPairNorriRiaGetRefEntity ref = new DevPairNorriRiaGetRefEntity();
                ref.setIndex(i);
                ref.setPairingEntity(pairing); // 拿到 group.getPairingList() Pair配对信息
                refs.add(ref);
                i++;
            } else {
                List<DevNorriRia> items = timerList.getDevNorriRiaList();
                // Every timer with a matching GUID yields its own ref, so two timers with one GUID
                // give the pairing two refs and one pairing with no match gives none.
                for (DevNorriRia timer : items) {
                    // 按设备GUID匹配
                    if (pairing.getRacDeviceInfo().getDeviceGuid().equals(timer.getDeviceGuid())) {
                        DevPairNorriRiaGetRefEntity ref = new DevPairNorriRiaGetRefEntity();
                        ref.setIndex(i);
                        ref.setPairingEntity(pairing);
                        fillPatterns(timer);
                        ref.setNorriRia(timer); // DevNorriRia
                        refs.add(ref);
                        i++;
                    }
                }
            }
        }
        return refs;
    }

    /**
     * buildDeviceRefs
     * @param group GroupEntity(DevEntity)
     * @param timerList DevNorriRiaListEntity
     * @return ArrayList<DevNorriRiaGetRefEntity>
     */
    public ArrayList<DevNorriRiaGetRefEntity> buildDeviceRefs(GroupEntity group, DevNorriRiaListEntity timerList) {
        ArrayList<DevNorriRiaGetRefEntity> refs = new ArrayList<>();
        List<DeviceIdEntity> devices = group.getDeviceList();

        int i = 0;
        for (DeviceIdEntity device : devices) {
            // 跳过设备类型 "2" 和 "101"
            if ("2".equals(device.getDeviceType())
                    || "101".equals(device.getDeviceType())) {
                continue;
            }
            if (timerList == null) {
                DevNorriRiaGetRefEntity ref = new DevNorriRiaGetRefEntity();
                ref.setIndex(i);
                ref.setDevice(device);
                refs.add(ref);
                i++;
            } else {
                // Same matching as buildPairRefs, but keyed on the device's own GUID rather than
                // the pairing's RacDeviceInfo.
                for (DevNorriRia timer : timerList.getDevNorriRiaList()) {
                    if (device.getDeviceGuid().equals(timer.getDeviceGuid())) {
                        DevNorriRiaGetRefEntity ref = new DevNorriRiaGetRefEntity();
                        ref.setIndex(i);
                        ref.setDevice(device);
                        fillPatterns(timer);
                        ref.setNorriRia(timer); // DevNorriRia
                        refs.add(ref);
                        i++;
                    }
                }
            }
        }

        return refs;
    }

    public DevPairNorriRiaGetRefEntity getPairRef() {
        return pairRef;
    }

    public DevNorriRiaGetRefEntity getDevRef() {
        return devRef;
    }

    /**
     * 将配对的周定时信息转存为 DevNorriRiaGetRefEntity
     * @param ref DevPairNorriRiaGetRefEntity
     * @return DevNorriRiaGetRefEntity
     */
    public DevNorriRiaGetRefEntity toDeviceRef(DevPairNorriRiaGetRefEntity ref) {
        // The pairing's RacDeviceInfo becomes the device, so a pair ref can be handled like a
        // plain device ref. The timer object is shared with the source ref, not copied.
        DevNorriRiaGetRefEntity DevNorriRiaGetRefEntity = new DevNorriRiaGetRefEntity();
        DevNorriRiaGetRefEntity.setIndex(ref.getIndex());
        DevNorriRiaGetRefEntity.setStatus(ref.getStatus());
        DevNorriRiaGetRefEntity.setInitFlag(ref.isInitFlag());
        DevNorriRiaGetRefEntity.setUpdateFlag(ref.isUpdateFlag());
        DevNorriRiaGetRefEntity.setDevice(ref.getPairingEntity().getRacDeviceInfo());
        DevNorriRiaGetRefEntity.setNorriRia(ref.getNorriRia());
        return DevNorriRiaGetRefEntity;
    }

    public ArrayList<DevNorriRia> collectUpdatedTimers(
            ArrayList<DevNorriRiaGetRefEntity> devRefs,
            ArrayList<DevPairNorriRiaGetRefEntity> pairRefs,
            boolean isAvailable) {
        ArrayList<DevNorriRia> updatedList = new ArrayList<>();

        // A ref is kept only if its permission is 2 or 3 and its operate value is 0. For example,
        // permission 3 with operate 0 is kept with avlFlg set to isAvailable, and permission 1 is
        // skipped.
        for (DevNorriRiaGetRefEntity ref : devRefs) {
            int permission = ref.getNorriRia().getPermission();
            // Device refs read the operation state from getPairingOperate on the device; pair refs
            // below read getOperate on the pairing.
            int operate = ref.getDevice().getPairingOperate();
            if ((3 == permission || 2 == permission)
                    && operate == 0) {
                ref.getNorriRia().setAvlFlg(isAvailable);
                DevNorriRia body = ref.getNorriRia().clone();
                // Clearing the update flag here marks each collected ref as handled.
                ref.setUpdateFlag(false);
                body.setAvlFlg(isAvailable);
                body.setDeviceType(ref.getDevice().getDeviceType());
                // The list holds each ref's own timer object, so its avlFlg is the value set on
                // the ref just above.
                updatedList.add(ref.getNorriRia());
            }
        }

        for (DevPairNorriRiaGetRefEntity ref : pairRefs) {
            int permission = ref.getNorriRia().getPermission();
            int operate = ref.getPairingEntity().getOperate();
            if ((3 == permission || 2 == permission)
                    && operate == 0) {
                ref.getNorriRia().setAvlFlg(isAvailable);
                DevNorriRia body = ref.getNorriRia().clone();
                ref.setUpdateFlag(false);
                body.setAvlFlg(isAvailable);
                body.setDeviceType(ref.getPairingEntity().getRacDeviceInfo().getDeviceType());
                updatedList.add(ref.getNorriRia());
            }
        }

        return updatedList;
    }

    public boolean hasOperatingPairing(GroupEntity group, DevNorriRiaListEntity timerList) {
        List<PairingEntity> pairs = group.getPairingList();
        for (PairingEntity pairing : pairs) {
            // Unlike the build methods, timerList must not be null here. The method returns on the first
            // GUID match whose operate is 1, and pairings are checked before devices.
            for (DevNorriRia timer : timerList.getDevNorriRiaList()) {
                if (pairing.getRacDeviceInfo().getDeviceGuid().equals(timer.getDeviceGuid())) {
                    if (pairing.getOperate() == 1) {
                        // true return direct
                        return true;
                    }
                }
            }
        }

        // Devices are checked only after no pairing matched. Here only type "101" is excluded,
        // while buildDeviceRefs also skips type "2".
        List<DeviceIdEntity> devices = group.getDeviceList();
        for (DeviceIdEntity device : devices) {
            for (DevNorriRia timer : timerList.getDevNorriRiaList()) {
                if (device.getDeviceGuid().equals(timer.getDeviceGuid())) {
                    if (!device.getDeviceType().equals("101")
                            && device.getPairingOperate() == 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isWeeklyPairSaved(Context context) {
        UserDao dao = new UserDao(context);

        // Uses the same account lookup as savePairFlag, so this reads the flag that savePairFlag
        // wrote for the same account or token.
        String account = PreferencesUtil.getUserAccount(context);
        if (TextUtils.isEmpty(account)) {
            account = AppState.getAccessToken();
        }

        return dao.isRacWeeklyPairOn(account);
    }

    public boolean isEditable() {
        // Editable needs no pairing operation in progress, a SUCCESS status and permission outside
        // 0 and 1; all three read pairRef.
        return !isPairOperating() && isSuccess() && isPermissionAllowed();
    }

    public boolean isPairOperating() {
        // An operate value of 1 means an operation is in progress; any other value counts as not
        // operating.
        return pairRef.getPairingEntity().getOperate() == 1;
    }

    public void setPairRef(DevPairNorriRiaGetRefEntity ref) {
        this.pairRef = ref;
    }

    public void setDevRef(DevNorriRiaGetRefEntity ref) {
        this.devRef = ref;
    }

    /**
     * 将周定时配对标志保存到数据库
     * @param context Context
     * @param used boolean
     */
    public void savePairFlag(Context context, boolean used) {
        UserDao userDao = new UserDao(context);
        String account = PreferencesUtil.getUserAccount(context);
        if (TextUtils.isEmpty(account)) {
            account = AppState.getAccessToken();
        }
        // used 为 true 时同时打开 VISIBLE_CAMS 和 IAQ_WEEKLY_PAIR_ON
        UserEntity user = new UserEntity();
        user.setUSER_ACCOUNT(account);
        if (used) {
            user.setVISIBLE_CAMS(true);
            user.setIAQ_WEEKLY_PAIR_ON(true);
        }
        user.setRAC_WEEKLY_PAIR_ON(used);
        userDao.saveUser(user);
    }

    public boolean isAvailable() {
        // Reads the timer's avlFlg, which collectUpdatedTimers sets to its isAvailable argument on
        // every ref it collects.
        return pairRef.getNorriRia().getAvlFlg();
    }
}
