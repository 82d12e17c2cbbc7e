/*
 * Runs the BLE connection handshake by reading the provider's response message flow and reports
 * exactly one CallResult to completion. Messages before GATT connected are skipped. A connected or
 * bonded message starts service discovery, discovered services trigger an MTU request, and an MTU
 * changed message ends the flow successfully. A timeout, a bond-none message or any other
 * exception counts as failure. On failure the gatt is disconnected on a background coroutine, the
 * connect job may be cancelled, and the mapped error is reported.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import app.status.CallResult
import app.status.ResultStatus
import android.bluetooth.BluetoothProfile
import com.zennolor.onboardingmanager.DelayProvider
import logging.LogTagProvider
import com.zennolor.onboardingmanager.OMUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

internal class ConnectBlock(
    private val provider: BleServiceProvider,
    private val completion: (CallResult) -> Unit
) {
    suspend fun CoroutineScope.run() {
        val error = runCatching {
            // The whole handshake must finish within 10000 ms, otherwise withTimeout throws and
            // runCatching records that as the error.
            withTimeout(10000) {
                provider.responseDispatcher
                    .onEach {
                        OMUtility.writeLogD(
                            LogTagProvider.tagFor(this@withTimeout),
                            "onEach: " + it.action + ", " + it.getExtra(
                                "EXTRA_DATA"
                            ),
                            false
                        )
                    }
                    // Skip everything until the GATT connection is reported
                    .dropWhile {
                        it.action != "ACTION_GATT_CONNECTED"
                    }
                    .takeWhile {
                        // MTU changed stops the flow normally without reaching collect, so it
                        // marks success.
                        it.action != "ACTION_GATT_MTU_CHANGED"
                    }
                    .collect {
                        when (it.action) {
                            "ACTION_GATT_SERVICES_DISCOVERED" -> {
                                OMUtility.writeLogI(
                                    LogTagProvider.tagFor(this@withTimeout),
                                    "Attempting to request MTU"
                                )
                                provider.reconnectPending = true
                                // With a null gatt no request is sent and the flow just waits
                                // until the timeout.
                                provider.gatt?.requestMtu(provider.mtu)
                            }
                            "ACTION_BOND_BONDED", "ACTION_GATT_CONNECTED" -> {
                                OMUtility.writeLogI(
                                    LogTagProvider.tagFor(this@withTimeout),
                                    "Attempting to start service discovery"
                                )
                                provider.gatt?.discoverServices()
                            }
                            "ACTION_BOND_NONE" -> {
                                OMUtility.writeLogW(
                                    LogTagProvider.tagFor(this@withTimeout),
                                    "Pairing cancelled or timed out"
                                )
                                // The exception ends collection and becomes the error handed to
                                // mapError below.
                                throw IllegalStateException()
                            }
                        }
                    }
            }
        }.exceptionOrNull()

        if (error == null) {
            OMUtility.writeLogI(LogTagProvider.tagFor(this), "Successful connection")
            completion(CallResult(ResultStatus.SUCCESS))
        } else {
            OMUtility.writeLogE(LogTagProvider.tagFor(this), "Connection failed")
            // Cleanup runs on GlobalScope with Dispatchers.IO, so it is not bound to the caller's
            // scope.
            GlobalScope.launch(Dispatchers.IO) {
                provider.gatt?.run {
                    disconnect()
                    DelayProvider.delay(400)
                }
                // The connect job is cancelled only if the device is still not connected after the
                // 400 ms pause.
                if (provider.connectionState != BluetoothProfile.STATE_CONNECTED) {
                    provider.connectJob?.takeIf { it.isActive }?.cancel()
                }
                // On failure completion is invoked from the IO coroutine, while on success it is
                // invoked from the caller's coroutine.
                completion(BleServiceProvider.mapError(provider, error))
            }
        }
    }
}
