package app.wifi.onboarding

import com.zennolor.onboardingmanager.iotModule.wifi.SoftAccessPointService
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * URL scheme of the requests to the module's soft AP.
 */
enum class ConnectionScheme(val value: String) {
    HTTP("HTTP"),
    HTTPS("HTTPS"),
}

/**
 * Retrofit client of the HTTP endpoints that the module serves on its soft AP. job is the parent
 * of the requests in flight; cancelling it ends them.
 */
internal class SoftApClient {
    var scheme: ConnectionScheme = ConnectionScheme.HTTP
    var job: Job = SupervisorJob()

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .build()

    fun getService(): SoftAccessPointService =
        Retrofit.Builder()
            .baseUrl("${scheme.value.lowercase()}://$MODULE_HOST/")
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(SoftAccessPointService::class.java)

    companion object {
        /**
         * Address of the module while the phone is joined to its soft AP.
         */
        const val MODULE_HOST = "softap.module.example"
    }
}
