/*
 * Resumes a suspended call to internalGetSSIDList: it keeps the resume value, sets the top bit of
 * stateFlags and calls the manager again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SsidListContinuation(
    private val manager: OnboardingManager,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var stateFlags = 0
    var result: Any? = null
    var cachedManager: OnboardingManager? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        stateFlags = stateFlags or Int.MIN_VALUE
        // ContinuationImpl receives this return value; the suspension marker means the call paused
        // again.
        return manager.internalGetSSIDList(this)
    }
}
