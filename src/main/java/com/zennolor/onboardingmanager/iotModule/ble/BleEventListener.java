/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.zennolor.onboardingmanager.iotModule.ble;

public interface BleEventListener {
}
