package com.zennolor.onboardingmanager.iotModule.ble;

import C5.g_2;
import C5.h;

public final class BleManagerHolder {
    // Lazily created shared instance
    public static final g_2 instance = h.b(BleManagerHolder::create);

    /**
     * Each call returns a new holder, so share instance instead.
     */
    public static final BleManagerHolder create() {
        return new BleManagerHolder();
    }
}
