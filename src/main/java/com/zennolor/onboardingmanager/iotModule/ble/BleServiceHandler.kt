/*
 * Abstract ClientManager whose helpers set authentication inputs on the shared BleServiceProvider.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.content.Context
import com.zennolor.onboardingmanager.put
import wifi.onboarding.ClientManager

internal abstract class BleServiceHandler(
    context: Context,
    val bleServiceProvider: BleServiceProvider,
) : ClientManager {

    /**
     * scanAndConnectCoroutine reads this flag to pick the authenticated connect path.
     */
    fun requireSecure() {
        bleServiceProvider.secureRequired = true
    }

    fun putEightDigits(value: ByteArray) {
        bleServiceProvider.eightDigits.put(value)
    }

}
