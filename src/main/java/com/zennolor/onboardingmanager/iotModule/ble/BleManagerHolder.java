/*
 * Keeps one shared holder, built on first access through Kotlin's lazy; create() makes a fresh,
 * unshared instance on every call.
 */
package com.zennolor.onboardingmanager.iotModule.ble;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BleManagerHolder {
    // Lazily created shared instance
    public static final Lazy<BleManagerHolder> instance = LazyKt.lazy(BleManagerHolder::create);

    public static final BleManagerHolder create() {
        return new BleManagerHolder();
    }
}
