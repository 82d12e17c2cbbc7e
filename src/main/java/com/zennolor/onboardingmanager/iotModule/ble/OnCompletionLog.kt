/*
 * Flow completion hook that logs a debug line and ignores the cause, so normal ends, cancellations
 * and errors all look the same in the log.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility.writeLogD
import kotlinx.coroutines.flow.FlowCollector
import logging.LogTagProvider

private suspend fun FlowCollector<BleServiceProvider.Message>.onCompletionLog(cause: Throwable?) {
    writeLogD(LogTagProvider.tagFor(this), "onCompletion", false)
}
