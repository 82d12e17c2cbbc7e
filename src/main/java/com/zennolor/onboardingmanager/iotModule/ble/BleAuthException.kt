/*
 * Thrown by BleAuthHelper.authenticate; authFailureCoroutine reports it as AUTHENTICATION_FAILURE.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal open class BleAuthException(message: String) : Exception(message)
