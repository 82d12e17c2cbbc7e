/*
 * Delivers an error to the most recently queued callback. A result that is not a Pair is ignored,
 * and the second part is passed along only when it is OMNotifyData. The callback runs in a
 * coroutine launched on Dispatchers.Default and is removed from callbackQueue right away, without
 * waiting for that call; an empty queue means nothing is called or removed.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMErrorNotify
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnErrorHandler(private val manager: OnboardingManagerImpl) {
    suspend operator fun invoke(result: Any) {
        OMUtility.writeLogD(TAG, "onError(..)")
        val pair = result as? Pair<*, *> ?: return
        // A first element of any other type makes this cast throw.
        val errorNotify = pair.first as OMErrorNotify
        OMUtility.writeLogD(TAG, "errorNotify: $errorNotify")
        val oMNotifyData = pair.second as? OMNotifyData
        val originCallback = manager.callbackQueue.peekLast()
        OMUtility.writeLogD(TAG, "originCallback is ${if (originCallback != null) "not null" else "null"}")
        manager.scope.launch(Dispatchers.Default) {
            originCallback?.onError(errorNotify, oMNotifyData)
        }
        if (originCallback != null) {
            manager.callbackQueue.remove(originCallback)
        }
    }
}
