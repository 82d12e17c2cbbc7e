/*
 * Closes a scan producer's channel after a fixed delay, ending the scan flow.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.bluetooth.le.ScanResult
import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OMUtility
import logging.LogTagProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/** Suspends and closes the channel after a certain period. */
internal suspend fun CoroutineScope.stopScanAfterPeriod(useAutoConnect: Boolean, producer: ProducerScope<ScanResult>) {
    // With auto-connect the scan runs for 180000 ms, which is three minutes. Otherwise it runs for
    // 10 seconds.
    val duration = if (useAutoConnect) 180000L else 10000L

    OMUtility.writeLogD(LogTagProvider.tagFor(this), "Scan period: $duration ms")
    DelayProvider.delay(duration)
    OMUtility.writeLogD(LogTagProvider.tagFor(this), "Closing the channel.")
    // Closing the channel ends the awaitClose block that stops the scanner.
    producer.channel.close()
}
