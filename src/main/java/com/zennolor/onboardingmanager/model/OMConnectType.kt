/*
 * Enumerates the two connection types, BLE and WiFi, with no extra data.
 */
package com.zennolor.onboardingmanager.model

enum class OMConnectType { BLE, WiFi }
