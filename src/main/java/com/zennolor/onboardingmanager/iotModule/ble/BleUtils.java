/*
 * Declares a final class with no members, so nothing here is callable.
 */
package com.zennolor.onboardingmanager.iotModule.ble;

public final class BleUtils {
}
