/*
 * Drives a module's HTTP onboarding endpoints, running each request in its own coroutine on the
 * main dispatcher. Each endpoint method launches a coroutine, builds a Retrofit call from
 * client.getService() and passes it to collectCallFlow. collectCallFlow enqueues the call and
 * routes the ResponseCallback triple to a completion supplied by the caller, with failures mapped
 * through mapConnectError. Some operations are handed to helper classes that receive this service.
 * connectionState is shared state: it picks the credential format in ssidPskSetup and supplies the
 * hash that regist sends.
 */
package app.wifi.onboarding

import android.content.Context
import app.status.CallResult
import app.status.DeviceProfile
import app.status.ResultStatus
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.toMacAddressString
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import wifi.onboarding.MacAddressResumer
import wifi.onboarding.PermitRequestRecvResumer
import wifi.onboarding.ProfileResumer
import wifi.onboarding.RegistResumer
import wifi.onboarding.ResultResumer
import wifi.onboarding.SecurityTypeResumer
import wifi.onboarding.SsidListResumer
import wifi.onboarding.SsidPskSetupResumer
import wifi.onboarding.StaConnectResumer
import wifi.onboarding.StartRegModeResumer
import wifi.onboarding.StatusResumer
import java.net.SocketTimeoutException
import java.util.NoSuchElementException
import kotlin.coroutines.CoroutineContext

class SoftApService(context: Context) : BaseClientManager(context), CoroutineScope {

    /**
     * A SupervisorJob keeps one failing request coroutine from cancelling the scope and, with it,
     * every other pending request.
     */
    private val job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Read at call time by isV3Supported and registerCoroutine.
     */
    var connectionState: DeviceProfile? = null

    fun isV3Supported(): Boolean {
        // False when no profile is stored or its supportFuncList is null; otherwise true only if
        // the list holds the exact entry V3.
        return connectionState?.supportFuncList?.contains("V3") ?: false
    }

    /**
     * Example: a timeout reported through ResponseCallback arrives with the message "Response
     * timed out" and gives TIMEOUT, that massage and exceptionName SocketTimeoutException. A null
     * message falls back to the exception's toString(). Anything that is not a timeout or a
     * NoSuchElementException becomes EXCEPTION.
     */
    internal fun mapConnectError(e: Throwable, message: String?): CallResult {
        val status = when (e) {
            is SocketTimeoutException, is TimeoutCancellationException -> ResultStatus.TIMEOUT
            is NoSuchElementException -> ResultStatus.NOT_FOUND
            else -> ResultStatus.EXCEPTION
        }

        return CallResult(status, massage = message ?: e.toString(), exceptionName = e.javaClass.simpleName)
    }

    /**
     * Enqueues [call] and hands its mapped result to [callback]; the call is cancelled when the flow closes.
     */
    internal suspend fun collectCallFlow(
        call: Call<*>,
        successMapper: (Response<*>) -> CallResult,
        metaMapper: (Response<*>) -> Any?,
        headerMapper: (Response<*>) -> Any?,
        errorMapper: (Throwable, String?) -> CallResult,
        callback: (result: CallResult, meta: Any?, header: Unit) -> Unit,
    ) {
        // The producer scope is the channel that ResponseCallback sends to, so the Retrofit
        // callback's send becomes an emission for EventCallbackCollector.
        callbackFlow<Triple<Any?, Any?, Any?>> {

            val responseCallback = ResponseCallback(
                metaMapper = metaMapper,
                headerMapper = headerMapper,
                dataMapper = successMapper,
                errorMapper = errorMapper,
                channel = this
            )

            // The cast is required because ResponseCallback implements Callback<Any?>, which
            // enqueue accepts only on a Call<Any?>. enqueue starts the request asynchronously and
            // returns at once.
            @Suppress("UNCHECKED_CAST")
            (call as Call<Any?>).enqueue(responseCallback)

            // awaitClose suspends the producer so the flow stays open for the asynchronous result.
            // When collection ends or the launching coroutine is cancelled, this block cancels the
            // HTTP call.
            awaitClose {
                OMUtility.writeLogD(ScanLogTags.TAG, "Cancelling the call.")
                call.cancel()
            }
        }.collect(EventCallbackCollector(callback))
    }

    override fun ssidPskSetup(ssid: String, psk: String, encryption: String, completion: SsidPskSetupResumer) {
        launch {
            // The credential format is chosen when the request is built: the V3 form if the stored
            // profile lists V3, the older form otherwise. The body ends with CRLF in both cases.
            val call = client.getService().ssidPskSetup(
                "CREDENTIAL=${if (isV3Supported()) {
                    OMUtility.createCredentialForV3(ssid, psk, encryption)
                } else {
                    OMUtility.createCredential(ssid, psk, encryption)
                }}\r\n"
            )

            // Only success or failure is reported here, so the meta and header mappers return Unit
            // and the completion receives just the CallResult.
            collectCallFlow(
                call,
                successMapper = { CallResult(appResult = ResultStatus.SUCCESS, statusCode = it.code()) },
                metaMapper = {},
                headerMapper = {},
                errorMapper = { t, s -> mapConnectError(t, s) },
                callback = { result, _, _ -> completion.invoke(result) },
            )
        }
    }

    override fun getStatus(completion: StatusResumer) {
        launch {
            // The collector is invoked with the launched coroutine as its scope.
            SoftApStatusCollector(this@SoftApService, completion)(this)
        }
    }

    override fun getSsidList(completion: SsidListResumer) {
        launch {
            SsidListFetcher(this@SoftApService, completion).invoke()
        }
    }

    override fun getMacAddr(completion: MacAddressResumer) {
        launch {
            // The response body is read as a String and reformatted by toMacAddressString into
            // meta. A null body or a failed call leaves meta null.
            collectCallFlow(
                call = client.getService().getMacAddr(),
                successMapper = { CallResult(appResult = ResultStatus.SUCCESS, statusCode = it.code()) },
                metaMapper = { (it.body() as String?)?.toMacAddressString() },
                headerMapper = {},
                errorMapper = { t, s -> mapConnectError(t, s) },
                callback = {result, meta, _ ->
                    completion.invoke(result, meta as String?)
                }
            )
        }
    }

    override fun getProfile(completion: ProfileResumer) {
        launch {
            DeviceInfoCoroutine(this@SoftApService, completion).invoke()
        }
    }

    override fun getSecurityType(ssid: String?, completion: SecurityTypeResumer) {
        launch {
            // A null ssid reaches the fetcher as an empty string.
            SecurityTypeFetcher(this@SoftApService, ssid.orEmpty(), completion).invoke()
        }
    }

    override fun staConnect(completion: StaConnectResumer) {
        launch {
            val call = client.getService().staConnect()

            collectCallFlow(
                call,
                successMapper = {
                    CallResult(appResult = ResultStatus.SUCCESS, statusCode = it.code())
                },
                metaMapper = {},
                headerMapper = {},
                errorMapper = { t, s -> mapConnectError(t, s) },
                callback = { result, _, _ -> completion.invoke(result) }
            )
        }
    }

    override fun isConnectedModule(): Boolean {
        // Asks bleFactory whether it is currently connected to the device identified by tag.
        return this.bleFactory.isConnectedTo(tag)
    }

    override fun startRegMode(completion: StartRegModeResumer) {
        launch {
            collectCallFlow(
                call = client.getService().startRegMode(),
                successMapper = { CallResult(appResult = ResultStatus.SUCCESS, statusCode = it.code()) },
                metaMapper = {},
                headerMapper = {},
                errorMapper = { t, s -> mapConnectError(t, s) },
                callback = { result, _, _ -> completion.invoke(result) }
            )
        }
    }

    override fun runWithCallback(
        forceRetry: Boolean,
        deviceFound: () -> Unit,
        completion: ResultResumer
    ) {
        OMUtility.writeLog("connect to SoftAp")
        // The checks run in order and stop at the first match. WiFi being off or an empty tag
        // reports failure at once. An existing connection to tag reports success without starting
        // a new attempt.
        if (!bleFactory.wifiManager.isWifiEnabled()) {
            OMUtility.writeLogD(ProvisionLogTags.TAG, "connect: WiFi is not valid")
            ConnectResultNotifier(completion).notifyResult(bleFactory.context, false)
        } else if (tag.isEmpty()) {
            OMUtility.writeLogE(ProvisionLogTags.TAG, "connect: ssid is empty")
            ConnectResultNotifier(completion).notifyResult(bleFactory.context, false)
        } else if (bleFactory.isConnectedTo(tag)) {
            OMUtility.writeLogD(ProvisionLogTags.TAG, "connect: Already connected to the target device")
            ConnectResultNotifier(completion).notifyResult(bleFactory.context, true)
        }
        else {
            // The attempt runs in bleFactory's scope rather than this service's, and its Job is
            // kept in bleFactory.connectJob. The outcome reaches completion through
            // ConnectResultNotifier.
            bleFactory.connectJob = bleFactory.launch {
                ConnectLauncher(bleFactory, tag, psk, ConnectResultNotifier(completion))(this)
            }
        }
    }

    override fun regist(completion: RegistResumer) {
        launch {
            registerCoroutine(completion)
        }
    }

    /**
     * Sends the hashed GUID of the stored profile to the module's Regist endpoint.
     */
    private suspend fun registerCoroutine(completion: RegistResumer) {
        // connectionState is read when the request is built; a null profile or hash is written
        // into the body as the text null.
        collectCallFlow(
            call = client.getService().regist("HASHGUID=${connectionState?.hashedGuid}\r\n"),
            successMapper = { CallResult(appResult = ResultStatus.SUCCESS, statusCode = it.code()) },
            metaMapper = {},
            headerMapper = {},
            errorMapper = { t, s -> mapConnectError(t, s) },
            callback = { result, _, _ -> completion.invoke(result) }
        )
    }

    /**
     * Tells the module that requests from this phone are permitted.
     */
    fun permitRequestRecv(completion: PermitRequestRecvResumer) {
        launch {
            // The request body is only a CRLF line ending; on success the result carries the HTTP
            // status code.
            collectCallFlow(
                call = client.getService().permitRequestRecv("\r\n"),
                successMapper = { CallResult(appResult = ResultStatus.SUCCESS, statusCode = it.code()) },
                metaMapper = {},
                headerMapper = {},
                errorMapper = { t, s -> mapConnectError(t, s) },
                callback = { result, _, _ -> completion.invoke(result) }
            )
        }
    }

}
