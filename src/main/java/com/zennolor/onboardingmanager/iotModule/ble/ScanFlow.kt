/*
 * Builds a cold flow of BLE scan results. Collecting it starts a filtered low-latency scan, feeds
 * results through LeScanCallback, and starts a timer that closes the channel after the scan
 * period. Closing the channel, or cancelling the collector, runs awaitClose, which stops the
 * scanner. The service's scanning flag is true from the start of the scan until awaitClose runs.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.annotation.SuppressLint
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import com.zennolor.onboardingmanager.OMUtility
import logging.LogTagProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

internal class ScanFlow(private val service: BleServiceProvider) {

    /** Starts scanning for BLE GATT based on the given input and returns the [ScanResult]. */
    @SuppressLint("MissingPermission")
    fun scanFlow(useAutoConnect: Boolean): Flow<ScanResult> = callbackFlow {
        val callback = LeScanCallback(this)

        // Without an adapter, the block ends before any scan starts.
        if (this@ScanFlow.service.bluetoothAdapter == null) {
            OMUtility.writeLogW(LogTagProvider.tagFor(this), "BluetoothAdapter not initialized or unspecified address.")
            return@callbackFlow
        }

        val scanner = this@ScanFlow.service.bluetoothAdapter!!.bluetoothLeScanner
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "Starting to scan.")
        // This flag is reset only in awaitClose below.
        this@ScanFlow.service.scanning = true

        val filters = mutableListOf<ScanFilter>()

        // Scan for every possible statistics code.
        StatisticsCode.all.forEach {
            val f = ScanFilter.Builder()
                .setManufacturerData(58, byteArrayOf(it.code))
                .setServiceUuid(ParcelUuid.fromString("0000fd49-0000-1000-8000-00805f9b34fb"))
                .build()

            filters.add(f)
        }

        val settings = ScanSettings.Builder()
            .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        scanner.startScan(filters, settings, callback)
        // This runs in the producer scope, so cancelling collection also cancels the timer.
        launch { stopScanAfterPeriod(useAutoConnect, this@callbackFlow) }

        // Suspends until the channel closes or the collector cancels, then stops the scan with the
        // same callback that started it.
        awaitClose {
            OMUtility.writeLogD(LogTagProvider.tagFor(this), "Stopping to scan.")
            scanner.stopScan(callback)
            this@ScanFlow.service.scanning = false
        }
    }
}
