/*
 * Three QR code kinds: V1, V2 and Other, which is the OMQRCodeData default.
 */
package com.zennolor.onboardingmanager.model

enum class OMQRCodeType { V1, V2, Other }
