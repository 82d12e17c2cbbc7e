/*
 * Resumes a suspended call to internalGetSharedWiFiData: it stores the value it is resumed with,
 * marks itself as resumed and calls the manager again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManager
import com.zennolor.onboardingmanager.model.OMCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SharedWiFiDataContinuation(
    private val manager: OnboardingManager,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var stateFlags = 0
    var result: Any? = null
    var savedManager: OnboardingManager? = null
    var savedCallback: OMCallback? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // ORing in Int.MIN_VALUE sets only the top bit and keeps the rest, so 0 becomes 0x80000000
        // and 3 becomes 0x80000003.
        stateFlags = stateFlags or Int.MIN_VALUE
        return manager.internalGetSharedWiFiData(null, this)
    }
}
