/*
 * Does nothing when invoked and ignores scope; the result is Unit.
 */
package app.onboarding

import com.zennolor.onboardingmanager.SuspendAction

class UnitAction : SuspendAction {
    override suspend fun invoke(scope: Any?) {}
}
