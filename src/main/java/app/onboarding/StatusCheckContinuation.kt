/*
 * Resumes a suspended call to permitRequest: it records the resume value, sets the top bit of
 * stateFlags and calls permitRequest again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StatusCheckContinuation(
    private val manager: OnboardingManager,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var stateFlags = 0
    var result: Any? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        stateFlags = stateFlags or Int.MIN_VALUE
        // The result is handed back to ContinuationImpl, which stops on the suspension marker and
        // otherwise completes.
        return manager.permitRequest(this)
    }
}
