/*
 * Resumes a suspended call to saveWiFiNetwork: it stores the resume value, sets the top bit of
 * stateFlags and calls saveWiFiNetwork again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WiFiNetworkContinuation(
    private val manager: OnboardingManager,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var stateFlags = 0
    var result: Any? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        stateFlags = stateFlags or Int.MIN_VALUE
        // The first argument is null on resumption, and the return value goes back to
        // ContinuationImpl.
        return manager.saveWiFiNetwork(null, this)
    }
}
