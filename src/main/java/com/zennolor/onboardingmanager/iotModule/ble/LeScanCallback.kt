/*
 * Forwards each non-null scan result into a callback flow's channel, and only logs scan failures.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.zennolor.onboardingmanager.OMUtility
import logging.LogTagProvider
import kotlinx.coroutines.channels.ProducerScope

/** Trampolines received scan results to the producer scope. */
internal class LeScanCallback(private val producer: ProducerScope<ScanResult>) : ScanCallback() {

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        // trySend does not suspend. A result is dropped if the channel is closed or cannot take
        // it.
        result?.let { producer.trySend(it) }
    }

    override fun onScanFailed(errorCode: Int) {
        // The channel is left open, so collectors keep waiting until the scan period ends.
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "onScanFailed($errorCode)")
    }

    /**
     * Batch results are ignored.
     */
    override fun onBatchScanResults(results: MutableList<ScanResult>?) {}
}
