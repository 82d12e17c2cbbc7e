/*
 * Turns Android GATT callbacks into BleServiceProvider.Message values pushed through a coroutine
 * ProducerScope, so whoever collects sees connection, MTU, discovery, write and data events in the
 * order the stack delivers them. Fragments arriving on the STATUS characteristic are buffered in
 * the provider's pendingRequests list and reassembled into a BroadcastResponse. The response is
 * matched against provider.requestId, decrypted with provider.commonKey when a secure session is
 * active, and attached as extras. Writes and CONTROL_POINT events make the provider send its next
 * fragment. Connection and write callbacks whose status is in retryStatusCodes trigger
 * gatt.connect() again, up to five times for the life of this instance. Each send uses
 * trySend(...).getOrThrow(), so a failed send throws inside the GATT callback.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.os.Build
import androidx.annotation.RequiresApi
import com.zennolor.onboardingmanager.OMUtility.writeLogD
import com.zennolor.onboardingmanager.OMUtility.writeLogI
import com.zennolor.onboardingmanager.OMUtility.writeLogW
import com.zennolor.onboardingmanager.put
import com.zennolor.onboardingmanager.toByteArray
import com.zennolor.onboardingmanager.toHexString
import kotlinx.coroutines.channels.ProducerScope
import logging.LogTagProvider

@SuppressLint("MissingPermission")
internal class ConnectFlowGattCallback(
    private val provider: BleServiceProvider,
    private val producer: ProducerScope<BleServiceProvider.Message>,
) : BluetoothGattCallback() {
    private val maxRetryCount = 5
    /**
     * Write and connection retries share this counter, and nothing here resets it, so one callback
     * instance gets five reconnect requests in total.
     */
    private var remainingRetryCount = maxRetryCount
    /**
     * Sends a message with no extras; used for connection, MTU, service discovery and
     * reliable-write events.
     */
    private fun broadcastUpdate(action: String) {
        val temp = BleServiceProvider.Message(action)
        writeLogD(LogTagProvider.tagFor(this), "broadcastUpdate: offer: ${temp.action}", false)
        producer.trySend(temp).getOrThrow()
    }

    /**
     * Overload without a value argument: the bytes are read later from characteristic.value. The
     * !! throws if the platform passes a null characteristic.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
    ) {
        writeLogD(LogTagProvider.tagFor(this), "onCharacteristicChanged ${characteristic?.uuid}: changed")
        broadcastUpdate(
            action = "ACTION_DATA_AVAILABLE",
            characteristic = characteristic!!,
        )
    }

    /**
     * A failed read is only logged, so collectors receive no message for it.
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            broadcastUpdate(
                action = "ACTION_DATA_AVAILABLE",
                characteristic = characteristic,
            )
        } else {
            writeLogW(LogTagProvider.tagFor(this), "onCharacteristicRead received: $status")
        }
    }

    /**
     * API 33 overload: the delivered value is passed explicitly and takes precedence over
     * characteristic.value.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
    ) {
        writeLogD(LogTagProvider.tagFor(this), "onCharacteristicChanged ${characteristic.uuid}: changed")
        broadcastUpdate(
            action = "ACTION_DATA_AVAILABLE",
            characteristic = characteristic,
            value = value,
        )
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int,
    ) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            broadcastUpdate(
                action = "ACTION_DATA_AVAILABLE",
                characteristic = characteristic,
                value = value,
            )
        } else {
            writeLogW(LogTagProvider.tagFor(this), "onCharacteristicRead received: $status")
        }
    }

    /**
     * Routes by characteristic UUID and then always sends the message. The exception is the STATUS
     * branch, which returns early and sends nothing while a response is incomplete or belongs to
     * another request.
     */
    private fun broadcastUpdate(
        action: String,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray? = null,
    ) {
        val temp = BleServiceProvider.Message(action)
        // The explicit value wins; the older callbacks fall back to the characteristic's cached
        // value.
        val bytes = value ?: characteristic.value
        when (characteristic.uuid) {
            BleServiceProvider.CONTROL_POINT -> {
                // Each CONTROL_POINT event advances the provider's outgoing transfer by one
                // fragment; the message still goes out without extras.
                provider.sendNextFragment()
            }

            BleServiceProvider.STATUS -> {
                var decodeData: String

                // Response
                if (bytes != null && bytes.isNotEmpty()) {
                    writeLogD(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "RX: ${provider.dumpRx(bytes)}")
                    if (bytes.size >= 2) {
                        // Shorter chunks are dropped because byte 0 (the group key, later compared
                        // with requestId) and byte 1 (the ordering key) are both required below.
                        provider.pendingRequests.add(bytes)
                    }
                }

                // Regroups every buffered fragment, not just the new one, by unsigned byte 0 and
                // orders each group by unsigned byte 1. For example, [7,1,…] and [7,0,…] become
                // one group ordered [7,0,…], [7,1,…].
                val pendingRequests = provider.pendingRequests.asSequence().groupBy { it[0].toUByte().toInt() }.map { e ->
                    e.value.sortedBy { it[1].toUByte().toInt() }
                }

                // Keep only groups whose received payload reaches the declared total length
                val groupedResponses = pendingRequests.filter { l ->
                    if (l[0].size < 5 || l[0][1].toInt() != 0) {
                        // A group counts only if its first fragment has sequence 0 and at least
                        // the 5-byte header.
                        false
                    } else {
                        // Bytes 3 and 4 give a big-endian total length, so 0x00,0x32 means 50. The
                        // first fragment adds size−5 bytes and each later one adds size−2. With
                        // three 20-byte fragments that is 15+18+18=51, which is at least 50, so
                        // the group is complete.
                        val totalLength = (l[0][3].toUByte().toInt() shl 8) + l[0][4].toUByte().toInt()
                        l[0].size - 5 + (l.drop(1)
                            .sumOf { it.size - 2 }) >= totalLength
                    }
                }.map {
                    BroadcastResponse(it)
                }

                // Only one complete group is handled per callback; any other stays buffered until
                // a later STATUS event.
                val response: BroadcastResponse? = groupedResponses.firstOrNull()
                if (response == null) {
                    return
                }

                // Removal happens before the request ID check, so a complete but stale response is
                // discarded as well as ignored.
                provider.pendingRequests.removeAll { it[0].toUByte().toInt() == response.requestId }

                // On a mismatch no message is sent at all.
                if (response.requestId != provider.requestId) {
                    writeLogW(
                        LogTagProvider.tagFor(this@ConnectFlowGattCallback),
                        "Ignore the response because the request ID is different(${response.requestId} != ${provider.requestId})"
                    )
                    return
                }

                // Status 1 carries a payload in EXTRA_DATA. Any other status is reported as
                // EXTRA_MODULE_ERROR.
                if (response.status == 1) {
                    // The secure layout is a 12-byte nonce, a 16-byte tag, then ciphertext. Fewer
                    // than 28 bytes cannot hold the nonce and tag, so the error extra is set and
                    // EXTRA_DATA becomes an empty string.
                    val data = if (provider.secureRequired && provider.authenticated && response.data.size < 28) {
                        temp.putExtra("EXTRA_DECRYPT_ERROR", "OMDecryptError")
                        ByteArray(0)
                    } else if (provider.secureRequired && provider.authenticated) {
                        val nonce = response.data.copyOfRange(0, 12)
                        val tag = response.data.copyOfRange(12, 28)
                        // The shared provider buffers are cleared and refilled for every response.
                        // The input is flipped so decrypt reads the ciphertext from the start.
                        provider.inputBuffer.clear()
                        provider.inputBuffer.put(response.data.drop(28)).flip()
                        provider.outputBuffer.clear()
                        if (provider.decrypt(
                                provider.commonKey,
                                provider.inputBuffer,
                                provider.outputBuffer,
                                nonce,
                                tag
                            )
                            == -1
                        ) {
                            // A -1 from decrypt only adds the error extra; whatever sits in
                            // outputBuffer is still decoded and sent as EXTRA_DATA.
                            temp.putExtra("EXTRA_DECRYPT_ERROR", "OMDecryptError")
                        }
                        // Flipping makes the bytes written by decrypt readable by toByteArray.
                        provider.outputBuffer.flip()
                        provider.outputBuffer.toByteArray()
                    } else {
                        response.data
                    }
                    // Malformed UTF-8 sequences become replacement characters rather than
                    // throwing.
                    decodeData = data.toString(Charsets.UTF_8)
                    writeLogD(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "response: $decodeData")
                    temp.putExtra("EXTRA_DATA", decodeData)
                } else {
                    // Lowercase hex without padding: 0x81 gives "0x81" and 5 gives "0x5".
                    val moduleError = response.status.toString(16)
                    temp.putExtra("EXTRA_MODULE_ERROR", "0x$moduleError")
                    // This when only picks the log text; the error extra is already set for every
                    // non-1 status.
                    when (response.status) {
                        0x81 -> {
                            // Command Error
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Illegal command")
                        }

                        0x82 -> {
                            // Illegal data length
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Illegal data length")
                        }

                        0x83 -> {
                            // Illegal page number
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Illegal page number")
                        }

                        0x84 -> {
                            // Request Timeout
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Request timeout")
                        }

                        0x85 -> {
                            // Illegal Format
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Illegal format")
                        }

                        0x86 -> {
                            // Buffer Overflow
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Buffer overflow")
                        }

                        0x87 -> {
                            // Unauthenticated
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Unauthenticated")
                        }

                        0xFF -> {
                            // Unknown
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Unknown error")
                        }

                        else -> {
                            // Exception
                            writeLogW(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "status: Exception occurred")
                        }
                    }
                }
            }

            else -> {
                // Other characteristics are only logged as hex; their message carries no extras.
                if (bytes != null && bytes.isNotEmpty()) {
                    val data = bytes.toHexString(" ")
                    writeLogD(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "data: $data")
                }
            }
        }
        writeLogD(
            LogTagProvider.tagFor(this@ConnectFlowGattCallback),
            "broadcastUpdate: offer: ${temp.action}, ${temp.getExtra("EXTRA_DATA")}",
            false
        )
        // Reached by every path except the early returns in the STATUS branch.
        producer.trySend(temp).getOrThrow()
    }

    private val canRetry get() = remainingRetryCount > 0

    private fun isRetryError(status: Int) = BleServiceProvider.retryStatusCodes.contains(status)

    /**
     * @return if a request for reconnecting in GATT is issued, true is returned.
     */
    private fun retry(gatt: BluetoothGatt): Boolean {
        if (!canRetry) {
            writeLogD(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "Exceeded a maximum trial number.")
            return false
        }
        remainingRetryCount--
        val result = gatt.connect()
        if (!result) {
            writeLogD(LogTagProvider.tagFor(this@ConnectFlowGattCallback), "Failed in a request to reconnect in GATT.")
        }
        return result
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        // When a reconnect is issued the write result is not reported. Otherwise a retryable
        // status falls through and, not being success, is logged.
        if (isRetryError(status)) {
            if (retry(gatt)) return
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            broadcastUpdate(
                action = "ACTION_DATA_SENT",
                characteristic = characteristic,
            )
        } else {
            writeLogW(LogTagProvider.tagFor(this), "onCharacteristicWrite received: $status")
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // A successful retry hides this state change from collectors. Intermediate states such as
        // connecting fall outside the when and are ignored.
        if (isRetryError(status)) {
            if (retry(gatt)) return
        }
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                provider.connectionState = 2
                broadcastUpdate("ACTION_GATT_CONNECTED")
                writeLogI(LogTagProvider.tagFor(this), "Connected to GATT server.")
            }

            BluetoothProfile.STATE_DISCONNECTED -> {
                provider.connectionState = 3
                writeLogI(LogTagProvider.tagFor(this), "Disconnected from GATT server.")
                broadcastUpdate("ACTION_GATT_DISCONNECTED")
            }
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        writeLogD(LogTagProvider.tagFor(this), "onMtuChanged. status: $status")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // MTU results are accepted only while provider.reconnectPending is true; others are
            // dropped without a message.
            if (!provider.reconnectPending) {
                writeLogW(LogTagProvider.tagFor(this), "Ignore onMtuChanged until calling requestMtu.")
                return
            }
            writeLogD(LogTagProvider.tagFor(this), "MTU: $mtu")
            // The value is stored before broadcasting, so collectors reacting to
            // ACTION_GATT_MTU_CHANGED can read the new provider.mtu. Only then does
            // setStatusIndication run.
            provider.mtu = mtu
            broadcastUpdate("ACTION_GATT_MTU_CHANGED")
            provider.setStatusIndication(true)
        } else {
            writeLogW(LogTagProvider.tagFor(this), "onMtuChanged received: $status")
        }
    }

    override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
        // Only a successful reliable write produces a message; a failure is logged.
        if (status == BluetoothGatt.GATT_SUCCESS) broadcastUpdate("ACTION_DATA_TRANSMISSION_COMPLETED")
        else writeLogW(LogTagProvider.tagFor(this), "onReliableWriteCompleted received: $status")
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        writeLogD(LogTagProvider.tagFor(this), "onServicesDiscovered. status: $status")
        // Collectors are told only about successful discovery; failures are logged without a
        // message.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            broadcastUpdate("ACTION_GATT_SERVICES_DISCOVERED")
        } else {
            writeLogW(LogTagProvider.tagFor(this), "onServicesDiscovered received: $status")
        }
    }
}
