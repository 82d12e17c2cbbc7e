/*
 * Immutable holder of four string fields: model number, serial number, QR data and device ID.
 */
package com.zennolor.onboardingmanager.model

data class OMAppLinkData(
                  val modelNumber: String = "",
                 val serialNumber: String = "",
                        val qrData: String = "",
                        val deviceId: String = ""
                        )
