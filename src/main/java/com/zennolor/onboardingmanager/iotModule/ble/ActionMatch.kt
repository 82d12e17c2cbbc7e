/*
 * Compares a message's action with the given action string for equality.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal infix fun BleServiceProvider.Message.matchesAction(action: String) = this.action == action
