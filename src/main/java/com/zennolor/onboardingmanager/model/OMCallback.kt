package com.zennolor.onboardingmanager.model

import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData

/**
 * Status and error notifications both always carry an OMNotifyData payload.
 */
abstract class OMCallback {
    abstract fun onStatusChanged(
        status: OMStatusNotify,
        data: OMNotifyData,
    )

    abstract fun onError(
        error: OMErrorNotify,
        data: OMNotifyData,
    )
}
