/*
 * Immutable QR code fields; type defaults to OMQRCodeType.Other and strings default to empty.
 */
package com.zennolor.onboardingmanager.model

data class OMQRCodeData(
           val type: OMQRCodeType = OMQRCodeType.Other,
        val version: String = "",
      val productNo: String = "",
  val manufactureNo: String = "",
            val url: String = "",
)
