/*
 * Reads device switches and runtime permissions needed for onboarding, and reports them only when
 * one is missing. Wi-Fi, location services and fine location are always checked. Bluetooth state
 * and Bluetooth permissions are checked only when isFixed is false. Any OFF returns a full
 * OMNotifyPermissionErrorData snapshot. UNKNOWN never triggers an error.
 */
package com.zennolor.onboardingmanager

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import com.zennolor.onboardingmanager.model.OMPermissionState
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyPermissionErrorData

/**
 * A Utility to check Onboarding Permission.
 */
object PermissionUtils {

    /**
     * Check permissions required for Onboard.
     * If required permissions are not granted, error data is returned.
     *
     * @param context The context of the application.
     * @param isFixed When true, Bluetooth is not checked and reported as UNKNOWN. Defaults to false.
     * @return Returns OMNotifyPermissionErrorData if there are missing permissions, otherwise null.
     */
    fun checkPermission(context: Context, isFixed: Boolean = false): OMNotifyPermissionErrorData? {
        // The "as" cast throws if the system service is unavailable.
        val wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isWiFiEnabled = wifiManager.isWifiEnabled

        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val isLocationEnabled = locationManager.isLocationEnabled

        val isFineLocationEnabled = context.checkSelfPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val wifiState = if (isWiFiEnabled) OMPermissionState.ON else OMPermissionState.OFF

        val locationState = if (isLocationEnabled) OMPermissionState.ON else OMPermissionState.OFF

        val fineLocationState = if (isFineLocationEnabled) OMPermissionState.ON else OMPermissionState.OFF

        // In fixed mode, Bluetooth is never queried. Both Bluetooth slots become UNKNOWN, so only
        // the three other checks decide.
        if (isFixed) {
            if (wifiState == OMPermissionState.OFF || locationState == OMPermissionState.OFF || fineLocationState == OMPermissionState.OFF) {
                // The argument order matches the non-fixed branch: Bluetooth, Wi-Fi, location,
                // Bluetooth permission, fine location.
                return OMNotifyPermissionErrorData(
                    OMPermissionState.UNKNOWN,
                    wifiState,
                    locationState,
                    OMPermissionState.UNKNOWN,
                    fineLocationState
                )
            }
        } else {
            val bluetoothState = isBluetoothEnabled(context)
            // From Android 12 on, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted. For
            // example, scan granted and connect denied gives OFF. Earlier versions give UNKNOWN,
            // which never fails the check.
            val bluetoothPermissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val hasScan = context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                val hasConnect = context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                if (hasScan && hasConnect)
                    OMPermissionState.ON
                else
                    OMPermissionState.OFF
            } else {
                OMPermissionState.UNKNOWN
            }

            // One OFF is enough, but all five states are returned so the caller can see which
            // failed. For example, Wi-Fi alone off gives (ON, OFF, ON, ON, ON) on Android 12 or
            // later.
            if (bluetoothState == OMPermissionState.OFF || wifiState == OMPermissionState.OFF || locationState == OMPermissionState.OFF || bluetoothPermissionState == OMPermissionState.OFF || fineLocationState == OMPermissionState.OFF) {
                return OMNotifyPermissionErrorData(bluetoothState, wifiState, locationState, bluetoothPermissionState, fineLocationState)
            }
        }
        // Null means every checked state is ON or UNKNOWN.
        return null
    }

    /**
     * Check if Bluetooth is enabled.
     *
     * @param context The context of the application.
     * @return Returns OMPermissionState.ON when enabled,
     *         otherwise OMPermissionState.OFF.
     */
    fun isBluetoothEnabled(context: Context): OMPermissionState {
        // Check Bluetooth
        val bluetoothFeature =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        // A device without Bluetooth LE counts as OFF, so non-fixed checks on it always return
        // error data.
        return if (bluetoothFeature) {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            if (bluetoothAdapter.isEnabled) OMPermissionState.ON else OMPermissionState.OFF
        } else {
            OMPermissionState.OFF
        }
    }
}
