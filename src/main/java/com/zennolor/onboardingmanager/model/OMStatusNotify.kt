/*
 * Status values passed to OMCallback.onStatusChanged, covering device connection, shared-data
 * matching, credential prompts, Wi-Fi and server connection, and completion.
 */
package com.zennolor.onboardingmanager.model

enum class OMStatusNotify{
    DeviceConnecting,
    AlreadySetUp,
    ShareDataFoundAndMatch,
    ShareDataFoundAndNoMatch,
    PasswordRequired,
    SSIDAndPasswordRequired,
    GetSSIDListResult,
    WiFiConnected,
    ServerConnected,
    SetupCompleted,
    DeviceConnectingWiFiSSID,
    GetSecurityTypeResult,
    GetSharedWiFiDataResult,
    AppDataSetComplete
}
