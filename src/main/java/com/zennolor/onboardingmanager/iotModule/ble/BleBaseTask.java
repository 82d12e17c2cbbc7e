package com.zennolor.onboardingmanager.iotModule.ble;

/**
 * Abstract and adds no members.
 */
public abstract class BleBaseTask {
}
