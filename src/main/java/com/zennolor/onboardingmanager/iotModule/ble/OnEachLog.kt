/*
 * Per-message hook that logs each message's action and its EXTRA_DATA extra at debug level, tagged
 * by the calling coroutine scope.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility.writeLogD
import kotlinx.coroutines.CoroutineScope
import logging.LogTagProvider

private suspend fun CoroutineScope.onEachLog(message: BleServiceProvider.Message) {
    writeLogD(
        LogTagProvider.tagFor(this),
        "onEach: ${message.action}, ${message.getExtra("EXTRA_DATA")}",
        false
    )
}
