package app.wifi.onboarding

import android.content.Context
import wifi.onboarding.ClientManager

/**
 * Connector that reaches the module over its soft AP: bleFactory joins the phone to the soft AP
 * (SSID tag, passphrase psk) and client sends the requests.
 */
abstract class BaseClientManager(val context: Context) : ClientManager {
    var tag: String = ""
    var psk: String = ""
    val bleFactory = WifiConnectionManager(context)
    internal val client = SoftApClient()

    fun currentScheme(): ConnectionScheme = client.scheme

    fun setScheme(scheme: ConnectionScheme) {
        client.scheme = scheme
    }

    fun defaultScheme(): ConnectionScheme = ConnectionScheme.HTTP
}
