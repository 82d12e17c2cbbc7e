/*
 * Lazily builds one shared BleOnboardingManager behind a lock; the first caller's context is kept
 * and later contexts are ignored.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.content.Context

internal class BleOnboardingManagerFactory : BleBaseTask() {

    fun getInstance(context: Context): BleOnboardingManager {
        return instance ?: synchronized(this) {
            val bleProvider = BleServiceProvider(context, CustomAuthenticationManager.instance)
            instance ?: BleOnboardingManager(context, bleProvider).also { instance = it }
        }
    }

    companion object {
        private var instance: BleOnboardingManager? = null
    }
}
