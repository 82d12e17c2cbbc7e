package com.zennolor.onboardingmanager.iotModule.ble

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive

/** Waits for the first response whose action matches the given one. */
internal suspend fun BleServiceProvider.awaitMessage(scope: CoroutineScope, action: String) =
    this.responseDispatcher
        .onStart { }
        .takeWhile { scope.isActive }
        .onCompletion { }
        .first { it matchesAction action }
