package com.zennolor.onboardingmanager.iotModule.ble

/**
 * Three 20-byte chunks give 15 + 18 + 18 = 51 data bytes; empty input throws.
 */
internal class BleResponseFrame(responseData: List<ByteArray>) {
    val requestId = responseData[0][0].toUByte().toInt()
    val status = responseData[0][2].toUByte().toInt()

    // The first chunk carries a 5-byte header, every following chunk a 2-byte header
    val data = (responseData.take(1).map { it.drop(5) } + responseData.drop(1).map { it.drop(2) }).flatten().toByteArray()
}
