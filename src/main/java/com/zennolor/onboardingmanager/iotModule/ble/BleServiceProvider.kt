/*
 * Manages one Bluetooth LE link to a peripheral advertising SERVICE_UUID: it scans, connects,
 * negotiates the MTU, discovers services, then exchanges JSON requests and replies over the
 * CONTROL_POINT and STATUS characteristics. Outgoing requests are serialized with Moshi,
 * optionally encrypted through the delegated authentication algorithm, split into MTU-sized frames
 * in fragmentQueue and written one per write acknowledgement from the GATT callback. Incoming
 * STATUS indications are reassembled in pendingRequests, decrypted when a secure session is
 * active, and published as Message events on responseDispatcher. The onAwait family waits on that
 * flow for one action and turns the JSON body into a CallResult, using the nested hand-written
 * adapters for the auth message shapes. connect has to run before writes and waits are useful,
 * since it sets gatt and replaces responseDispatcher.
 */
package com.zennolor.onboardingmanager.iotModule.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.ParcelUuid
import com.zennolor.onboardingmanager.DelayProvider
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.toByteArray
import com.zennolor.onboardingmanager.toBytes
import com.zennolor.onboardingmanager.toHexString
import com.zennolor.onboardingmanager.toUuid
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.LogTagProvider
import app.status.CallResult
import app.status.ResultStatus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.CoroutineContext

/**
 * BLE Service
 */
@SuppressLint("MissingPermission")
open class BleServiceProvider(
    private val context: Context,
    private val authenticationAlgo: CustomAuthenticationAlgo,
) : CoroutineScope, CustomAuthenticationAlgo by authenticationAlgo {

    /**
     * UUIDs for the GATT service, its two characteristics and the configuration descriptor, plus
     * the action and extra keys carried by Message.
     */
    companion object {

        private val SERVICE_UUID: UUID = UUID.fromString("0000fd49-0000-1000-8000-00805f9b34fb")
        /**
         * Built by reversing the 16 bytes of the literal UUID, so the characteristic is looked up
         * under the byte-reversed form rather than the literal text.
         */
        val CONTROL_POINT: UUID = UUID.fromString("f6a4c0ba-0a86-4a28-b7a2-5f9acb766a91").let { uuid ->
            uuid.toBytes().reversedArray().toUuid()
        }

        /**
         * Same byte reversal as CONTROL_POINT; setStatusIndication turns on indications for this
         * characteristic, the only one this class subscribes to.
         */
        val STATUS: UUID = UUID.fromString("4c3f8d88-cf0f-45fe-a10d-223406ea6463").let { uuid ->
            uuid.toBytes().reversedArray().toUuid()
        }
        /**
         * Descriptor written by setCharacteristicIndication to switch STATUS indications on or
         * off.
         */
        private val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * Constants for Message actions.
         */
        // Connected Gatt
        const val ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED"
        // Disconnected Gatt
        const val ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED"
        // Found GATT Services
        const val ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED"
        // Received Gatt Characteristic
        const val ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE"
        // Sent Gatt Request
        const val ACTION_DATA_SENT = "ACTION_DATA_SENT"
        // Paring request
        const val ACTION_PAIRING_REQUEST = "ACTION_PAIRING_REQUEST"
        // Increased MTU
        const val ACTION_GATT_MTU_CHANGED = "ACTION_GATT_MTU_CHANGED"
        // Completed sending a data
        const val ACTION_DATA_TRANSMISSION_COMPLETED =
            "ACTION_DATA_TRANSMISSION_COMPLETED"

        const val ACTION_BOND_BONDED = "ACTION_BOND_BONDED"
        const val ACTION_BOND_BONDING = "ACTION_BOND_BONDING"
        const val ACTION_BOND_NONE = "ACTION_BOND_NONE"

        /**
         * Keys for Message extras.
         */
        const val EXTRA_DATA = "EXTRA_DATA"
        /**
         * Set by connectFlow when a decrypt fails; onAwait turns its presence into an error
         * result.
         */
        const val EXTRA_DECRYPT_ERROR = "EXTRA_DECRYPT_ERROR"
        const val EXTRA_MODULE_ERROR = "EXTRA_MODULE_ERROR"

        /**
         * A list of retry status
         */
        val retryStatusCodes = listOf(
                0x0016,
                0x0085
        )
    }

    /**
     * Job of Coroutine
     */
    private val coroutineJob = Job()

    /**
     * Bluetooth Adapter
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy(LazyThreadSafetyMode.NONE) {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Context for CoroutineScope
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + coroutineJob

    /**
     * Connect Job of Coroutine
     */
    private var connectJob: Job? = null
    /**
     * Guards the single automatic reconnect in connectFlow; it is reset to false at the start of
     * every connectFlow, so each connection gets at most one retry.
     */
    var reconnectPending = false
    /**
     * Set by connectFlow and cleared when its flow closes; the write, indication and disconnect
     * methods check it before touching the link.
     */
    var gatt: BluetoothGatt? = null

    /**
     * Connection State
     */
    var connectionState = BluetoothProfile.STATE_DISCONNECTED
        /**
         * Only this class writes the state, so outside code can read it but not change it.
         */
        private set
    /**
     * When true, writeControlPoint encrypts and marks frames with command 0x02, and incoming
     * payloads are decrypted once authenticated is also true.
     */
    var secureRequired = false
    /**
     * Requested from the peer once connected and replaced by the value the peer grants;
     * sendFragmented sizes frames from it.
     */
    open var mtu = 512

    /**
     * Starts at 0xFF so the first increment in a write method wraps it to 0; it stays within
     * 0..255 because every update masks with 0xFF.
     */
    private var requestId = 0xFF
    /**
     * Frames waiting to be written; writeBluetoothPending takes one per call, and
     * onCharacteristicWrite calls it again after each acknowledgement until the queue is empty.
     */
    private val fragmentQueue = ConcurrentLinkedQueue<ByteArray>()
    /**
     * Pages of the response being reassembled, page 0 first; touched only by
     * onCharacteristicChanged and by connect, which clears it.
     */
    private val pendingRequests = LinkedList<ByteArray>()
    /**
     * Starts as an empty shared flow, so an onAwait before connect sees no message and only times
     * out; connect replaces it with the connection's flow.
     */
    open var responseDispatcher: SharedFlow<Message> =
        emptyFlow<Message>().shareIn(this, SharingStarted.Eagerly, 0)

    /**
     * Supplies the random 12-byte IV for each encrypted request.
     */
    private val secureRandom by lazy { SecureRandom().apply { setSeed(generateSeed(12)) } }
    /**
     * Reused for every encrypted request, so a request body must fit in 16 KiB or put throws
     * BufferOverflowException.
     */
    private val inputBuffer: ByteBuffer = ByteBuffer.allocateDirect(16 * 1024)
    private val outputBuffer: ByteBuffer = ByteBuffer.allocateDirect(16 * 1024)

    /**
     * Writes the next queued fragment to the control point.
     */
    private fun writeBluetoothPending() = when {
        // Without a GATT there is nothing to write to; frames already queued stay there until
        // connect clears them.
        bluetoothAdapter == null || gatt == null -> {
            OMUtility.writeLogW(LogTagProvider.tagFor(this), "BluetoothAdapter not initialized")
        }
        else -> {
            // If the service or characteristic is missing, nothing is sent and nothing is logged.
            gatt?.getService(SERVICE_UUID)
                ?.getCharacteristic(CONTROL_POINT)
                ?.also { characteristic ->
                    fragmentQueue.poll()?.also { bs ->
                        OMUtility.writeLogD(LogTagProvider.tagFor(this), "TX: ${dumpTx(bs)}")
                        // Android 13 added the writeCharacteristic that takes the value; older
                        // releases need the value stored on the characteristic first.
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                                gatt?.writeCharacteristic(characteristic, bs, characteristic.writeType)
                            }
                            else -> {
                                @Suppress("DEPRECATION")
                                characteristic.value = bs
                                @Suppress("DEPRECATION")
                                gatt?.writeCharacteristic(characteristic)
                            }
                        }
                    } ?: OMUtility.writeLogD(LogTagProvider.tagFor(this), "Last fragment sent")
                }
        }
    }

    /**
     * Parameterized types keyed to this class; callers pass them as request or response types, and
     * AuthProtocolAdapterFactory compares incoming types against them to pick a hand-written
     * adapter. Each getter builds a fresh instance, so the match depends on type equality, not
     * identity.
     */
    val authRequestType: ParameterizedType get() = Types.newParameterizedTypeWithOwner(javaClass, AuthRequestData::class.java, Unit::class.java)
    val authRequestWithParamType: ParameterizedType get() = Types.newParameterizedTypeWithOwner(javaClass, AuthRequestData::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    val authResponseWithParamType: ParameterizedType get() = Types.newParameterizedTypeWithOwner(javaClass, AuthResponseData::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    val authRequestWithParamListType: ParameterizedType get() = Types.newParameterizedTypeWithOwner(javaClass, AuthRequestData::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)))
    val authResponseWithParamListType: ParameterizedType get() = Types.newParameterizedTypeWithOwner(javaClass, AuthResponseData::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)))

    /**
     * Functions of Service
     */
    val isEnabled: Boolean
        get() = bluetoothAdapter?.isEnabled ?: false

    val isConnected: Boolean
        get() = connectionState == BluetoothProfile.STATE_CONNECTED

    /**
     * True while connecting or connected; it compares against BluetoothAdapter constants, whose
     * disconnected and disconnecting values are the same numbers as BluetoothProfile's.
     */
    val isConnectedModule: Boolean
        // Check BLE connection state
        get() = (BluetoothAdapter.STATE_DISCONNECTED != connectionState) && (BluetoothAdapter.STATE_DISCONNECTING != connectionState)

    /**
     * Renders an outgoing frame as JSON for logging; header fields are decoded only on page 0, so
     * a page-0 frame needs at least 5 bytes and any other at least 2.
     */
    private fun dumpTx(bs: ByteArray): String {
        val b = StringBuilder()
        // [0] request_id
        b.append("{\"request_id\":${bs[0].toInt() and 0xFF},")
        // [1] page_no
        b.append("\"page_no\":${bs[1].toInt() and 0xFF},")
        if (bs[1].toInt() == 0) {
            // [2] command
            b.append("\"command\":\"${bs[2].toInt() and 0xFF}\",")
            // [3-4] length
            b.append("\"length\":${((bs[3].toInt() and 0xFF) shl 8) + (bs[4].toInt() and 0xFF)},")
        }
        b.append("\"dump\":[${bs.toHexString(",")}]}")
        return b.toString()
    }

    /**
     * Same layout as dumpTx except byte 2 of page 0 is a status shown in hex; e.g. bytes 07 00 C8
     * 00 10 log request_id 7, page_no 0, status 0xc8 and length 16.
     */
    private fun dumpRx(bs: ByteArray): String {
        val b = StringBuilder()
        // [0] request_id
        b.append("{\"request_id\":${bs[0].toInt() and 0xFF},")
        // [1] page_no
        b.append("\"page_no\":${bs[1].toInt() and 0xFF},")
        if (bs[1].toInt() == 0) {
            // [2] status
            b.append("\"status\":\"0x${(bs[2].toInt() and 0xFF).toString(16)}\",")
            // [3-4] length
            b.append("\"length\":${((bs[3].toInt() and 0xFF) shl 8) + (bs[4].toInt() and 0xFF)},")
        }
        b.append("\"dump\":[${bs.toHexString(",")}]}")
        return b.toString()
    }

    /**
     * Maps a failure to a CallResult: a withTimeout expiry gives TIMEOUT, NoSuchElementException
     * (which Flow.first throws when a flow ends with no match) gives NOT_FOUND, and anything else
     * gives EXCEPTION. The optional strings replace the exception's text and class name.
     */
    private fun toErrorResult(
        e: Throwable,
        exceptionMessage: String? = null,
        exceptionType: String? = null,
        errorMessage: String? = null,
    ) = CallResult(
            when(e) {
                is TimeoutCancellationException -> {
                    ResultStatus.TIMEOUT
                }
                is NoSuchElementException -> {
                    ResultStatus.NOT_FOUND
                }
                else -> {
                    ResultStatus.EXCEPTION
                }
            },
            massage = exceptionMessage ?: e.toString(),
            exceptionName = exceptionType ?: e::class.java.simpleName,
            moduleError = errorMessage,
        )

    /**
     * Bluetooth LE Scan
     *
     * Scans for devices advertising the service and returns the first one found.
     */
    suspend fun scanAsync(useAutoConnect: Boolean): BluetoothDevice =
        scanFlow(useAutoConnect).buffer().cancellable().onEach { result ->
            "onEach: ${result.scanRecord}".let { OMUtility.writeLogD(LogTagProvider.tagFor(this@BleServiceProvider), it, false) }
        }.first().device

    /**
     * Emits each matching scan result until the collector stops or the scan fails; closing with an
     * exception makes first() in scanAsync rethrow it. awaitClose stops the scan on any exit,
     * including the collector cancelling after its first element.
     */
    private fun scanFlow(useAutoConnect: Boolean): Flow<ScanResult> = callbackFlow {
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // trySend does not suspend, so the scan callback returns at once; a result is
                // dropped only if the channel buffer is full.
                trySend(result)
            }

            override fun onScanFailed(errorCode: Int) {
                channel.close(IllegalStateException("Scan failed: $errorCode"))
            }
        }
        // Only devices advertising SERVICE_UUID pass the filter.
        val filters = listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(SERVICE_UUID)).build())
        // Auto-connect scans use the balanced mode; other scans use low latency, which finds the
        // device sooner at a higher power cost.
        val settings = ScanSettings.Builder()
            .setScanMode(if (useAutoConnect) ScanSettings.SCAN_MODE_BALANCED else ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        val scanner = bluetoothAdapter?.bluetoothLeScanner
        // With no adapter or scanner the flow fails at once, so scanAsync throws
        // IllegalStateException.
        if (scanner == null) {
            channel.close(IllegalStateException("BluetoothAdapter not initialized"))
        } else {
            scanner.startScan(filters, settings, callback)
            // A scan that finds nothing ends after its period, so the setup falls back to the soft AP.
            launch { stopScanAfterPeriod(useAutoConnect, this@callbackFlow) }
        }
        awaitClose { scanner?.stopScan(callback) }
    }

    /**
     * Bluetooth LE Connect
     *
     * The completion is called once the services are discovered or the connection is lost.
     */
    fun connect(
            device: BluetoothDevice,
            completion: (CallResult) -> Unit
    ) {
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "connect($device)")
        // A second call while connecting is ignored without calling completion; a call while
        // connected reports success immediately.
        when {
            connectionState == BluetoothProfile.STATE_CONNECTING -> {
                OMUtility.writeLogW(LogTagProvider.tagFor(this), "Already trying to connect")
            }
            connectionState == BluetoothProfile.STATE_CONNECTED -> {
                OMUtility.writeLogI(LogTagProvider.tagFor(this), "Already connected")
                CallResult(ResultStatus.SUCCESS).let(completion)
            }
            else -> {
                // A new link starts unauthenticated and without frames left from an earlier one,
                // so received payloads are not decrypted until authentication succeeds again.
                authenticated = false
                fragmentQueue.clear()
                pendingRequests.clear()
                // The connection lives inside connectJob: cancelling it stops collection of
                // connectFlow, whose awaitClose closes the GATT.
                connectJob = launch {
                    // shareIn with replay 0 and Eagerly starts a single collection of connectFlow
                    // at once; every onAwait then listens to this same stream.
                    responseDispatcher = connectFlow(device)
                        .onEach { message -> OMUtility.writeLogD(LogTagProvider.tagFor(this), "action: ${message.action}") }
                        .shareIn(this, SharingStarted.Eagerly, 0)
                    // Calls completion once: success after service discovery, error if the link
                    // drops first.
                    launch {
                        val message = responseDispatcher.first {
                            it.action == ACTION_GATT_SERVICES_DISCOVERED || it.action == ACTION_GATT_DISCONNECTED
                        }
                        completion(
                            if (message.action == ACTION_GATT_SERVICES_DISCOVERED) CallResult(ResultStatus.SUCCESS)
                            else CallResult(ResultStatus.ERROR)
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the GATT link and turns its callbacks into Message events; the connection lasts
     * exactly as long as this flow is collected. The callbacks chain from connected to the MTU
     * request, then service discovery, then STATUS indication setup, and the flow ends when the
     * link disconnects.
     */
    internal fun connectFlow(
            device: BluetoothDevice,
    ): Flow<Message> = callbackFlow {
        val gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                // Retry once on a transient connection failure
                if (newState == BluetoothProfile.STATE_DISCONNECTED && status in retryStatusCodes && !reconnectPending) {
                    // The flag stays set until the next connectFlow, so a second transient failure
                    // on this connection falls through and ends the flow.
                    reconnectPending = true
                    gatt.connect()
                    // Returning leaves connectionState and the flow as they are while gatt.connect
                    // retries on the same object.
                    return
                }
                connectionState = newState
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        trySend(Message(ACTION_GATT_CONNECTED))
                        // The MTU exchange comes first; its callback then starts service
                        // discovery.
                        gatt.requestMtu(mtu)
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        trySend(Message(ACTION_GATT_DISCONNECTED))
                        // Closing the channel runs awaitClose below, which closes the GATT and
                        // resets the shared state.
                        channel.close()
                    }
                }
            }

            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
                // On failure the previous mtu is kept, and discovery still goes ahead.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    this@BleServiceProvider.mtu = mtu
                }
                trySend(Message(ACTION_GATT_MTU_CHANGED))
                gatt.discoverServices()
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                // Indications are switched on before discovery is announced, so the peer can reply
                // to the first request sent after connect completes.
                setStatusIndication(true)
                trySend(Message(ACTION_GATT_SERVICES_DISCOVERED))
            }

            // Each acknowledged write sends the next queued frame; when the queue is already empty
            // the acknowledged write was the last, so completion is announced and
            // writeBluetoothPending only logs.
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                trySend(Message(ACTION_DATA_SENT))
                if (fragmentQueue.isEmpty()) {
                    trySend(Message(ACTION_DATA_TRANSMISSION_COMPLETED))
                }
                writeBluetoothPending()
            }

            // Uses the older callback form that reads the value from the characteristic.
            @Deprecated("Deprecated in Java")
            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
                @Suppress("DEPRECATION")
                val fragment = characteristic.value ?: return
                OMUtility.writeLogD(LogTagProvider.tagFor(this@callbackFlow), "RX: ${dumpRx(fragment)}")
                // [1] page_no 0 starts a new response
                if (fragment[1].toInt() == 0) {
                    pendingRequests.clear()
                }
                pendingRequests.add(fragment)
                // After the reset above a page-0 frame is always first; if the first stored frame
                // is not page 0, a continuation came without its header and is dropped.
                val header = pendingRequests.first
                if (header[1].toInt() != 0) {
                    pendingRequests.clear()
                    return
                }
                // [3-4] length
                val length = ((header[3].toInt() and 0xFF) shl 8) + (header[4].toInt() and 0xFF)
                // Page 0 carries a 5-byte header and later pages a 2-byte one; e.g. with length
                // 600, a 200-byte page 0 adds 195 bytes and a 410-byte page 1 adds 408, giving
                // 603, which is at least 600, so the payload is cut to 600.
                var payload = ByteArray(0)
                pendingRequests.forEachIndexed { index, page ->
                    payload += page.copyOfRange(if (index == 0) 5 else 2, page.size)
                }
                // Still short: the stored pages are kept and the next indication continues the
                // message.
                if (payload.size < length) return
                pendingRequests.clear()
                // Drops any bytes past the declared length.
                payload = payload.copyOf(length)
                val message = Message(ACTION_DATA_AVAILABLE)
                // Encrypted payload: iv(12) + tag(16) + cipher text
                val data = if (secureRequired && authenticated && payload.size >= 28) {
                    val iv = payload.copyOfRange(0, 12)
                    val tag = payload.copyOfRange(12, 28)
                    // The cipher text is copied into a new direct buffer and flipped so decrypt
                    // reads it from position 0 to its end.
                    val input = ByteBuffer.allocateDirect(payload.size).put(payload, 28, payload.size - 28)
                    (input as Buffer).flip()
                    val output = ByteBuffer.allocateDirect(payload.size)
                    // A negative return marks a failed decrypt; the message then carries
                    // EXTRA_DECRYPT_ERROR and a null EXTRA_DATA.
                    if (decrypt(commonKey, input, output, iv, tag) < 0) {
                        message.putExtra(EXTRA_DECRYPT_ERROR, "decrypt failed")
                        null
                    } else {
                        (output as Buffer).flip()
                        output.toByteArray()
                    }
                } else {
                    payload
                }
                // The payload bytes are decoded as UTF-8 text, which onAwait parses as JSON.
                message.putExtra(EXTRA_DATA, data?.let { String(it, Charsets.UTF_8) })
                trySend(message)
            }
        }
        "Trying to create a new connection.".let { OMUtility.writeLogD(LogTagProvider.tagFor(this), it) }
        // Each new connection gets its one retry back.
        reconnectPending = false
        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces the LE
        // transport.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        // Set right after connectGatt so connect rejects overlapping calls.
        connectionState = BluetoothProfile.STATE_CONNECTING
        // Runs when the channel closes on disconnect or when the collector is cancelled.
        awaitClose {
            "Closing the GATT.".let { OMUtility.writeLogD(LogTagProvider.tagFor(this), it) }
            gatt?.close()
            connectionState = BluetoothProfile.STATE_DISCONNECTED
            gatt = null
        }
    }

    /**
     * Bluetooth LE disconnect
     */
    fun disconnect() {
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "disconnect()")
        if (bluetoothAdapter != null && gatt != null) {
            // When connected, the resulting disconnect callback ends connectFlow.
            gatt?.disconnect()
            // Check current device state
            if(connectionState != BluetoothProfile.STATE_CONNECTED) {
                OMUtility.writeLogW(LogTagProvider.tagFor(this), "Not connected")
                // When not connected, ending the link does not wait on a callback: cancelling
                // connectJob stops the flow and its awaitClose closes the GATT.
                connectJob?.takeIf { it.isActive }?.cancel()
            }
        } else {
            OMUtility.writeLogW(LogTagProvider.tagFor(this), "BluetoothAdapter not initialized")
        }
    }
    /**
     * Clean up function
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun cleanUp() {
        // Shutdown
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "Cleanup..")
        // Runs in GlobalScope so this coroutine is not one of the children it cancels at the end.
        GlobalScope.launch(Dispatchers.Default) {
            "connectionState: $connectionState".let { OMUtility.writeLogD(LogTagProvider.tagFor(this), it) }
            gatt?.let {
                it.disconnect()
                // Gives the disconnect callback time to arrive before the children are cancelled.
                DelayProvider.delay(400L) // wait async all the task.
            }
            "Cancel all".let { OMUtility.writeLogD(LogTagProvider.tagFor(this), it) }
            // Cancels connectJob and pending onAwait waits but leaves coroutineJob active, so the
            // provider can connect again; the cancelled waits still call their completion with an
            // error result.
            this@BleServiceProvider.coroutineContext.cancelChildren()
        }
    }

    /**
     * Enable or disable indication for Bluetooth GATT Characteristic
     */
    fun setCharacteristicIndication(
            characteristic: BluetoothGattCharacteristic,
            enabled: Boolean
    ) {
        // Checks the current status
        when {
            connectionState != BluetoothProfile.STATE_CONNECTED -> {
                OMUtility.writeLogW(LogTagProvider.tagFor(this), "Not connected")
                return
            }
            bluetoothAdapter == null || gatt == null -> {
                OMUtility.writeLogW(LogTagProvider.tagFor(this), "BluetoothAdapter not initialized")
                return
            }
        }
        // Enabling selects indications rather than notifications; disabling writes the
        // descriptor's disable value.
        val enableValue = if(enabled) BluetoothGattDescriptor.ENABLE_INDICATION_VALUE else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        // This only routes changes to onCharacteristicChanged locally; the peer starts indicating
        // after the descriptor write below.
        gatt?.setCharacteristicNotification(characteristic, enabled)
        // 0x2902 org.bluetooth.descriptor.gatt.client_characteristic_configuration.xml
        if (characteristic.uuid == STATUS) {
            @Suppress("DEPRECATION")
            (characteristic.getDescriptor(CCCD_UUID).let {
                when {
                    // Android 13 added the writeDescriptor that takes the value; older releases
                    // need the value stored on the descriptor first.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        gatt?.writeDescriptor(it, enableValue)
                    }
                    else -> {
                        it.value = enableValue
                        gatt?.writeDescriptor(it)
                    }
                }
            })
        }
    }

    /**
     * Does nothing when there is no GATT or the service or STATUS characteristic is missing;
     * connectFlow calls it after discovery.
     */
    fun setStatusIndication(enabled: Boolean) {
        gatt?.getService(SERVICE_UUID)?.getCharacteristic(STATUS)?.let { characteristic ->
            OMUtility.writeLogD(LogTagProvider.tagFor(this), "setCharacteristicIndication")
            setCharacteristicIndication(characteristic, enabled)
        }
    }

    /**
     * Definitions for BleServiceProvider
     */
    data class RequestData(
            val type: String = "MapHttp",
            val cmd: String,
            val body: String? = "\r\n"
    )

    /**
     * Reply to a plain request; onAwait converts status_code to an int in its CallResult.
     */
    data class ResponseData(
            @Json(name = "status_code") val statusCode: String,
            val body: String? = "\r\n"
    )
    /**
     * Auth request envelope; param is generic, so Moshi needs one of the parameterized types above
     * to serialize it.
     */
    data class AuthRequestData<T>(
            val type: String = "Auth",
            val cmd: String,
            val param: T?
    )
    /**
     * Auth reply with a typed param; a false result yields ERROR in onAuthAwait.
     */
    data class AuthResponseData<T>(
            val result: Boolean,
            val param: T?,
            @Json(name = "error_code") val errorCode: String?
    )
    data class AuthResponseDataWithoutParam(
            val result: Boolean,
            @Json(name = "error_code") val errorCode: String?
    )
    /**
     * One event from connectFlow: an action name plus optional string extras.
     */
    class Message(val action: String) {
        private var extras = HashMap<String, String?>()
        fun getExtra(name: String) = extras[name]
        fun putExtra(name: String, value: String?) {
            extras[name] = value
        }
    }

    /**
     * Splits bs into frames of at most mtu - 3 bytes, the ATT write payload limit: page 0 has a
     * 5-byte header plus up to mtu - 8 bytes, each later page a 2-byte header plus up to mtu - 5.
     * With mtu 512 and 1200 bytes the pages carry 504, 507 and 189 bytes. Frames are only queued;
     * the caller starts sending.
     */
    private fun sendFragmented(bs: ByteArray, command: Byte) {
        // [0] request_id
        // [1] page_no
        // [2] command
        // [3-4] length
        val header = byteArrayOf(requestId.toByte(), 0x00, command, (bs.size shr 8).toByte(), (bs.size and 0xFF).toByte())
        val firstChunk = bs.copyOf(minOf(bs.size, mtu - 8))
        val firstFragment = header + firstChunk
        fragmentQueue.add(firstFragment)
        // Page numbers go out as one byte, so the page at index 256 would be sent as 0.
        var page = 1
        // drop skips exactly what page 0 took; when bs is shorter than mtu - 8 no later pages are
        // made.
        for (chunk in bs.asSequence().drop(mtu - 8).chunked(mtu - 5)) {
            val fragment = byteArrayOf(requestId.toByte(), page.toByte()) + chunk
            fragmentQueue.add(fragment)
            page++
        }
    }

    /**
     * Auth requests always go out as plain JSON with command 0x01, whatever secureRequired says.
     */
    private fun sendAuthRequest(type: Type, cmd: String, param: Any?) {
        // Only KotlinJsonAdapterFactory serves this encoder; the hand-written adapters are used
        // when decoding in onAwait.
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter<AuthRequestData<Any?>>(type)
                .toJson(AuthRequestData(cmd = cmd, param = param))
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "reqeust: $json")
        sendFragmented(json.toByteArray(), 0x01)
    }

    /**
     * Advances requestId, queues the auth request, then writes the first frame; the rest follow
     * from onCharacteristicWrite.
     */
    fun <T> writeControlPointInAuth(requestType: Type, cmd: String, param: T) {
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "writeControlPointInAuth($requestType, $cmd, ...)")
        requestId = (requestId + 1) and 0xFF
        sendAuthRequest(requestType, cmd, param)
        when {
            bluetoothAdapter == null || gatt == null -> {
                OMUtility.writeLogW(LogTagProvider.tagFor(this), "BluetoothAdapter not initialized")
            }
            else -> {
                writeBluetoothPending()
            }
        }
    }

    /**
     * Sends a MapHttp request, encrypted when secureRequired is set: the frame payload is then
     * iv(12) + tag(16) + cipher text, the same layout connectFlow expects on receipt.
     */
    open fun writeControlPoint(cmd: String, body: String? = "\r\n") {
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "writeControlPoint($cmd, ...)")
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "writeControlPoint body:($body)", false)

        // [0] request_id
        requestId = (requestId + 1) and 0xFF
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(RequestData::class.java)
                .toJson(RequestData(cmd = cmd, body = body))
        val bs = if (secureRequired) {
            // A new random IV for each request; encrypt fills tag.
            val iv = ByteArray(12).apply { secureRandom.nextBytes(this) }
            val tag = ByteArray(16)
            (inputBuffer as Buffer).clear()
            (inputBuffer.put(json.toByteArray()) as Buffer).flip()
            (outputBuffer as Buffer).clear()
            encrypt(commonKey, inputBuffer, outputBuffer, iv, tag)
            (outputBuffer as Buffer).flip()
            iv + tag + outputBuffer.toByteArray()
        } else {
            json.toByteArray()
        }
        // Command 0x02 marks an encrypted body, 0x01 plain JSON.
        sendFragmented(bs, (if (secureRequired) 0x02 else 0x01).toByte())
        when {
            bluetoothAdapter == null || gatt == null -> {
                OMUtility.writeLogW(LogTagProvider.tagFor(this), "BluetoothAdapter not initialized")
            }
            else -> {
                writeBluetoothPending()
            }
        }
    }

    /**
     * Each override below forwards to authenticationAlgo, so authentication state and keys such as
     * commonKey live in that object, not in this class.
     */
    override var authenticated: Boolean
        get() = authenticationAlgo.authenticated
        set(value) {
            authenticationAlgo.authenticated = value
        }

    override fun generateNonce(): ByteArray {
        return authenticationAlgo.generateNonce()
    }

    override fun generateCommonKey(ks: ByteArray, kc: ByteArray, ekc: ByteArray): Boolean {
        return authenticationAlgo.generateCommonKey(ks, kc, ekc)
    }

    override fun generateKeyPair(wv: ByteArray, mv: ByteArray, ks: ByteArray): Boolean {
        return authenticationAlgo.generateKeyPair(wv, mv, ks)
    }

    override fun verifyCertificate(certData: ByteArray, incaCertData: ByteArray): Boolean {
        return authenticationAlgo.verifyCertificate(certData, incaCertData)
    }

    override fun verifySignature(modPubKey: ByteArray, wv: ByteArray, nonce: ByteArray, sign: ByteArray): Boolean {
        return authenticationAlgo.verifySignature(modPubKey, wv, nonce, sign)
    }

    override val nonce: ByteArray
        get() = authenticationAlgo.nonce

    override fun verifySignature(modPubKey: ByteArray, wv: ByteArray, sign: ByteArray): Boolean {
        return authenticationAlgo.verifySignature(modPubKey, wv, sign)
    }

    override val commonKey: ByteArray
        get() = authenticationAlgo.commonKey

    override val eightDigits: ByteArray
        get() = authenticationAlgo.eightDigits

    /**
     * Encrypts input into output and fills the 16-byte tag; writeControlPoint prepends iv and tag
     * to the result.
     */
    override fun encrypt(key: ByteArray, input: ByteBuffer, output: ByteBuffer, iv: ByteArray, tag: ByteArray): Int {
        return authenticationAlgo.encrypt(key, input, output, iv, tag)
    }

    /**
     * connectFlow treats a negative return as a failed decrypt.
     */
    override fun decrypt(key: ByteArray, input: ByteBuffer, output: ByteBuffer, iv: ByteArray, tag: ByteArray): Int {
        return authenticationAlgo.decrypt(key, input, output, iv, tag)
    }

    /**
     * Waits for a message with the given action and reports the parsed response.
     */
    fun <TResponse, TResult, TParam1, TParam2> onAwait(
        action: String,
        timeout: Long = 30000L,
        responseType: Type,
        resultFactory: TResponse?.(String?) -> TResult,
        param1Factory: TResponse?.() -> TParam1?,
        param2Factory: TResponse?.() -> TParam2?,
        errorFactory: Throwable.(String?, String?, String?) -> TResult,
        completion: (TResult, TParam1?, TParam2?) -> Unit,
    ) {
        // The wait runs in the provider scope, so cleanUp cancels it; because the catch takes any
        // Throwable, that cancellation still reaches completion as an error result.
        launch {
            val (data, response) = try {
                // responseDispatcher has no replay, so a reply that arrives before this collector
                // subscribes is not seen; the wait needs to start before the request is written.
                val message = withTimeout(timeout) {
                    responseDispatcher.first { it.action == action }
                }
                // A failed decrypt becomes an IllegalStateException, which the standard error
                // factories map to EXCEPTION.
                message.getExtra(EXTRA_DECRYPT_ERROR)?.let { throw IllegalStateException(it) }
                val body = message.getExtra(EXTRA_DATA)
                // A null body gives a null response, which the factories below receive as a null
                // receiver.
                body to body?.let {
                    // The auth factory is added first so its adapters take the registered auth
                    // types; other types fall through to Kotlin reflection.
                    Moshi.Builder().add(AuthProtocolAdapterFactory()).add(KotlinJsonAdapterFactory()).build()
                        .adapter<TResponse>(responseType)
                        .fromJson(it)
                }
            } catch (e: Throwable) {
                completion(e.errorFactory(null, null, null), null, null)
                return@launch
            }
            // The raw body string goes to resultFactory next to the parsed response; the wrappers
            // below store it as moduleError.
            completion(response.resultFactory(data), response.param1Factory(), response.param2Factory())
        }
    }

    /**
     * Wraps a plain ResponseData reply: status_code becomes the numeric code of a SUCCESS result
     * and the raw body goes into moduleError.
     */
    fun <T> onAwait(action: String, timeout: Long = 30000L, dataFactory: ResponseData?.() -> T?, completion: (CallResult, T?) -> Unit) {
        onAwait<ResponseData, CallResult, T, Unit>(
            action, timeout, ResponseData::class.java,
            { message -> CallResult(ResultStatus.SUCCESS, this?.statusCode?.toInt(), moduleError = message) },
            { dataFactory(this) },
            { Unit },
            { message, type, errorMessage -> toErrorResult(this, message, type, errorMessage) },
        ) { result, data, _ -> completion(result, data) }
    }

    /**
     * Simplest form: the caller gets only the CallResult.
     */
    fun onAwait(action: String, timeout: Long = 30000L, completion: (CallResult) -> Unit) {
        onAwait<String>(action, timeout, { this?.body }) { result, _ -> completion(result) }
    }

    /**
     * Auth reply with a typed param: SUCCESS only when the body parsed and result is true; a
     * missing error_code becomes an empty string.
     */
    fun <T> onAuthAwait(action: String, timeout: Long = 30000L, responseType: Type, completion: (CallResult, T?) -> Unit) {
        onAwait<AuthResponseData<T>, CallResult, T, Unit>(
            action, timeout, responseType,
            { message ->
                CallResult(
                    if (this != null && result) ResultStatus.SUCCESS else ResultStatus.ERROR,
                    authErrorCode = this?.errorCode ?: "",
                    moduleError = message,
                )
            },
            { this?.param },
            { Unit },
            { message, _, errorMessage -> toErrorResult(this, message, errorMessage = errorMessage) },
        ) { result, param, _ -> completion(result, param) }
    }

    /**
     * Same mapping for auth replies that carry no param.
     */
    fun onAuthAwait(action: String, timeout: Long = 30000L, completion: (CallResult) -> Unit) {
        onAwait<AuthResponseDataWithoutParam, CallResult, Unit, Unit>(
            action, timeout, AuthResponseDataWithoutParam::class.java,
            { message ->
                CallResult(
                    if (this != null && result) ResultStatus.SUCCESS else ResultStatus.ERROR,
                    authErrorCode = this?.errorCode ?: "",
                    moduleError = message,
                )
            },
            { Unit },
            { Unit },
            { message, _, errorMessage -> toErrorResult(this, message, errorMessage = errorMessage) },
        ) { result, _, _ -> completion(result) }
    }

    /**
     * Codec for auth replies with no param; fromJson accepts only result and error_code, throwing
     * IllegalStateException for any other key and NullPointerException if result is absent.
     */
    class AuthResponseAdapter(val moshi: Moshi): JsonAdapter<AuthResponseDataWithoutParam>() {
        override fun toJson(writer: JsonWriter, value: AuthResponseDataWithoutParam?) {
            writer.beginObject()
            writer.name("result")
            writer.value(value?.result)
            if (value?.errorCode != null) {
                writer.name("error_code")
                writer.value(value.errorCode)
            }
            writer.endObject()
        }
        override fun fromJson(reader: JsonReader): AuthResponseDataWithoutParam {
            var result: Boolean? = null
            var errorCode: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when(reader.nextName()) {
                    "result" -> {
                        result = reader.nextBoolean()
                    }

                    "error_code" -> {
                        errorCode = reader.nextString()
                    }
                    else -> {
                        throw IllegalStateException()
                    }
                }
            }
            reader.endObject()
            return AuthResponseDataWithoutParam(result!!, errorCode)
        }
    }

    /**
     * Codec for auth replies whose param is an object; fromJson keeps every pair, but toJson
     * writes only the first entry, and an empty map makes first() throw NoSuchElementException.
     */
    class AuthResponseWithParamAdapter(val moshi: Moshi): JsonAdapter<AuthResponseData<Map<String, String>>>() {

        override fun toJson(writer: JsonWriter, value: AuthResponseData<Map<String, String>>?) {

            writer.beginObject()
            writer.name("result")
            writer.value(value?.result)
            if (value?.param != null) {
                writer.name("param")
                writer.beginObject()
                val entry = value.param.entries.first()
                writer.name(entry.key)
                writer.value(entry.value)
                writer.endObject()
            }
            if (value?.errorCode != null) {
                writer.name("error_code")
                writer.value(value.errorCode)
            }
            writer.endObject()
        }
        override fun fromJson(reader: JsonReader): AuthResponseData<Map<String, String>> {
            var result: Boolean? = null
            var errorCode: String? = null
            var param: Map<String, String>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when(reader.nextName()) {
                    "result" -> {
                        result = reader.nextBoolean()
                    }

                    "error_code" -> {
                        errorCode = reader.nextString()
                    }
                    "param" -> {
                        reader.beginObject()
                        // Every pair of the param object is read, e.g. {"a":"1","b":"2"} gives a
                        // two-entry map; values must be strings.
                        param = buildMap { while (reader.hasNext()) put(reader.nextName(), reader.nextString()) }
                        reader.endObject()
                    }
                    else -> {
                        throw IllegalStateException()
                    }

                }
            }
            reader.endObject()
            return AuthResponseData(result!!, param, errorCode)
        }
    }
    /**
     * Codec for a param array of objects; each object is read and written as exactly one
     * name/value pair.
     */
    class AuthResponseWithParamListAdapter(val moshi: Moshi): JsonAdapter<AuthResponseData<List<Map<String, String>>>>() {
        override fun toJson(writer: JsonWriter, value: AuthResponseData<List<Map<String, String>>>?) {
            writer.beginObject()
            writer.name("result")
            writer.value(value?.result)
            if (value?.param != null) {
                writer.name("param")
                writer.beginArray()
                for (item in (value.param ?: listOf())) {
                    writer.beginObject()
                    val entry = item.entries.first()
                    writer.name(entry.key)
                    writer.value(entry.value)
                    writer.endObject()
                }
                writer.endArray()
            }
            if (value?.errorCode != null) {
                writer.name("error_code")
                writer.value(value.errorCode)
            }
            writer.endObject()
        }
        override fun fromJson(reader: JsonReader): AuthResponseData<List<Map<String, String>>> {
            var result: Boolean? = null
            var errorCode: String? = null
            var param: MutableList<Map<String, String>>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when(reader.nextName()) {
                    "result" -> {
                        result = reader.nextBoolean()
                    }

                    "error_code" -> {
                        errorCode = reader.nextString()
                    }
                    "param" -> {
                        reader.beginArray()
                        param = mutableListOf()
                        while (reader.hasNext()) {
                            reader.beginObject()
                            // Reads one pair per object; an object with a second pair leaves it
                            // unread, and endObject then throws.
                            param.add(mapOf(reader.nextName() to reader.nextString()))
                            reader.endObject()
                        }
                        reader.endArray()
                    }
                    else -> {
                        throw IllegalStateException()
                    }

                }
            }
            reader.endObject()
            return AuthResponseData(result!!, param, errorCode)
        }
    }

    /**
     * Request codec with a param array; type and cmd are both required when reading.
     */
    class AuthRequestWithParamListAdapter(val moshi: Moshi): JsonAdapter<AuthRequestData<List<Map<String, String>>>>() {
        override fun toJson(writer: JsonWriter, value: AuthRequestData<List<Map<String, String>>>?) {
            writer.beginObject()
            writer.name("type")
            writer.value(value?.type)
            if (value?.cmd != null) {
                writer.name("cmd")
                writer.value(value.cmd)
            }
            if (value?.param != null) {
                writer.name("param")
                writer.beginArray()
                for (item in (value.param ?: listOf())) {
                    writer.beginObject()
                    val entry = item.entries.first()
                    writer.name(entry.key)
                    writer.value(entry.value)
                    writer.endObject()
                }
                writer.endArray()
            }
            writer.endObject()
        }
        override fun fromJson(reader: JsonReader): AuthRequestData<List<Map<String, String>>> {
            var type: String? = null
            var cmd: String? = null
            var param: MutableList<Map<String, String>>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when(reader.nextName()) {
                    "type" -> {
                        type = reader.nextString()
                    }

                    "cmd" -> {
                        cmd = reader.nextString()
                    }
                    "param" -> {
                        reader.beginArray()
                        param = mutableListOf()
                        while (reader.hasNext()) {
                            reader.beginObject()
                            param.add(mapOf(reader.nextName() to reader.nextString()))
                            reader.endObject()
                        }
                        reader.endArray()
                    }
                    else -> {
                        throw IllegalStateException()
                    }

                }
            }
            reader.endObject()
            return AuthRequestData(type!!, cmd!!, param)
        }
    }
    /**
     * Request codec with a single-pair param object; unlike the response codec it reads only one
     * pair.
     */
    class AuthRequestWithParamAdapter(val moshi: Moshi): JsonAdapter<AuthRequestData<Map<String, String>>>() {
        override fun toJson(writer: JsonWriter, value: AuthRequestData<Map<String, String>>?) {
            writer.beginObject()
            writer.name("type")
            writer.value(value?.type)
            if (value?.cmd != null) {
                writer.name("cmd")
                writer.value(value.cmd)
            }
            if (value?.param != null) {
                writer.name("param")
                writer.beginObject()
                val entry = value.param.entries.first()
                writer.name(entry.key)
                writer.value(entry.value)
                writer.endObject()
            }
            writer.endObject()
        }
        override fun fromJson(reader: JsonReader): AuthRequestData<Map<String, String>> {
            var type: String? = null
            var cmd: String? = null
            var param: Map<String, String>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "type" -> {
                        type = reader.nextString()
                    }

                    "cmd" -> {
                        cmd = reader.nextString()
                    }

                    "param" -> {
                        reader.beginObject()
                        param = mapOf(reader.nextName() to reader.nextString())
                        reader.endObject()
                    }
                    else -> {
                        throw IllegalStateException()
                    }
                }
            }
            reader.endObject()
            return AuthRequestData(type!!, cmd!!, param)
        }
    }
    /**
     * Request codec with no param; a param key on input is rejected.
     */
    class AuthRequestAdapter(val moshi: Moshi): JsonAdapter<AuthRequestData<Unit>>() {
        override fun toJson(writer: JsonWriter, value: AuthRequestData<Unit>?) {
            writer.beginObject()
            writer.name("type")
            writer.value(value?.type)
            if (value?.cmd != null) {
                writer.name("cmd")
                writer.value(value.cmd)
            }
            writer.endObject()
        }
        override fun fromJson(reader: JsonReader): AuthRequestData<Unit> {
            var type: String? = null
            var cmd: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when(reader.nextName()) {
                    "type" -> {
                        type = reader.nextString()
                    }

                    "cmd" -> {
                        cmd = reader.nextString()
                    }
                    else -> {
                        throw IllegalStateException()
                    }

                }
            }
            reader.endObject()
            return AuthRequestData(type!!, cmd!!, null)
        }
    }

    /**
     * Inner so it can read this provider's type getters; matching uses equality with those types,
     * and returning null lets Moshi try the next factory.
     */
    inner class AuthProtocolAdapterFactory: JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: Set<Annotation>,
            moshi: Moshi
        ): JsonAdapter<*>? {
            when(type) {
                authRequestType -> {
                    return AuthRequestAdapter(moshi)
                }
                authRequestWithParamType -> {
                    return AuthRequestWithParamAdapter(moshi)
                }
                authRequestWithParamListType -> {
                    return AuthRequestWithParamListAdapter(moshi)
                }
                // This response shape is not generic, so its plain class is matched.
                AuthResponseDataWithoutParam::class.java -> {
                    return AuthResponseAdapter(moshi)
                }
                authResponseWithParamType -> {
                    return AuthResponseWithParamAdapter(moshi)
                }
                authResponseWithParamListType -> {
                    return AuthResponseWithParamListAdapter(moshi)
                }
                else -> {
                    return null
                }
            }
        }
    }
}
