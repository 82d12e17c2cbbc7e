package com.zennolor.onboardingmanager

import com.zennolor.onboardingmanager.model.OMCallback
import com.zennolor.onboardingmanager.model.OMStatusNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a status notification to the caller's callback; a null callback drops it.
 */
class OnStatusChangedBlock(
    private val callback: OMCallback?,
    private val statusNotify: OMStatusNotify,
    private val notifyData: OMNotifyData?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        callback?.onStatusChanged(statusNotify, notifyData)
    }
}
