package app.wifi.onboarding

/**
 * ConnectivityManager.NetworkCallback events, as NetworkStateCallback forwards them. ConnectAttempt
 * reads LOST by its ordinal 3 and AVAILABLE by its ordinal 4.
 */
enum class NetworkEvent {
    BLOCKED_STATUS_CHANGED,
    CAPABILITIES_CHANGED,
    LINK_PROPERTIES_CHANGED,
    LOST,
    AVAILABLE,
    LOSING,
    UNAVAILABLE,
}
