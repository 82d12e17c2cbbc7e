package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility.writeLogD
import kotlinx.coroutines.flow.FlowCollector
import logtag.tagOf

/**
 * Does not log cause, so normal and failed completion produce the same line.
 */
private suspend fun FlowCollector<BleServiceProvider.Message>.onCompletionLog(cause: Throwable?) {
    writeLogD(tagOf(this), "onCompletion", false)
}
