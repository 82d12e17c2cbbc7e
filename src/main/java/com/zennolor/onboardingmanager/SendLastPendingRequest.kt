package com.zennolor.onboardingmanager

import com.zennolor.onboardingmanager.OnboardingManagerImpl.PendingRequest

/**
 * Sends the most recent item from the pending request buffer back to the setup channel.
 *
 * This function is designed to re-trigger a request that was previously queued. It builds a
 * [Triple] of callback, result data and auto-connect flag from the provided `PendingRequest`
 * object and suspends until it is added to the channel.
 *
 * @param request The `PendingRequest` object containing the callback, result data, and
 * auto-connect flag of the request to be retried.
 */
internal suspend fun OnboardingManagerImpl.sendLastPendingRequest(request: PendingRequest) {
    OMUtility.writeLogD(TAG, "enter: Send the last pending request")
    // send suspends until the channel accepts the triple (callback, result data, auto-connect
    // flag), so the calling coroutine waits here.
    statusChannel.send(Triple(request.callback, request.resultData, request.useAutoConnect))
}
