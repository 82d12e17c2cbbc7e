/*
 * Marks certificate fetch timeouts, separating them from other BleAuthException failures.
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal class CertificateFetchException : BleAuthException("Failed to get the certificate")
