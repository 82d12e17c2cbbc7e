package com.zennolor.onboardingmanager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Attempts to retrieve the most recent pending request and schedules it for re-execution.
 *
 * This function checks for the last item in the pending request queue. If an item is found,
 * it launches a new coroutine to resend the request to the setup channel. Regardless of whether a
 * request was found or not, the entire pending request queue is cleared after this operation.
 *
 * @param scope The [CoroutineScope] on which to launch the task for resending the last pending request.
 */
internal suspend fun OnboardingManagerImpl.drainPendingRequests(scope: CoroutineScope) {
    // Only the most recent request is resent. Every older pending request is discarded by the
    // clear below.
    OMUtility.writeLogD(TAG, "enter: [$currentState]")
    // Get the last pending request
    pendingRequests.pollLast()?.let { lastRequest ->
        // Resend it in a separate coroutine
        scope.launch {
            // Sending is launched separately because send can suspend, and drain should not wait
            // for the channel to accept.
            sendLastPendingRequest(lastRequest)
        }
    }
    // Clear the pending requests
    pendingRequests.clear()
}
