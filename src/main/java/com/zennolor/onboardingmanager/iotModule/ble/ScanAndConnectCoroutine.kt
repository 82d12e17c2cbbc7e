/*
 * Scans for a module and connects, reporting one outcome through afterConnect unless the scan is
 * cancelled. When the provider requires security, a successful connect is followed by
 * authentication in authFailureCoroutine, which decides the final result; otherwise the connect
 * result goes straight to afterConnect. Every other scan failure becomes NOT_FOUND.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import app.status.CallResult
import app.status.ResultStatus
import com.zennolor.onboardingmanager.OMUtility
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import wifi.onboarding.ResultResumer

internal suspend fun BleOnboardingManager.scanAndConnectCoroutine(
    beforeConnect: () -> Unit,
    afterConnect: ResultResumer,
    secure: Boolean,
) {
    // runCatching also catches CancellationException, so cancellation is handled in onFailure
    // instead of propagating.
    val result = runCatching { bleServiceProvider.scanAsync(secure) }
    result.fold(
        onSuccess = { device ->
            OMUtility.writeLogD(
                tag = BleTags.TAG,
                msg = "A device with address:[${device.address}] was found"
            )
            beforeConnect.invoke()
            OMUtility.writeLogD(
                tag = BleTags.TAG,
                msg = "secureRequired: ${bleServiceProvider.secureRequired}"
            )
            val isSecure = bleServiceProvider.secureRequired
            if (isSecure) {
                // secureRequired is read after beforeConnect runs, so beforeConnect can call
                // requireSecure to switch this connect onto the authenticated path.
                bleServiceProvider.connect(
                    device,
                    { connectResult: CallResult ->
                        if (connectResult.isSuccess) {
                            // Authentication suspends, so it runs in a coroutine on the provider's
                            // scope while this callback returns at once.
                            bleServiceProvider.launch {
                                authFailureCoroutine(
                                    completion = afterConnect,
                                    result = connectResult,
                                )
                            }
                        } else {
                            afterConnect.invoke(connectResult)
                        }
                    }
                )
            } else {
                bleServiceProvider.connect(
                    device,
                    afterConnect,
                )
            }
        },
        onFailure = { error ->
            when (error) {
                is CancellationException -> {
                    OMUtility.writeLogW(
                        tag = BleTags.TAG,
                        msg = "Scan cancelled"
                    )
                    // fold is inline, so this returns from scanAndConnectCoroutine and
                    // afterConnect is never called for a cancelled scan.
                    return
                }
                is NoSuchElementException -> {
                    OMUtility.writeLogD(
                        tag = BleTags.TAG,
                        msg = "Device not found"
                    )
                }
                else -> {
                    OMUtility.writeLogW(
                        tag = BleTags.TAG,
                        msg = error.toString()
                    )
                }
            }
            afterConnect.invoke(CallResult(ResultStatus.NOT_FOUND))
        }
    )
}
