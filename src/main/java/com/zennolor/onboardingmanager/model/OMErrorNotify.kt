/*
 * Error type passed to OMCallback.onError, with separate values for each setup stage: device
 * connection, profile retrieval, SSID/PSK setup, Wi-Fi and server connection, registration,
 * permission and disconnect.
 */
package com.zennolor.onboardingmanager.model

enum class OMErrorNotify {
    DeviceNotConnectedByWiFiQR,
    DeviceNotConnectedByFixedSSID,
    GetProfileError,
    GetProfileErrorByWiFiQR,
    GetProfileErrorByFixedSSID,
    GetProfile404Error,
    SsidPskSetupTimeout,
    SsidPskSetupError,
    SsidPskSetup403Error,
    SsidPskSetupReconnectError,
    WiFiConnectLoopError,
    WiFiConnectError,
    WiFiConnectCheckError,
    ServerConnectLoopError,
    ServerConnectError,
    ServerConnectCheckError,
    StartRegModeError,
    RegistServerError,
    RegistOtherError,
    GetSecurityType404Error,
    PermissionError,
    DisconnectError,
    UnexpectedError,
}
