/*
 * Returns the fixed string "Cancel" each time it is invoked; scope is ignored.
 */
package app.onboarding

import com.zennolor.onboardingmanager.SuspendAction

class CancelStateAction : SuspendAction {
    override suspend fun invoke(scope: Any?) = "Cancel"
}
