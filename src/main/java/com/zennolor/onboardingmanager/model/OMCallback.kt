package com.zennolor.onboardingmanager.model

import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData

/**
 * Status and error notifications carry an OMNotifyData payload, or null when there is none.
 */
abstract class OMCallback {
    abstract fun onStatusChanged(
        status: OMStatusNotify,
        data: OMNotifyData?,
    )

    abstract fun onError(
        error: OMErrorNotify,
        data: OMNotifyData?,
    )
}
