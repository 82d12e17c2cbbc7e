/*
 * Tells whether a provider message is anything other than a GATT disconnect.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal class GattDisconnectedPredicate {

    operator fun invoke(message: BleServiceProvider.Message): Boolean {
        return message.action != "ACTION_GATT_DISCONNECTED"
    }
}
