/*
 * Declares an abstract base type that defines no members of its own.
 */
package com.zennolor.onboardingmanager.iotModule.ble;

public abstract class BleBaseCallback {
}
