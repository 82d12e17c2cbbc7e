/*
 * Splits a group's devices into two pairing candidate lists, returning display names and keeping
 * the matching devices in parallel lists at the same indexes. Unpaired, controllable devices of
 * type "101" go to the first list. Other unpaired, controllable devices flagged coordinable, minus
 * six listed types, go to the second. Each collect call clears and refills its list, so the
 * getters return whatever the last collect produced.
 */
package pairing;

import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;

import java.util.ArrayList;

public class GroupDeviceSplitter {
	private final GroupEntity group;
	ArrayList racDevices = new ArrayList();
	ArrayList coordinableDevices = new ArrayList();

	public GroupDeviceSplitter(GroupEntity group) {
		this.group = group;
	}

	/**
	 * Returns true when the type is not "4", "5", "6", "8", "9" or "10", so a true result keeps
	 * the device; a null type also returns true.
	 */
	private boolean isExcludedType(String deviceType) {
		boolean exclude = "4".equals(deviceType) || "8".equals(deviceType);
		boolean exclude1 = "5".equals(deviceType) || "9".equals(deviceType);
		boolean exclude2 = "6".equals(deviceType) || "10".equals(deviceType);

		return !exclude && !exclude1 && !exclude2;
	}

	private boolean isRacDevice(DeviceIdEntity device) {
		return "101".equals(device.getDeviceType());
	}

	/**
	 * Permission 0 or 1 makes a device not controllable; any other value, such as 2, passes.
	 */
	private boolean isControllable(DeviceIdEntity device) {
		return device.getPermission() != 0
			&& 1 != device.getPermission();
	}

	/**
	 * Cuts to the first 8 characters, so a 12-character name keeps 8. The name must be non-null.
	 */
	public String shortenName(String name) {
		return name.length() > 8 ? name.substring(0, 8) : name;
	}

	public ArrayList collectRacDevices()
	{
		racDevices.clear();
		ArrayList names = new ArrayList();

		for (DeviceIdEntity device : group.getDeviceList()) {
			if (isRacDevice(device) && !device.isPairedFlg() && isControllable(device)) {
				names.add(device.getDeviceName());
				racDevices.add(device);
			}
		}
		return names;
	}

	public ArrayList getRacDevices() {
		return racDevices;
	}

	public ArrayList collectCoordinableDevices()
	{
		coordinableDevices.clear();
		ArrayList names = new ArrayList<>();

		for (DeviceIdEntity device : group.getDeviceList()) {
			if (!isRacDevice(device) && device.isCoordinableFlg() && !device.isPairedFlg() && isControllable(device) && isExcludedType(device.getDeviceType())) {
				names.add(device.getDeviceName());
				coordinableDevices.add(device);
			}
		}
		return names;
	}

	public ArrayList getCoordinableDevices() {
		return coordinableDevices;
	}
}
