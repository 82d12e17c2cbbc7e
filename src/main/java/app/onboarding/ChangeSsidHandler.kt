package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.model.OMCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Forwards a changeSSID request when in the ChangeSSID state, otherwise reports an error. */
class ChangeSsidHandler(private val manager: OnboardingManagerImpl, private val callback: OMCallback) {
    suspend fun execute(scope: CoroutineScope) {
        // Only the exact state name "ChangeSSID" forwards the callback.
        when (this.manager.currentState) {
            "ChangeSSID" -> {
                // This may suspend until the channel accepts the callback.
                this.manager.registChannel.send(callback)
            }

            else -> {
                // invalid state - send error
                scope.launch(Dispatchers.Main) {
                    ChangeSsidErrorHandler(this@ChangeSsidHandler.manager, callback).execute()
                }

            }
        }

    }
}
