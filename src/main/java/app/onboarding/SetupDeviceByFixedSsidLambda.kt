/*
 * Queues a fixed-SSID setup request for the onboarding manager once it is free. It waits for a
 * state and waits out any running cancel. It then either sends the callback, SSID and password to
 * idleChannel or reports an unexpected error to the callback on the IO dispatcher.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class SetupDeviceByFixedSsidLambda(
    private val manager: OnboardingManagerImpl,
    private val callback: OMCallback,
    private val ssid: String,
    private val password: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (manager.currentState == null) {
            if (!manager.waitToIdleState()) {
                scope.launch(Dispatchers.IO) {
                    UnexpectedErrorReporter(manager, callback).invoke()
                }
                return
            }
        }

        // Wait until a running cancel has finished
        while (manager.currentState == "Cancel") {
            yield()
        }

        // After the waits, any state but Idle or SetupDevice, including null, is rejected through
        // SetupFixedSsidErrorLambda.
        if (manager.currentState != "Idle" &&
            manager.currentState != "SetupDevice") {
            scope.launch(Dispatchers.IO) {
                SetupFixedSsidErrorLambda(manager, callback).invoke()
            }
            return
        }
        OMUtility.writeLogD(TAG, "setupDeviceByFixedSsidRequest.send()")
        // send may suspend until the request is taken from idleChannel.
        manager.idleChannel.send(Triple(callback, ssid, password))
    }
}
