/*
 * Polls the active network up to maxAttempts times, 2 seconds apart, and reports true to the
 * callback as soon as the network has both INTERNET and VALIDATED capabilities, otherwise false.
 */
package app.wifi.onboarding

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zennolor.onboardingmanager.DelayProvider
import kotlinx.coroutines.CoroutineScope

class NetworkValidationPoller(
    private val maxAttempts: Int,
    private val manager: WifiConnectionManager,
    private val callback: BooleanContinuationHandler
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repeat(maxAttempts) {
            val connectivityManager: ConnectivityManager = manager.connectivityManager
            val capabilities: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                WifiConnectionManager.logCapabilities(capabilities)
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    callback.invoke(true)
                    return
                }
            }
            // The delay also follows the last failed check, so with 15 attempts false arrives
            // after about 30 seconds; missing capabilities count as a failed check.
            DelayProvider.delay(2000L)
        }
        callback.invoke(false)
    }
}
