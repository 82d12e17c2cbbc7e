package homedata;

import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;

/**
 * The tag of one device cell of the home screen's expanded group: the device, its group, and
 * where the cell sits. Item type 1 is a cell of a pairing row, 2 a single device cell.
 */
public class ItemTagData {
    private DeviceIdEntity deviceInfo;
    private int itemType;
    private int groupPosition;
    private int groupId;
    private String groupName;
    private int index;
    private int row;

    public DeviceIdEntity getDeviceInfo() {
        return deviceInfo;
    }

    public void setDevice(DeviceIdEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
