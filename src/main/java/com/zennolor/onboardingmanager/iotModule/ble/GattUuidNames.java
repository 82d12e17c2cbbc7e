package com.zennolor.onboardingmanager.iotModule.ble;

import java.util.HashMap;

public abstract class GattUuidNames {

    /**
     * Blank final, assigned exactly once in the static initializer below.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Display names of the known GATT services and characteristics; the map is built but not kept
        HashMap<String, String> nameMap = new HashMap<>();
        // Keys are lower-case UUID strings, so a lookup must match that case exactly.
        nameMap.put("0000fd49-0000-1000-8000-00805f9b34fb", "PIM GATT Service");
        nameMap.put("00001800-0000-1000-8000-00805f9b34fb", "Device Information Service");
        nameMap.put("00001801-0000-1000-8000-00805f9b34fb", "Test Service");
        // Unlike the rows above, these two are full 128-bit UUIDs, not Bluetooth base UUIDs.
        nameMap.put("f6a4c0ba-0a86-4a28-b7a2-5f9acb766a91", "Control Point");
        nameMap.put("4c3f8d88-cf0f-45fe-a10d-223406ea6463", "Status");
    }
}
