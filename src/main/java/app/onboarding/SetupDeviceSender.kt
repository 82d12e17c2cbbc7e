/*
 * Admits a setup request only when the manager is in the Idle, SetupDevice or Cancel state, and
 * waits for idle first when no state is set. A rejected request launches an error action and
 * returns. An accepted request is sent over idleChannel as a Triple of callback, QR string and
 * background flag.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility.writeLogD
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.setupDeviceSender(
    onboardingManager: OnboardingManagerImpl,
    callback: OMCallback,
    resultData: String?,
    backgroundSetupDeviceRequest: Boolean,
) {
    // When the wait returns true, the state is read again by the check below.
    if (onboardingManager.currentState == null && !onboardingManager.waitToIdleState2()) {
        launch(
            m7.Z_2.c(),
            block = IdleWaitFailedAction(
                apManager = onboardingManager,
                callback = callback
            )
        )
        return
    }

    // Any other value, null included, is rejected here.
    if (onboardingManager.currentState != "Idle" &&
        onboardingManager.currentState != "SetupDevice" &&
        onboardingManager.currentState != "Cancel"
    ) {
        launch(
            m7.Z_2.c(),
            block = SetupDeviceErrorAction(
                apManager = onboardingManager,
                callback = callback
            )
        )
        return
    }

    writeLogD(TAG, "setupDeviceRequest.send()")
    onboardingManager.idleChannel.send(
        element = Triple(callback, resultData, backgroundSetupDeviceRequest),
    )
}
