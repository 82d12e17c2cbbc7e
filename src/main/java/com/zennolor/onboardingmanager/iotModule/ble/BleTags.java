/*
 * Holds a log tag equal to BleOnboardingManager's simple class name, not this class's name.
 */
package com.zennolor.onboardingmanager.iotModule.ble;

abstract public class BleTags {
    public static final String TAG = BleOnboardingManager.class.getSimpleName();
}
