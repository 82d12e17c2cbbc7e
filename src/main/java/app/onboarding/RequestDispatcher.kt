package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.SuspendAction
import com.zennolor.onboardingmanager.model.OMCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * While registering or changing the SSID, passes the callback on to the manager's channel;
 * otherwise hands it to a block launched on the main dispatcher.
 */
class RequestDispatcher(
    private val manager: OnboardingManagerImpl,
    private val callback: OMCallback,
) : SuspendAction {
    override suspend fun invoke(scope: Any?) {
        // Throws ClassCastException when scope is not a CoroutineScope, null included.
        val coroutineScope = scope as CoroutineScope
        if (manager.currentState == "Regist" || manager.currentState == "ChangeSSID") {
            manager.statusChannel.send(callback)
        } else {
            // Any other state reports an unexpected error on the main dispatcher without waiting
            // for it.
            coroutineScope.launch(Dispatchers.Main) {
                RegistUnexpectedError(manager, callback)(this)
            }
        }
    }
}
