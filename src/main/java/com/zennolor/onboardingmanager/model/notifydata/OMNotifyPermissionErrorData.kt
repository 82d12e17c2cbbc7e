/*
 * Notification payload reporting the state of each Bluetooth, Wi-Fi and location setting and
 * permission, with every field starting as UNKNOWN.
 */
package com.zennolor.onboardingmanager.model.notifydata

import com.google.gson.annotations.SerializedName
import com.zennolor.onboardingmanager.model.OMPermissionState

/**
 * The SerializedName keys fix the snake_case JSON names Gson uses, so renaming a Kotlin property
 * leaves the serialized form unchanged.
 */
data class OMNotifyPermissionErrorData(
    @SerializedName("bluetooth_setting")
    val bluetoothSetting: OMPermissionState = OMPermissionState.UNKNOWN,
    @SerializedName("wifi_setting")
    val wifiSetting: OMPermissionState = OMPermissionState.UNKNOWN,
    @SerializedName("location_setting")
    val locationSetting: OMPermissionState = OMPermissionState.UNKNOWN,
    @SerializedName("bluetooth_permission")
    val bluetoothPermission: OMPermissionState = OMPermissionState.UNKNOWN,
    @SerializedName("location_permission")
    val locationPermission: OMPermissionState = OMPermissionState.UNKNOWN
) : OMNotifyData()
