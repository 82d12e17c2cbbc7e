/*
 * Returns the fixed string "Idle" each time it is invoked; scope is ignored.
 */
package app.onboarding

import com.zennolor.onboardingmanager.SuspendAction

class IdleStateAction : SuspendAction {
    override suspend fun invoke(scope: Any?) = "Idle"
}
