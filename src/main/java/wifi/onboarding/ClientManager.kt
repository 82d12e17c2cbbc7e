package wifi.onboarding

/**
 * Requests to the Wi-Fi module, over BLE (BleServiceHandler) or over the module's soft AP
 * (BaseClientManager). Each call returns at once; its outcome goes to the completion, which
 * OnboardingRequests turns back into a suspending call.
 */
interface ClientManager {
    /**
     * Finds the module and connects to it; deviceFound runs once it has been found.
     */
    fun runWithCallback(sync: Boolean, callback: () -> Unit, completion: ResultResumer)

    fun isConnectedModule(): Boolean

    fun getProfile(completion: ProfileResumer)

    fun getMacAddr(completion: MacAddressResumer)

    fun getSsidList(completion: SsidListResumer)

    fun getStatus(completion: StatusResumer)

    fun getSecurityType(ssid: String?, completion: SecurityTypeResumer)

    fun ssidPskSetup(ssid: String, psk: String, encryption: String, completion: SsidPskSetupResumer)

    fun staConnect(completion: StaConnectResumer)

    fun startRegMode(completion: StartRegModeResumer)

    fun regist(completion: RegistResumer)
}
