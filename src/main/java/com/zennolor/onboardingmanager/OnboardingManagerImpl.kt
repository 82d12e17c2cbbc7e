/*
 * Routes the public onboarding requests through a coroutine state machine, so each call is acted
 * on, kept or refused according to the current step of device setup. setupDevice, connectWiFi,
 * regist, setupDeviceByFixedSSID, changeSSID and cancel only send their arguments into their own
 * buffered channel. buildEngine registers transitions for each state, pairing a channel with a
 * condition, an action and a next state, and then launches the runner that drives them. Actions
 * call the superclass with interceptCallback rather than the caller's callback, so device status
 * and error events come back through notifyChannel and errorChannel, move the machine, and are
 * then forwarded to the most recently queued caller callback. Cancel clears that callback queue
 * and keeps any setupDevice requests that arrive meanwhile; each later entry into Idle hands the
 * oldest kept request back.
 */
package com.zennolor.onboardingmanager

import android.content.Context
import com.zennolor.onboardingmanager.iotModule.ble.BleOnboardingManagerFactory
import com.zennolor.onboardingmanager.iotModule.ble.BleServiceHandler
import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import logging.LogManager
import logging.LogManagerImpl
import app.onboarding.OnboardingStateMachine
import app.onboarding.EnterExitHooks as State
import app.onboarding.StateHandlers as Transition
import app.wifi.onboarding.BaseClientManager
import app.wifi.onboarding.SoftApServiceProvider
import statemachine.StateMachine
import java.util.LinkedList

/**
 * Obtained through getInstance, or through getTestInstance in tests, because the constructor is
 * private.
 */
class OnboardingManagerImpl : OnboardingManager {
    companion object {
        /**
         * Cached manager, assigned only after buildEngine has returned, so the shared instance
         * always has its states registered and its runner launched.
         */
        private var instance: OnboardingManager? = null

        /**
         * Double-checked creation: the outer null check skips the lock once the manager exists,
         * and the inner check stops two threads that both saw null from building two managers. The
         * BLE and SoftAP connectors and the log manager come from their factories.
         */
        fun getInstance(applicationContext: Context): OnboardingManager {
            if (instance == null) {
                synchronized(OnboardingManagerImpl) {
                    if (instance == null) {
                        val manager =
                            OnboardingManagerImpl(
                                applicationContext,
                                BleOnboardingManagerFactory().getInstance(applicationContext),
                                SoftApServiceProvider().getInstance(applicationContext),
                                InjectorUtils.getLogManager(applicationContext)
                            )
                        // OMUtility is pointed at the new manager's log manager before the first
                        // log line below is written.
                        OMUtility.logManager = manager.logManager
                        OMUtility.writeLog("OnboardingManagerImpl getInstance version:5.1.0")
                        manager.buildEngine()
                        instance = manager
                    }
                }
            }
            return instance!!
        }

        /**
         * Builds a fresh manager with injected connectors and log manager on every call. It
         * bypasses the cached singleton and leaves OMUtility's log manager unchanged.
         */
        internal fun getTestInstance(
            applicationContext: Context,
            iotModuleBleConnector: BleServiceHandler,
            iotModuleWiFiConnector: BaseClientManager,
            logManager: LogManager
        ): OnboardingManagerImpl {
            val manager = OnboardingManagerImpl(
                applicationContext,
                iotModuleBleConnector,
                iotModuleWiFiConnector,
                logManager
            )
            manager.buildEngine()
            return manager
        }

        /**
         * These names serve as keys in the engine's states map and as the values written to
         * currentState.
         */
        const val STATE_IDLE = "Idle"
        const val STATE_SETUP_DEVICE = "SetupDevice"
        const val STATE_REGIST = "Regist"
        const val STATE_CONNECT_WIFI = "ConnectWiFi"
        const val STATE_CHANGE_SSID = "ChangeSSID"
        const val STATE_CANCEL = "Cancel"
        const val STATE_FINISH = "Finish"

        // Returns the state registered under the name, creating it on first use
        private fun state(machine: StateMachine, name: String): State {
            // The cast makes any StateMachine other than OnboardingStateMachine throw
            // ClassCastException. Asking twice for the same name returns the same State, so
            // transitions added later build up on it.
            val engine = machine as OnboardingStateMachine
            if (engine.states.containsKey(name)) {
                return engine.states[name]!!
            }
            val state = State()
            engine.states[name] = state
            return state
        }

        /**
         * Each call appends a new, empty transition to the state's items, and the caller fills in
         * its lambdas through apply. Transitions stay in the order in which they were added.
         */
        private fun transition(state: State): Transition {
            val transition = Transition()
            state.items.add(transition)
            return transition
        }
    }

    // region Members
    internal var currentState: String? = null
    /**
     * Callbacks supplied by callers, in arrival order. Notifications reach only the last one, and
     * internalCancel empties the queue.
     */
    internal val callbackQueue = LinkedList<OMCallback>()

    /**
     * setupDevice requests received while in Cancel. Idle's onEnter takes them one at a time from
     * the head, and a cancel() that arrives during Cancel clears them all.
     */
    internal val pendingRequests = LinkedList<PendingRequest>()

    /**
     * Bundles connectWiFi's arguments so they travel through connectChannel as one element.
     */
    data class ConnectWiFiParams(
        val ssid: String,
        val password: String,
        val encryption: String,
        val callback: OMCallback
    )

    /**
     * Holds setupDevice's arguments until Idle is entered again; only addPendingRequest builds
     * one.
     */
    data class PendingRequest(
        val callback: OMCallback,
        val resultData: String,
        val useAutoConnect: Boolean
    )

    /**
     * There is one channel per kind of input, so a state picks its transition by the channel the
     * data came from. statusChannel carries setupDevice triples, idleChannel carries fixed-SSID
     * triples, cancelChannel carries Booleans (true from cancel(), false from Cancel's own
     * onEnter), and notifyChannel and errorChannel carry Pairs from interceptCallback. BUFFERED
     * gives each channel the library's default buffer, so a send suspends only when that buffer is
     * full.
     */
    internal val statusChannel = Channel<Any?>(Channel.BUFFERED)
    internal val connectChannel = Channel<Any?>(Channel.BUFFERED)
    internal val idleChannel = Channel<Any?>(Channel.BUFFERED)
    internal val changeSsidChannel = Channel<Any?>(Channel.BUFFERED)
    internal val cancelChannel = Channel<Any?>(Channel.BUFFERED)
    internal val errorChannel = Channel<Any?>(Channel.BUFFERED)
    internal val notifyChannel = Channel<Any?>(Channel.BUFFERED)
    internal val registChannel = Channel<Any?>(Channel.BUFFERED)
    /**
     * Receives this manager. It is created during construction, but buildEngine gives it its
     * states and starts it.
     */
    private val stateMachine = OnboardingStateMachine(this)
    // endregion

    private fun buildEngine() {
        // Runs once per manager, from getInstance or getTestInstance. It registers every state
        // with its transitions, sets the start state and then launches the runner.
        val engine = stateMachine

        // Idle accepts only new setups, from either setup method, and cancel(). It registers no
        // transitions on notifyChannel or errorChannel.
        val idle = state(engine, STATE_IDLE)
        transition(idle).apply {
            nextState = { STATE_SETUP_DEVICE }
            action = { internalSetupDevice(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Setup device request in [$currentState] ")
                true
            }
            channel = { statusChannel }
        }
        transition(idle).apply {
            nextState = { STATE_SETUP_DEVICE }
            action = { internalSetupDeviceByFixedSSID(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Setup device with fixed SSID request in [$currentState]")
                true
            }
            channel = { idleChannel }
        }
        // Only a true Boolean moves Idle to Cancel; the false that Cancel sends to itself fails
        // this condition.
        transition(idle).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Cancellation request($data) in [$currentState]")
                (data as? Boolean) == true
            }
            channel = { cancelChannel }
        }
        // Each entry into Idle replays at most one kept request. That request goes back through
        // setupDevice and statusChannel, so it reaches SetupDevice like any other call, and any
        // further kept requests wait for the next return to Idle.
        idle.onEnter = {
            currentState = engine.currentState
            pendingRequests.poll()?.let {
                setupDevice(it.callback, it.resultData, it.useAutoConnect)
            }
        }
        idle.onExit = {
            OMUtility.writeLogD(TAG, "onExit(): currentState: [$currentState]")
        }

        // In SetupDevice, a new setup request restarts setup and queues its callback, and errors
        // are forwarded without leaving the state.
        val setupDevice = state(engine, STATE_SETUP_DEVICE)
        transition(setupDevice).apply {
            nextState = { STATE_SETUP_DEVICE }
            action = { internalSetupDevice(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Setup device request in [$currentState]")
                true
            }
            channel = { statusChannel }
        }
        transition(setupDevice).apply {
            nextState = { STATE_SETUP_DEVICE }
            action = { internalSetupDeviceByFixedSSID(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Setup device with fixed SSID request in [$currentState]")
                true
            }
            channel = { idleChannel }
        }
        transition(setupDevice).apply {
            // Picks the next step from the status. For example, (AlreadySetUp, data) leads to
            // Regist, while any other accepted status leads to ChangeSSID.
            nextState = {
                when ((it as Pair<*, *>).first as OMStatusNotify) {
                    OMStatusNotify.AlreadySetUp -> STATE_REGIST
                    else -> STATE_CHANGE_SSID
                }
            }
            action = {
                val (statusNotify, notifyData) = it as Pair<*, *>
                onStatusChanged(statusNotify as OMStatusNotify, notifyData as OMNotifyData?)
            }
            // Rejects data that is not a Pair. It also rejects the two connecting statuses, so
            // this transition neither forwards them nor leaves SetupDevice.
            condition = { data ->
                (data as? Pair<*, *>)?.let {
                    val statusNotify = it.first as OMStatusNotify
                    OMUtility.writeLogD(TAG, "condition: statusNotify: $statusNotify")
                    when (statusNotify) {
                        OMStatusNotify.DeviceConnecting,
                        OMStatusNotify.DeviceConnectingWiFiSSID -> false
                        else -> true
                    }
                } ?: false
            }
            channel = { notifyChannel }
        }
        transition(setupDevice).apply {
            nextState = { STATE_SETUP_DEVICE }
            action = {
                val (errorNotify, notifyData) = it as Pair<*, *>
                onError(errorNotify as OMErrorNotify, notifyData as OMNotifyData?)
            }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Error notification in [$currentState]")
                true
            }
            channel = { errorChannel }
        }
        transition(setupDevice).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Cancellation request($data) in [$currentState]")
                (data as? Boolean) == true
            }
            channel = { cancelChannel }
        }
        setupDevice.onEnter = {
            currentState = STATE_SETUP_DEVICE
        }
        setupDevice.onExit = {
            OMUtility.writeLogD(TAG, "onExit(): currentState: [$currentState]")
        }

        // ChangeSSID accepts a repeated change request, connectWiFi (which leads to ConnectWiFi)
        // and regist (which leads to Regist). Status and error events are forwarded without
        // leaving it.
        val changeSsid = state(engine, STATE_CHANGE_SSID)
        transition(changeSsid).apply {
            nextState = { STATE_CHANGE_SSID }
            action = { internalChangeSSID(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Change SSID request in [$currentState]")
                true
            }
            channel = { changeSsidChannel }
        }
        transition(changeSsid).apply {
            nextState = { STATE_CONNECT_WIFI }
            action = { internalConnectWiFi(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Connect WiFi request in [$currentState]")
                true
            }
            channel = { connectChannel }
        }
        transition(changeSsid).apply {
            nextState = { STATE_REGIST }
            action = { internalRegist(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Regist request in [$currentState]")
                true
            }
            channel = { registChannel }
        }
        transition(changeSsid).apply {
            nextState = { STATE_CHANGE_SSID }
            action = {
                val (statusNotify, notifyData) = it as Pair<*, *>
                onStatusChanged(statusNotify as OMStatusNotify, notifyData as OMNotifyData?)
            }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Status changed notification in [$currentState]")
                true
            }
            channel = { notifyChannel }
        }
        transition(changeSsid).apply {
            nextState = { STATE_CHANGE_SSID }
            action = {
                val (errorNotify, notifyData) = it as Pair<*, *>
                onError(errorNotify as OMErrorNotify, notifyData as OMNotifyData?)
            }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Error notification in [$currentState]")
                true
            }
            channel = { errorChannel }
        }
        transition(changeSsid).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Cancellation request($data) in [$currentState]")
                (data as? Boolean) == true
            }
            channel = { cancelChannel }
        }
        changeSsid.onEnter = {
            currentState = STATE_CHANGE_SSID
        }
        changeSsid.onExit = {
            OMUtility.writeLogD(TAG, "onExit(): currentState: [$currentState]")
        }

        // ConnectWiFi returns to ChangeSSID after forwarding any status or error event; from there
        // connectWiFi or regist can be sent next.
        val connectWiFi = state(engine, STATE_CONNECT_WIFI)
        transition(connectWiFi).apply {
            nextState = { STATE_CONNECT_WIFI }
            action = { internalConnectWiFi(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Connect WiFi request in [$currentState]")
                true
            }
            channel = { connectChannel }
        }
        transition(connectWiFi).apply {
            nextState = { STATE_CHANGE_SSID }
            action = {
                val (statusNotify, notifyData) = it as Pair<*, *>
                onStatusChanged(statusNotify as OMStatusNotify, notifyData as OMNotifyData?)
            }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Status changed notification in [$currentState]")
                true
            }
            channel = { notifyChannel }
        }
        transition(connectWiFi).apply {
            nextState = { STATE_CHANGE_SSID }
            action = {
                val (errorNotify, notifyData) = it as Pair<*, *>
                onError(errorNotify as OMErrorNotify, notifyData as OMNotifyData?)
            }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Error notification in [$currentState]")
                true
            }
            channel = { errorChannel }
        }
        transition(connectWiFi).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Cancellation request($data) in [$currentState]")
                (data as? Boolean) == true
            }
            channel = { cancelChannel }
        }
        connectWiFi.onEnter = {
            currentState = STATE_CONNECT_WIFI
        }
        connectWiFi.onExit = {
            OMUtility.writeLogD(TAG, "onExit(): currentState: [$currentState]")
        }

        val regist = state(engine, STATE_REGIST)
        transition(regist).apply {
            nextState = { STATE_REGIST }
            action = { internalRegist(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Regist request in [$currentState]")
                true
            }
            channel = { registChannel }
        }
        transition(regist).apply {
            nextState = { STATE_FINISH }
            action = {
                val (statusNotify, notifyData) = it as Pair<*, *>
                onStatusChanged(statusNotify as OMStatusNotify, notifyData as OMNotifyData?)
            }
            // Every status except ServerConnected is forwarded and moves Regist to Finish.
            // ServerConnected, like data that is not a Pair, fails this condition.
            condition = { data ->
                (data as? Pair<*, *>)?.let {
                    val statusNotify = it.first as OMStatusNotify
                    OMUtility.writeLogD(TAG, "condition: statusNotify: $statusNotify")
                    when (statusNotify) {
                        OMStatusNotify.ServerConnected -> false
                        else -> true
                    }
                } ?: false
            }
            channel = { notifyChannel }
        }
        transition(regist).apply {
            nextState = { STATE_REGIST }
            action = {
                val (errorNotify, notifyData) = it as Pair<*, *>
                onError(errorNotify as OMErrorNotify, notifyData as OMNotifyData?)
            }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Error notification in [$currentState] ")
                true
            }
            channel = { errorChannel }
        }
        // After AlreadySetUp the caller may ask for another router instead of registering.
        transition(regist).apply {
            nextState = { STATE_CHANGE_SSID }
            action = { internalChangeSSID(it) }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Change SSID request in [$currentState]")
                true
            }
            channel = { changeSsidChannel }
        }
        transition(regist).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Cancellation request($data) in [$currentState]")
                (data as? Boolean) == true
            }
            channel = { cancelChannel }
        }
        regist.onEnter = {
            currentState = STATE_REGIST
        }
        regist.onExit = {
            OMUtility.writeLogD(TAG, "onExit(): currentState: [$currentState]")
        }

        // Finish can be left only through cancel(), which leads into the same Cancel state as
        // every other state.
        val finish = state(engine, STATE_FINISH)
        transition(finish).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Cancellation request($data) in [$currentState] ")
                (data as? Boolean) == true
            }
            channel = { cancelChannel }
        }
        finish.onEnter = {
            currentState = STATE_FINISH
        }
        finish.onExit = {
            OMUtility.writeLogD(TAG, "onExit(): currentState: [$currentState]")
        }

        // Cancel registers no transitions for connect, regist, change-SSID or fixed-SSID requests.
        // It waits for its own cancelChannel signal and meanwhile records setup requests.
        val cancel = state(engine, STATE_CANCEL)
        transition(cancel).apply {
            nextState = { STATE_CANCEL }
            action = { }
            // Setup requests arriving while cancelling are kept until the idle state
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Setup device request in [$currentState]")
                OMUtility.writeLogD(TAG, "condition: Pending the request")
                addPendingRequest(data)
                false
            }
            channel = { statusChannel }
        }
        transition(cancel).apply {
            nextState = { STATE_IDLE }
            action = { }
            condition = { data ->
                OMUtility.writeLogD(TAG, "condition: Cancellation request($data) in [$currentState] ")
                when (data as? Boolean) {
                    true -> {
                        OMUtility.writeLogD(TAG, "condition: Cancel all pending requests")
                        pendingRequests.clear()
                        false
                    }
                    false -> true
                    null -> false
                }
            }
            channel = { cancelChannel }
        }
        // Device events that arrive after cancellation starts are logged and refused, so this
        // transition does not forward them to a caller.
        transition(cancel).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Ignore status changed notification")
                false
            }
            channel = { notifyChannel }
        }
        transition(cancel).apply {
            nextState = { STATE_CANCEL }
            action = { }
            condition = {
                OMUtility.writeLogD(TAG, "condition: Ignore error notification")
                false
            }
            channel = { errorChannel }
        }
        // Order matters here. internalCancel first empties the callback queue and cancels in the
        // superclass, and only then is false queued on cancelChannel. Idle is therefore reached
        // only after that work is done and after any cancel() already buffered ahead of the false.
        cancel.onEnter = {
            currentState = engine.currentState
            internalCancel()
            cancelChannel.send(false)
        }
        cancel.onExit = {
            OMUtility.writeLogD(TAG, "onExit(): currentState: [$currentState]")
        }

        // The machine starts in Idle before the runner is launched.
        engine.currentState = STATE_IDLE
        // The runner runs in the engine's own coroutine scope, so buildEngine returns without
        // waiting for it.
        engine.launch { engine.runner.run(engine) }
    }

    /**
     * Private; both getInstance and getTestInstance call buildEngine right after constructing.
     */
    private constructor(
        context: Context,
        iotModuleBleConnector: BleServiceHandler,
        iotModuleWiFiConnector: BaseClientManager,
        logManager: LogManager,
    ) : super(context, iotModuleBleConnector, iotModuleWiFiConnector, logManager)

    // region OnboardingManagerImpl Public APIs
    override fun setupDevice(
        callback: OMCallback,
        resultData: String,
        useAutoConnect: Boolean
    ) {
        OMUtility.writeLogD(
            TAG,
            "setupDevice(.., useAutoConnect = $useAutoConnect): currentState: [$currentState]"
        )

        // Sends from a launched coroutine so the caller does not block. The Triple of callback,
        // resultData and useAutoConnect is what internalSetupDevice and addPendingRequest unpack.
        scope.launch {
            statusChannel.send(Triple(callback, resultData, useAutoConnect))
        }
    }

    override fun connectWiFi(
        ssid: String,
        password: String,
        encryption: String,
        callback: OMCallback
    ) {
        OMUtility.writeLogD(TAG, "connectWiFi(..): currentState: [$currentState]")

        scope.launch {
            // Only ChangeSSID and ConnectWiFi have a transition on connectChannel.
            connectChannel.send(ConnectWiFiParams(ssid, password, encryption, callback))
        }
    }

    override fun regist(callback: OMCallback) {
        OMUtility.writeLogD(TAG, "regist(..): currentState: [$currentState]")

        // Handled in ChangeSSID and Regist, and both lead to Regist.
        scope.launch { registChannel.send(callback) }
    }


    override fun setupDeviceByFixedSSID(
        callback: OMCallback,
        FixedSSID: String,
        FixedPW: String
    ) {
        OMUtility.writeLogD(TAG, "setupDeviceByFixedSSID(..): currentState: [$currentState]")

        scope.launch {
            // Sends (callback, ssid, password) on idleChannel. Cancel has no transition on this
            // channel, so unlike setupDevice requests, these are not kept during cancellation.
            idleChannel.send(Triple(callback, FixedSSID, FixedPW))
        }
    }

    override fun cancel() {
        OMUtility.writeLogD(TAG, "cancel(): currentState: [$currentState]")

        // Sends true. Every state other than Cancel moves to Cancel on it, and in Cancel itself it
        // clears the kept requests.
        scope.launch { cancelChannel.send(true) }
    }

    override fun changeSSID(callback: OMCallback) {
        OMUtility.writeLogD(TAG, "changeSSID(..): currentState: [$currentState]")

        // Handled only in ChangeSSID and Regist.
        scope.launch { changeSsidChannel.send(callback) }
    }

    override fun finish() {
        OMUtility.writeLogD(TAG, "finish(): currentState: [$currentState]")

        // Requires logManager to be a LogManagerImpl; any other LogManager makes the cast
        // throw.
        val markerId =
            (logManager as LogManagerImpl).start("finish")
        // super.finish runs first, and cancel() then only queues the request, so the end marker is
        // written before the state machine handles the cancellation.
        super.finish()
        cancel()
        (logManager as LogManagerImpl).end("finish end", markerId)
    }
    // endregion

    suspend fun waitToIdleState(): Boolean {
        // Polls currentState, yielding between checks, for at most 500 ms. It returns true once it
        // reads Idle; otherwise withTimeout throws, runCatching catches it, and the result is
        // false.
        OMUtility.writeLogD(TAG, "waitToIdleState currentState: [$currentState]\"")
        var isIdle = false
        runCatching {
            withTimeout(500L) {
                while (currentState != STATE_IDLE) {
                    yield()
                }
            }
        }.onSuccess {
            OMUtility.writeLogD(TAG, "waitToIdleState(): success initial state")
            isIdle = true
        }.onFailure {
            OMUtility.writeLogE(TAG, "waitToIdleState(): failure initial state:$it")
            isIdle = false
        }
        return isIdle
    }

    // region Internal requests
    internal fun internalChangeSSID(data: Any?) {
        OMUtility.writeLogD(TAG, "internalChangeSSID(..): currentState: [$currentState]")
        // Data that is not a callback ends the call silently. The caller's callback is queued so
        // notifications reach it. interceptCallback itself is never queued, because forwarding to
        // it would send each event back into the channels.
        val callback = data as? OMCallback ?: return
        if (callback != interceptCallback) {
            callbackQueue.add(callback)
        }
        // The superclass reports to interceptCallback, so its events return as notifyChannel or
        // errorChannel data instead of reaching the caller directly.
        super.changeSSID(interceptCallback)
    }

    internal fun internalRegist(data: Any?) {
        OMUtility.writeLogD(TAG, "internalRegist(..): currentState: [$currentState]")
        val callback = data as? OMCallback ?: return
        if (callback != interceptCallback) {
            callbackQueue.add(callback)
        }
        super.regist(interceptCallback)
    }

    internal fun internalSetupDevice(data: Any?) {
        OMUtility.writeLogD(TAG, "internalSetupDevice(..): currentState: [$currentState]")
        // The Triple comes from setupDevice or from an Idle replay. Its elements are cast with as,
        // so a Triple with other element types throws ClassCastException here instead of
        // returning.
        val request = data as? Triple<*, *, *> ?: return
        val (first, second, third) = request
        val callback = first as OMCallback
        val resultData = second as String
        val useAutoConnect = third as Boolean
        if (callback != interceptCallback) {
            callbackQueue.add(callback)
        }
        super.setupDevice(interceptCallback, resultData, useAutoConnect)
    }

    internal fun internalSetupDeviceByFixedSSID(data: Any?) {
        OMUtility.writeLogD(TAG, "internalSetupDeviceByFixedSSID(..): currentState: $currentState")
        // The fixed-SSID Triple follows the same pattern; its second and third elements are the
        // SSID and password strings.
        val request = data as? Triple<*, *, *> ?: return
        val (first, second, third) = request
        val callback = first as OMCallback
        if (callback != interceptCallback) {
            callbackQueue.add(callback)
        }
        super.setupDeviceByFixedSSID(interceptCallback, second as String, third as String)
    }

    internal fun addPendingRequest(data: Any?) {
        // Unlike internalSetupDevice, this checks each element's type and silently drops a request
        // that does not match, such as a Triple whose third element is a String rather than a
        // Boolean.
        val request = data as? Triple<*, *, *> ?: return
        val (callback, resultData, useAutoConnect) = request
        if (callback !is OMCallback) return
        if (resultData !is String) return
        if (useAutoConnect !is Boolean) return
        pendingRequests.add(PendingRequest(callback, resultData, useAutoConnect))
    }

    internal fun internalConnectWiFi(data: Any?) {
        OMUtility.writeLogD(TAG, "internalConnectWiFi(..): currentState: [$currentState]")
        // connectChannel data other than ConnectWiFiParams is ignored.
        val params = data as? ConnectWiFiParams ?: return
        val callback = params.callback
        if (callback != interceptCallback) {
            callbackQueue.add(callback)
        }
        super.connectWiFi(params.ssid, params.password, params.encryption, interceptCallback)
    }

    private fun internalCancel() {
        OMUtility.writeLogD(TAG, "internalCancel(): currentState: [$currentState]")
        // After this clear, peekLast returns null, so later events have no caller to reach until a
        // new request queues a callback.
        callbackQueue.clear()
        super.cancel()
    }
    // endregion

    // region Notifications to the caller's callback
    private fun onStatusChanged(
        statusNotify: OMStatusNotify,
        notifyData: OMNotifyData?,
        condition: (OMStatusNotify, OMNotifyData?) -> Boolean = { _, _ -> true }
    ) {
        // The condition defaults to always true, and no call in this class passes another, so
        // every status that reaches this method is forwarded.
        if (!condition(statusNotify, notifyData)) return
        // Only the most recent caller callback receives the event. On an empty queue peekLast
        // gives null and the launched coroutine does nothing. Delivery runs in scope, not on the
        // state machine's coroutine.
        callbackQueue.peekLast().let { callback ->
            scope.launch { callback?.onStatusChanged(statusNotify, notifyData) }
        }
    }

    private fun onError(
        errorNotify: OMErrorNotify,
        notifyData: OMNotifyData?,
        condition: (OMErrorNotify, OMNotifyData?) -> Boolean = { _, _ -> true }
    ) {
        if (!condition(errorNotify, notifyData)) return
        // Errors follow the same delivery rule as onStatusChanged: only the last queued callback
        // receives them, through scope.
        callbackQueue.peekLast().let { callback ->
            scope.launch { callback?.onError(errorNotify, notifyData) }
        }
    }
    // endregion

    // region OMCallback for Internal Use
    private val interceptCallback = object : OMCallback() {
        // Handed to every superclass call instead of the caller's callback. Its two methods only
        // post the event to the state machine, whose current state decides whether to forward it
        // and where to go.
        override fun onStatusChanged(
            statusNotify: OMStatusNotify,
            notifyData: OMNotifyData?
        ) {
            OMUtility.writeLogD(
                TAG, "interceptCallback: onStatusChanged($statusNotify, ..) in [$currentState]"
            )

            scope.launch {
                // The notify transitions destructure and cast this (status, data) Pair.
                notifyChannel.send(statusNotify to notifyData)
            }
        }

        override fun onError(
            errorNotify: OMErrorNotify,
            notifyData: OMNotifyData?
        ) {
            OMUtility.writeLogD(
                TAG, "interceptCallback: onError($errorNotify, ..) in [$currentState]"
            )

            scope.launch {
                // Errors travel separately on errorChannel as an (error, data) Pair.
                errorChannel.send(errorNotify to notifyData)
            }
        }
    }
    // endregion
}

/**
 * Tag for every OMUtility log call in this class; it is the simple class name.
 */
internal val TAG: String = OnboardingManagerImpl::class.java.simpleName
