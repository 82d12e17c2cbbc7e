/*
 * Flow start hook that writes one debug log line, tagged by the collector, before any message is
 * emitted.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import com.zennolor.onboardingmanager.OMUtility.writeLogD
import kotlinx.coroutines.flow.FlowCollector
import logging.LogTagProvider

private suspend fun FlowCollector<BleServiceProvider.Message>.onStartLog() {
    writeLogD(LogTagProvider.tagFor(this), "onStart", false)
}
