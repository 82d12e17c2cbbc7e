package com.zennolor.onboardingmanager.applink.model

/**
 * data model for product list.
 */
data class ProductInfo (
    val id: Long,
    val expiresAt: Long,
    val modelNumber: String,
    val serialNumber: String,
    val qrData: String,
    val deviceId: String
)
