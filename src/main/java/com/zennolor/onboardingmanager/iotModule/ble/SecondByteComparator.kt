/*
 * Orders byte arrays by their second byte, read as unsigned (0 to 255).
 */
package com.zennolor.onboardingmanager.iotModule.ble

internal class SecondByteComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as ByteArray)[1].toUByte(), (o2 as ByteArray)[1].toUByte())
    }
}
